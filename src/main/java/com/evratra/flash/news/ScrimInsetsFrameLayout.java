/*
 * Paints a drawable over the system-window insets around its children. fitSystemWindows stores the
 * insets and turns drawing on when a drawable exists. draw then paints insetForeground in four
 * strips (top, bottom, left, right) after the normal content. The drawable comes from the
 * insetForeground styleable attribute, and its callback points at this view only while the view is
 * attached.
 */
package com.evratra.flash.news;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ScrimInsetsFrameLayout extends FrameLayout {
    private Drawable insetForeground;
    private OnInsetsCallback insetsCallback;
    private Rect scrimBounds = new Rect();
    /**
     * Null until fitSystemWindows runs; draw paints no scrim before then.
     */
    private Rect systemInsets;

    public interface OnInsetsCallback {
    }

    public ScrimInsetsFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    public ScrimInsetsFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs, defStyle);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyle) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ScrimInsetsFrameLayout, defStyle, 0);
        // When no TypedArray is returned, insetForeground stays null and no scrim is ever drawn.
        if (array == null) {
            return;
        }
        this.insetForeground = array.getDrawable(R.styleable.ScrimInsetsFrameLayout_insetForeground);
        array.recycle();
        // Drawing stays off until insets arrive and fitSystemWindows decides again.
        setWillNotDraw(true);
    }

    public void draw(Canvas canvas) {
        super.draw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (this.systemInsets != null && this.insetForeground != null) {
            int saveCount = canvas.save();
            // Shifting by the scroll offset keeps the strips fixed to the visible edges while the
            // content scrolls.
            canvas.translate(getScrollX(), getScrollY());
            // With width 1080, height 1920 and insets top 63, bottom 126, left 0 and right 0, the
            // top strip covers rows 0 to 63, the bottom strip covers 1794 to 1920, and both side
            // strips have zero width.
            this.scrimBounds.set(0, 0, width, this.systemInsets.top);
            this.insetForeground.setBounds(this.scrimBounds);
            this.insetForeground.draw(canvas);
            this.scrimBounds.set(0, height - this.systemInsets.bottom, width, height);
            this.insetForeground.setBounds(this.scrimBounds);
            this.insetForeground.draw(canvas);
            // The side strips run only between the top and bottom strips, so the corners are not
            // painted twice.
            this.scrimBounds.set(0, this.systemInsets.top, this.systemInsets.left, height - this.systemInsets.bottom);
            this.insetForeground.setBounds(this.scrimBounds);
            this.insetForeground.draw(canvas);
            this.scrimBounds.set(width - this.systemInsets.right, this.systemInsets.top, width, height - this.systemInsets.bottom);
            this.insetForeground.setBounds(this.scrimBounds);
            this.insetForeground.draw(canvas);
            canvas.restoreToCount(saveCount);
        }
    }

    protected boolean fitSystemWindows(Rect insets) {
        this.systemInsets = new Rect(insets);
        setWillNotDraw(this.insetForeground == null);
        android.support.v4.view.ViewCompat.postInvalidateOnAnimation(this);
        // Returning true consumes the insets, so child views do not receive them.
        return true;
    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.insetForeground != null) {
            this.insetForeground.setCallback(this);
        }
    }

    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.insetForeground != null) {
            this.insetForeground.setCallback(null);
        }
    }

    public void setOnInsetsCallback(OnInsetsCallback insetsCallback) {
        this.insetsCallback = insetsCallback;
    }
}
