/*
 * Counts the questions, answered questions and right answers of the finished test, from the
 * database or from the in-memory list as isTest chooses, and offers the solution view.
 */
package com.sydafen.cat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.TextView;

import com.sydafen.database.DataBaseHelper;
import com.sydafen.model.QuestionBean;
import com.sydafen.model.TestSaved;

import java.util.List;

/**
 * Result of the test just submitted. A timed test is read back from its saved rows, where a right
 * answer has retest_count 3; an error test from the questions that submitErrorTestResultWith
 * updated. The button opens the solution view over the same questions.
 */
public class ScoreCard extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_score_card);
		TextView tvMarks = (TextView) findViewById(R.id.tvMarks);
		int questions = 0, answered = 0, right = 0;
		if (SydafenApplication.isTest) {
			DataBaseHelper db = new DataBaseHelper(this);
			List<TestSaved> saved = db.getTestDataFor(SydafenApplication.lastId);
			questions = saved.size();
			for (TestSaved row : saved) {
				// "0" marks an unanswered row. Rows with answers "2", "0", "1" and retest counts
				// 3, 0, 0 show "Answered : 2 of 3" and "Right answers : 1".
				if (!"0".equals(row.getStudent_ans()))
					answered++;
				if (row.getRetest_count() == 3)
					right++;
			}
			// Marks come from the database, out of the total held in SydafenApplication.
			tvMarks.setText("Marks obtained : " + db.getMarksObtainedFor(SydafenApplication.lastId)
					+ " of " + SydafenApplication.totalMarks);
		} else {
			tvMarks.setVisibility(View.GONE);
			questions = SydafenApplication.questionsList.size();
			for (QuestionBean question : SydafenApplication.questionsList) {
				// In memory, -1 means unanswered.
				if (question.getAnswerSelected() != -1)
					answered++;
				if (question.getRetest_count() == 3)
					right++;
			}
		}
		((TextView) findViewById(R.id.tvAnswered)).setText("Answered : " + answered + " of " + questions);
		((TextView) findViewById(R.id.tvCorrect)).setText("Right answers : " + right);

		findViewById(R.id.btnSolution).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The flags change before the test screen starts, so it opens in solution mode;
				// finish keeps Back from returning here.
				SydafenApplication.is_solution = true;
				SydafenApplication.isTest = false;
				startActivity(new Intent(ScoreCard.this, TestONNavigation.class));
				finish();
			}
		});
	}
}
