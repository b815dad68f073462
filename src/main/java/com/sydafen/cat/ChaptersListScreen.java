/*
 * Lets the user pick chapters of the current subject, a marks total and a difficulty level, then
 * loads matching questions on a background thread and opens the instruction screen. onCreate fills
 * a multiple-choice list from the database, wires a select-all checkbox that item clicks keep in
 * step, and records the spinner choices in static fields and SydafenApplication. The start button
 * collects the checked chapters, joins their names into SydafenApplication.chapterList, and starts
 * a worker thread that stores the questions in SydafenApplication.questionsList before posting a
 * result code to handler. onResume empties the collected chapter and question lists so a return
 * visit starts fresh.
 */
package com.sydafen.cat;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBarActivity;
import android.util.SparseBooleanArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.sydafen.adapter.ChaptersListAdapter;
import com.sydafen.database.DataBaseHelper;
import com.sydafen.model.ChapterBean;
import com.sydafen.model.QuestionBean;

import java.util.ArrayList;
import java.util.List;

public class ChaptersListScreen extends ActionBarActivity {
	List<ChapterBean> chaptersList;
	List<String> arrlcname;
	ListView lvChapters;
	/**
	 * Filled when the start button is pressed and emptied in onResume.
	 */
	public static List<ChapterBean> selectedChaptersList;
	/**
	 * Maps list positions to checked state, as returned by the list view.
	 */
	public static SparseBooleanArray ckeckedChapters;
	public static int marksSelected, difficultyLevelSelected;

	List<QuestionBean> questionList;
	DataBaseHelper db;
	private ProgressDialog pd;
	Button btnStartTest;
	String cname;
	/**
	 * Passed from the loader thread to handler as its ordinal in msg.what.
	 */
	public enum WhatAbout {
		SUCCESS, FAIL
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chapter_selection_screen);
		ch_empty = (TextView) findViewById(R.id.ch_empty);
		ch_empty.setVisibility(View.GONE);
		chaptersList = new ArrayList<ChapterBean>();
		questionList = new ArrayList<QuestionBean>();
		selectedChaptersList = new ArrayList<ChapterBean>();
		db = new DataBaseHelper(ChaptersListScreen.this);
		try {
			// If opening fails, the exception is only printed and the chapter query below still
			// runs.
			db.openDataBase();
		} catch (Exception e) {

			e.printStackTrace();
		}

		// Positions in this list match list-view rows, which the start button relies on when it
		// maps checked positions back to chapter beans.
		chaptersList = db.getAllChapters(SydafenApplication.getSubjectId());
		if (chaptersList.isEmpty()) {
			ch_empty.setVisibility(View.VISIBLE);
		}
		ChaptersListAdapter chaptersListAdapter = new ChaptersListAdapter(this,
				android.R.layout.simple_list_item_multiple_choice, chaptersList);

