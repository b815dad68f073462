/*
 * Makes a row layout behave as a Checkable. It keeps its own checked flag and pushes every change
 * down to the Checkable views beneath it, so the ListView's choice drives the boxes inside.
 */
package com.sydafen.radiobutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.LinearLayout;

/**
 * Root of an answer row. A ListView in single choice mode sets the checked state of each row root
 * from its checked item; the state is passed on to the Checkable views inside (the InertCheckBox),
 * so only the chosen row shows as checked whatever the adapter set on the box.
 */
public class CheckableLinearLayout extends LinearLayout implements Checkable {
	/**
	 * The row's own state: isChecked() reads this field, not the children.
	 */
	private boolean checked;

	public CheckableLinearLayout(Context context) {
		super(context);
	}

	public CheckableLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setChecked(boolean checked) {
		this.checked = checked;
		// The order matters: the flag is stored first, then copied to every descendant. toggle()
		// goes through here too, so the children always follow.
		setCheckedInside(this, checked);
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public void toggle() {
		setChecked(!checked);
	}

	// Sets every Checkable below the group, looking through plain nested groups
	private static void setCheckedInside(ViewGroup group, boolean checked) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			// A Checkable child is set and not searched further, even when it is itself a
			// ViewGroup. Only non-Checkable groups are walked into.
			if (child instanceof Checkable) {
				((Checkable) child).setChecked(checked);
			} else if (child instanceof ViewGroup) {
				setCheckedInside((ViewGroup) child, checked);
			}
		}
	}
}
