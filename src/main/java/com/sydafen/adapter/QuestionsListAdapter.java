/*
 * Draws the question navigation list: each row reads "Qs n" and carries a right-hand status icon.
 * The icon comes from the question at the same index of QuestionPagerAdapter.ques_data, so that
 * shared list must line up with this adapter's rows. Two global flags in SydafenApplication pick
 * the rules. Test mode and the default mode mark questions as under review, answered or
 * unanswered. Solution mode compares the chosen answer with the correct one.
 */
package com.sydafen.adapter;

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

public class QuestionsListAdapter extends ArrayAdapter<QuestionBean>
{

	Context ctx;
	List<QuestionBean> questionsList = null;
	View chaptersView;
	int layoutId;
	private int position;
	ArrayList<QuestionBean> questionsArrayList;
	int answered = 0;
	int correctAnswer = 0;

	public QuestionsListAdapter(Context context, int resource,
			List<QuestionBean> objects)
	{
		super(context, resource, objects);
		ctx = context;
		questionsList = objects;
		layoutId = resource;
		questionsArrayList = new ArrayList<QuestionBean>();
		questionsArrayList.addAll(questionsList);
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		View view = convertView;
		QuestionBean quesItem = getItem(position);
		LayoutInflater mInflater = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		ViewHolder viewHolder = null;
		// Status comes from the shared pager data rather than from quesItem. The branches below
		// treat an answerSelected of -1 as no answer chosen.
		answered = QuestionPagerAdapter.ques_data.get(position)
				.getAnswerSelected();
		correctAnswer = QuestionPagerAdapter.ques_data.get(position)
				.getCorrectOption();
		if (view == null)
		{

			view = mInflater.inflate(
					R.layout.question_list_on_navigation_drawer, null);

			viewHolder = new ViewHolder();
			viewHolder.questionTitle = (TextView) view
					.findViewById(R.id.customText1);

			view.setTag(viewHolder);
		} else
		{

			viewHolder = (ViewHolder) view.getTag();
		}
		// Position is zero-based, so the first row reads "Qs 1".
		viewHolder.questionTitle.setText("Qs " + (position + 1));
		viewHolder.questionTitle.setTextColor(Color.parseColor("#BE482C"));
		viewHolder.questionTitle.setTextSize(12);

		// isTest is checked first, so when both flags are set the test-mode rules apply.
		if (SydafenApplication.isTest)
		{
			// A question marked for review shows the wronganswered icon whatever its answer,
			// because this check comes before the answer is looked at.
			if (QuestionPagerAdapter.ques_data.get(position)
					.getMarkedForReview())
			{
				viewHolder.questionTitle.setCompoundDrawablesWithIntrinsicBounds(
						null,
						null,
						getContext().getResources().getDrawable(
								R.drawable.wronganswered), null);
			} else
			{
				switch (answered)
				{
				case -1:
					viewHolder.questionTitle.setCompoundDrawablesWithIntrinsicBounds(
							null,
							null,
							getContext().getResources().getDrawable(
									R.drawable.unanswered), null);
					break;
				default:
					viewHolder.questionTitle.setCompoundDrawablesWithIntrinsicBounds(
							null, null, getContext().getResources()
									.getDrawable(R.drawable.answered), null);
					break;
				}
			}
		} else if (SydafenApplication.is_solution)
		{
			// Here correctOption minus one is compared with answerSelected. With correctOption 3,
			// an answer of 2 shows the answered icon and an answer of 1 shows wronganswered.
			if (answered == -1)
			{
				viewHolder.questionTitle.setCompoundDrawablesWithIntrinsicBounds(
						null,
						null,
						getContext().getResources().getDrawable(
								R.drawable.unanswered), null);
			} else if (correctAnswer - 1 == answered)
			{

				viewHolder.questionTitle.setCompoundDrawablesWithIntrinsicBounds(
						null, null, getContext().getResources()
								.getDrawable(R.drawable.answered), null);

			} else if (correctAnswer - 1 != answered)
			{
				// A correctOption of 0 with answerSelected 1 is also drawn as answered; any other
				// mismatch gets the wronganswered icon.
				if (correctAnswer == 0 && answered == 1)
				{

					viewHolder.questionTitle.setCompoundDrawablesWithIntrinsicBounds(
							null, null, getContext().getResources()
									.getDrawable(R.drawable.answered), null);
				} else
				{
					viewHolder.questionTitle.setCompoundDrawablesWithIntrinsicBounds(
							null,
							null,
							getContext().getResources().getDrawable(
									R.drawable.wronganswered), null);

				}
			}
		} else if (!SydafenApplication.isTest && !SydafenApplication.is_solution)
		{

			// Reached when neither flag is set, and it applies the same rules as test mode.
			if (QuestionPagerAdapter.ques_data.get(position)
					.getMarkedForReview())
			{
				viewHolder.questionTitle.setCompoundDrawablesWithIntrinsicBounds(
						null,
						null,
						getContext().getResources().getDrawable(
								R.drawable.wronganswered), null);
			} else
			{
				switch (answered)
				{
				case -1:
					viewHolder.questionTitle.setCompoundDrawablesWithIntrinsicBounds(
							null,
							null,
							getContext().getResources().getDrawable(
									R.drawable.unanswered), null);
					break;
				default:
					viewHolder.questionTitle.setCompoundDrawablesWithIntrinsicBounds(
							null, null, getContext().getResources()
									.getDrawable(R.drawable.answered), null);
					break;
				}
			}
		}

		return view;
	}

	public class ViewHolder
	{
		TextView questionTitle;
	}

}
