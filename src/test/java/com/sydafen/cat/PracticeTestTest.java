/*
 * Drives the practice flow through the real screens: the chapter list, the free and premium rules,
 * a chapter practised to its end with the buy prompt, and what each question page shows once
 * answered. Navigation goes through Screens. The questions are read from the adapter's static
 * ques_data, and pages and answer lists are found by their question index.
 */
package com.sydafen.cat;

import static com.sydafen.cat.Screens.answers;
import static com.sydafen.cat.Screens.ids;
import static com.sydafen.cat.Screens.idle;
import static com.sydafen.cat.Screens.page;
import static com.sydafen.cat.Screens.markOf;
import static com.sydafen.cat.Screens.stateOf;
import static com.sydafen.cat.Screens.tap;
import static com.sydafen.cat.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Checkable;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.sydafen.mmlfilehandlers.MmlHandler;
import com.sydafen.model.QuestionBean;
import com.sydafen.practicetest.ChapterList;
import com.sydafen.practicetest.PrQuestion;
import com.sydafen.practicetest.PracticeQuesPagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PracticeTestTest {

	@Test
	public void practiseAFreeChapterUntilEveryQuestionIsAttempted() throws Exception {
		ChapterList chapters = Screens.openFromHome(Screens.home(), 1);
		ListView rows = (ListView) chapters.findViewById(R.id.chapterlist);
		assertEquals("Arithmetic", text(rows.getChildAt(0), R.id.chname));

		// Set on purpose: the list below still starts from question 1.
		PrQuestion.counter = 3; // as an earlier practice left it
		tap(rows, 0);
		PrQuestion practice = Screens.next(chapters);
		// 10 marks of chapter 1: text, image, the passage's two children, match the column, equation, text+image, image options
		List<QuestionBean> questions = PracticeQuesPagerAdapter.ques_data;
		assertEquals(Arrays.asList(1L, 2L, 4L, 5L, 6L, 7L, 8L, 9L), ids(questions));
		ListView drawer = (ListView) practice.getSupportFragmentManager().findFragmentById(R.id.pr_navigation_drawer).getView();
		assertEquals(questions.size(), drawer.getCount());
		// The drawer's end icon shows each question's state.
		assertEquals(R.drawable.unanswered, stateOf(drawer, 0));
		ViewPager pager = (ViewPager) practice.findViewById(R.id.prquestion_pager);
		// Kept so that the loop below can check no other dialog appears before the last question
		// is answered.
		AlertDialog loading = ShadowAlertDialog.getLatestAlertDialog();

		int right = questions.get(0).getCorrectOption() - 1;
		// For example, if the correct option is 1, right is row 0 and wrong is row 1; otherwise
		// wrong is row 0.
		int wrong = right == 0 ? 1 : 0;
		assertFalse(shown(page(pager, 0), "Explanation : "));
		tap(answers(pager, 0), wrong);
		assertEquals(wrong, questions.get(0).getAnswerSelected());
		ListView options = answers(pager, 0);
		for (int i = 0; i < options.getChildCount(); i++) {
			// Only the tapped row is checked, through CheckableLinearLayout.
			assertEquals(i == wrong, ((Checkable) options.getChildAt(i)).isChecked());
			// a rebind of the row as it is checks the chosen option's box alone
			View row = options.getAdapter().getView(i, options.getChildAt(i), options);
			assertEquals(i == wrong, ((Checkable) row.findViewById(R.id.singleitemCheckBox)).isChecked());
		}
		// After a wrong answer, both the wrong mark and the right mark show.
		assertEquals(R.drawable.wrong, markOf(options, wrong));
		assertEquals(R.drawable.right, markOf(options, right));
		assertTrue(shown(page(pager, 0), "Explanation : "));
		assertTrue(shown(page(pager, 0), "Solution : "));
		assertEquals(R.drawable.answered, stateOf(drawer, 0));

		// The navigation buttons are static fields of PrQuestion.
		PrQuestion.btnNextQuestion.performClick();
		idle();
		assertEquals(1, pager.getCurrentItem());
		PrQuestion.btnPreviousQuestion.performClick();
		idle();
		assertEquals(0, pager.getCurrentItem());

		for (int q = 1; q < questions.size(); q++) {
			assertSame(loading, ShadowAlertDialog.getLatestAlertDialog());
			PrQuestion.btnNextQuestion.performClick();
			idle();
			// Row 0 is tapped whether it is right or wrong; any answer shows the explanation.
			tap(answers(pager, q), 0);
			assertTrue(shown(page(pager, q), "Explanation : "));
		}
		// Answering the last question brings up the buy prompt.
		AlertDialog buy = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("To Practice More Question of this module click on Buy.", shadowOf(buy).getMessage().toString());
		buy.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		// The purchase fails here, and its error dialog follows.
		assertEquals("Message: Error in Purchasing", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void theFirstThreeChaptersAreFreeAndTheOthersNeedPremium() throws Exception {
		ChapterList chapters = Screens.openFromHome(Screens.home(), 1);
		ListView rows = (ListView) chapters.findViewById(R.id.chapterlist);
		assertEquals(5, rows.getCount());
		// Without premium, 10 of the chapter's 14 questions are open.
		assertEquals("Question: 10/14", text(rows.getChildAt(0), R.id.quescount));
		// Rows 0 to 2 are free and row 3 onwards needs premium.
		assertEquals("Start Free Practice", text(rows.getChildAt(2), R.id.btnPay));
		assertEquals("Number Systems", text(rows.getChildAt(3), R.id.chname));
		assertEquals("Buy Premium to Start Practicing", text(rows.getChildAt(3), R.id.btnPay));

		tap(rows, 2);
		// Chapter 3 has no questions: the loading thread ends with a toast and no screen is
		// started.
		assertEquals("No Question found", toastAfterLoading());
		assertNull(shadowOf(chapters).getNextStartedActivity());
	}

	@Test
	public void premiumOpensEveryQuestionOfALockedChapter() throws Exception {
		HomeActivity home = Screens.home();
		// Set after home(), which resets premium to false.
		SydafenApplication.setIsPremium(true);
		ChapterList chapters = Screens.openFromHome(home, 1);
		ListView rows = (ListView) chapters.findViewById(R.id.chapterlist);
		// With premium the count shows all 14 questions, without a limit.
		assertEquals("Question: 14", text(rows.getChildAt(0), R.id.quescount));
		assertEquals("Start Practicing", text(rows.getChildAt(3), R.id.btnPay));

		tap(rows, 3);
		Screens.next(chapters);
		assertEquals(Arrays.asList(27L, 28L, 29L), ids(PracticeQuesPagerAdapter.ques_data));
	}

	@Test
	public void anUnpaidPurchaseLeavesTheChapterLocked() throws Exception {
		ChapterList chapters = Screens.openFromHome(Screens.home(), 1);
		tap((ListView) chapters.findViewById(R.id.chapterlist), 3);
		// The message is checked exactly as the app builds it.
		assertEquals("Message : Error in Purchasing3", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertNull(shadowOf(chapters).getNextStartedActivity());
		// The default is true, so false means the preference was written as false.
		assertFalse(chapters.getSharedPreferences("prefs", Context.MODE_PRIVATE).getBoolean("is_infinite_test_bought", true));
		assertFalse(SydafenApplication.isPremium);
	}

	@Test
	public void eachPageShowsItsOwnExplanationOnceAnsweredAndKeepsItsMatches() throws Exception {
		ChapterList chapters = Screens.openFromHome(Screens.home(), 1);
		tap((ListView) chapters.findViewById(R.id.chapterlist), 0);
		PrQuestion practice = Screens.next(chapters);
		ViewPager pager = (ViewPager) practice.findViewById(R.id.prquestion_pager);
		ListView drawer = (ListView) practice.getSupportFragmentManager().findFragmentById(R.id.pr_navigation_drawer).getView();

		// the second question answered while the first is not
		PrQuestion.btnNextQuestion.performClick();
		idle();
		tap(answers(pager, 1), 0);
		assertTrue(shown(page(pager, 1), "Explanation : "));

		// match the column: no explanation before an answer, and a letter picked in one row stays
		pager.setCurrentItem(4);
		idle();
		assertFalse(shown(page(pager, 4), "Explanation : "));
		// Picks the third letter in the first match row.
		spinner(pager, 4, 0).setSelection(2);
		idle();
		assertEquals(R.drawable.answered, stateOf(drawer, 4));
		pager.setCurrentItem(5);
		idle();
		tap(answers(pager, 5), 0); // builds every page again
		assertEquals(R.drawable.answered, stateOf(drawer, 4));
		// The chosen letter survives the rebuild of the pages.
		assertEquals(2, spinner(pager, 4, 0).getSelectedItemPosition());
		assertTrue(shown(page(pager, 4), "Explanation : "));

		// the page after it: its solution, and an explanation of text and equation with no image
		assertTrue(shown(page(pager, 5), "Solution : "));
		// No image is loaded for this page.
		assertNull(((ImageView) page(pager, 5).findViewById(R.id.imageView)).getDrawable());
	}

	@Test
	public void aPageShowsEveryPartOfItsQuestionAndExplanation() throws Exception {
		HomeActivity home = Screens.home();
		SydafenApplication.setIsPremium(true);
		ChapterList chapters = Screens.openFromHome(home, 1);
		tap((ListView) chapters.findViewById(R.id.chapterlist), 1);
		PrQuestion practice = Screens.next(chapters);
		ViewPager pager = (ViewPager) practice.findViewById(R.id.prquestion_pager);
		pager.setCurrentItem(5); // question 21: image and equation
		idle();
		assertNotNull(((ImageView) page(pager, 5).findViewById(R.id.imageView)).getDrawable());

		QuestionBean all = PracticeQuesPagerAdapter.ques_data.get(8); // 24: text, image and equation, and so is its explanation
		pager.setCurrentItem(8);
		idle();
		assertEquals(all.getQuestionText(), text(page(pager, 8), R.id.tvQuestion));
		assertNotNull(((ImageView) page(pager, 8).findViewById(R.id.imageView)).getDrawable());
		tap(answers(pager, 8), 0);
		assertTrue(shown(page(pager, 8), "Explanation : "));
		// The explanation is compared as rendered HTML text.
		assertTrue(shown(page(pager, 8), Html.fromHtml(all.getExplanationText()).toString()));
	}

	@Test
	public void aPassageOfTextImageAndEquationOpensWithAllThree() throws Exception {
		HomeActivity home = Screens.home();
		GridView grid = (GridView) home.findViewById(R.id.gridMenu);
		// Item 1 is Practice Test. Choosing the subject here rather than through openFromHome
		// allows subject 2 to be picked.
		grid.performItemClick(grid.getChildAt(1), 1, 0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // Verbal Ability
		idle();
		ChapterList chapters = Screens.next(home);
		tap((ListView) chapters.findViewById(R.id.chapterlist), 1);
		PrQuestion practice = Screens.next(chapters);
		ViewPager pager = (ViewPager) practice.findViewById(R.id.prquestion_pager);
		// The fourth question's passage is its first comprehension question.
		QuestionBean passage = PracticeQuesPagerAdapter.ques_data.get(3).getComprehensionQuestions().get(0);
		pager.setCurrentItem(3);
		idle();
		page(pager, 3).findViewById(R.id.btnComprehensionOpen).performClick();
		View shown = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertEquals(passage.getQuestionText(), text(shown, R.id.tvQuestion));
		WebView equation = (WebView) shown.findViewById(R.id.webView);
		shadowOf(equation).getWebViewClient().onPageFinished(equation, ""); // as a WebView does once its page is loaded
		// The script that was run must carry the passage equation's MathML content.
		assertTrue(shadowOf(equation).getLastEvaluatedJavascript().contains(MmlHandler.getMmlContent(passage.getQuestionEqn(), practice)));
	}

	private static Spinner spinner(ViewGroup pager, int question, int row) {
		// Finds the spinner in the given row of a question's answer list.
		return (Spinner) answers(pager, question).getChildAt(row).findViewById(R.id.ans_spinner);
	}

	/** The toast shown once a chapter's questions are loaded on their own thread. */
	private static String toastAfterLoading() throws InterruptedException {
		// Polls for up to 500 rounds of 20 ms, about 10 seconds, running the main looper each
		// time.
		for (int i = 0; i < 500 && ShadowToast.shownToastCount() == 0; i++) {
			idle();
			Thread.sleep(20);
		}
		return ShadowToast.getTextOfLatestToast();
	}

	/** Whether a text view showing this text is on screen. */
	private static boolean shown(View view, String text) {
		// Only an exact text match counts. isShown also requires every ancestor to be visible.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString()))
			return view.isShown();
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				if (shown(((ViewGroup) view).getChildAt(i), text))
					return true;
		return false;
	}
}
