/*
 * Measures itself from the width spec alone: the height is width times ratio, rounded, so width
 * 400 with ratio 0.5625 gives 225.
 */
package com.evratra.flash.news;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An image view whose height is its width times a ratio, as a card's image area. */
public class AspectRatioImageView extends ImageView {
    /**
     * Stays 0 until setAspectRatio is called, which measures the view 0 pixels high.
     */
    private float ratio;

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void setAspectRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, Math.round(width * ratio));
    }
}
