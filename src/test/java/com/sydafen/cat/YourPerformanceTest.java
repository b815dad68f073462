/*
 * Checks the performance screen, which lists submitted tests and reopens one of them in solution
 * mode. Tests are made either through the real timed-test flow (takeTimedTest), or by saving rows
 * directly, editing the test_saved table and setting test_count in prefs to match. Rows are
 * checked in the order the tests were taken, with the score percentage, the date and the time
 * taken.
 */
package com.sydafen.cat;

import static com.sydafen.cat.Screens.markOf;
import static com.sydafen.cat.Screens.stateOf;
import static com.sydafen.cat.Screens.tap;
import static com.sydafen.cat.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sydafen.database.DataBaseHelper;
import com.sydafen.model.QuestionBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class YourPerformanceTest {

	@Test
	public void reviewTwoSubmittedTests() throws Exception {
		HomeActivity home = Screens.home();
		ListView tests = (ListView) Screens.openFromHome(home, 3).findViewById(R.id.lv_tests);
		// Nothing has been submitted yet.
		assertEquals(0, tests.getCount());

		// Chapter row 1 with one right answer, then chapter row 0 with one right answer and one
		// wrong one.
		takeTimedTest(home, 1, 1);
		takeTimedTest(home, 0, 2);
		YourPerformance performance = Screens.openFromHome(home, 3);
		tests = (ListView) performance.findViewById(R.id.lv_tests);
		// Rows keep the order the tests were taken: Algebra, then Arithmetic.
		assertEquals(2, tests.getCount());
		assertEquals("Algebra", text(tests.getChildAt(0), R.id.tv_chapter_name));
		// 4.00% is 1 of the 25 total marks. The second test's 3.00% is that 1 less the 0.25
		// negative mark, which is 0.75 of 25.
		assertEquals("4.00%", text(tests.getChildAt(0), R.id.tv_marks_obtained));
		assertEquals("Arithmetic", text(tests.getChildAt(1), R.id.tv_chapter_name));
		assertEquals("3.00%", text(tests.getChildAt(1), R.id.tv_marks_obtained));
		assertEquals(SydafenApplication.dateToString(new Date(), "yyyy-MM-dd"), text(tests.getChildAt(1), R.id.tv_date));
		// The looper clock never moves between start and submit, so no time is recorded.
		assertEquals("00:00:0", text(tests.getChildAt(1), R.id.tv_time_taken));

		// the second test: its first question right, its second wrong, the others unanswered
		tap(tests, 1);
		TestONNavigation solution = Screens.next(performance);
		assertTrue(SydafenApplication.is_solution);
		List<QuestionBean> questions = SydafenApplication.questionsList;
		ListView drawer = (ListView) solution.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer).getView();
		assertEquals(R.drawable.answered, stateOf(drawer, 0));
		// In solution mode wronganswered marks a wrong answer. Row 2 was never answered.
		assertEquals(R.drawable.wronganswered, stateOf(drawer, 1));
		assertEquals(R.drawable.unanswered, stateOf(drawer, 2));
		ListView options = Screens.answers(solution.findViewById(R.id.question_pager), 1);
		QuestionBean second = questions.get(1);
		assertEquals(R.drawable.right, markOf(options, second.getCorrectOption() - 1));
		// getAnswerSelected is the 0-based option row, so it indexes the rows directly.
		assertEquals(R.drawable.wrong, markOf(options, second.getAnswerSelected()));

		solution.onOptionsItemSelected(new RoboMenuItem(R.id.menu_submitbtn));
		assertEquals(HomeActivity.class.getName(), shadowOf(solution).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aMatchAnswerIsShownWhenItsStoredChoiceIsBlank() throws Exception {
		HomeActivity home = Screens.home();
		DataBaseHelper db = new DataBaseHelper(home);
		// Question 6 is the match-the-column question.
		QuestionBean mtc = db.getQuestionWith(6);
		HashMap<Integer, String> matched = new HashMap<Integer, String>();
		matched.put(0, "b");
		matched.put(1, "a");
		matched.put(2, "c");
		// The letter matched to each left row, stored with answerSelected 1, the value
		// TimedTestTest's right picks leave.
		mtc.setHm_mtc_answered(matched);
		mtc.setAnswerSelected(1);
		SydafenApplication.chapteridList = "1";
		int testId = Screens.saveTest(home, Arrays.asList(mtc));
		ContentValues blank = new ContentValues();
		blank.put("student_ans", "");
		// Blanks student_ans in every saved row of this test, so no stored choice is left to show
		// the match from.
		db.getWritableDatabase().update("test_saved", blank, "testid = ?", new String[] { "" + testId });
		// Set to the value one submit would leave.
		home.getSharedPreferences("prefs", Context.MODE_PRIVATE).edit().putInt("test_count", 1).commit();

		YourPerformance performance = Screens.openFromHome(home, 3);
		tap((ListView) performance.findViewById(R.id.lv_tests), 0);
		TestONNavigation solution = Screens.next(performance);
		// Even with a blank stored choice, the first row shows the right mark.
		assertEquals(R.drawable.right, markOf(Screens.answers(solution.findViewById(R.id.question_pager), 0), 0));
	}

	/** A timed test of one chapter: the first question answered right, then one wrong if asked. */
	static void takeTimedTest(HomeActivity home, int chapterRow, int answered) throws Exception {
		ChaptersListScreen chapters = Screens.openFromHome(home, 0);
		tap((ListView) chapters.findViewById(R.id.lvChapters), chapterRow);
		chapters.findViewById(R.id.btnStartTest).performClick();
		Instruction instruction = Screens.next(chapters);
		instruction.findViewById(R.id.btnStarTest).performClick();
		TestONNavigation test = Screens.next(instruction);
		View pager = test.findViewById(R.id.question_pager);
		for (int i = 0; i < answered; i++) {
			QuestionBean question = SydafenApplication.questionsList.get(i);
			int right = question.getCorrectOption() - 1;
			// The wrong pick (right + 1) % 2 is 1 when right is row 0 and 0 when right is row 1.
			// For rows 2 and up it is 0 or 1, so it never equals right.
			tap(Screens.answers(pager, i), i == 0 ? right : (right + 1) % 2);
		}
		test.onOptionsItemSelected(new RoboMenuItem(R.id.menu_submitbtn));
		// Waits for the score card, so the submit has finished before the next test starts.
		Screens.next(test);
	}

}
