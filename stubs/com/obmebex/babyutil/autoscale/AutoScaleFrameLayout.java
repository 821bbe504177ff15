// Stand-in for the maker's babyutil library (not available): lays children out by bounds given in a base size, scaled to fit.
package com.obmebex.babyutil.autoscale;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

public class AutoScaleFrameLayout extends FrameLayout {

	private int baseWidth = 1;
	private int baseHeight = 1;
	private final Map<View, Rect> childBounds = new HashMap<View, Rect>();

	public AutoScaleFrameLayout(Context context) {
		super(context);
	}

	public AutoScaleFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setBaseSize(int width, int height) {
		baseWidth = width;
		baseHeight = height;
		requestLayout();
	}

	public void setChildBounds(View child, Rect boundsInBase) {
		childBounds.put(child, new Rect(boundsInBase));
		requestLayout();
	}

	/** The base size keeps its shape: one scale for both axes, the smaller one that fits. */
	private float scale(int width, int height) {
		return Math.min((float) width / baseWidth, (float) height / baseHeight);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		float s = scale(getMeasuredWidth(), getMeasuredHeight());
		for (Map.Entry<View, Rect> e : childBounds.entrySet()) {
			e.getKey().measure(
					MeasureSpec.makeMeasureSpec(Math.round(e.getValue().width() * s), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(Math.round(e.getValue().height() * s), MeasureSpec.EXACTLY));
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		float s = scale(right - left, bottom - top);
		// the scaled base area is centred in this layout
		int dx = (right - left - Math.round(baseWidth * s)) / 2;
		int dy = (bottom - top - Math.round(baseHeight * s)) / 2;
		for (Map.Entry<View, Rect> e : childBounds.entrySet()) {
			Rect b = e.getValue();
			e.getKey().layout(dx + Math.round(b.left * s), dy + Math.round(b.top * s),
					dx + Math.round(b.right * s), dy + Math.round(b.bottom * s));
		}
	}
}
