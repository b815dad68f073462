/*
 * A display-only CheckBox. All three constructors turn focus off, and the touch and key handlers
 * report every event as unhandled.
 */
package com.sydafen.radiobutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.CheckBox;

/**
 * A CheckBox that only shows a state: it takes no touches, keys or focus, so a tap lands on the
 * list row around it. Its state comes from the adapter and from the row (CheckableLinearLayout).
 */
public class InertCheckBox extends CheckBox {

	public InertCheckBox(Context context) {
		super(context);
		// A focusable child inside a list row stops the ListView from getting the row's item
		// click, so focus is dropped in every constructor.
		setFocusable(false);
	}

	public InertCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFocusable(false);
	}

	public InertCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setFocusable(false);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false leaves the touch unconsumed, so it reaches the row and the box never
		// toggles itself.
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return false;
	}
}
