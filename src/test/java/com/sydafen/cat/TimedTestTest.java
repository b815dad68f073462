/*
 * Drives timed tests through the Robolectric UI: choosing chapters, the instruction screen,
 * answering in the question pager, then the score card and the solution view. Each screen leaves
 * app-wide static state for the next one, in SydafenApplication and in TestONNavigation (the
 * question list, the test and solution flags, the timer text and the navigation buttons). A check
 * therefore holds only after the step that sets that state. Time moves only when the main looper
 * is idled for a fixed duration, so countdown text is checked at exact seconds. The Screens
 * helpers do the taps, hand each new screen over and read row states.
 */
package com.sydafen.cat;

import static com.sydafen.cat.Screens.idle;
import static com.sydafen.cat.Screens.markOf;
import static com.sydafen.cat.Screens.stateOf;
import static com.sydafen.cat.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import com.sydafen.adapter.QuestionPagerAdapter;
import com.sydafen.database.DataBaseHelper;
import com.sydafen.mmlfilehandlers.MmlHandler;
import com.sydafen.model.QuestionBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TimedTestTest {

	@Test
	public void takeATimedTestAndViewItsSolution() throws Exception {
		HomeActivity home = Screens.home();
		ChaptersListScreen chapters = Screens.openFromHome(home, 0);
		ListView lvChapters = (ListView) chapters.findViewById(R.id.lvChapters);
		// Five chapters are listed. The 30 is in minutes: the clock below starts from 30 mins.
		assertEquals(5, lvChapters.getCount());
		assertEquals(25, SydafenApplication.totalMarks);
		assertEquals(30, SydafenApplication.totalTimeForTest);

		// Starting with no chapter checked only shows a toast and starts no screen.
		chapters.findViewById(R.id.btnStartTest).performClick();
		assertEquals("Please select chapter", ShadowToast.getTextOfLatestToast());

		tap(lvChapters, 0);
		tap(lvChapters, 1);
		chapters.findViewById(R.id.btnStartTest).performClick();
		// The instruction screen joins the names of the checked chapters with ", " in row order.
		Instruction instruction = Screens.next(chapters);
		assertEquals("Arithmetic, Algebra", ((TextView) instruction.findViewById(R.id.tvChapter)).getText().toString());

		instruction.findViewById(R.id.btnStarTest).performClick();
		assertTrue(SydafenApplication.isTest);
		TestONNavigation test = Screens.next(instruction);
		List<QuestionBean> questions = SydafenApplication.questionsList;
		// The pager adapter's data equals the app's question list, so answers picked in the pager
		// show up in questions.
		assertEquals(questions, QuestionPagerAdapter.ques_data);
		ListView drawer = (ListView) test.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer).getView();
		assertEquals(questions.size(), drawer.getCount());
		assertEquals("Qs 1", ((TextView) drawer.getChildAt(0)).getText().toString());
		// stateOf reads a drawer row's drawable, and every question starts unanswered.
		assertEquals(R.drawable.unanswered, stateOf(drawer, 0));

		// the first question: tap its right option
		QuestionBean first = questions.get(0);
		View pager = test.findViewById(R.id.question_pager);
		ListView options = Screens.answers(pager, 0);
		// getCorrectOption is 1-based while option rows are 0-based, so option 3 is row 2.
		// getAnswerSelected then holds the row index, as the next assert shows.
		int right = first.getCorrectOption() - 1;
		tap(options, right);
		assertEquals(right, first.getAnswerSelected());
		for (int i = 0; i < options.getChildCount(); i++) {
			assertEquals(i == right, ((Checkable) options.getChildAt(i)).isChecked());
			// a rebind of the row as it is checks the chosen option's box alone
			View row = options.getAdapter().getView(i, options.getChildAt(i), options);
			assertEquals(i == right, ((Checkable) row.findViewById(R.id.singleitemCheckBox)).isChecked());
		}
		assertEquals(R.drawable.answered, stateOf(drawer, 0));

		// 1.5 s of looper time takes the 30-minute clock down to 29 mins 58 secs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		assertEquals("Time Left : 29 mins 58 secs", TestONNavigation.tvTimeLeft.getText().toString());
		// Back raises the abort dialog. Its negative button keeps the test open, and the clock
		// losing one more second shows the countdown kept running while the dialog was up.
		test.onBackPressed();
		AlertDialog abort = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(test.getString(R.string.message), shadowOf(abort).getMessage().toString());
		abort.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertFalse(test.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertEquals("the test goes on timed", "Time Left : 29 mins 57 secs", TestONNavigation.tvTimeLeft.getText().toString());

		// There is no previous question on the first one.
		assertFalse(TestONNavigation.btnPreviousQuestion.isEnabled());
		TestONNavigation.btnNextQuestion.performClick();
		idle();
		assertEquals(1, TestONNavigation.PlaceholderFragment.viewPager.getCurrentItem());
		// Marking for review gives the drawer row the wronganswered drawable, even though no
		// option is picked yet.
		TestONNavigation.cbMarkForReview.performClick();
		idle();
		assertTrue(questions.get(1).getMarkedForReview());
		assertEquals(R.drawable.wronganswered, stateOf(drawer, 1));

		// the second question: a wrong option
		int wrong = questions.get(1).getCorrectOption() == 1 ? 1 : 0;
		tap(Screens.answers(pager, 1), wrong);

		test.onOptionsItemSelected(new RoboMenuItem(R.id.menu_submitbtn));
		// Submitting from the menu adds the test to test_count before the score card opens.
		assertEquals(1, test.getSharedPreferences("prefs", Context.MODE_PRIVATE).getInt("test_count", 0));
		ScoreCard score = Screens.next(test);
		// The one right answer earns its marks and the wrong one loses the 0.25 negative mark.
		// Unanswered questions cost nothing.
		float expected = first.getMarks() - 0.25f;
		// The float is widened to double before it is joined into the string, so the expected text
		// carries the digits a double holding this float prints. For example, 2.75 prints the same
		// either way.
		assertEquals("Marks obtained : " + (double) expected + " of 25", ((TextView) score.findViewById(R.id.tvMarks)).getText().toString());
		assertEquals("Answered : 2 of " + questions.size(), ((TextView) score.findViewById(R.id.tvAnswered)).getText().toString());
		assertEquals("Right answers : 1", ((TextView) score.findViewById(R.id.tvCorrect)).getText().toString());
		// One row per question, answered or not, is saved under test id 1.
		assertEquals(questions.size(), new DataBaseHelper(score).getTestDataFor(1).size());

		score.findViewById(R.id.btnSolution).performClick();
		TestONNavigation solution = Screens.next(score);
		assertTrue(SydafenApplication.is_solution);
		// The clock is hidden in solution mode.
		assertEquals(View.GONE, TestONNavigation.tvTimeLeft.getVisibility());
		ListView shown = Screens.answers(solution.findViewById(R.id.question_pager), 1);
		assertEquals(R.drawable.right, markOf(shown, questions.get(1).getCorrectOption() - 1));
		assertEquals(R.drawable.wrong, markOf(shown, wrong));
		// the match-the-column question, never shown during the test, shows its rows wrong
		int mtc = Screens.ids(questions).indexOf(6L);
		tap((ListView) solution.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer).getView(), mtc);
		assertEquals(R.drawable.wrong, markOf(Screens.answers(solution.findViewById(R.id.question_pager), mtc), 0));
		// Submitting in solution mode goes back to home instead of scoring again.
		solution.onOptionsItemSelected(new RoboMenuItem(R.id.menu_submitbtn));
		assertEquals(HomeActivity.class.getName(), shadowOf(solution).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aScreenRecreatedDuringATestSubmitsItOnceWhenTimeRunsOut() throws Exception {
		HomeActivity home = Screens.home();
		ChaptersListScreen chapters = Screens.openFromHome(home, 0);
		tap((ListView) chapters.findViewById(R.id.lvChapters), 0);
		chapters.findViewById(R.id.btnStartTest).performClick();
		Instruction instruction = Screens.next(chapters);
		// Set after the instruction screen is up but before its start button is pressed, so the
		// test started next runs for one minute.
		SydafenApplication.totalTimeForTest = 1;
		instruction.findViewById(R.id.btnStarTest).performClick();
		// Built through a controller from the intent the instruction screen started, so that the
		// activity can be recreated.
		ActivityController<TestONNavigation> test = Robolectric.buildActivity(TestONNavigation.class,
				shadowOf(instruction).getNextStartedActivity()).setup();
		test.recreate();
		// After recreating mid-test and letting the minute run out, test_count must be 1. The
		// timed end submits the test once, not once per activity instance.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
		assertEquals(1, home.getSharedPreferences("prefs", Context.MODE_PRIVATE).getInt("test_count", 0));
	}

	@Test
	public void theBlockReaderGivesTheAssetsText() {
		// The whole asset text is read, and only its opening is checked.
		assertTrue(MmlHandler.getMmlContentnew("mml/q_line.mml", RuntimeEnvironment.getApplication())
				.startsWith("<math xmlns=\"http://www.w3.org/1998/Math/MathML\"><mi>y</mi>"));
	}

	@Test
	public void pagesShowEachKindOfQuestion() throws Exception {
		HomeActivity home = Screens.home();
		ChaptersListScreen chapters = Screens.openFromHome(home, 0);
		tap((ListView) chapters.findViewById(R.id.lvChapters), 0);
		chapters.findViewById(R.id.btnStartTest).performClick();
		Instruction instruction = Screens.next(chapters);
		instruction.findViewById(R.id.btnStarTest).performClick();
		TestONNavigation test = Screens.next(instruction);
		ListView drawer = (ListView) test.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer).getView();
		List<QuestionBean> questions = SydafenApplication.questionsList;

		// an image question
		View image = Screens.page(TestONNavigation.PlaceholderFragment.viewPager, 1).findViewById(R.id.imageView);
		// Page 1 holds the image question in this data; its image view is shown and has a drawable
		// loaded.
		assertEquals(View.VISIBLE, image.getVisibility());
		assertTrue(((ImageView) image).getDrawable() != null);

		// a comprehension child opens its passage
		tap(drawer, 4);
		// Row 4 is a comprehension child, and the first of its comprehension questions has id 3.
		assertEquals(3, questions.get(4).getComprehensionQuestions().get(0).getId());
		View open = Screens.page(TestONNavigation.PlaceholderFragment.viewPager, 4).findViewById(R.id.btnComprehensionOpen);
		open.performClick();
		Dialog passage = ShadowDialog.getLatestDialog();
		assertTrue(((TextView) passage.findViewById(R.id.tvQuestion)).getText().toString().startsWith("A bookshop sold 120 books"));
		// The open button stays disabled while the passage dialog is up, and it is enabled again
		// only after the close button and an idle().
		assertFalse(open.isEnabled());
		passage.findViewById(R.id.btnComprehensionClose).performClick();
		idle();
		assertTrue(open.isEnabled());

		// match the column: the two columns, and a letter spinner for each left item
		tap(drawer, 6);
		View mtc = Screens.page(TestONNavigation.PlaceholderFragment.viewPager, 6);
		// Each column table has three rows.
		assertEquals(3, ((TableLayout) mtc.findViewById(R.id.lay_mtc_table1)).getChildCount());
		assertEquals(3, ((TableLayout) mtc.findViewById(R.id.lay_mtc_table2)).getChildCount());
		ListView rows = Screens.answers(mtc, 6);
		// one letter picked: the question stays answered when its page is built again
		((Spinner) rows.getChildAt(0).findViewById(R.id.ans_spinner)).setSelection(2);
		idle();
		// Moving to row 0 and back builds page 6 again. The drawer must still show answered from
		// the single letter picked.
		tap(drawer, 0);
		tap(drawer, 6);
		assertEquals(R.drawable.answered, stateOf(drawer, 6));
		rows = Screens.answers(Screens.page(TestONNavigation.PlaceholderFragment.viewPager, 6), 6);
		int[] letters = { 2, 1, 3 };
		for (int row = 0; row < letters.length; row++) {
			((Spinner) rows.getChildAt(row).findViewById(R.id.ans_spinner)).setSelection(letters[row]);
			idle();
		}
		// With the picks 2, 1, 3 the question records answerSelected 1, and the score card counts
		// it as the one right answer.
		assertEquals(1, questions.get(6).getAnswerSelected());
		assertEquals(R.drawable.answered, stateOf(drawer, 6));

		test.onOptionsItemSelected(new RoboMenuItem(R.id.menu_submitbtn));
		ScoreCard score = Screens.next(test);
		// Only the match-the-column question is answered, so no negative mark applies and the 2.0
		// is its marks alone.
		assertEquals("Marks obtained : 2.0 of 25", ((TextView) score.findViewById(R.id.tvMarks)).getText().toString());
		assertEquals("Right answers : 1", ((TextView) score.findViewById(R.id.tvCorrect)).getText().toString());
	}
}
