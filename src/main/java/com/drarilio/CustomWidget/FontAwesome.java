/*
 * A TextView that loads the typeface fontawesome-webfont.ttf from the assets in both constructors,
 * so characters set as its text show as glyphs of that font.
 */
package com.drarilio.CustomWidget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView drawn in the icon font shipped in the assets.
 */
public class FontAwesome extends TextView {

    public FontAwesome(Context context) {
        super(context);
        init();
    }

    public FontAwesome(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Each instance loads the typeface from the assets again, because nothing here caches it.
     */
    private void init() {
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fontawesome-webfont.ttf"));
    }
}
