/*
 * Checks the DataBaseHelper queries that the screens rely on: question selection by marks, saving
 * and scoring a test, the per-chapter and per-subject statistics, and the retest list. Each test
 * resets the app's static state and then creates the database. Tests save through
 * Screens.saveTest, the same path as the test screen's Submit, and read the results back through
 * the helper.
 */
package com.sydafen.cat;

import static com.sydafen.cat.Screens.ids;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.sydafen.database.DataBaseHelper;
import com.sydafen.model.ChapterBean;
import com.sydafen.model.QuestionBean;
import com.sydafen.model.RegChapterBean;
import com.sydafen.model.TestSaved;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/** The database rules that the tests rest on, over the shipped database. */
@RunWith(RobolectricTestRunner.class)
public class DataBaseHelperTest {

	Context context;
	DataBaseHelper db;

	@Before
	public void copyDatabase() throws Exception {
		// The app's statics outlive a test, so they are reset before each one.
		Screens.begin();
		context = RuntimeEnvironment.getApplication();
		db = new DataBaseHelper(context);
		db.createDataBase();
	}

	@Test
	public void statisticsOfSavedTests() {
		SydafenApplication.totalMarks = 25;
		List<QuestionBean> both = new ArrayList<QuestionBean>(db.getQuestionsWithImage(chapters(1, 2), 1));
		// The selection of chapters 1 and 2 must fill the test's 25 marks exactly.
		assertEquals(25, SydafenApplication.marksCount);
		// Options are 1-based and answer rows 0-based, so correctOption - 1 is the row of the
		// right answer.
		answer(both.get(0), both.get(0).getCorrectOption() - 1);
		// Row correctOption % 2 is always a wrong answer. For example, correct option 1 gives row
		// 1, which is option 2, and correct option 2 gives row 0, which is option 1.
		answer(both.get(1), both.get(1).getCorrectOption() % 2);
		Screens.saveTest(context, both);
		// Clears the question list and the marks count, so the second selection does not start
		// from the first one's leftovers.
		start();
		List<QuestionBean> fourth = new ArrayList<QuestionBean>(db.getQuestionsWithImage(chapters(4), 1));
		Screens.saveTest(context, fourth);

		// Only the first test touches chapter 2. It has two answers, one right and one wrong, and
		// the rest unanswered. The chapter 4 test was saved with nothing answered.
		assertEquals(1, db.getTestCountForChapter(2));
		assertEquals(both.size(), db.getTotalQuestionsAttemptedFor(2));
		assertEquals(2, db.getNoOfAnswered(2));
		assertEquals(both.size() - 2, db.getNoOfUnanswered(2));
		assertEquals(1, db.getIncorrectlyAnswered(2));
		assertEquals(fourth.size(), db.getNoOfUnanswered(4));
		assertEquals(0, db.getNoOfAnswered(4));
		assertEquals(0, db.getTestCountForChapter(3));
		// Both tests are counted under subject 1, and none under subject 2.
		assertEquals(2, db.getTestCountForSubject(1));
		assertEquals(0, db.getTestCountForSubject(2));
		List<Integer> tested = new ArrayList<Integer>();
		for (ChapterBean chapter : db.getChaptersFromTestTable())
			tested.add(chapter.getChid());
		Collections.sort(tested); // the query names no order
		assertEquals(Arrays.asList(1, 2, 4), tested);
	}

	@Test
	public void courseSubjectsAndRandomQuestions() {
		assertEquals(2, db.getAllSubjects().size());
		assertEquals("CAT", db.getCourseName(SydafenApplication.course_id));
		SydafenApplication.subjectId = 2;
		assertEquals("Verbal Ability", db.getSubjectName(2));

		SydafenApplication.totalMarks = 25;
		// Preset to 7 so the assertion below shows that the random selection restarts its count
		// rather than adding to it.
		SydafenApplication.marksCount = 7;
		List<QuestionBean> random = db.getRandomQuestionWith(chapters(1, 2), 1);
		assertTrue(random.size() > 10);
		float marks = 0;
		for (QuestionBean question : random) {
			assertTrue(question.getChapter_id() == 1 || question.getChapter_id() == 2);
			assertEquals(0, question.getParentQid());
			assertEquals("ACTIVE", question.getStatus());
			if (question.getId() == 3)
				assertEquals(Arrays.asList(4L, 5L), ids(question.getComprehensionQuestions()));
			// Question 3 is tallied as 2 marks rather than by its own getMarks(). The test expects
			// 3 to carry children 4 and 5.
			marks += question.getId() == 3 ? 2 : question.getMarks();
		}
		// the count starts again from 0, counts the chosen marks and keeps within the test's 25
		assertEquals(marks, SydafenApplication.marksCount, 0);
		assertTrue(marks <= 25);
	}

