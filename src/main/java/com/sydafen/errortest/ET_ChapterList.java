/*
 * Lets the user tick chapters in a checkable list, loads error-test questions for them on a worker
 * thread and then opens ET_Instruction. onCreate loads the chapters from the database and wires up
 * the list, the select-all box, two spinners and the start button. The start button copies the
 * checked chapters into selectedChaptersList and joins their names into
 * SydafenApplication.chapterList. A worker thread then fills SydafenApplication.questionsList and
 * posts a WhatAbout ordinal to handler. onResume empties the selection and the shared question
 * list, so each return to this screen starts clean.
 */
package com.sydafen.errortest;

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
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.sydafen.adapter.ChaptersListAdapter;
import com.sydafen.cat.HomeActivity;
import com.sydafen.cat.SydafenApplication;
import com.sydafen.cat.R;
import com.sydafen.database.DataBaseHelper;
import com.sydafen.model.ChapterBean;
import com.sydafen.model.QuestionBean;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class ET_ChapterList extends ActionBarActivity {
	ListView lvChapters;
	DataBaseHelper db;
	List<String> arrlcname;
	List<ChapterBean> chaptersList;
	List<QuestionBean> questionList;
	String cname;
	Button btnStartTest;
	Spinner spnMarks, spnDifficultyLevel;
	/**
	 * Written by the spinner listeners. Because they are static, the values outlive this instance
	 * and every instance shares them.
	 */
	public static int marksSelected,difficultyLevelSelected;
	/**
	 * Filled by the start button from the checked positions and emptied in onResume. It is
	 * appended to, never replaced, so that clearing is what stops an earlier selection from
	 * carrying over.
	 */
	public static List<ChapterBean> selectedChaptersList; 
	/**
	 * Holds the last result of getCheckedItemPositions from the start button.
	 */
	public static SparseBooleanArray ckeckedChapters;
	TextView ch_empty;
	LinearLayout lay_marks;
	private ProgressDialog pd;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chapter_selection_screen);
		lay_marks = (LinearLayout)findViewById(R.id.llMarksDifficulty);
		// The llMarksDifficulty row starts hidden, and nothing in this class shows it again.
		lay_marks.setVisibility(LinearLayout.GONE);
		ch_empty = (TextView) findViewById(R.id.ch_empty);
		ch_empty.setVisibility(TextView.GONE);
		chaptersList = new ArrayList<ChapterBean>();
		questionList=new ArrayList<QuestionBean>();
		selectedChaptersList =new ArrayList<ChapterBean>();
		db = new DataBaseHelper(ET_ChapterList.this);
		// If opening or querying fails, the exception is only printed and chaptersList stays the
		// empty list made above, so the empty message is shown.
		try {
			db.openDataBase();
			chaptersList = db.getAllChaptersForErrorTest();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(chaptersList.isEmpty())
		{
			ch_empty.setVisibility(TextView.VISIBLE);
		}
		ChaptersListAdapter chaptersListAdapter = new ChaptersListAdapter(this, android.R.layout.simple_list_item_multiple_choice, chaptersList);
		lvChapters =(ListView) findViewById(R.id.lvChapters);
		lvChapters.setAdapter(chaptersListAdapter);
		// The ListView itself shows or hides ch_empty depending on whether the adapter has rows.
		lvChapters.setEmptyView(findViewById(R.id.ch_empty));
		OnClickListener clickListener=new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Copies the select-all box's new state to every row, so ticking it checks all
				// chapters and unticking it clears them all.
				CheckBox chk=(CheckBox) v;
				int itemCount=lvChapters.getCount();
				for (int i = 0; i < itemCount; i++) {
					lvChapters.setItemChecked(i, chk.isChecked());	
			}
		}};
		OnItemClickListener itemClickListener=new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				CheckBox chk=(CheckBox) findViewById(R.id.cbAll);
				// The box is ticked only when every row is checked, for example 5 of 5, and is
				// unticked at 4 of 5.
				int checkedItemCount=lvChapters.getCheckedItemIds().length;
				if(lvChapters.getCount()==checkedItemCount)
				{
					chk.setChecked(true);
				}
				else
				{
					chk.setChecked(false);
				}
				
			}
		};
		CheckBox chkAll=(CheckBox) findViewById(R.id.cbAll);
		chkAll.setOnClickListener(clickListener);
		lvChapters.setOnItemClickListener(itemClickListener);
		spnMarks = (Spinner)findViewById(R.id.spnMarks);
		spnMarks.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,
					long id) {
				// Position 0 gives 25 marks, 1 gives 50 and 2 gives 75. Test minutes are
				// sec_per_marks times marks over 60: 50 marks at 72 seconds each is 3600 / 60 =
				// 60. Integer division drops leftover seconds.
				marksSelected = (position*25)+25;
				SydafenApplication.totalMarks = marksSelected;
				SydafenApplication.totalTimeForTest = (SydafenApplication.sec_per_marks*SydafenApplication.totalMarks)/60;
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				// Only marksSelected is reset here; totalMarks and totalTimeForTest keep their
				// earlier values.
				marksSelected = 25;
			}
		});
		spnDifficultyLevel = (Spinner) findViewById(R.id.spnDifficultyLevel);
		spnDifficultyLevel.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Spinner positions start at 0 but levels start at 1, so position 0 is level 1.
				difficultyLevelSelected = position + 1;
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				difficultyLevelSelected=1;
				
			}
		});
		btnStartTest=(Button) findViewById(R.id.btnStartTest);
		btnStartTest.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Replaced on every tap, so a failed load leaves an empty list rather than the
				// previous questions.
				SydafenApplication.questionsList=new ArrayList<QuestionBean>();
				// The array can keep entries for rows that were checked and later unchecked, with
				// the value false, so only true values are counted.
				ckeckedChapters = lvChapters.getCheckedItemPositions();
				int count=0;
				for (int i=0; i<ckeckedChapters.size(); i++) {
					if (ckeckedChapters.valueAt(i)) {
						count++;
						}
					}
				if(count>0)
				{
					// Stays disabled until handler gets the worker's message, so a second load
					// cannot start while one is running.
					btnStartTest.setEnabled(false);
					for (int i=0; i<ckeckedChapters.size(); i++) {
						if (ckeckedChapters.valueAt(i)) {
							// keyAt gives the list position, which indexes chaptersList because
							// the adapter was built from that list.
							selectedChaptersList.add(chaptersList.get(ckeckedChapters.keyAt(i)));
						}
					}
					
					arrlcname=new ArrayList<String>();
					for (int i = 0; i < selectedChaptersList.size(); i++) {
						arrlcname.add(selectedChaptersList.get(i).getChname());
					}
					String[] arr = new String[arrlcname.size()];
				    String[] arcname = arrlcname.toArray(arr);
					
					// Joins the names with a comma and a space, so A, B, C comes from three
					// chapters; with no names the result is "".
					StringBuilder arTostr = new StringBuilder();
					if (arcname.length > 0) {
						arTostr.append(arcname[0]);
						for (int i = 1; i < arcname.length; i++) {
						arTostr.append(", ").append(arcname[i]);
					    }
					    cname = arTostr.toString();
					    
					} else {
						cname = "";
					}
					// ET_Instruction reads this to show the chosen chapters.
					SydafenApplication.chapterList=cname;
					
					// Indeterminate and not cancelable; handler dismisses it when the worker
					// finishes.
					pd = ProgressDialog.show(ET_ChapterList.this, "Working..", "Fetching questions", true, false);
	            	Thread t = new Thread() {
	            		@Override
	            		public void run() {
	            			// Stays SUCCESS unless the query or the de-duplication throws.
	            			WhatAbout result = WhatAbout.SUCCESS;
	            			try {
	            				
	            	        	questionList=db.getErrorQuestion(selectedChaptersList);
	            	        	// Publishes the same list object, so the in-place de-duplication
	            	        	// below also changes questionList.
	            	        	SydafenApplication.questionsList=questionList;
	            	        	// Remove duplicate questions, keeping the query's order
		                	    LinkedHashSet<QuestionBean> lhm = new LinkedHashSet<QuestionBean>();
		                	    // Duplicates are judged by QuestionBean's equality; the first
		                	    // occurrence keeps its place.
		                	    lhm.addAll(SydafenApplication.questionsList);
		                	    SydafenApplication.questionsList.clear();
		                	    SydafenApplication.questionsList.addAll(lhm);
	            			} catch (Exception e) {

	            				e.printStackTrace();
	            				result = WhatAbout.FAIL;
	            			}
	            			// Sent even after an exception, so the dialog always closes. Only
	            			// SUCCESS opens the next screen, so none opens without questions.
	            			handler.sendEmptyMessage(result.ordinal());
	                	}
	            	};
	                t.start();
				}
				else
				{
					Toast.makeText(ET_ChapterList.this, "Please select chapter", Toast.LENGTH_LONG).show();
					
				}
				
			}
		});
		

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.subject_list, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		if (id == R.id.action_home) {
			Intent homeIntent = new Intent(ET_ChapterList.this, HomeActivity.class);
			homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(homeIntent);

			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs after returning from ET_Instruction too, so the next tap does not append to the
		// previous selection.
		if(selectedChaptersList.size()!=0)
		{
			selectedChaptersList.clear();
		}
		// Clearing before replacing also empties questionList when both refer to the same list.
		SydafenApplication.questionsList.clear();
		SydafenApplication.questionsList = new ArrayList<QuestionBean>();
		if(questionList!=null)
		{
			questionList.clear();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the connection opened in onCreate.
		db.close();
	}
	/**
	 * Created on the main thread, so handleMessage runs there and may touch the views. msg.what
	 * carries a WhatAbout ordinal.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			pd.dismiss();
			btnStartTest.setEnabled(true);
			if (msg.what == WhatAbout.SUCCESS.ordinal())
				startActivity(new Intent(ET_ChapterList.this, ET_Instruction.class));
		}
	};
	
	/**
	 * Ordinals are sent as Message.what from the worker thread to handler. Both sides use the
	 * enum, so reordering the constants changes their values together.
	 */
	public enum WhatAbout {
		SUCCESS, FAIL
	}
}
