/*
 * Shows a list of UsefulLink entries as one-line titles, reusing each row's TextView through a
 * holder kept in the row view's tag.
 */
package com.sydafen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sydafen.cat.R;
import com.sydafen.model.UsefulLink;

import java.util.List;

public class UsefulLinkAdapter extends BaseAdapter {

Context context;
List<UsefulLink> arrLinks;

	public UsefulLinkAdapter(Context context ,List<UsefulLink> arrLinks) {
	this.context=context;
	this.arrLinks=arrLinks;
	}
	
	@Override
	public int getCount() {
	return arrLinks.size();
	}

	@Override
	public Object getItem(int position) {
	return arrLinks.get(position);
	}

	@Override
	public long getItemId(int position) {
	// Every row reports id 0, so ids can't tell rows apart.
	return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View v=convertView;
		LinkViewHolder linkViewHolder=null;
		
		LayoutInflater mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new row is inflated and its title view cached in the tag; a recycled row reads the
		// holder back.
		if(convertView==null)
		{
			linkViewHolder=new LinkViewHolder();
			v=mInflater.inflate(R.layout.useful_link_title, null);
			linkViewHolder.link_title=(TextView) v.findViewById(R.id.tv_link_title);
			v.setTag(linkViewHolder);
		}
		else
			linkViewHolder=(LinkViewHolder) v.getTag();
		
		UsefulLink usefulLink=arrLinks.get(position);
		// Links of type 1 get " Prelim " and their prelim number appended, so name "Maths" with
		// number 2 shows "Maths Prelim 2". Other types show the name alone.
		if(usefulLink.type==1)
		linkViewHolder.link_title.setText(usefulLink.link_name+" Prelim "+usefulLink.prelim_no);
		else
		linkViewHolder.link_title.setText(usefulLink.link_name);
			
		return v;
	}
	
	
	private class LinkViewHolder
    {
    	TextView link_title;
    }

}
