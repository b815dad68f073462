/*
 * Gives the two constructors that code and layout inflation need, so it can sit in a layout as an
 * empty View.
 */
package com.sydafen.ftech;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

// The test screens keep a field of this type; nothing is drawn or set on it
public class ProgressWheel extends View {

	public ProgressWheel(Context context) {
		super(context);
	}

	public ProgressWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
