/*
 * Lists past test results, one row per Test, showing the chapters covered, the date, the time
 * taken and the score as a percentage. The YourPerformance screen supplies the inflater through
 * the constructor and the rows through setTestList. Until setTestList is called the list is empty
 * and no rows are shown. Row views are reused through a tagged holder.
 */
package com.sydafen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sydafen.cat.R;
import com.sydafen.cat.YourPerformance;
import com.sydafen.model.Test;

import java.util.ArrayList;
import java.util.List;

public class PerformanceListAdapter extends BaseAdapter
{
	private LayoutInflater inflater = null;

	List<Test> testList = new ArrayList<Test>();

	public void PerformanceListAdapter()
	{

	}

	public PerformanceListAdapter(YourPerformance yourPerformance)
	{

		inflater = (LayoutInflater) yourPerformance
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public int getCount()
	{

		int count = 0;
		try
		{
			count = testList.size();

		} catch (Exception e)
		{
			
		}

		return count;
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		final PerformanceItemViewHolder holder;

		if (convertView == null)
		{
			holder = new PerformanceItemViewHolder();

			convertView = inflater.inflate(R.layout.perfomance_list_item,
					parent, false);
			holder.tv_chapter_name = (TextView) convertView
					.findViewById(R.id.tv_chapter_name);
			holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			holder.tv_marks_obtained = (TextView) convertView
					.findViewById(R.id.tv_marks_obtained);
			holder.tv_time_taken = (TextView) convertView
					.findViewById(R.id.tv_time_taken);

			convertView.setTag(holder);
		} else
		{
			holder = (PerformanceItemViewHolder) convertView.getTag();
		}
		// Builds a comma-separated chapter line capped at five names: at index 4, if more names
		// follow, an ellipsis is appended and the loop stops. Seven names show the first five then
		// "...", while exactly five show all five with no ellipsis.
		Test test = getTestList().get(position);
		String chapters = "";
		for(int i=0;i<test.getChapter_names().size();i++){
			if(i==0){
				chapters = test.getChapter_names().get(i);
			}else{
				chapters = chapters+", "+ test.getChapter_names().get(i);
			}
			if(i==4 && i <test.getChapter_names().size()-1){
				chapters=chapters + "...";
				break;
			}
				
		}
		holder.tv_chapter_name.setText(chapters);
		holder.tv_time_taken.setText(test.getTimerequired());
		// Multiplying by 100.0 makes the division floating point, so a sum of 7 out of a total of
		// 20 gives 35.0, shown as "35.00%" with two decimals.
		double percentage = (test.getSum() * 100.0) / test.getTesttotalscore();
		holder.tv_marks_obtained.setText(String.format("%.2f",percentage) + "%");
		holder.tv_date.setText(test.getTestdate());

		return convertView;
	}

	public List<Test> getTestList()
	{
		return testList;
	}

	public void setTestList(List<Test> testList)
	{
		this.testList = testList;
	}

	public class PerformanceItemViewHolder
	{
		TextView tv_chapter_name;
		TextView tv_date;
		TextView tv_marks_obtained;
		TextView tv_time_taken;
	}
}
