/*
 * Fills a grid of menu cells from two parallel arrays, one of titles and one of image resource
 * ids, where index i of each array describes the same cell. The grid asks for as many cells as
 * there are titles. Each cell view is inflated once, remembered through a tagged holder and
 * rebound when it is reused.
 */
package com.sydafen.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydafen.cat.R;

/**
 * A Custom adapter for the menu grid
 *
 */
public class MenuGrid extends BaseAdapter 
{
    private Context homeContext; 
    private final String[] menuTitles;
    private final int[] menuImages;
 
    public MenuGrid(Context c, String[] menuTitles, int[] menuImages) 
    {
        homeContext = c;
        this.menuImages = menuImages;
        this.menuTitles = menuTitles;
    }
 
    @Override    
    public int getCount() 
    {
        // The title array alone sets the cell count, so the image array needs at least as many
        // entries; a shorter one makes getView throw ArrayIndexOutOfBoundsException at the first
        // missing index.
        return menuTitles.length;
    }
 
    @Override    
    public Object getItem(int position) 
    {
        return null;
    }
 
    @Override    
    public long getItemId(int position) 
    {
        return 0;
    }
    
    // create a ViewHolder to hold the views in memory 
    private class ViewHolder 
    {
        TextView menuTitle;
        ImageView menuIcon;
    }
 
    @SuppressLint("NewApi")
	@Override    
    public View getView(int position, View convertView, ViewGroup parent) 
	{
		ViewHolder views ;
        if (convertView == null) 
        {
         	LayoutInflater inflater = (LayoutInflater)homeContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        	views = new ViewHolder();
            convertView = inflater.inflate(R.layout.menugrid_item, null); 
            views.menuTitle = (TextView)convertView.findViewById(R.id.tvMenuTitle); 
            views.menuIcon = (ImageView)convertView.findViewById(R.id.menuImage);
            convertView.setTag(views);
        } 
        else 
        {
            // get the holder back...
            views = (ViewHolder)convertView.getTag();            
        }
        // Both views are set on every call because a recycled cell still shows the previous
        // position's icon and title.
        views.menuIcon.setImageResource(menuImages[position]);
        views.menuTitle.setText(menuTitles[position]);
        return convertView; 
    }
}