		lvChapters = (ListView) findViewById(R.id.lvChapters);
		lvChapters.setAdapter(chaptersListAdapter);
		lvChapters.setEmptyView(ch_empty);
		// "select all" checkbox: check or uncheck every chapter
		View.OnClickListener clk = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CheckBox chk = (CheckBox) v;
				int count = lvChapters.getCount();
				for (int i = 0; i < count; i++)
					lvChapters.setItemChecked(i, chk.isChecked());
			}
		};

		// keep the "select all" checkbox in sync with the list selection
		AdapterView.OnItemClickListener itmClk = new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				CheckBox chk = (CheckBox) findViewById(R.id.cbAll);
				// The select-all box is ticked only when the number of checked ids equals the row
				// count.
				int cnt_totl_select = lvChapters.getCheckedItemIds().length;
				if (lvChapters.getCount() == cnt_totl_select) {
					chk.setChecked(true);
				} else {
					chk.setChecked(false);
				}
			}
		};

		CheckBox chec = (CheckBox) findViewById(R.id.cbAll);
		chec.setOnClickListener(clk);

		lvChapters.setOnItemClickListener(itmClk);

		spnMarks = (Spinner) findViewById(R.id.spnMarks);
		spnMarks.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

				// marks options go up in steps of 25, starting at 25
				marksSelected = (25 * arg2 + 25);
				SydafenApplication.totalMarks = marksSelected;
				// Minutes from seconds per mark, truncated by integer division, e.g. 90 seconds
				// per mark and 25 marks gives 2250 / 60 = 37.
				SydafenApplication.totalTimeForTest = (SydafenApplication.sec_per_marks
						* SydafenApplication.totalMarks / 60);

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				// Only the local marks value falls back; totalMarks and totalTimeForTest keep
				// their previous values.
				marksSelected = 25;

			}
		});

		spnDifficultyLevel = (Spinner) findViewById(R.id.spnDifficultyLevel);
		spnDifficultyLevel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Position 0 maps to level 1, so levels start at 1.
				difficultyLevelSelected = (arg2 + 1);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				difficultyLevelSelected = 1;

			}
		});

		btnStartTest = (Button) findViewById(R.id.btnStartTest);
		btnStartTest.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SydafenApplication.questionsList = new ArrayList<QuestionBean>();
				ckeckedChapters = lvChapters.getCheckedItemPositions();
				int checkedCount = 0;
				// The array can hold entries for rows that are no longer checked, with value
				// false, so only true values are counted.
				for (int i = 0; i < ckeckedChapters.size(); i++) {
					if (ckeckedChapters.valueAt(i)) {
						checkedCount = checkedCount + 1;
					}
				}

				if (checkedCount > 0) {
					// Disabled so repeated taps cannot start a second load; handler enables it
					// again on either outcome.
					btnStartTest.setEnabled(false);
					for (int i = 0; i < ckeckedChapters.size(); i++) {
						if (ckeckedChapters.valueAt(i)) {
							// keyAt returns the list position, which indexes chaptersList
							// directly.
							selectedChaptersList.add(chaptersList
									.get(ckeckedChapters.keyAt(i)));
						}
					}
					arrlcname = new ArrayList<String>();
					for (int i = 0; i < selectedChaptersList.size(); i++) {
						arrlcname.add(selectedChaptersList.get(i).getChname());
					}

					String[] arrcname = new String[arrlcname.size()];
					arrcname = arrlcname.toArray(arrcname);
					StringBuilder arTostr = new StringBuilder();
					if (arrcname.length > 0) {
						// Names are joined with a comma and space, e.g. chapters A and B give "A,
						// B".
						arTostr.append(arrcname[0]);

						for (int i = 1; i < arrcname.length; i++) {
							arTostr.append(", ");
							arTostr.append(arrcname[i]);
						}
						cname = arTostr.toString();
					} else {
						cname = "";
					}
					SydafenApplication.chapterList = cname;
					// Indeterminate and not cancelable, so it stays until handler dismisses it.
					pd = ProgressDialog.show(ChaptersListScreen.this,
							"Working..", "Fetching questions", true, false);
					// load the questions off the UI thread
					Thread t = new Thread() {
						public void run() {
							WhatAbout result = WhatAbout.SUCCESS;
							try {
								// Uses the difficulty level in effect when the thread runs.
								questionList = db.getQuestionsWithImage(
										selectedChaptersList,
										difficultyLevelSelected);
								SydafenApplication.questionsList = questionList;
							} catch (Exception e1) {
								e1.printStackTrace();
								result = WhatAbout.FAIL;
							}
							// FAIL when the query throws, so no test opens without questions.
							handler.sendEmptyMessage(result.ordinal());
						}
					};
					t.start();
				} else {
					Toast.makeText(ChaptersListScreen.this,
							"Please select chapter", Toast.LENGTH_LONG).show();
				}
			}
		});

	}

	// runs on the UI thread once the questions have been loaded
	private Handler handler = new Handler() {
		// Both outcomes dismiss the dialog and re-enable the button; only SUCCESS resets
		// marksCount and opens Instruction.
		public void handleMessage(android.os.Message msg) {
			pd.dismiss();
			btnStartTest.setEnabled(true);
			if (msg.what == WhatAbout.SUCCESS.ordinal()) {
				SydafenApplication.marksCount = 0;
				Intent ii = new Intent(ChaptersListScreen.this,
						Instruction.class);
				startActivity(ii);
			}
		};
	};
	TextView ch_empty;
	Spinner spnMarks, spnDifficultyLevel;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.subject_list, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret;
		switch (item.getItemId()) {
		case R.id.action_home:
			// home item clicked; go back to the home screen.
			Intent intent_home = new Intent(ChaptersListScreen.this,
					HomeActivity.class);
			// If HomeActivity is already on the back stack, the activities above it, this one
			// included, are finished.
			intent_home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent_home);

			ret = true;
			break;

		default:
			ret = super.onOptionsItemSelected(item);
			break;
		}
		return ret;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the database opened in onCreate.
		db.close();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (selectedChaptersList.size() != 0) {
			selectedChaptersList.clear();
		}
		// The old shared list is emptied before being replaced, which also empties questionList
		// when the loader stored the same list object in both places.
		SydafenApplication.questionsList.clear();
		SydafenApplication.questionsList = new ArrayList<QuestionBean>();
		if (questionList != null) {
			questionList.clear();
		}

	}
}
