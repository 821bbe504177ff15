// Stand-in for the maker's babyutil library (not available): widens a child's touch area through its parent's TouchDelegate.
package com.obmebex.babyutil.ui;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;
import java.util.WeakHashMap;

public class ViewUtil {

	/**
	 * Touches on the parent within extraPx around the child go to the child. The area follows the
	 * child's layout, so the child may be added to the parent later.
	 */
	public static void expandTouchArea(final View parent, View child, final int extraPx) {
		child.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
			@Override
			public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
				Rect area = new Rect(0, 0, v.getWidth(), v.getHeight());
				try {
					((ViewGroup) parent).offsetDescendantRectToMyCoords(v, area);
				} catch (IllegalArgumentException e) {
					return; // not (or no longer) inside the parent
				}
				area.inset(-extraPx, -extraPx);
				DelegateGroup group;
				if (parent.getTouchDelegate() instanceof DelegateGroup) {
					group = (DelegateGroup) parent.getTouchDelegate();
				} else {
					group = new DelegateGroup(parent);
					parent.setTouchDelegate(group);
				}
				group.delegates.put(v, new TouchDelegate(area, v));
			}
		});
	}

	/** A parent holds one TouchDelegate; this one hands a touch to whichever child's area takes it. */
	private static class DelegateGroup extends TouchDelegate {
		final Map<View, TouchDelegate> delegates = new WeakHashMap<View, TouchDelegate>();
		private TouchDelegate active;

		DelegateGroup(View parent) {
			super(new Rect(), parent);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
				active = null;
				for (Map.Entry<View, TouchDelegate> e : delegates.entrySet()) {
					if (e.getKey().getWindowToken() != null && e.getValue().onTouchEvent(event)) {
						active = e.getValue();
						return true;
					}
				}
				return false;
			}
			return active != null && active.onTouchEvent(event);
		}
	}
}
