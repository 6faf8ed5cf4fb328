/*
 * On its first draw, this layout copies the canvas's maximum bitmap size into TextureLimits, but
 * only when the canvas is hardware accelerated. It then sets willNotDraw, so onDraw is not called
 * again. The constructors clear that flag because a LinearLayout would otherwise skip onDraw.
 */
package com.evratra.flash.news;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MaxTextureSizeLinearLayout extends LinearLayout {
	public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
	}

	public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setWillNotDraw(false);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) && (canvas.isHardwareAccelerated())) {
			TextureLimits.maxBitmapWidth = canvas.getMaximumBitmapWidth();
			TextureLimits.maxBitmapHeight = canvas.getMaximumBitmapHeight();
		}
		// This runs even after a software draw, so in that case no limits are ever recorded.
		setWillNotDraw(true);
	}
}
