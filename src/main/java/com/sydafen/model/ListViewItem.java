/*
 * Fixed at construction, since neither field has a setter; QuestionPagerAdapter makes these and
 * SingleListAdapter receives them.
 */
package com.sydafen.model;

// One answer row: its text (or asset path) and its kind (0 text, 1 image, 2 equation, 3 match-the-column)
public class ListViewItem {
	String text;
	int type;

	public ListViewItem(String text, int type) {
		this.text = text;
		this.type = type;
	}

	public String getText() {
		return text;
	}

	public int getType() {
		return type;
	}
}
