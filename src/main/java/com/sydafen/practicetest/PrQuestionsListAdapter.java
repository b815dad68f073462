/*
 * Builds the drawer's question rows: each shows "Qs n" with a status icon on its right, taken from
 * PracticeQuesPagerAdapter.ques_data at the same position. In test mode and in plain practice, a
 * question marked for review shows the review icon, an answered one the answered icon and the rest
 * the unanswered icon; in solution mode the icon shows whether the chosen answer matches the
 * correct option.
 */
package com.sydafen.practicetest;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.sydafen.cat.SydafenApplication;
import com.sydafen.cat.R;
import com.sydafen.model.QuestionBean;

import java.util.ArrayList;
import java.util.List;

public class PrQuestionsListAdapter extends ArrayAdapter<QuestionBean> {

	List<QuestionBean> questionsList = null;
	/**
	 * Overwritten for each row in getView, so they only hold the values of the row being drawn.
	 */
	int answered = 0 , correctAnswer = 0;
	ArrayList<QuestionBean> questionsArrayList;
	int layoutId;
	Context ctx;
	View chaptersView;
	private int position;
	public class ViewHolder {
		TextView questionTitle;
	}

	public PrQuestionsListAdapter(Context context, int resourceId, List<QuestionBean> items) {
		super(context, resourceId, items);
		ctx= context;
		questionsList=items;
		layoutId=resourceId;
		// A copy taken at construction; later changes to the caller's list are not seen in it.
		questionsArrayList = new ArrayList<QuestionBean>();
		questionsArrayList.addAll(questionsList);
		
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		QuestionBean rowItem = getItem(position);
		LayoutInflater mInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
								// Status comes from ques_data by row position, so ques_data must
								// have at least as many entries as this adapter has rows.
								answered = PracticeQuesPagerAdapter.ques_data.get(position).getAnswerSelected();
								correctAnswer = PracticeQuesPagerAdapter.ques_data.get(position).getCorrectOption();
		// Reuses a recycled row and its holder when one is passed in, avoiding a new inflate and
		// lookup.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.question_list_on_navigation_drawer, null);
			holder = new ViewHolder();
			holder.questionTitle = (TextView) convertView.findViewById(R.id.customText1);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Labels are 1-based: position 0 shows "Qs 1".
		holder.questionTitle.setText("Qs " + (position + 1));
		holder.questionTitle.setTextColor (Color.parseColor("#BE482C"));
		holder.questionTitle.setTextSize(12);
		// Review marking outranks answer state; an answer of -1 means none was selected.
		if (SydafenApplication.isTest) {
			if (PracticeQuesPagerAdapter.ques_data.get(position).getMarkedForReview()) {
				holder.questionTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.drawable.wronganswered), null);
			}else {
				if (answered!= -1) {
					holder.questionTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.drawable.answered), null);
				}else {
					holder.questionTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.drawable.unanswered), null);
				}
			}
		}else if (SydafenApplication.is_solution) {
			if (answered==-1) {
				holder.questionTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.drawable.unanswered), null);
			}else {
				// The correct option is 1-based while the selected answer is 0-based: correct
				// option 3 matches selected answer 2.
				if ((correctAnswer-1)==answered) {
					holder.questionTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.drawable.answered), null);
				}else if ((correctAnswer-1)!=answered) {
					holder.questionTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.drawable.wronganswered), null);
				}
					
			}
			
		}else if (!(SydafenApplication.isTest) && !(SydafenApplication.is_solution))  {
			if (PracticeQuesPagerAdapter.ques_data.get(position).getMarkedForReview()) {
				holder.questionTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.drawable.wronganswered), null);
			}else {
				if (answered!= -1) {
					holder.questionTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.drawable.answered), null);
				}else {
					holder.questionTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.drawable.unanswered), null);
				}
			}
		}
		return convertView;
	}

}
