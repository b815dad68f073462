/*
 * Test helper that replays the app's navigation. Each screen is started from the intent its
 * predecessor fired, with the main looper run after each step, and polling covers work done on
 * other threads. It also resets the app's statics, finds a question's page and answer list inside
 * a pager, saves tests the way Submit does, and reads drawable resource ids back for the
 * assertions.
 */
package com.sydafen.cat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sydafen.adapter.QuestionPagerAdapter;
import com.sydafen.adapter.SingleListAdapter;
import com.sydafen.database.DataBaseHelper;
import com.sydafen.model.QuestionBean;
import com.sydafen.practicetest.PracAnsListAdapter;

import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDrawable;

import java.util.ArrayList;
import java.util.List;

/**
 * Moves through the app's screens as a user does: each screen is started from the intent the
 * previous one sent. The app keeps its state in statics, which outlive a test here, so begin()
 * puts them back as a new process has them.
 */
final class Screens {

	/**
	 * Every static the app reads is reset here; a new static needs a line of its own.
	 */
	static void begin() {
		SydafenApplication.questionsList = new ArrayList<QuestionBean>();
		SydafenApplication.chapteridList = "";
		SydafenApplication.chapterList = "";
		SydafenApplication.totalMarks = 0;
		SydafenApplication.marksCount = 0;
		SydafenApplication.lastId = 0;
		SydafenApplication.isTest = false;
		SydafenApplication.is_solution = false;
		SydafenApplication.isPremium = false;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@SuppressWarnings("unchecked")
	static <T extends Activity> T start(Intent intent) {
		// The screen's class is looked up from the intent's component name.
		assertNotNull("no screen was started", intent);
		try {
			Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
			// setup() takes the activity through create, start and resume before the looper is
			// run.
			T activity = Robolectric.buildActivity(screen, intent).setup().get();
			idle();
			return activity;
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** The screen started last, waiting for work that a screen does on its own thread. */
	static <T extends Activity> T next(Activity from) throws InterruptedException {
		Intent intent = null;
		// Tries up to 500 times, 20 ms apart, about 10 seconds, before start() fails on a null
		// intent.
		for (int i = 0; i < 500 && intent == null; i++) {
			idle();
			intent = shadowOf(from).getNextStartedActivity();
			if (intent == null)
				Thread.sleep(20);
		}
		return start(intent);
	}

	static HomeActivity home() {
		begin();
		return start(new Intent(Intent.ACTION_MAIN).setClassName("com.sydafen.cat",
				HomeActivity.class.getName()));
	}

	/** Taps a home menu item; Timed Test and Practice Test then ask for subject 1. */
	static <T extends Activity> T openFromHome(HomeActivity home, int item) throws InterruptedException {
		GridView grid = (GridView) home.findViewById(R.id.gridMenu);
		grid.performItemClick(grid.getChildAt(item), item, 0);
		// Items 0 and 1 first show a subject dialog, and its first entry is subject 1.
		if (item < 2) {
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
			idle();
		}
		return next(home);
	}

	static void tap(AdapterView<?> list, int position) {
		// Child views are indexed from the first visible position, so the list position is shifted
		// by it.
		list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position,
				list.getItemIdAtPosition(position));
		idle();
	}

	/** The answer list of the given question's page, among the pages a pager holds. */
	static ListView answers(View view, int question) {
		// A pager holds several pages at once, so each answer list is told apart by the questionNo
		// of its adapter.
		if (view instanceof ListView && questionOf(((ListView) view).getAdapter()) == question)
			return (ListView) view;
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				ListView found = answers(((ViewGroup) view).getChildAt(i), question);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	private static int questionOf(Adapter adapter) {
		if (adapter instanceof SingleListAdapter)
			return ((SingleListAdapter) adapter).questionNo;
		if (adapter instanceof PracAnsListAdapter)
			return ((PracAnsListAdapter) adapter).questionNo;
		// -1 matches no question index, so other lists are skipped.
		return -1;
	}

	/** The page of the given question, among the pages a pager holds. */
	static View page(ViewGroup pager, int question) {
		View page = answers(pager, question);
		// Climbs from the answer list up to the pager's direct child. The page must hold an answer
		// list.
		while (page.getParent() != pager)
			page = (View) page.getParent();
		return page;
	}

	/**
	 * Saves a test of these questions with their answers as the test screen's Submit does: the
	 * test row first, then one row per question. Returns the test's id.
	 */
	static int saveTest(Context context, List<QuestionBean> questions) {
		DataBaseHelper db = new DataBaseHelper(context);
		// The course's negative mark is loaded before the rows are scored.
		SydafenApplication.neg_mark = db.getNegMarks(SydafenApplication.course_id);
		// The adapter is built and not kept; only what its constructor does is wanted.
		new QuestionPagerAdapter(context, questions, null);
		ContentValues cv = new ContentValues();
		cv.put("chapterids", SydafenApplication.chapteridList);
		cv.put("testtotalscore", SydafenApplication.totalMarks);
		// The test row goes in before the question rows.
		db.insertTestDetails(cv);
		db.insertData(questions);
		// lastId is read after both inserts; begin() resets it to 0.
		return SydafenApplication.lastId;
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	static List<Long> ids(List<QuestionBean> questions) {
		List<Long> ids = new ArrayList<Long>();
		for (QuestionBean question : questions)
			ids.add(question.getId());
		return ids;
	}

	/** The state icon of a question's row in the drawer. */
	static int stateOf(ListView drawer, int row) {
		// Index 2 is the end-side compound drawable of the row.
		return resourceOf(((TextView) drawer.getChildAt(row)).getCompoundDrawables()[2]);
	}

	/** The right or wrong mark of an answer row, which must show. */
	static int markOf(ListView options, int row) {
		ImageView mark = (ImageView) options.getChildAt(row).findViewById(R.id.ivSolution);
		assertEquals(View.VISIBLE, mark.getVisibility());
		return resourceOf(mark.getDrawable());
	}

	/** The drawable resource that a drawable was made from. */
	static int resourceOf(Drawable drawable) {
		// The resource id is recovered through Robolectric's drawable shadow.
		return ((ShadowDrawable) Shadow.extract(drawable)).getCreatedFromResId();
	}
}
