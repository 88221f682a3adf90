/*
 * Draws a centred row of circles, one per item of the attached ViewFlow, filling the circle at the
 * flow's selection and outlining the others. ViewFlow hands itself over through setViewFlow and
 * invalidates this view when its adapter or selection changes. onDraw reads the count and the
 * selection from the flow on each pass, so no copy of them is kept here.
 */
package com.drarilio.CustomWidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * One circle per page of a ViewFlow, the current one filled.
 */
public class CircleFlowIndicator extends View {

    private ViewFlow mViewFlow;
    private final Paint mActivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mInactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleFlowIndicator(Context context) {
        this(context, null);
    }

    public CircleFlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mActivePaint.setStyle(Paint.Style.FILL);
        mActivePaint.setColor(Color.DKGRAY);
        mInactivePaint.setStyle(Paint.Style.STROKE);
        mInactivePaint.setColor(Color.GRAY);
    }

    void setViewFlow(ViewFlow viewFlow) {
        mViewFlow = viewFlow;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A null flow counts as zero items, so nothing is drawn until setViewFlow has run.
        int count = mViewFlow == null ? 0 : mViewFlow.getCount();
        float radius = getHeight() / 4f;
        float gap = radius * 3;
        // This centres the row: with a height of 40, radius is 10 and gap is 30, so three items in
        // a width of 200 start at (200 - 60) / 2 = 70 and sit at 70, 100 and 130.
        float start = (getWidth() - gap * (count - 1)) / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(start + i * gap, getHeight() / 2f, radius,
                    i == mViewFlow.getSelection() ? mActivePaint : mInactivePaint);
        }
    }
}
