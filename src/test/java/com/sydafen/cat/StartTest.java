/*
 * Robolectric test that walks every entry of the home screen's menu and checks which activity each
 * one opens. It marks the infinite test as bought in the "prefs" preferences before the home
 * screen is built, then checks the app-wide statics that start-up leaves: a 0.25 negative mark and
 * premium on. Menu item 0 also raises a two-subject chooser and leaves subjectId at 1.
 */
package com.sydafen.cat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;

import com.sydafen.errortest.ET_ChapterList;
import com.sydafen.practicetest.ChapterList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void eachMenuItemOpensItsScreen() throws Exception {
		// Written before Screens.home(), because isPremium is asserted as soon as the home screen
		// is up.
		RuntimeEnvironment.getApplication().getSharedPreferences("prefs", Context.MODE_PRIVATE).edit()
				.putBoolean("is_infinite_test_bought", true).commit();
		HomeActivity home = Screens.home();
		assertEquals(0.25f, SydafenApplication.neg_mark, 0);
		assertTrue(SydafenApplication.isPremium);

		// The position in this array is the menu item index, so a change to the menu order needs
		// the same change here.
		Class<?>[] screens = { ChaptersListScreen.class, ChapterList.class, ET_ChapterList.class,
				YourPerformance.class, UsefulLinksActivity.class, FaqScreen.class, AboutScreen.class };
		for (int item = 0; item < screens.length; item++) {
			Activity screen = Screens.openFromHome(home, item);
			assertEquals(screens[item], screen.getClass());
			if (item == 0) {
				assertArrayEquals(new CharSequence[] { "Quantitative Aptitude", "Verbal Ability" },
						shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems());
				assertEquals(1, SydafenApplication.subjectId);
			}
			// -1 is the fallback, so a missing course_id extra fails this check rather than
			// passing it.
			if (item == 4)
				assertEquals(1, screen.getIntent().getIntExtra("course_id", -1));
		}
	}
}
