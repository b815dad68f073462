/*
 * Walks through the error retest as a user would. It saves a test with two wrong answers, opens
 * the error chapter list from the home menu, retests chapter 1's wrong question correctly, and
 * checks the score card and the chapters left for retest.
 */
package com.sydafen.cat;

import static com.sydafen.cat.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sydafen.database.DataBaseHelper;
import com.sydafen.errortest.ET_ChapterList;
import com.sydafen.errortest.ET_Instruction;
import com.sydafen.model.QuestionBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ErrorTestTest {

	@Test
	public void retestTheWrongAnswersOfAChapter() throws Exception {
		// home() also resets the statics, so the test starts from a clean state.
		HomeActivity home = Screens.home();
		// a timed test of chapters 1 and 2 with questions 1 and 16 wrong and 2 right
		DataBaseHelper db = new DataBaseHelper(home);
		List<QuestionBean> taken = Arrays.asList(db.getQuestionWith(1), db.getQuestionWith(16),
				db.getQuestionWith(2));
		for (QuestionBean question : taken)
			question.setAnswerSelected(question.getCorrectOption() % 2);
		taken.get(2).setAnswerSelected(taken.get(2).getCorrectOption() - 1);
		// The test row stores these chapter ids.
		SydafenApplication.chapteridList = "1,2";
		Screens.saveTest(home, taken);

		// Home menu item 2 opens the error test chapter list, with no subject dialog.
		ET_ChapterList chapters = Screens.openFromHome(home, 2);
		// The error test hides the marks and difficulty choice.
		assertEquals(View.GONE, chapters.findViewById(R.id.llMarksDifficulty).getVisibility());
		ListView lvChapters = (ListView) chapters.findViewById(R.id.lvChapters);
		// Each chapter has one wrong answer (question 1 and question 16), so two chapters are
		// listed.
		assertEquals(2, lvChapters.getCount());
		chapters.findViewById(R.id.btnStartTest).performClick();
		// Starting with no chapter chosen only shows a toast.
		assertEquals("Please select chapter", ShadowToast.getTextOfLatestToast());

		tap(lvChapters, 0);
		chapters.findViewById(R.id.btnStartTest).performClick();
		ET_Instruction instruction = Screens.next(chapters);
		assertEquals("Arithmetic", ((TextView) instruction.findViewById(R.id.tvChapter)).getText().toString());
		instruction.findViewById(R.id.btnStarTest).performClick();
		TestONNavigation test = Screens.next(instruction);
		// A retest is not a timed test.
		assertFalse(SydafenApplication.isTest);
		// Only chapter 1's wrong question, question 1, is retested. Question 2 was answered right
		// and is not included.
		assertEquals(1, SydafenApplication.questionsList.size());
		QuestionBean question = SydafenApplication.questionsList.get(0);
		assertEquals(1, question.getId());

		// correctOption - 1 is the right row, so this retest succeeds.
		tap(Screens.answers(test.findViewById(R.id.question_pager), 0), question.getCorrectOption() - 1);
		test.onOptionsItemSelected(new RoboMenuItem(R.id.menu_submitbtn));
		ScoreCard score = Screens.next(test);
		// The score card hides the marks for a retest and shows only the counts.
		assertEquals(View.GONE, score.findViewById(R.id.tvMarks).getVisibility());
		assertEquals("Answered : 1 of 1", ((TextView) score.findViewById(R.id.tvAnswered)).getText().toString());
		assertEquals("Right answers : 1", ((TextView) score.findViewById(R.id.tvCorrect)).getText().toString());
		// Chapter 1 leaves the error list after its only wrong question is answered right. Chapter
		// 2 still holds question 16.
		assertEquals(2, db.getAllChaptersForErrorTest().get(0).getChid());
		assertEquals(1, db.getAllChaptersForErrorTest().size());
	}
}
