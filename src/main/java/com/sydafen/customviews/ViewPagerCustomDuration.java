/*
 * Stretches or shortens page change animations. Both constructors use reflection to swap the
 * pager's private scroller for one that multiplies each duration by scrollFactor.
 * setScrollDurationFactor changes that factor later, and the pager scrolls normally if the swap
 * failed.
 */
package com.sydafen.customviews;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * A ViewPager whose page change animation lasts the pager's own duration times a factor. The
 * pager's private scroller is swapped for one that scales the duration it is given.
 */
public class ViewPagerCustomDuration extends ViewPager {
	private static final String TAG = "ViewPagerCustomDuration";

	/**
	 * Null when the swap failed, and then setScrollDurationFactor does nothing.
	 */
	private ScrollerCustomDuration mScroller;

	public ViewPagerCustomDuration(Context context) {
		super(context);
		replaceScroller();
	}

	public ViewPagerCustomDuration(Context context, AttributeSet attrs) {
		super(context, attrs);
		replaceScroller();
	}

	// 1 keeps the normal speed, 2 makes page changes take twice as long
	public void setScrollDurationFactor(double scrollFactor) {
		if (mScroller != null) {
			mScroller.scrollFactor = scrollFactor;
		}
	}

	private void replaceScroller() {
		try {
			// Relies on the support ViewPager's private field being named mScroller; any other
			// name ends in the catch below.
			Field scroller = ViewPager.class.getDeclaredField("mScroller");
			scroller.setAccessible(true);
			ScrollerCustomDuration custom = new ScrollerCustomDuration(getContext(),
					new DecelerateInterpolator());
			scroller.set(this, custom);
			mScroller = custom;
		} catch (Exception e) {
			// The pager keeps its own scroller and its normal duration
			Log.e(TAG, "Could not replace the pager's scroller", e);
		}
	}

	private static class ScrollerCustomDuration extends Scroller {
		double scrollFactor = 1;

		ScrollerCustomDuration(Context context, Interpolator interpolator) {
			super(context, interpolator);
		}

		// The four-argument startScroll comes here too, with the default duration
		@Override
		public void startScroll(int startX, int startY, int dx, int dy, int duration) {
			// A 600 ms scroll with factor 2 lasts 1200 ms; the cast drops fractions, so 333 ms
			// with factor 0.5 gives 166.
			super.startScroll(startX, startY, dx, dy, (int) (duration * scrollFactor));
		}
	}
}
