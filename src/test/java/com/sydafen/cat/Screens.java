package com.sydafen.cat;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.sydafen.adapter.SingleListAdapter;
import com.sydafen.model.QuestionBean;

import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDrawable;

import java.util.ArrayList;

/**
 * Moves through the app's screens as a user does: each screen is started from the intent the
 * previous one sent. The app keeps its state in statics, which outlive a test here, so begin()
 * puts them back as a new process has them.
 */
final class Screens {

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
		assertNotNull("no screen was started", intent);
		try {
			Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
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
		if (item < 2)
			chooseDialogItem(0);
		return next(home);
	}

	static void chooseDialogItem(int item) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		shadowOf(dialog).clickOnItem(item);
		idle();
	}

	static void tap(AdapterView<?> list, int position) {
		list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position,
				list.getItemIdAtPosition(position));
		idle();
	}

	/** The answer list of the given question's page, among the pages a pager holds. */
	static ListView answers(View view, int question) {
		if (view instanceof ListView && ((ListView) view).getAdapter() instanceof SingleListAdapter
				&& ((SingleListAdapter) ((ListView) view).getAdapter()).questionNo == question)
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

	/** The drawable resource that a drawable was made from. */
	static int resourceOf(Drawable drawable) {
		return ((ShadowDrawable) Shadow.extract(drawable)).getCreatedFromResId();
	}
}
