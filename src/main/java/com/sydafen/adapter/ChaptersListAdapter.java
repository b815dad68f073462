/*
 * Shows chapter names as checkable rows by binding each ChapterBean held by the ArrayAdapter to
 * the platform's multiple-choice row layout, whose CheckedTextView lets the list's choice mode
 * draw the check mark. Each row view is inflated once, its title view is remembered in a tagged
 * holder, and the holder is reused when the list hands the row back for another position.
 */
package com.sydafen.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import com.sydafen.model.ChapterBean;

import java.util.ArrayList;
import java.util.List;

public class ChaptersListAdapter extends ArrayAdapter<ChapterBean>
{

	Context ctx;
	List<ChapterBean> chaptersList = null;
	View chaptersView;
	int layoutId;
	private int position;
	ArrayList<ChapterBean> chaptersArrayList;

	public class ViewHolder
	{
		CheckedTextView chapterTitle;
	}

	public ChaptersListAdapter(Context context, int resource,
			List<ChapterBean> objects)
	{
		super(context, resource, objects);
		ctx = context;
		chaptersList = objects;
		layoutId = resource;
		chaptersArrayList = new ArrayList<ChapterBean>();
		// Copies the list once at construction, so items added to the passed list later do not
		// appear in this copy.
		chaptersArrayList.addAll(chaptersList);
	}

	public View getView(int position, View convertView,
			ViewGroup parent)
	{
		View view = convertView;
		ChapterBean chapterItem = getItem(position);
		LayoutInflater mInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		ViewHolder viewHolder = null;

		if (view == null)
		{

			view = mInflater.inflate(
					android.R.layout.simple_list_item_multiple_choice, null);

			viewHolder = new ViewHolder();
			viewHolder.chapterTitle = (CheckedTextView) view.findViewById(android.R.id.text1);
			// Colour and text size are set only when a row is first inflated; a recycled row keeps
			// them, so only the title text needs rebinding below.
			viewHolder.chapterTitle.setTextColor(Color.parseColor("#BE482C"));
			viewHolder.chapterTitle.setTextSize(12);
			view.setTag(viewHolder);
		} else
		{

			viewHolder = (ViewHolder) view.getTag();
		}
		viewHolder.chapterTitle.setText(chapterItem.getChname());

		return view;
	}

}
