/*
 * Shows one adapter view at a time as its only child and swaps that child whenever the selection
 * changes, while a horizontal fling moves the selection by one. setAdapter resets the selection to
 * 0, and setSelection ignores positions outside 0..count-1. Both go through showSelection, which
 * rebuilds the child and redraws any attached CircleFlowIndicator.
 */
package com.drarilio.CustomWidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Adapter;
import android.widget.FrameLayout;

/**
 * Shows the views of an adapter one at a time; a horizontal swipe pages to the next or
 * previous one. An attached CircleFlowIndicator is kept in step.
 */
public class ViewFlow extends FrameLayout {

    private Adapter mAdapter;
    private CircleFlowIndicator mIndicator;
    private int mSelection;
    private final GestureDetector mGestureDetector;

    public ViewFlow(Context context) {
        this(context, null);
    }

    public ViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event keeps the rest of the gesture coming to this view, which
                // onFling needs in order to fire.
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A fling that is mostly vertical, or exactly diagonal, is not consumed.
                if (Math.abs(velocityX) <= Math.abs(velocityY)) {
                    return false;
                }
                // A leftward fling (negative velocityX) goes to the next item and a rightward one
                // to the previous. At either end the new position is out of range, so setSelection
                // leaves the selection as it is.
                setSelection(mSelection + (velocityX < 0 ? 1 : -1));
                return true;
            }
        });
    }

    public void setAdapter(Adapter adapter) {
        mAdapter = adapter;
        mSelection = 0;
        showSelection();
    }

    public void setFlowIndicator(CircleFlowIndicator indicator) {
        mIndicator = indicator;
        indicator.setViewFlow(this);
    }

    public int getCount() {
        return mAdapter == null ? 0 : mAdapter.getCount();
    }

    public int getSelection() {
        return mSelection;
    }

    public void setSelection(int position) {
        if (position >= 0 && position < getCount()) {
            mSelection = position;
            showSelection();
        }
    }

    private void showSelection() {
        removeAllViews();
        if (getCount() > 0) {
            // Passing null as the convertView makes the adapter build a new view on every page
            // change.
            addView(mAdapter.getView(mSelection, null, this));
        }
        if (mIndicator != null) {
            mIndicator.invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
