/*
 * Prepares the database and shared settings, then routes menu taps to screens. onCreate runs
 * createDataBase, loads the course's negative marks and the premium flag into SydafenApplication,
 * and fills the grid. The timed and practice tests first pass through chooseSubject, which stores
 * the picked subject before opening the chapter screen.
 */
package com.sydafen.cat;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.sydafen.adapter.MenuGrid;
import com.sydafen.database.DataBaseHelper;
import com.sydafen.errortest.ET_ChapterList;
import com.sydafen.model.SubjectBean;
import com.sydafen.practicetest.ChapterList;

import java.io.IOException;
import java.util.List;

/**
 * The start: copies the database on first run, reads the course settings the other screens use,
 * and shows one menu item per screen.
 */
public class HomeActivity extends ActionBarActivity {

	/**
	 * Parallel to menuImages and to the switch below: a grid position indexes all three, so
	 * reordering one means reordering the others.
	 */
	static final String[] menuTitles = { "Timed Test", "Practice Test", "Error Test",
			"Your Performance", "Useful Links", "FAQ", "About" };
	static final int[] menuImages = { R.drawable.ic_launcher, R.drawable.ic_launcher,
			R.drawable.ic_launcher, R.drawable.ic_launcher, R.drawable.ic_launcher,
			R.drawable.ic_launcher, R.drawable.ic_launcher };

	DataBaseHelper db;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		db = new DataBaseHelper(this);
		try {
			// A failure is only logged; the screen carries on, and the queries below run against
			// whatever database is there.
			db.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Reads for course_id, which is 1 unless it was set earlier.
		SydafenApplication.neg_mark = db.getNegMarks(SydafenApplication.course_id);
		// The flag is false until is_infinite_test_bought is stored as true in the prefs file.
		SydafenApplication.setIsPremium(getSharedPreferences("prefs", Context.MODE_PRIVATE)
				.getBoolean("is_infinite_test_bought", false));

		GridView gridMenu = (GridView) findViewById(R.id.gridMenu);
		gridMenu.setAdapter(new MenuGrid(this, menuTitles, menuImages));
		gridMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				switch (position) {
				case 0:
					chooseSubject(ChaptersListScreen.class);
					break;
				case 1:
					chooseSubject(ChapterList.class);
					break;
				case 2:
					startActivity(new Intent(HomeActivity.this, ET_ChapterList.class));
					break;
				case 3:
					startActivity(new Intent(HomeActivity.this, YourPerformance.class));
					break;
				case 4:
					Intent links = new Intent(HomeActivity.this, UsefulLinksActivity.class);
					links.putExtra("course_id", SydafenApplication.course_id);
					startActivity(links);
					break;
				case 5:
					startActivity(new Intent(HomeActivity.this, FaqScreen.class));
					break;
				// Position 6, About, is reached here, as would be any position past 5.
				default:
					startActivity(new Intent(HomeActivity.this, AboutScreen.class));
					break;
				}
			}
		});
	}

	/**
	 * Asks for one of the course's subjects, then opens the chapter screen of that subject.
	 */
	void chooseSubject(final Class<?> chapterScreen) {
		// Read again each time the dialog opens; with no subjects the dialog has no items.
		final List<SubjectBean> subjects = db.getAllSubjects();
		String[] names = new String[subjects.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = subjects.get(i).getName();
		}
		new AlertDialog.Builder(this).setTitle("Choose a subject")
				.setItems(names, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Both fields get the same id, whichever chapter screen follows.
						SydafenApplication.subjectId = subjects.get(which).getId();
						SydafenApplication.pr_sub_id = subjects.get(which).getId();
						startActivity(new Intent(HomeActivity.this, chapterScreen));
					}
				}).show();
	}
}
