package com.sydafen.cat;

import static com.sydafen.cat.Screens.idle;
import static com.sydafen.cat.Screens.resourceOf;
import static com.sydafen.cat.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sydafen.adapter.QuestionPagerAdapter;
import com.sydafen.database.DataBaseHelper;
import com.sydafen.model.QuestionBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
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
		assertEquals(5, lvChapters.getCount());
		assertEquals(25, SydafenApplication.totalMarks);
		assertEquals(30, SydafenApplication.totalTimeForTest);

		chapters.findViewById(R.id.btnStartTest).performClick();
		assertEquals("Please select chapter", ShadowToast.getTextOfLatestToast());

		tap(lvChapters, 0);
		tap(lvChapters, 1);
		chapters.findViewById(R.id.btnStartTest).performClick();
		Instruction instruction = Screens.next(chapters);
		assertEquals("Arithmetic, Algebra", ((TextView) instruction.findViewById(R.id.tvChapter)).getText().toString());

		instruction.findViewById(R.id.btnStarTest).performClick();
		assertTrue(SydafenApplication.isTest);
		TestONNavigation test = Screens.next(instruction);
		List<QuestionBean> questions = SydafenApplication.questionsList;
		assertEquals(questions, QuestionPagerAdapter.ques_data);
		ListView drawer = (ListView) test.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer).getView();
		assertEquals(questions.size(), drawer.getCount());
		assertEquals("Qs 1", ((TextView) drawer.getChildAt(0)).getText().toString());
		assertEquals(R.drawable.unanswered, resourceOf(((TextView) drawer.getChildAt(0)).getCompoundDrawables()[2]));

		// the first question: tap its right option
		QuestionBean first = questions.get(0);
		View pager = test.findViewById(R.id.question_pager);
		ListView options = Screens.answers(pager, 0);
		int right = first.getCorrectOption() - 1;
		tap(options, right);
		assertEquals(right, first.getAnswerSelected());
		for (int i = 0; i < options.getChildCount(); i++) {
			assertEquals(i == right, ((Checkable) options.getChildAt(i)).isChecked());
		}
		assertEquals(R.drawable.answered, resourceOf(((TextView) drawer.getChildAt(0)).getCompoundDrawables()[2]));

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		assertEquals("Time Left : 29 mins 58 secs", TestONNavigation.tvTimeLeft.getText().toString());

		assertFalse(TestONNavigation.btnPreviousQuestion.isEnabled());
		TestONNavigation.btnNextQuestion.performClick();
		idle();
		assertEquals(1, TestONNavigation.PlaceholderFragment.viewPager.getCurrentItem());
		TestONNavigation.cbMarkForReview.performClick();
		idle();
		assertTrue(questions.get(1).getMarkedForReview());
		assertEquals(R.drawable.wronganswered, resourceOf(((TextView) drawer.getChildAt(1)).getCompoundDrawables()[2]));

		// the second question: a wrong option
		int wrong = questions.get(1).getCorrectOption() == 1 ? 1 : 0;
		tap(Screens.answers(pager, 1), wrong);

		test.onOptionsItemSelected(new RoboMenuItem(R.id.menu_submitbtn));
		assertEquals(1, test.getSharedPreferences("prefs", Context.MODE_PRIVATE).getInt("test_count", 0));
		ScoreCard score = Screens.next(test);
		float expected = first.getMarks() - 0.25f;
		assertEquals("Marks obtained : " + (double) expected + " of 25", ((TextView) score.findViewById(R.id.tvMarks)).getText().toString());
		assertEquals("Answered : 2 of " + questions.size(), ((TextView) score.findViewById(R.id.tvAnswered)).getText().toString());
		assertEquals("Right answers : 1", ((TextView) score.findViewById(R.id.tvCorrect)).getText().toString());
		assertEquals(questions.size(), new DataBaseHelper(score).getTestDataFor(1).size());

		score.findViewById(R.id.btnSolution).performClick();
		TestONNavigation solution = Screens.next(score);
		assertTrue(SydafenApplication.is_solution);
		assertEquals(View.GONE, TestONNavigation.tvTimeLeft.getVisibility());
		ListView shown = Screens.answers(solution.findViewById(R.id.question_pager), 1);
		ImageView rightMark = (ImageView) shown.getChildAt(questions.get(1).getCorrectOption() - 1).findViewById(R.id.ivSolution);
		ImageView wrongMark = (ImageView) shown.getChildAt(wrong).findViewById(R.id.ivSolution);
		assertEquals(R.drawable.right, resourceOf(rightMark.getDrawable()));
		assertEquals(R.drawable.wrong, resourceOf(wrongMark.getDrawable()));
		solution.onOptionsItemSelected(new RoboMenuItem(R.id.menu_submitbtn));
		assertEquals(HomeActivity.class.getName(), shadowOf(solution).getNextStartedActivity().getComponent().getClassName());
	}
}