	@Test
	public void aMediumTestOfAFewQuestionsEndsWithEachOnce() throws InterruptedException {
		SydafenApplication.totalMarks = 25;
		// on a thread of its own, as the chapter screen runs it, so that a walk that never ends
		// fails the test: Robolectric's timeout only interrupts the test's thread
		Thread walk = new Thread(() -> db.getQuestionsWithImage(chapters(4), 2));
		walk.setDaemon(true);
		walk.start();
		walk.join(20000);
		assertFalse(walk.isAlive());
		// With difficulty 2, chapter 4 yields these three questions in this fixed order.
		assertEquals(Arrays.asList(28L, 27L, 29L), ids(SydafenApplication.questionsList));
	}

	@Test
	public void aMediumInfiniteTestTakesEachQuestionOnce() {
		SydafenApplication.totalMarks = 25;
		assertEquals(Arrays.asList(28L, 27L, 29L), ids(db.getRandomQuestionWith(chapters(4), 2)));
		// The count ends at 3 marks, well below the 25 asked for, with each of the three questions
		// taken once.
		assertEquals(3, SydafenApplication.marksCount);
	}

	@Test
	public void registeredChaptersAreTheSubjectsChapters() {
		List<Integer> chapters = new ArrayList<Integer>();
		for (RegChapterBean chapter : db.getPracticeRegChapters(2))
			chapters.add(chapter.getChapterid());
		// Subject 2's registered chapters come back as 7 then 8, in that order.
		assertEquals(Arrays.asList(7, 8), chapters);
	}

	@Test
	public void submittedAnswersAreScoredByTheirRules() {
		List<QuestionBean> questions = Arrays.asList(db.getQuestionWith(1), db.getQuestionWith(2),
				db.getQuestionWith(8), db.getQuestionWith(6), db.getQuestionWith(17));
		answer(questions.get(0), questions.get(0).getCorrectOption() - 1);
		answer(questions.get(1), questions.get(1).getCorrectOption() % 2);
		// both match-the-column questions get rows 1, 2, 3 matched with b, a, c: the key of 6
		HashMap<Integer, String> matched = new HashMap<Integer, String>();
		matched.put(0, "b");
		matched.put(1, "a");
		matched.put(2, "c");
		// Questions 6 and 17 get the same matches. The key is 6's, so 17 is scored as wrong.
		// answer(question, 1) marks each one as answered.
		for (QuestionBean question : questions.subList(3, 5)) {
			question.setHm_mtc_answered(new HashMap<Integer, String>(matched));
			answer(question, 1);
		}
		// the first save into an empty table, then a later one
		for (int save = 0; save < 2; save++) {
			int testId = Screens.saveTest(context, questions);
			List<TestSaved> rows = db.getTestDataFor(testId);
			// Right answers are saved with retest count 3, and wrong or unanswered ones with 0.
			// Question 8 is never answered, so its stored answer is "0".
			assertEquals(Arrays.asList(3, 0, 0, 3, 0), retestCounts(rows));
			assertEquals(String.valueOf(questions.get(0).getCorrectOption()), rows.get(0).getStudent_ans());
			assertEquals("0", rows.get(2).getStudent_ans());
			// The expected sum is 1 for question 1 right, -0.25 for question 2 wrong, 0 for
			// question 8, 2 for question 6 matched, and -0.25 for question 17 mismatched: 2.5 in
			// all.
			assertEquals(1 - 0.25 + 2 - 0.25, db.getMarksObtainedFor(testId), 1e-6);
		}
	}

