/*
 * Opens the useful-links screen for a course and checks which address its web view loads for each
 * link. A page link is loaded as it is. A PDF link is percent-encoded and appended to the VIEWER
 * prefix. Course 2 links also show a button bar that switches the web view between a question
 * paper and its solution. Loaded addresses are read from the web view's Robolectric shadow.
 */
package com.sydafen.cat;

import static com.sydafen.cat.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UsefulLinksTest {

	/**
	 * Prefix for the encoded PDF address, in which ':' becomes %3A and '/' becomes %2F.
	 */
	private static final String VIEWER = "http://docs.google.com/gview?embedded=true&url=";

	@Test
	public void openALinkOfTheCourseFromHome() throws Exception {
		HomeActivity home = Screens.home();
		// Home menu item 4 opens this screen with course_id 1.
		UsefulLinksActivity links = Screens.openFromHome(home, 4);
		ListView list = (ListView) links.findViewById(R.id.lv_useful_link);
		assertEquals(3, list.getCount());
		assertEquals("CAT syllabus", rowText(list, 0));
		assertEquals("CAT sample paper", rowText(list, 1));

		tap(list, 0);
		UsefulLinkView page = Screens.next(links);
		// Course 1 links have no paper or solution buttons.
		assertEquals(View.GONE, page.findViewById(R.id.ll_btn).getVisibility());
		assertEquals("https://example.org/cat/syllabus", loaded(page));

		tap(list, 1);
		page = Screens.next(links);
		assertEquals(VIEWER + "https%3A%2F%2Fexample.org%2Fcat%2Fsample-paper.pdf", loaded(page));
	}

	@Test
	public void aTybcomPrelimLoadsItsPaperAndItsSolution() throws Exception {
		// Called only for its set-up effects, since this test starts the links screen directly.
		Screens.home();
		UsefulLinksActivity links = links(2);
		ListView list = (ListView) links.findViewById(R.id.lv_useful_link);
		assertEquals(6, list.getCount());
		assertEquals("Accounts Prelim 1", rowText(list, 0));
		assertEquals("Economics Prelim 2", rowText(list, 3));

		tap(list, 3);
		UsefulLinkView page = Screens.next(links);
		assertEquals(View.VISIBLE, page.findViewById(R.id.ll_btn).getVisibility());
		assertEquals("https://example.org/tybcom/prelim2/economics-questions", loaded(page));
		page.findViewById(R.id.btn_solution).performClick();
		assertEquals("https://example.org/tybcom/prelim2/economics-solutions", loaded(page));

		tap(list, 0);
		page = Screens.next(links);
		page.findViewById(R.id.btn_solution).performClick();
		assertEquals(VIEWER + "https%3A%2F%2Fexample.org%2Ftybcom%2Fprelim1%2Faccounts-solutions.pdf", loaded(page));
		page.findViewById(R.id.btn_question_paper).performClick();
		assertEquals(VIEWER + "https%3A%2F%2Fexample.org%2Ftybcom%2Fprelim1%2Faccounts-questions.pdf", loaded(page));

		// An unknown course id leaves the list with no adapter at all, not an empty one.
		assertNull(((ListView) links(99).findViewById(R.id.lv_useful_link)).getAdapter());
	}

	/**
	 * Starts the screen directly with the chosen course_id, without going through home.
	 */
	private static UsefulLinksActivity links(int courseId) {
		return Screens.start(new Intent(RuntimeEnvironment.getApplication(), UsefulLinksActivity.class)
				.putExtra("course_id", courseId));
	}

	private static String rowText(ListView list, int position) {
		// getChildAt counts only laid-out rows, so position must be a row that is on screen.
		return ((TextView) list.getChildAt(position).findViewById(R.id.tv_link_title)).getText().toString();
	}

	private static String loaded(UsefulLinkView page) {
		return shadowOf((WebView) page.findViewById(R.id.wv_useful)).getLastLoadedUrl();
	}
}
