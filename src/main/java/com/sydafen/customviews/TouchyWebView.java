/*
 * Claims every touch for itself: before WebView handles an event, it asks its parent, and through
 * it every ancestor, not to intercept.
 */
package com.sydafen.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.webkit.WebView;

/**
 * A WebView that keeps its own touches, so an equation wider than the page can be scrolled inside
 * the question pager instead of turning the page.
 */
public class TouchyWebView extends WebView {

	public TouchyWebView(Context context) {
		super(context);
	}

	public TouchyWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TouchyWebView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		ViewParent parent = getParent();
		if (parent != null) {
			// Repeated on each event because a ViewGroup clears this request when a new gesture
			// starts.
			parent.requestDisallowInterceptTouchEvent(true);
		}
		return super.onTouchEvent(event);
	}
}