	@Test
	public void retestsCountUpUntilTheQuestionLeavesTheErrorList() {
		List<QuestionBean> wrong = Arrays.asList(db.getQuestionWith(1), db.getQuestionWith(2),
				db.getQuestionWith(8));
		for (QuestionBean question : wrong)
			answer(question, question.getCorrectOption() % 2);
		Screens.saveTest(context, wrong);
		List<ChapterBean> errorChapters = db.getAllChaptersForErrorTest();
		// Questions 1, 2 and 8 give a single error chapter.
		assertEquals(1, errorChapters.size());

		// 1 retested right, 2 wrong and 8 left unanswered
		List<QuestionBean> retest = new ArrayList<QuestionBean>(db.getErrorQuestion(errorChapters));
		assertEquals(Arrays.asList(1L, 2L, 8L), ids(retest));
		answer(retest.get(0), retest.get(0).getCorrectOption() - 1);
		answer(retest.get(1), retest.get(1).getCorrectOption() % 2);
		db.submitErrorTestResultWith(retest);
		retest = new ArrayList<QuestionBean>(db.getErrorQuestion(errorChapters));
		assertEquals(Arrays.asList(2L, 8L), ids(retest));
		// One wrong retest raises question 2's count to 1. Question 8 was left unanswered, so its
		// count stays 0.
		assertEquals(1, retest.get(0).getRetest_count());
		assertEquals(0, retest.get(1).getRetest_count());

		// two more wrong retests of 2: three in all, so it leaves the list
		for (int time = 0; time < 2; time++) {
			answer(retest.get(0), retest.get(0).getCorrectOption() % 2);
			db.submitErrorTestResultWith(retest);
			retest = new ArrayList<QuestionBean>(db.getErrorQuestion(errorChapters));
		}
		assertEquals(Arrays.asList(8L), ids(retest));
	}

	@Test
	public void aWrongSubQuestionIsRetestedOnceWithItsPassage() {
		// Question 4 comes back on its own, with its passage (question 3) attached rather than
		// listed as a separate question.
		QuestionBean child = db.getQuestionWith(4);
		answer(child, child.getCorrectOption() % 2);
		Screens.saveTest(context, Arrays.asList(child));
		List<QuestionBean> retest = db.getErrorQuestion(db.getAllChaptersForErrorTest());
		assertEquals(Arrays.asList(4L), ids(retest));
		assertEquals(Arrays.asList(3L), ids(retest.get(0).getComprehensionQuestions()));
	}

	@Test
	public void aMatchAnswerIsSavedToItsRowAlone() {
		int testId = Screens.saveTest(context, Arrays.asList(db.getQuestionWith(6), db.getQuestionWith(17)));
		db.setmtc_answered("{0=b}", 2); // the second row saved into the empty table
		List<TestSaved> rows = db.getTestDataFor(testId);
		// The unanswered first row keeps the string form of an empty map.
		assertEquals("{}", rows.get(0).getmtc_answered());
		assertEquals("{0=b}", rows.get(1).getmtc_answered());
	}

	/**
	 * The row is 0-based: row r selects option r + 1.
	 */
	static void answer(QuestionBean question, int row) {
		question.setAnswerSelected(row);
	}

	void start() {
		SydafenApplication.questionsList = new ArrayList<QuestionBean>();
		SydafenApplication.marksCount = 0;
	}

	/**
	 * The ChapterBeans carry only their id, which is all that the queries tested here read.
	 */
	List<ChapterBean> chapters(int... ids) {
		List<ChapterBean> chapters = new ArrayList<ChapterBean>();
		for (int id : ids) {
			ChapterBean chapter = new ChapterBean();
			chapter.setChid(id);
			chapters.add(chapter);
		}
		return chapters;
	}

	/**
	 * Retest counts come back in the order that getTestDataFor returns the rows.
	 */
	static List<Integer> retestCounts(List<TestSaved> rows) {
		List<Integer> counts = new ArrayList<Integer>();
		for (TestSaved row : rows)
			counts.add(row.getRetest_count());
		return counts;
	}
}
