/*
 * Ships a prebuilt SQLite database from the app's assets and serves a test-preparation app from
 * it. It reads subjects, chapters and questions, builds question lists for tests, and stores each
 * answered test with a score per question. It also serves retests of questions answered wrongly.
 * createDataBase has to run first so that the file exists at DB_PATH; nearly every query then asks
 * getWritableDatabase for a handle. The selection methods share state through SydafenApplication:
 * questionsList collects the chosen questions, while marksCount against totalMarks limits how many
 * marks are drawn. insertTestDetails sets lastId, which insertData and updateTestTable then use to
 * tie answers and updates to that test row. Question codes choose the type: codes from 310000000
 * up are passages whose sub-questions carry the passage id as parentqid.
 */
package com.sydafen.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.sydafen.adapter.QuestionPagerAdapter;
import com.sydafen.cat.SydafenApplication;
import com.sydafen.model.ChapterBean;
import com.sydafen.model.QuestionBean;
import com.sydafen.model.QuestionMetadata;
import com.sydafen.model.RegChapterBean;
import com.sydafen.model.SubjectBean;
import com.sydafen.model.Table_Test;
import com.sydafen.model.Test;
import com.sydafen.model.TestSaved;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every table and row comes from the copied asset file, because onCreate and onUpgrade are empty
 * and the helper never creates or alters a table. The queries paste their arguments straight into
 * the SQL text, so ids must be plain numbers and chapter lists must be digits separated by commas
 * for the statements to parse.
 */
public class DataBaseHelper extends SQLiteOpenHelper {

	// The folder of the application's databases, where the helper itself opens DB_NAME. The
	// constructor sets it from the context.
	private static String DB_PATH;

	/**
	 * One name serves both the bundled asset and the file under DB_PATH. copyDataBase therefore
	 * writes exactly the file that checkDataBase, openDataBase and the helper itself open.
	 */
	private static String DB_NAME = "sydafen.db";

	/**
	 * Only openDataBase (read-only) and open (writable) set this, and close closes it. The query
	 * methods never read it; each one asks getWritableDatabase for a handle on every call.
	 */
	private SQLiteDatabase myDataBase;

	/**
	 * Used for the asset manager in copyDataBase and for SharedPreferences in
	 * getQuestionsWithImage.
	 */
	private final Context mContext;
	/**
	 * Loaded from the "prefs" file on every run of getQuestionsWithImage, which reads the
	 * is_infinite_test_bought flag from it.
	 */
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	/**
	 * Holds one row per answered question. Columns by position are: id, testid, qno, questionid,
	 * student_ans, marks_obtained, retest_count, mtc_answered. The readers below depend on this
	 * order.
	 */
	private final String SAVE_TABLE = "test_saved";
	/**
	 * Rows hold id, courseid, subjectid, chapterid and status, as insertPurchasedChapterData
	 * writes them.
	 */
	private final String PURCHASE_TABLE = "purchasedchapter";
	/**
	 * Columns by position are: id, userid, chapterids, userscore, testdate, timerequired,
	 * comments, testtotalscore, testtype, paidtest, pretestid. chapterids is a comma-separated
	 * list of chapter ids that the LIKE patterns below search.
	 */
	private final String TEST_TABLE = "test";

	/**
	 * Constructor Takes and keeps a reference of the passed context in order to
	 * access to the application assets and resources.
	 * 
	 * @param context
	 */
	public DataBaseHelper(Context context) {

		// Version 2 goes to SQLiteOpenHelper. Because onCreate and onUpgrade are empty, whatever
		// version the file carries triggers no schema work.
		super(context, DB_NAME, null, 2);
		this.mContext = context;
		// The field is static, so every construction overwrites it for all instances.
		// checkDataBase, copyDataBase and openDataBase therefore need at least one helper built
		// first.
		DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";

	}

	/**
	 * Creates a empty database on the system and rewrites it with your own
	 * database.
	 * */
	public void createDataBase() throws IOException {

		// Existence is tested by opening the file read-only. A file that exists but does not open
		// as SQLite also counts as missing, and the copy then overwrites it.
		boolean dbExist = checkDataBase();

		if (dbExist) {
			// do nothing - database already exist
		} else {

			// By calling this method and empty database will be created into
			// the default system path
			// of your application so we are gonna be able to overwrite that
			// database with our database.
			this.getReadableDatabase();

			// getReadableDatabase above has just created the file at DB_PATH + DB_NAME.
			// copyDataBase now replaces its bytes with the asset, so the helper's database becomes
			// the shipped one.
			try {

				copyDataBase();

			} catch (IOException e) {

				// The IOException becomes an unchecked Error, so a failed copy reaches the caller
				// as an Error rather than as the declared IOException.
				throw new Error("Error copying database");

			}
		}
	}

	/**
	 * Check if the database already exist to avoid re-copying the file each
	 * time you open the application.
	 * 
	 * @return true if it exists, false if it doesn't
	 */
	public boolean checkDataBase() {

		// Stays null unless openDatabase succeeds, and that null is the method's only signal that
		// the database is missing.
		SQLiteDatabase checkDB = null;

		try {
			String myPath = DB_PATH + DB_NAME;
			// A SQLiteException from a missing or unreadable file is swallowed below and leaves
			// checkDB null.
			checkDB = SQLiteDatabase.openDatabase(myPath, null,
					SQLiteDatabase.OPEN_READONLY);

		} catch (SQLiteException e) {

			// database does't exist yet.

		}

		if (checkDB != null) {

			checkDB.close();

		}

		// The probe handle has already been closed, so the check leaves no database open.
		return checkDB != null ? true : false;
	}

	/**
	 * Copies your database from your local assets-folder to the just created
	 * empty database in the system folder, from where it can be accessed and
	 * handled. This is done by transfering bytestream.
	 * */
	public void copyDataBase() throws IOException {

		// Open your local db as the input stream
		InputStream myInput = mContext.getAssets().open(DB_NAME);

		// Path to the just created empty db
		String outFileName = DB_PATH + DB_NAME;

		// Open the empty db as the output stream
		OutputStream myOutput = new FileOutputStream(outFileName);

		// transfer bytes from the inputfile to the outputfile
		byte[] buffer = new byte[1024];
		// read fills up to 1024 bytes and returns the count, or -1 at the end of the stream. The
		// loop stops at the first result that is not positive. For example, a 2500-byte asset is
		// written as 1024, 1024 and 452 bytes.
		int length;
		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}

		// Close the streams
		myOutput.flush();
		// The output is flushed and closed before the input. Once the method returns normally, the
		// copied file is complete on disk.
		myOutput.close();
		myInput.close();

	}

	/**
	 * Opens DB_PATH + DB_NAME read-only into myDataBase. Any failure is only printed, so callers
	 * get no exception and myDataBase keeps its previous value, which is null on a fresh helper.
	 */
	public void openDataBase() throws SQLException {

		// Open the database
		String myPath = DB_PATH + DB_NAME;

		try {
			myDataBase = SQLiteDatabase.openDatabase(myPath, null,
					SQLiteDatabase.OPEN_READONLY);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Replaces myDataBase with the helper's own writable handle, which SQLiteOpenHelper opens or
	 * creates on demand.
	 */
	public void open() throws SQLException {

		myDataBase = this.getWritableDatabase();
	}

	/**
	 * The handle from openDataBase sits outside SQLiteOpenHelper's bookkeeping. It is closed
	 * first, and then super.close() closes the helper's own handle.
	 */
	@Override
	public synchronized void close() {

		if (myDataBase != null)
			myDataBase.close();

		super.close();

	}

	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	// get all test
	public List<Table_Test> getAllAppearedTest() {
		// Maps every row of the test table, in table order, to a Table_Test by column position. An
		// empty table gives an empty list.
		List<Table_Test> al_test = new ArrayList<Table_Test>();
		Cursor testCursor = null;

		String testQuery = "SELECT * FROM " + TEST_TABLE;

		SQLiteDatabase db = this.getWritableDatabase();

		try {
			testCursor = db.rawQuery(testQuery, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The do-while reads a row only after moveToFirst has confirmed that a first row exists,
		// so it never reads before the first row.
		if (testCursor.moveToFirst()) {
			do {
				Table_Test save_data = new Table_Test();

				save_data.setId(testCursor.getInt(0));
				save_data.setUserid(testCursor.getInt(1));
				save_data.setChapterids(testCursor.getString(2));
				save_data.setUserscore(testCursor.getFloat(3));
				save_data.setTestdate(testCursor.getString(4));
				save_data.setTimerequired(testCursor.getString(5));
				save_data.setComments(testCursor.getString(6));
				save_data.setTesttotalscore(testCursor.getFloat(7));
				save_data.setTesttype(testCursor.getInt(8));
				save_data.setPaidtest(testCursor.getInt(9));
				save_data.setPretestid(testCursor.getInt(10));
				al_test.add(save_data);
			} while (testCursor.moveToNext());
		}
		testCursor.close();

		return al_test;
	}

	// get all test
	public List<Test> getAllTest() {
		// Uses the same query and column mapping as getAllAppearedTest, but fills Test beans.
		List<Test> al_test = new ArrayList<Test>();

		Cursor testCursor = null;

		String testQuery = "SELECT * FROM " + TEST_TABLE;

		SQLiteDatabase db = this.getWritableDatabase();

		try {
			testCursor = db.rawQuery(testQuery, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (testCursor.moveToFirst()) {
			do {
				Test save_data = new Test();

				save_data.setId(testCursor.getInt(0));
				save_data.setUserid(testCursor.getInt(1));
				save_data.setChapterids(testCursor.getString(2));
				save_data.setUserscore(testCursor.getFloat(3));
				save_data.setTestdate(testCursor.getString(4));
				save_data.setTimerequired(testCursor.getString(5));
				save_data.setComments(testCursor.getString(6));
				save_data.setTesttotalscore(testCursor.getFloat(7));
				save_data.setTesttype(testCursor.getInt(8));
				save_data.setPaidtest(testCursor.getInt(9));
				save_data.setPretestid(testCursor.getInt(10));
				al_test.add(save_data);
			} while (testCursor.moveToNext());
		}

		return al_test;
	}

	// get chapter nmae
	public String getChapterNames(String id) {

		// Returns the name of the chapter with this id, or "" when no row matches.
		String chapter_name = "";

		Cursor chapterCursor = null;

		// The id is pasted into the statement, so it must be one numeric id such as "12".
		String chapterQuery = "SELECT name FROM chapter where id =" + id;
		SQLiteDatabase db = this.getWritableDatabase();

		try {
			chapterCursor = db.rawQuery(chapterQuery, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// If several rows matched, the loop keeps the last name. With no match, the "" set
			// above is returned.
			if (chapterCursor.moveToFirst()) {
				do {

					chapter_name = chapterCursor.getString(0);

				} while (chapterCursor.moveToNext());
			}
			return chapter_name;
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Reached only when reading the cursor throws.
		return "";

	}

	// get total obtain marks
	public double getMarksObtainedFor(int testid) {

		double marks_obtained = 0;

		Cursor marksCursor = null;

		// student_ans holds the chosen option index plus one, so 0 means unanswered. Answers -1, 0
		// and 2 are stored as 0, 1 and 3, and only the last two enter this sum.
		String marksQuery = "SELECT sum(marks_obtained) FROM " + SAVE_TABLE
				+ " WHERE testid=" + testid + " and student_ans>0";
		SQLiteDatabase db = this.getWritableDatabase();

		try {
			marksCursor = db.rawQuery(marksQuery, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (marksCursor.moveToFirst()) {
			do {

				marks_obtained = marksCursor.getDouble(0);

			} while (marksCursor.moveToNext());
		}

		return marks_obtained;

	}

	// get save test data
	public List<TestSaved> getAllSaveTestData() {
		// Reads columns 0 to 6 of every test_saved row. Unlike getTestDataFor, it leaves
		// mtc_answered (column 7) unset.
		List<TestSaved> al_testsavedata = new ArrayList<TestSaved>();
		Cursor testCursor = null;

		String testQuery = "SELECT * FROM " + SAVE_TABLE;
		SQLiteDatabase db = this.getWritableDatabase();

		try {
			testCursor = db.rawQuery(testQuery, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (testCursor.moveToFirst()) {
			do {
				TestSaved save_data = new TestSaved();

				save_data.setId(testCursor.getLong(0));
				save_data.setTestid(testCursor.getLong(1));
				save_data.setQuestionNo(testCursor.getLong(2));
				save_data.setQuestionId(testCursor.getLong(3));
				save_data.setStudent_ans(testCursor.getString(4));
				save_data.setMarks_obtained(testCursor.getFloat(5));
				save_data.setRetest_count(testCursor.getInt(6));
				al_testsavedata.add(save_data);
			} while (testCursor.moveToNext());
		}

		return al_testsavedata;
	}

	public List<TestSaved> getTestDataFor(int testid) {
		// Uses the same mapping as getAllSaveTestData, limited to one test, and also reads the
		// mtc_answered text from column 7. Rows come in table order.
		List<TestSaved> al_testsavedata = new ArrayList<TestSaved>();
		Cursor tCursor = null;

		String testQuery = "SELECT * FROM " + SAVE_TABLE + " Where testid="
				+ testid;
		SQLiteDatabase db = this.getWritableDatabase();

		try {
			tCursor = db.rawQuery(testQuery, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (tCursor.moveToFirst()) {
			do {
				TestSaved data = new TestSaved();
				data.setId(tCursor.getLong(0));
				data.setTestid(tCursor.getLong(1));
				data.setQuestionNo(tCursor.getLong(2));
				data.setQuestionId(tCursor.getLong(3));
				data.setStudent_ans(tCursor.getString(4));
				data.setMarks_obtained(tCursor.getFloat(5));
				data.setRetest_count(tCursor.getInt(6));
				data.setmtc_answered(tCursor.getString(7));

				al_testsavedata.add(data);

			} while (tCursor.moveToNext());
		}

		return al_testsavedata;
	}

	public QuestionBean getQuestionWith(long question_id) {
		// Starts as an empty bean, which is returned unchanged when no ACTIVE question has this
		// id.
		QuestionBean quesdata = new QuestionBean();
		Cursor catCursor = null;
		// If several rows match, the loop keeps the last one.
		String catQuery = "SELECT * FROM question Where status='ACTIVE' and id="
				+ question_id;
		SQLiteDatabase db = this.getWritableDatabase();

		try {
			catCursor = db.rawQuery(catQuery, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (catCursor.moveToFirst()) {
			do {
				quesdata = retrieveQuestion(catCursor);

			} while (catCursor.moveToNext());
		}
		return quesdata;
	}

	// get all chapters
	public List<ChapterBean> getAllChapters(int subid) {
		// Chapter rows map by position: id, name, subjectid, status. Only the subject's ACTIVE
		// chapters are returned, in table order.
		Cursor chapterCursor = null;
		List<ChapterBean> al_chapters = new ArrayList<ChapterBean>();
		String chapterQuery = "SELECT * FROM chapter where status= 'ACTIVE' and subjectid ="
				+ subid;

		SQLiteDatabase db = this.getWritableDatabase();

		try {
			chapterCursor = db.rawQuery(chapterQuery, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (chapterCursor.moveToFirst()) {
			do {
				ChapterBean chapterbean = new ChapterBean();

				chapterbean.setChid(chapterCursor.getInt(0));
				chapterbean.setChname(chapterCursor.getString(1));
				chapterbean.setSubid(chapterCursor.getInt(2));
				chapterbean.setStatus(chapterCursor.getString(3));
				al_chapters.add(chapterbean);
			} while (chapterCursor.moveToNext());
		}
		return al_chapters;
	}

	// get chapters
	public List<ChapterBean> getChapters(int subid) {
		// Runs the same query and mapping as getAllChapters.
		Cursor chapterCursor = null;
		List<ChapterBean> al_chapters = new ArrayList<ChapterBean>();
		String chapterQuery = "SELECT * FROM chapter where status= 'ACTIVE' and subjectid ="
				+ subid;

		SQLiteDatabase db = this.getWritableDatabase();

		try {
			chapterCursor = db.rawQuery(chapterQuery, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (chapterCursor.moveToFirst()) {
			do {
				ChapterBean chapterbean = new ChapterBean();

				chapterbean.setChid(chapterCursor.getInt(0));
				chapterbean.setChname(chapterCursor.getString(1));
				chapterbean.setSubid(chapterCursor.getInt(2));
				chapterbean.setStatus(chapterCursor.getString(3));
				al_chapters.add(chapterbean);
			} while (chapterCursor.moveToNext());
		}
		return al_chapters;
	}

	public List<ChapterBean> getChaptersFromTestTable() {
		// The join has no DISTINCT, so a chapter comes back once for every test whose list
		// contains it. The same chapter can therefore appear several times.
		Cursor chapterCursor = null;
		List<ChapterBean> al_chapters = new ArrayList<ChapterBean>();

		// The four LIKE patterns match the chapter id as a middle, first, last or only element of
		// the list. With "4,12,7", id 12 matches '%,12,%', 4 matches '4,%' and 7 matches '%,7'.
		// The commas keep 2 from matching inside 12.
		String loadChapterQuery = "select * from chapter , (select chapterids as chapterids from test)  cid where (cid.chapterids LIKE '%,'||id||',%' OR cid.chapterids LIKE  id||',%' OR cid.chapterids LIKE  '%,'||id OR cid.chapterids LIKE  id) and status = 'ACTIVE'";
		SQLiteDatabase db = this.getWritableDatabase();
		try {
			chapterCursor = db.rawQuery(loadChapterQuery, null);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (chapterCursor.moveToFirst()) {
			do {
				ChapterBean chapterbean = new ChapterBean();

				chapterbean.setChid(chapterCursor.getInt(0));
				chapterbean.setChname(chapterCursor.getString(1));
				chapterbean.setSubid(chapterCursor.getInt(2));
				chapterbean.setStatus(chapterCursor.getString(3));
				al_chapters.add(chapterbean);
			} while (chapterCursor.moveToNext());
		}

		return al_chapters;
	}

	public int getTestCountForChapter(int RCid) {

		int count = 0;

		Cursor catCursor = null;

		// Counts tests whose chapterids contains RCid as an element, using the same four patterns
		// as getChaptersFromTestTable. The patterns match only lists written without spaces after
		// the commas.
		String catQuery = "select count(*) from test where chapterids LIKE '%,"
				+ RCid + ",%' OR chapterids LIKE  '" + RCid
				+ ",%' OR chapterids LIKE  '%," + RCid + "'OR chapterids LIKE  '"
				+ RCid + "'";
		SQLiteDatabase db = this.getWritableDatabase();

		try {
			catCursor = db.rawQuery(catQuery, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// count(*) yields exactly one row, so count ends as that value, which is 0 when no test
		// matches.
		if (catCursor.moveToFirst()) {
			do {
				count = catCursor.getInt(0);

			} while (catCursor.moveToNext());
		}
		return count;

	}

	public int getTestCountForSubject(int subid) {
		int count = 0;
		Cursor catCursor = null;

		// A test counts when its list starts with one of the subject's chapters followed by a
		// comma, or equals that chapter id. With chapter 4 in the subject, "4,12" and "4" count
		// but "12,4" does not. Each test can match only through its first element.
		String catQuery = "select count(t.id) from test t, chapter c where c.subjectid="
				+ subid
				+ " and "
				+ " (t.chapterids like c.id||',%'  OR t.chapterids like c.id)";
		SQLiteDatabase db = this.getWritableDatabase();

		try {
			catCursor = db.rawQuery(catQuery, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (catCursor.moveToFirst()) {
			do {
				count = catCursor.getInt(0);

			} while (catCursor.moveToNext());
		}
		return count;
	}

	public int getNoOfAnswered(int RCid) {

		int count = 0;

		Cursor catCursor = null;

		// Counts saved answer rows of every test containing the chapter whose student_ans is not
		// 0, that is, answered questions. The chapter match uses the same four patterns.
		String catQuery = "SELECT count(*) FROM test_saved WHERE testid in (Select id from test where ( chapterids LIKE  '%,"
				+ RCid
				+ ",%' OR chapterids LIKE  '"
				+ RCid
				+ ",%' OR chapterids LIKE  '%,"
				+ RCid
				+ "'OR chapterids LIKE  '"
				+ RCid + "')) and student_ans != 0";
		SQLiteDatabase db = this.getWritableDatabase();

		try {
			catCursor = db.rawQuery(catQuery, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (catCursor.moveToFirst()) {
			do {
				count = catCursor.getInt(0);

			} while (catCursor.moveToNext());
		}
		return count;

	}

	public int getNoOfUnanswered(int RCid) {

		int count = 0;
		Cursor catCursor = null;

		// The same row set as getNoOfAnswered, but counting rows with student_ans 0, the questions
		// left unanswered.
		String catQuery = "SELECT count(*)  FROM test_saved WHERE testid in (Select id from test where ( chapterids LIKE  '%,"
				+ RCid
				+ ",%' OR chapterids LIKE  '"
				+ RCid
				+ ",%' OR chapterids LIKE  '%,"
				+ RCid
				+ "'OR chapterids LIKE  '"
				+ RCid + "')) and  student_ans = 0";
		SQLiteDatabase db = this.getWritableDatabase();

		try {
			catCursor = db.rawQuery(catQuery, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (catCursor.moveToFirst()) {
			do {
				count = catCursor.getInt(0);

			} while (catCursor.moveToNext());
		}
		return count;

	}

	public int getIncorrectlyAnswered(int RCid) {

		int count = 0;

		Cursor catCursor = null;

		// Answered rows with retest_count 0. insertData writes 0 for a wrong answer and 3 for a
		// right one. A retest through submitErrorTestResultWith raises the count, so a retested
		// wrong answer drops out of this figure.
		String catQuery = "SELECT count(*)  FROM test_saved WHERE testid in (Select id from test where ( chapterids LIKE  '%,"
				+ RCid
				+ ",%'OR chapterids LIKE  '"
				+ RCid
				+ ",%'OR chapterids LIKE  '%,"
				+ RCid
				+ "'OR chapterids LIKE  '"
				+ RCid
				+ "')) and  student_ans != 0 and retest_count = 0";
		SQLiteDatabase db = this.getWritableDatabase();

		try {
			catCursor = db.rawQuery(catQuery, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (catCursor.moveToFirst()) {
			do {
				count = catCursor.getInt(0);

			} while (catCursor.moveToNext());
		}
		return count;

	}

	public int getTotalQuestionsAttemptedFor(int RCid) {

		int count = 0;
		Cursor catCursor = null;

		// Counts every saved answer row, answered or not, of the tests that contain the chapter.
		String catQuery = "SELECT count(*)  FROM test_saved WHERE testid in (Select id from test where (chapterids LIKE  '%,"
				+ RCid
				+ ",%' OR chapterids LIKE  '"
				+ RCid
				+ ",%' OR chapterids LIKE  '%,"
				+ RCid
				+ "'OR chapterids LIKE  '"
				+ RCid + "'))";
		SQLiteDatabase db = this.getWritableDatabase();

		try {
			catCursor = db.rawQuery(catQuery, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (catCursor.moveToFirst()) {
			do {
				count = catCursor.getInt(0);

			} while (catCursor.moveToNext());
		}
		return count;

	}

	// get questions by random(Infinite Test)
	public List<QuestionBean> getRandomQuestionWith(
			List<ChapterBean> selectedChatpters, int level) {

		// turns counts the difficulty passes. The loop runs at most three counted passes and stops
		// earlier once marksCount reaches totalMarks.
		int turns = 1;
		int orig_level = 0;
		// The shared counter and list are reset, so the returned list holds only this call's
		// picks.
		SydafenApplication.marksCount = 0;
		if (SydafenApplication.questionsList.size() != 0) {
			SydafenApplication.questionsList.clear();
		}
		orig_level = level;
		String chapter_ids = "";
		String selected_question = "";
		String sql_id = "";
		// Joins the chapter ids with commas, so chapters 4, 12 and 7 give "4,12,7" for the IN
		// clause. An empty selection gives an empty IN list, which matches no question.
		for (int e = 0; e < selectedChatpters.size(); e++) {
			if (e == selectedChatpters.size() - 1) {
				chapter_ids = chapter_ids + selectedChatpters.get(e).getChid();
			} else {
				chapter_ids = chapter_ids + selectedChatpters.get(e).getChid()
						+ ",";
			}
		}

		SQLiteDatabase db = this.getWritableDatabase();
		// parentqid = 0 keeps sub-questions out of the random draw. They join only through their
		// passage in getQuestionForComp.
		String sql_initial = "SELECT * FROM question where "
				+ "chapterid in (" + chapter_ids + ")"
				+ " and parentqid = 0 and status = 'ACTIVE'";

		// for 3 turns repeat queries
		while ((turns <= 3)
				&& (SydafenApplication.marksCount < SydafenApplication.totalMarks)) {
			// Every id fetched in an earlier pass, whether it was added or not, is excluded from
			// the later passes.
			if (selected_question.length() > 0) {
				sql_id = " and id not in (" + selected_question + ")";
			}
			// level must be 1, 2 or 3, and it sets the pass order. From 1 the passes are easy,
			// medium, hard; from 3 they are hard, medium, easy. From 2 they are medium, one easy
			// question, one hard question, then medium again.
			Cursor cursor;
			// turn 1
			if (level == 1) {
				String sql_turnEasy = sql_initial + sql_id
						+ " and difficulty_level=1" + " order by random() ";
				// From a start at 2, this pass takes one row and undoes its own turn count.
				// Together with the steps after the query, level ends at 3 and turns is unchanged,
				// so a hard pass follows directly.
				if (orig_level == 2) {

					sql_turnEasy = sql_turnEasy + " LIMIT 0,1";
					level = level + 1;
					turns = turns - 1;

				} else {
					// The remaining marks also serve as the row cap: with totalMarks 30 and
					// marksCount 12, at most 18 rows are fetched.
					sql_turnEasy = sql_turnEasy + "LIMIT 0,"
							+ (SydafenApplication.totalMarks - SydafenApplication.marksCount);
				}

				cursor = db.rawQuery(sql_turnEasy, null);
				if (cursor.moveToFirst()) {
					do {
						QuestionBean questions = new QuestionBean();
						// Column 2 is the question code. A passage (code 310000000 or more) goes
						// to getQuestionForComp, which adds the passage and its fitting
						// sub-questions itself.
						if (cursor.getLong(2) >= 310000000) {
							questions = retrieveQuestion(cursor);
							getQuestionForComp(questions);
						} else {
							questions = retrieveQuestion(cursor);
							// A plain question joins only if its marks fit. With totalMarks 30 and
							// marksCount 28, a 3-mark question would make 31, so it is skipped.
							if ((SydafenApplication.marksCount + questions.getMarks()) <= SydafenApplication.totalMarks) {
								SydafenApplication.questionsList.add(questions);
								// The cast drops any fraction, so a 1.5-mark question advances the
								// counter by only 1.
								SydafenApplication.marksCount += (int) questions.getMarks();
							}
						}
						selected_question += (selected_question.length() > 0 ? "," : "")
								+ cursor.getLong(0);

					} while (cursor.moveToNext());
				}

				// turn2
				level = level + 1;
				turns = turns + 1;
			}

			else if (level == 2) {
				String sql_turnMedium = sql_initial + sql_id
						+ " and difficulty_level=2" + " order by random()";
				if (orig_level == 2) {
					// The medium passes of a start at 2 may fetch up to totalMarks rows. The marks
					// check before each add still limits what joins.
					sql_turnMedium = sql_turnMedium + " LIMIT 0,"
							+ SydafenApplication.totalMarks;
				} else {
					sql_turnMedium = sql_turnMedium + " LIMIT 0,"
							+ (SydafenApplication.totalMarks - SydafenApplication.marksCount);
				}

				cursor = db.rawQuery(sql_turnMedium, null);

				if (cursor.moveToFirst()) {
					do {
						QuestionBean questions = new QuestionBean();
						if (cursor.getLong(2) >= 310000000) {
							questions = retrieveQuestion(cursor);
							getQuestionForComp(questions);
						} else {
							questions = retrieveQuestion(cursor);
							if ((SydafenApplication.marksCount + questions.getMarks()) <= SydafenApplication.totalMarks) {
								SydafenApplication.questionsList.add(questions);
								SydafenApplication.marksCount += (int) questions.getMarks();
							}
						}
						selected_question += (selected_question.length() > 0 ? "," : "")
								+ cursor.getLong(0);

					} while (cursor.moveToNext());
				}

				// A start at 1 climbs towards hard. Any other start descends, which gives hard,
				// medium, easy for a start at 3.
				if (orig_level == 1) {
					level = level + 1;
				} else {
					level = level - 1;
				}
				turns = turns + 1;
			} else if (level == 3) {
				String sql_turnHard = sql_initial + sql_id
						+ " and difficulty_level>=3" + " order by random()";
				if (orig_level == 2) {
					// From a start at 2, the hard pass takes a single row, matching the single
					// easy row.
					sql_turnHard = sql_turnHard + " LIMIT 0,1";
				} else {
					sql_turnHard = sql_turnHard + " LIMIT 0,"
							+ (SydafenApplication.totalMarks - SydafenApplication.marksCount);
				}

				cursor = db.rawQuery(sql_turnHard, null);
				if (cursor.moveToFirst()) {
					do {
						QuestionBean questions = new QuestionBean();
						if (cursor.getLong(2) >= 310000000) {
							questions = retrieveQuestion(cursor);
							getQuestionForComp(questions);
						} else {
							questions = retrieveQuestion(cursor);
							if ((SydafenApplication.marksCount + questions.getMarks()) <= SydafenApplication.totalMarks) {
								SydafenApplication.questionsList.add(questions);
								SydafenApplication.marksCount += (int) questions.getMarks();
							}
						}
						selected_question += (selected_question.length() > 0 ? "," : "")
								+ cursor.getLong(0);

					} while (cursor.moveToNext());
				}

				// From hard the walk steps down to medium. With a start at 3 this reaches easy
				// next, and the third pass ends the loop.
				level = level - 1;
				turns = turns + 1;
			}

		}
		// Returns the shared list object itself, which the next draw clears and refills.
		return SydafenApplication.questionsList;
	}

	/**
	 * Returns the shared practiceTestQues list as it stands. The chapter list argument does not
	 * affect the result.
	 */
	public List<QuestionBean> getPracticeTestQuestions(
			List<ChapterBean> selectedChatpters) {

		return SydafenApplication.practiceTestQues;
	}

	// retrieve composite questions
	public String getQuestionForComp(QuestionBean cques) {
		// Loads the ACTIVE sub-questions of a passage and attaches the ones that fit to the
		// passage. It then appends the passage to questionsList.
		List<QuestionBean> comp_ques = new ArrayList<QuestionBean>();

		String selected_question = "";

		Cursor cursor;
		// Sub-questions are the rows whose parentqid is the passage's id.
		String query = "SELECT DISTINCT * FROM " + "question"
				+ " WHERE status='ACTIVE' and " + " parentqid = "
				+ cques.getId() + " ";

		// The row cap is the smaller of the remaining marks and 20. With totalMarks 25 and
		// marksCount 10 the cap is 15; with marksCount 0 it is 20.
		if (SydafenApplication.totalMarks - SydafenApplication.marksCount < 20) {
			query = query + "LIMIT 0,"
					+ (SydafenApplication.totalMarks - SydafenApplication.marksCount);
		} else {
			query = query + "LIMIT 0," + 20;
		}
		SQLiteDatabase db = this.getWritableDatabase();

		try {
			cursor = db.rawQuery(query, null);
			if (cursor.moveToFirst()) {
				do {
					QuestionBean question = new QuestionBean();

					selected_question += cursor.getInt(0);

					// Column 14 is the marks column, so the fit check runs before the bean is
					// built. Fitting sub-questions go into the passage's own list, not into
					// questionsList.
					if ((SydafenApplication.marksCount + cursor.getFloat(14)) <= SydafenApplication.totalMarks) {

						question = retrieveQuestion(cursor);
						comp_ques.add(question);
						SydafenApplication.marksCount += (int) question.getMarks();
					}
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The passage joins questionsList once, after its sub-questions, even when none fitted. It
		// adds no marks of its own.
		cques.setComprehensionQuestions(comp_ques);

		SydafenApplication.questionsList.add(cques);
		return selected_question;
	}

	/*
	 * retrieve question data
	 */
	public QuestionBean retrieveQuestion(Cursor cursor) {

		// Reads a question row by position: 0 id, 1 parentqid, 2 code, 3 text, 4 image, 5
		// equation, 6 to 12 the seven options, 13 correct option, 14 marks, 15 difficulty. Columns
		// 16 to 18 hold the explanation text, image and equation, 19 the status and 20 the chapter
		// id. Any cursor passed in must start with these columns in this order.
		QuestionBean questions = new QuestionBean();

		questions.setId(cursor.getLong(0));
		questions.setParentQid(cursor.getLong(1));
		// The code is kept as decimal text so that setQuestionMetaData can read it digit by digit.
		questions.setQuestionCode(Long.toString(cursor.getLong(2)));
		questions.setQuestionText(cursor.getString(3));
		questions.setQuestionImage(cursor.getString(4));
		questions.setQuestionEqn(cursor.getString(5));

		// put all question options in array
		for (int k = 0; k < 7; k++) {
			// Option k comes from column 6 + k, so option 0 is column 6 and option 6 is column 12.
			// The getOption(2) used by insertData is column 8.
			questions.setOption(k, cursor.getString(6 + k));
		}

		questions.setCorrectOption(cursor.getInt(13));
		questions.setMarks(cursor.getFloat(14));
		questions.setDifficultyLevel(cursor.getInt(15));
		questions.setExplanationText(cursor.getString(16));
		questions.setExplanationImage(cursor.getString(17));
		questions.setExplanationEqn(cursor.getString(18));
		questions.setStatus(cursor.getString(19));
		questions.setChapter_id(cursor.getInt(20));

		// question metadata
		questions.setMetadata(setQuestionMetaData(questions.getQuestionCode()));

		// codes from 210000000 up to 310000000 mark match-the-column questions
		if (cursor.getLong(2) >= 210000000
				&& cursor.getLong(2) < 310000000) {

			questions.setMTCQues(true);
		} else {
			questions.setMTCQues(false);
		}

		return questions;
	}

	// set question meta data
	public QuestionMetadata setQuestionMetaData(String questionCode) {
		// Each of the code's first nine characters becomes one number: character 0 is the question
		// type, 1 the description type, and 2 to 8 one value per option. Code 310000000 gives type
		// 3, description type 1 and 0 for every option. A code shorter than nine characters makes
		// charAt throw.
		QuestionMetadata metaData = new QuestionMetadata();
		metaData.setQuestionType(Character.getNumericValue(questionCode
				.charAt(0)));
		metaData.setQuestionDescType(Character.getNumericValue(questionCode
				.charAt(1)));
		metaData.setOption1(Character.getNumericValue(questionCode.charAt(2)));
		metaData.setOption2(Character.getNumericValue(questionCode.charAt(3)));
		metaData.setOption3(Character.getNumericValue(questionCode.charAt(4)));
		metaData.setOption4(Character.getNumericValue(questionCode.charAt(5)));
		metaData.setOption5(Character.getNumericValue(questionCode.charAt(6)));
		metaData.setOption6(Character.getNumericValue(questionCode.charAt(7)));
		metaData.setOption7(Character.getNumericValue(questionCode.charAt(8)));
		return metaData;
	}

	// get subject list
	public List<SubjectBean> getAllSubjects() {

		List<SubjectBean> catList = new ArrayList<SubjectBean>();
		// subject columns by position: id, name, courseid, status, mocktest, updated_by. The
		// course comes from SydafenApplication.course_id.
		String catQuery = "select * from subject where status='ACTIVE' and "
				+ " courseid =" + SydafenApplication.course_id;

		SQLiteDatabase db = this.getWritableDatabase();
		// This rawQuery is not wrapped in a try, so an SQL error here reaches the caller.
		Cursor cursor = db.rawQuery(catQuery, null);

		if (cursor.moveToFirst()) {
			do {

				SubjectBean cat = new SubjectBean();

				cat.setId(cursor.getInt(0));
				cat.setName(cursor.getString(1));
				cat.setCourseid(cursor.getInt(2));
				cat.setStatus(cursor.getString(3));
				cat.setMocktest(cursor.getInt(4));
				cat.setUpdated_by(cursor.getInt(5));
				catList.add(cat);
			} while (cursor.moveToNext());
		}
		return catList;
	}

	// get questions with image
	public List<QuestionBean> getQuestionsWithImage(
			List<ChapterBean> selectedChatpters, int level) {

		// Unlike getRandomQuestionWith, this method neither resets marksCount nor clears
		// questionsList. The caller sets totalMarks and the starting state, and the walk adds to
		// whatever is already there.
		int turns = 1;
		int orig_level = 0;
		orig_level = level;
		String selected_question = "";
		String sql_id = "";
		int pair_size = -1;

		preferences = mContext.getSharedPreferences("prefs", 0);
		// With the flag set, questions come in random order, capped at the remaining marks.
		// Without it, they come in id order, capped at totalMarks rows, so the same questions come
		// first on every call.
		boolean is_infinite_test_bought = preferences.getBoolean(
				"is_infinite_test_bought", false);

		List<String> arrlchid = new ArrayList<String>();
		// The joined id list is rebuilt on every pass, so after the loop it holds all chapter ids
		// separated by ",", the form that the test table's chapterids LIKE patterns match. An
		// empty selection leaves chapteridList at its previous value.
		for (int e = 0; e < selectedChatpters.size(); e++) {
			arrlchid.add(Integer.toString(selectedChatpters.get(e).getChid()));
			String[] arrchid = arrlchid.toArray(new String[arrlchid.size()]);

			StringBuilder arTostr = new StringBuilder();
			String chapterid = "";
			if (arrchid != null && arrchid.length > 0) {
				arTostr.append(arrchid[0]);
				for (int i = 1; i < arrchid.length; i++) {
					arTostr.append(",").append(arrchid[i]);
				}
				chapterid = arTostr.toString();
			}
			SydafenApplication.chapteridList = chapterid;
		}
		SQLiteDatabase db = this.getWritableDatabase();
		// DISTINCT and parentqid=0 keep each top-level question once. Sub-questions enter only
		// through getQuestionForCompre.
		String sql_initial = "SELECT DISTINCT * FROM question where "
				+ "chapterid in ("
				+ SydafenApplication.chapteridList
				+ ") and status = 'ACTIVE' and parentqid=0 ";

		while ((turns <= 3)
				&& (SydafenApplication.marksCount < SydafenApplication.totalMarks)) {

			Log.d("Sydafen Database", SydafenApplication.marksCount + ":" + level);

			// Ids recorded by earlier passes are excluded, as in getRandomQuestionWith.
			if (selected_question.length() > 0) {
				sql_id = " and id not in (" + selected_question + ")";
			}

			Cursor cursor;
			if (level == 1) {
				String sql_turnEasy = "";
				if (is_infinite_test_bought) {
					sql_turnEasy = sql_initial + sql_id
							+ " and difficulty_level=1" + " order by random() ";
				} else {
					sql_turnEasy = sql_initial + sql_id
							+ " and difficulty_level=1" + " order by id ";
				}
				// For a start at 2, this single-row pass with the steps after the query leaves
				// level at 3 and turns unchanged. Each easy question is then followed by a hard
				// one.
				if (orig_level == 2) {
					sql_turnEasy = sql_turnEasy + " LIMIT 0,1";
					level = level + 1;
					turns = turns - 1;
				} else {

					if (is_infinite_test_bought) {
						sql_turnEasy = sql_turnEasy
								+ "LIMIT 0,"
								+ (SydafenApplication.totalMarks - SydafenApplication.marksCount);
					} else {
						sql_turnEasy = sql_turnEasy + "LIMIT 0,"
								+ SydafenApplication.totalMarks;
					}

				}

				Log.d("Sydafen Database", "Cursor sql >> " + sql_turnEasy);
				cursor = db.rawQuery(sql_turnEasy, null);

				if (cursor.moveToFirst()) {
					do {
						QuestionBean questions = retrieveQuestion(cursor);
						float marks_left = SydafenApplication.totalMarks - SydafenApplication.marksCount;
						// Once no marks are left, the method returns from inside the pass,
						// skipping the remaining rows and passes.
						if (marks_left <= 0) {
							return SydafenApplication.questionsList;
						}

						// A passage is handled only if its own marks fit. getQuestionForCompre
						// then adds each fitting sub-question as a separate entry.
						if (cursor.getLong(2) >= 310000000) {
							if (marks_left >= questions.getMarks()) {

								getQuestionForCompre(questions);
								Log.d("Sydafen Database",
										"Cursor id comp >> "
												+ questions.getId() + " marks "
												+ questions.getMarks()
												+ " marks count:"
												+ SydafenApplication.marksCount);
							}

						} else {
							if (marks_left >= questions.getMarks()) {

								if (questions.getParentQid() != 0) {
									SydafenApplication.questionsList
											.add(questions);
									Log.d("Sydafen Database",
											"Cursor id subq >> "
													+ questions.getId()
													+ " marks "
													+ questions.getMarks()
													+ " marks count:"
													+ SydafenApplication.marksCount);
									getQuestionForCompre(questions);
								} else {
									Log.d("Sydafen Database",
											"Cursor id >> " + questions.getId()
													+ " marks "
													+ questions.getMarks()
													+ "marks count"
													+ SydafenApplication.marksCount);
									SydafenApplication.questionsList
											.add(questions);

									if (cursor.getLong(2) < 310000000) {

										SydafenApplication.marksCount += (int) questions
												.getMarks();
									}
								}
								// The comparison is by reference. It holds while selected_question
								// still is the "" literal it was set to, since later it is only
								// replaced by non-empty strings. In this easy pass an id is
								// recorded only when its marks fitted.
								if (selected_question == "") {
									selected_question = String
											.valueOf(questions.getId());
								} else {
									selected_question = selected_question
											+ ","
											+ String.valueOf(questions.getId());
								}
							}
						}
					} while (cursor.moveToNext());
				} else {
					Log.d("Sydafen Database", "Cursor is empty");
				}

				// turn2
				level = level + 1;
				turns = turns + 1;

			} else if (level == 2) {
				String sql_turnMedium = "";
				if (is_infinite_test_bought) {

					sql_turnMedium = sql_initial + sql_id
							+ " and difficulty_level=2" + " order by random()";
				} else {

					sql_turnMedium = sql_initial + sql_id
							+ " and difficulty_level=2" + "  order by id ";

				}

				// The medium pass of a start at 2 may fetch up to totalMarks rows, whether or not
				// the flag is set.
				if (orig_level == 2) {

					sql_turnMedium = sql_turnMedium + " LIMIT 0,"
							+ SydafenApplication.totalMarks;
				} else {
					if (is_infinite_test_bought) {
						sql_turnMedium = sql_turnMedium
								+ " LIMIT 0,"
								+ (SydafenApplication.totalMarks - SydafenApplication.marksCount);
					} else {
						sql_turnMedium = sql_turnMedium + " LIMIT 0,"
								+ SydafenApplication.totalMarks;
					}
				}
				cursor = db.rawQuery(sql_turnMedium, null);

				if (cursor.moveToFirst()) {
					do {
						QuestionBean questions = retrieveQuestion(cursor);

						float marks_left = SydafenApplication.totalMarks - SydafenApplication.marksCount;

						if (cursor.getLong(2) >= 310000000) {

							if (marks_left >= questions.getMarks()) {
								questions = retrieveQuestion(cursor);
								getQuestionForCompre(questions);
							}

						} else {

							if (marks_left >= questions.getMarks()) {
								Log.d("Sydafen Database",
										"Cursor id >> " + questions.getId()
												+ " marks "
												+ questions.getMarks()
												+ " marks count:"
												+ SydafenApplication.marksCount);
								// The list gets a second bean built from the same row, while the
								// marks come from the first bean. Both carry the same data.
								SydafenApplication.questionsList
										.add(retrieveQuestion(cursor));

								if (cursor.getLong(2) < 310000000) {
									SydafenApplication.marksCount += (int) questions
											.getMarks();
								}
							}

						}

						// The medium and hard passes record every fetched id, fitting or not, so
						// none of those rows is offered again.
						if (selected_question == "") {
							selected_question = String
									.valueOf(questions.getId());
						} else {
							selected_question = selected_question
									+ ","
									+ String.valueOf(questions.getId());
						}

					} while (cursor.moveToNext());
				}
				if (orig_level == 1) {
					level = level + 1;
				} else {
					level = level - 1;
				}
				turns = turns + 1;
			} else if (level == 3) {
				String sql_turnHard = "";
				if (is_infinite_test_bought) {
					sql_turnHard = sql_initial + sql_id
							+ " and difficulty_level>=3" + " order by random()";
				} else {
					sql_turnHard = sql_initial + sql_id
							+ " and difficulty_level>=3" + "  order by id ";
				}
				// With orig_level 2, the easy and hard turns each take one question and leave
				// turns unchanged while they add questions. The walk then alternates easy and hard
				// until marksCount reaches totalMarks or the questions run out: a stretch from one
				// hard turn to the next that adds no question counts a turn, and the second such
				// stretch ends the walk.
				if (orig_level == 2) {
					sql_turnHard = sql_turnHard + " LIMIT 0,1";
					// pair_size holds the list size seen at the previous hard pass. It starts at
					// -1, so the first hard pass never counts a turn.
					if (SydafenApplication.questionsList.size() != pair_size) {
						turns = turns - 1;
					}
					pair_size = SydafenApplication.questionsList.size();
					level = level - 1;

				} else {
					if (is_infinite_test_bought) {
						sql_turnHard = sql_turnHard
								+ " LIMIT 0,"
								+ (SydafenApplication.totalMarks - SydafenApplication.marksCount);
					} else {
						sql_turnHard = sql_turnHard + " LIMIT 0,"
								+ SydafenApplication.totalMarks;
					}
				}
				cursor = db.rawQuery(sql_turnHard, null);

				if (cursor.moveToFirst()) {
					do {
						QuestionBean questions = new QuestionBean();
						float marks_left = SydafenApplication.totalMarks - SydafenApplication.marksCount;
						if (cursor.getLong(2) >= 310000000) {
							questions = retrieveQuestion(cursor);
							if (marks_left >= questions.getMarks()) {

								getQuestionForCompre(questions);
							}

						} else {
							// Column 14 gives the marks before any bean is built, so a question
							// that does not fit is never read.
							if (marks_left >= cursor.getFloat(14)) {
								questions = retrieveQuestion(cursor);
								SydafenApplication.questionsList.add(questions);
								Log.d("Sydafen Database",
										"Cursor id >> " + questions.getId()
												+ " marks "
												+ questions.getMarks()
												+ " marks count:"
												+ SydafenApplication.marksCount);
								if (cursor.getLong(2) < 310000000) {

									SydafenApplication.marksCount += (int) questions
											.getMarks();
								}
							}
						}
						if (selected_question == "") {
							selected_question = String
									.valueOf(questions.getId());
						} else {
							selected_question = selected_question
									+ ","
									+ String.valueOf(questions.getId());
						}
					} while (cursor.moveToNext());
				}

				// After a hard pass the walk steps down one level. For a start at 2 the block
				// above has already stepped, so the next pass is easy.
				level = level - 1;
				turns = turns + 1;
			}

		}
		// Returns the shared list, holding everything present before the call plus this walk's
		// additions.
		return SydafenApplication.questionsList;
	}

	// get course name
	public String getCourseName(int cid) {
		// Looks up the course given by SydafenApplication.course_id. It returns the name of the
		// last matching ACTIVE row, or "" when there is none.
		String sCoursename = "";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = null;
		String selectQuery = "select * from course where status = 'ACTIVE' AND id ="
				+ SydafenApplication.course_id;
		cursor = db.rawQuery(selectQuery, null);

		if (cursor.moveToFirst()) {
			do {

				// getColumnIndex finds the column by name, so this read does not depend on the
				// course table's column order.
				sCoursename = cursor.getString(cursor.getColumnIndex("name"));

			} while (cursor.moveToNext());
		}
		return sCoursename;
	}

	// get subject name
	public String getSubjectName(int csubid) {
		// Looks up the subject given by SydafenApplication.subjectId and returns its name, or ""
		// when no ACTIVE subject matches.
		String sSubname = "";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = null;
		String selectQuery = "select * from subject where status = 'ACTIVE' AND id ="
				+ SydafenApplication.subjectId;
		cursor = db.rawQuery(selectQuery, null);

		if (cursor.moveToFirst()) {
			do {

				sSubname = cursor.getString(cursor.getColumnIndex("name"));

			} while (cursor.moveToNext());
		}
		return sSubname;
	}

	// get negnative marks
	public float getNegMarks(int coureid) {
		// Reads negative_marks_fraction by column name for the course in
		// SydafenApplication.course_id. It returns 0 when no ACTIVE course matches.
		float sNegmarks = 0;
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = null;
		String selectQuery = "select * from course where status = 'ACTIVE' AND id ="
				+ SydafenApplication.course_id;
		cursor = db.rawQuery(selectQuery, null);

		if (cursor.moveToFirst()) {
			do {

				sNegmarks = cursor.getFloat(cursor
						.getColumnIndex("negative_marks_fraction"));

			} while (cursor.moveToNext());
		}
		return sNegmarks;
	}

	// retrieve composite questions
	public String getQuestionForCompre(QuestionBean cques) {
		// Adds a passage's ACTIVE sub-questions to questionsList one by one, in id order. Each one
		// that fits gets the passage attached.
		String selected_question = "";

		String query = "SELECT DISTINCT * FROM question WHERE status='ACTIVE' and "
				+ " parentqid = " + cques.getId() + " ORDER BY id";

		// The condition holds only when marksCount is above 0. With totalMarks 20 and marksCount 5
		// the query gets LIMIT 0,15; at marksCount 0 no limit is added.
		if (SydafenApplication.totalMarks - SydafenApplication.marksCount < SydafenApplication.totalMarks) {
			query = query + " LIMIT 0,"
					+ (SydafenApplication.totalMarks - SydafenApplication.marksCount);
		}
		SQLiteDatabase mSQLiteDatabase = this.getWritableDatabase();

		try {
			Cursor mCursor = mSQLiteDatabase.rawQuery(query, null);
			if (mCursor.moveToFirst()) {

				do {

					// Each sub-question gets its own one-element list holding the passage, so
					// every entry in questionsList can show its passage.
					List<QuestionBean> comp_ques = new ArrayList<QuestionBean>();
					QuestionBean question = retrieveQuestion(mCursor);
					selected_question += mCursor.getInt(0);
					float marks_left = SydafenApplication.totalMarks - SydafenApplication.marksCount;

					// The fit check uses the sub-question's own marks against the marks still
					// free.
					if (marks_left >= question.getMarks()) {
						comp_ques.add(cques);
						question.setComprehensionQuestions(comp_ques);

						Log.d("Sydafen Database",
								"Cursor comp id >> " + question.getId()
										+ " marks " + question.getMarks()
										+ " marks count:"
										+ SydafenApplication.marksCount);

						SydafenApplication.marksCount += (int) cques.getMarks();
						SydafenApplication.questionsList.add(question);
					}
				} while (mCursor.moveToNext());
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return selected_question;
	}

	public void insertData(List<QuestionBean> test_ques) {

		// Writes one test_saved row per answered question for the test in
		// SydafenApplication.lastId, scoring each question as it goes.
		SQLiteDatabase mSQLiteDatabase = this.getWritableDatabase();

		// FIND max ID + 1
		long t_id = 0;
		long last_testid = 0, last_qno = 0;

		String count = "SELECT count(*) FROM " + SAVE_TABLE;
		Cursor mcursor = mSQLiteDatabase.rawQuery(count, null);
		mcursor.moveToFirst();
		int icount = mcursor.getInt(0);
		mcursor.close();

		// When rows already exist, ids and qno continue from the row with the highest id. A last
		// row with id 40 and qno 40 plus five questions gives ids 41 to 45 and qno 41 to 45.
		if (icount > 0) {

			Cursor cur_lastrow = getLastRowData(SAVE_TABLE);

			if ((cur_lastrow != null) && cur_lastrow.moveToFirst()) {

				do {
					t_id = cur_lastrow.getLong(0);

					last_testid = cur_lastrow.getLong(1);

					last_qno = cur_lastrow.getLong(2);
				} while (cur_lastrow.moveToNext());
			}
			cur_lastrow.close();

			// lastTestId becomes the testid of the row that was last before this insert.
			SydafenApplication.lastTestId = last_testid;

			for (int j = 0; j < test_ques.size(); j++) {

				ContentValues cv = new ContentValues();

				cv.put("id", ((j + 1 + t_id)));
				// testid is SydafenApplication.lastId, which insertTestDetails sets, so the test
				// row must be inserted before its answers.
				cv.put("testid", SydafenApplication.lastId);
				cv.put("qno", ((j + 1 + last_qno)));
				cv.put("questionid", test_ques.get(j).getId());
				// The answer index is stored plus one, so -1 (unanswered) is stored as 0 and index
				// 2 as 3, matching the 1-based correct option.
				cv.put("student_ans", (test_ques.get(j).getAnswerSelected() + 1)
						+ "");
				// The map is stored in its HashMap text form, so answered rows 0 and 1 with
				// letters b and c give "{0=b, 1=c}".
				cv.put("mtc_answered", test_ques.get(j).getHm_mtc_answered()
						.toString());
				// QuestionPagerAdapter.ques_data is indexed in step with test_ques, so it must
				// hold at least as many entries.
				QuestionPagerAdapter.ques_data.get(j).setmtc_answered(
						test_ques.get(j).getHm_mtc_answered().toString());

				// A correct plain question earns its marks and retest_count 3, which keeps it out
				// of the error pool (retest_count < 3). Any other answer stores minus neg_mark,
				// such as -0.25 for neg_mark 0.25, with retest_count 0.
				if (test_ques.get(j).isMTCQues() == false) {
					if ((test_ques.get(j).getAnswerSelected() + 1) == test_ques
							.get(j).getCorrectOption()) {
						cv.put("marks_obtained",
								(test_ques.get(j).getMarks()) + "");
					} else {
						cv.put("marks_obtained", (0.0F - SydafenApplication.neg_mark)
								+ "");
					}
					if ((test_ques.get(j).getAnswerSelected() + 1) == test_ques.get(j)
							.getCorrectOption()) {
						cv.put("retest_count", 3);
					} else {
						cv.put("retest_count", 0);
					}
				} else if (test_ques.get(j).isMTCQues() == true) {
					HashMap<Integer, String> hmmcq = new HashMap<Integer, String>();
					HashMap<Integer, String> hmanswer = QuestionPagerAdapter.ques_data
							.get(j).getHm_mtc_answered();
					boolean check_correctans = true;
					String ans_option3 = test_ques.get(j).getOption(2);
					// Each ';'-separated item of option 3 carries its expected column letter at
					// character index 2, so every item needs at least three characters. Item a is
					// checked against answered row a: the answer rows are kept 0-based.
					List<String> items3 = Arrays
							.asList(ans_option3.split(";"));
					for (int a = 0; a < items3.size(); a++) {
						hmmcq.put(a + 1, String.valueOf(items3.get(a)
								.charAt(2)));
						// The answer map is read with the 0-based row a, while results are stored
						// under a + 1. A row with no answer gives null, which equalsIgnoreCase
						// treats as a mismatch.
						if (hmmcq.get(a + 1)
								.equalsIgnoreCase(hmanswer.get(a))) {
							QuestionPagerAdapter.ques_data.get(j)
									.getHm_mtc_solution().put(a + 1, true);
						} else {
							check_correctans = false;
							QuestionPagerAdapter.ques_data.get(j)
									.getHm_mtc_solution().put(a + 1, false);

						}

					}

					// A match-the-column question scores only when every row matched. A single
					// mismatch gives the negative mark and retest_count 0.
					if (check_correctans) {
						cv.put("marks_obtained",
								(test_ques.get(j).getMarks()) + "");
						cv.put("retest_count", 3);
					} else {
						cv.put("marks_obtained", (0.0F - SydafenApplication.neg_mark)
								+ "");
						cv.put("retest_count", 0);
					}
				}
				mSQLiteDatabase.insert(SAVE_TABLE, null, cv);

			}
		} else {
			// On the first save, lastTestId is 0, and ids and qno start at 1 for the first
			// question.
			SydafenApplication.lastTestId = last_testid;

			for (int j = 0; j < test_ques.size(); j++) {

				ContentValues cv = new ContentValues();

				cv.put("id", ((j + 1)));
				cv.put("testid", SydafenApplication.lastId);
				cv.put("qno", ((j + 1)));
				cv.put("questionid", test_ques.get(j).getId());
				cv.put("student_ans", (test_ques.get(j).getAnswerSelected() + 1)
						+ "");
				cv.put("mtc_answered", test_ques.get(j).getHm_mtc_answered()
						.toString());
				QuestionPagerAdapter.ques_data.get(j).setmtc_answered(
						test_ques.get(j).getHm_mtc_answered().toString());

				if (test_ques.get(j).isMTCQues() == false) {
					if ((test_ques.get(j).getAnswerSelected() + 1) == test_ques
							.get(j).getCorrectOption()) {
						cv.put("marks_obtained",
								(test_ques.get(j).getMarks()) + "");
					} else {
						cv.put("marks_obtained", (0.0F - SydafenApplication.neg_mark)
								+ "");
					}
					if ((test_ques.get(j).getAnswerSelected() + 1) == test_ques.get(j)
							.getCorrectOption()) {
						cv.put("retest_count", 3);
					} else {
						cv.put("retest_count", 0);
					}
				} else if (test_ques.get(j).isMTCQues() == true) {
					String ans_option3 = test_ques.get(j).getOption(2);
					// Each ';'-separated item of option 3, such as "1:b", is compared with answered
					// row a, which is kept 0-based, written with its 1-based key as "a + 1:letter".
					List<String> items3 = Arrays.asList(ans_option3
							.split(";"));
					Log.d("MTC Question", "MTC answer options >> "
							+ items3.toString());
					Map<Integer, String> hmmcq = test_ques.get(j)
							.getHm_mtc_answered();
					for (Map.Entry<Integer, String> entry : hmmcq.entrySet()) {
						System.out.println("Key = " + entry.getKey()
								+ ", Value = " + entry.getValue());
					}

					HashMap<Integer, Boolean> hm_MTC_answerOptions = new HashMap<Integer, Boolean>();
					boolean check_correctans = true;

					for (int a = 0; a < items3.size(); a++) {
						String answer_option = items3.get(a);
						String MTC_options = (a + 1) + ":" + hmmcq.get(a);
						// With item "2:a", answered row 1 holding "a" builds "2:a" and matches
						// regardless of letter case.
						if (answer_option.equalsIgnoreCase(MTC_options)) {
							hm_MTC_answerOptions.put(a, true);
						} else {
							hm_MTC_answerOptions.put(a, false);
							check_correctans = false;

						}

					}
					if (check_correctans) {
						cv.put("marks_obtained",
								(test_ques.get(j).getMarks()) + "");
						cv.put("retest_count", 3);
					} else {
						cv.put("marks_obtained", (0.0F - SydafenApplication.neg_mark)
								+ "");
						cv.put("retest_count", 0);
					}
				}
				// Each row is written as soon as its values are ready, one insert per question, in
				// list order.
				mSQLiteDatabase.insert(SAVE_TABLE, null, cv);

			}

		}

	}

	/**
	 * Updates only the test row whose id is lastId and returns the number of rows changed.
	 * insertTestDetails must therefore run first.
	 */
	public int updateTestTable(ContentValues cv) {
		SQLiteDatabase mSQLiteDatabase = this.getWritableDatabase();
		int id = SydafenApplication.lastId;

		return mSQLiteDatabase.update(TEST_TABLE, cv, "id =" + id, null);

	}

	// set test details
	public int insertTestDetails(ContentValues cv) {

		// Gives the new test row an id one above the row with the highest id, or 1 for an empty
		// table. It records that id in SydafenApplication.lastId for insertData and
		// updateTestTable. With a last id of 7, the new row gets 8.
		SQLiteDatabase db = this.getWritableDatabase();

		// FIND max ID + 1
		int t_id = 0;
		String count = "SELECT count(*) FROM " + TEST_TABLE;
		Cursor mcursor = db.rawQuery(count, null);
		mcursor.moveToFirst();
		int icount = mcursor.getInt(0);
		mcursor.close();

		if (icount > 0) {

			Cursor cur_lastrow = getLastRowData(TEST_TABLE);

			if ((cur_lastrow != null) && cur_lastrow.moveToFirst()) {

				do {
					t_id = cur_lastrow.getInt(0);
				} while (cur_lastrow.moveToNext());
			}
			cur_lastrow.close();

			SydafenApplication.lastId = t_id + 1;

			cv.put("id", (t_id + 1));

			// insert returns the new row id, or -1 on failure, cast to int.
			return (int) db.insert(TEST_TABLE, null, cv);

		} else {
			SydafenApplication.lastId = 1;

			cv.put("id", (1));

			return (int) db.insert(TEST_TABLE, null, cv);
		}

	}

	// get test score
	public float getTestScore(long testId) {
		// Adds marks_obtained over every row of the test, answered or not, so negative marks lower
		// the total. Rows of 4, -0.25 and 4 give 7.75.
		float testscore = 0;
		String score = "SELECT SUM(marks_obtained) FROM " + SAVE_TABLE
				+ " where testid =" + testId;

		SQLiteDatabase db = this.getWritableDatabase();

		Cursor mCursor = db.rawQuery(score, null);
		if (mCursor != null) {
			if (mCursor.moveToFirst()) {
				do {
					testscore = mCursor.getFloat(0);

				} while (mCursor.moveToNext());
			}

		} else
			testscore = 0;

		return testscore;
	}

	// get max value of the given column in test_saved
	public int getMaxColumnData(String colname) {
		// colname is pasted in as a test_saved column name. simpleQueryForLong reads the single
		// MAX value, and the cast keeps its low 32 bits.
		SQLiteDatabase db = this.getWritableDatabase();
		SQLiteStatement mSQLiteStatement = db
				.compileStatement("SELECT MAX(" + colname + ") FROM " + SAVE_TABLE);
		return (int) mSQLiteStatement.simpleQueryForLong();
	}

	public void submitErrorTestResultWith(List<QuestionBean> errorQuestions) {

		// Each row is found by the test_saved rowid that getErrorQuestion stored in the bean, so
		// the list has to come from that method.
		for (int a = 0; a < errorQuestions.size(); a++) {
			QuestionBean question = errorQuestions.get(a);
			String sql_update = "";
			if (question.getAnswerSelected() != -1) {
				// A correct retest sets the count straight to 3. A wrong one adds 1, so a row
				// starting at 0 also reaches 3 after three wrong retests and leaves the error
				// pool. The answer is the 0-based row and correctoption is 1-based, and the
				// answer is stored plus one as insertData stores it.
				if ((question.getAnswerSelected() + 1) == question.getCorrectOption()) {
					question.setRetest_count(3);

				} else {
					question.setRetest_count(question.getRetest_count() + 1);

				}
				// retest_count<3 leaves rows that are already cleared untouched. A row at count 1
				// answered wrongly is written as 2; answered correctly it becomes 3.
				sql_update = "UPDATE test_saved SET retest_count = "
						+ (question.getRetest_count())
						+ " , student_ans = "
						+ (question.getAnswerSelected() + 1)
						+ " WHERE retest_count<3 and id = "
						+ question.getRowTestSavedId();
			} else {
				// An unanswered retest (index -1) writes student_ans 0 and keeps retest_count as
				// it was.
				int answer = (question.getAnswerSelected() + 1);
				sql_update = "UPDATE test_saved SET retest_count = "
						+ (question.getRetest_count()) + " , student_ans = "
						+ answer + " WHERE retest_count<3 and id = "
						+ question.getRowTestSavedId();
			}

			SQLiteDatabase mSQLiteDatabase = this.getWritableDatabase();
			mSQLiteDatabase.execSQL(sql_update);
			System.out.print("Success");

		}
	}

	/**
	 * Returns an open cursor over the row with the highest id, or an empty cursor for an empty
	 * table. The caller closes it.
	 */
	public Cursor getLastRowData(String tableName) {
		String s = "SELECT * FROM " + tableName + " ORDER BY ID DESC LIMIT 1";
		SQLiteDatabase db = this.getWritableDatabase();

		return db.rawQuery(s, null);
	}

	// get all chapters for error test
	public List<ChapterBean> getAllChaptersForErrorTest() {
		Cursor chapterCursor = null;
		List<ChapterBean> al_chapters = new ArrayList<ChapterBean>();
		// DISTINCT lists each chapter once if at least one of its questions has a saved row with
		// retest_count below 3, meaning it is still due for retest.
		String chapterQuery = "SELECT DISTINCT q.chapterid, c.name, c.subjectid, c.status FROM test_saved t, question q, chapter c WHERE t.questionid= q.id AND t.retest_count <3 "
				+ "AND q.chapterid=c.id ";

		SQLiteDatabase db = this.getWritableDatabase();
		try {
			chapterCursor = db.rawQuery(chapterQuery, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (chapterCursor.moveToFirst()) {
			do {
				ChapterBean chapterbean = new ChapterBean();

				chapterbean.setChid(chapterCursor.getInt(0));
				chapterbean.setChname(chapterCursor.getString(1));
				chapterbean.setSubid(chapterCursor.getInt(2));
				chapterbean.setStatus(chapterCursor.getString(3));
				al_chapters.add(chapterbean);
			} while (chapterCursor.moveToNext());
		}
		return al_chapters;
	}

	// get course name wih course id
	public String getCourseNameWith(int course_id) {
		String course_name = "";
		Cursor cursor = null;
		// Unlike getCourseName, this uses the id passed in and ignores status. It returns "" when
		// no course matches.
		String query = "SELECT name FROM course where id=" + course_id;
		SQLiteDatabase db = this.getWritableDatabase();
		try {
			cursor = db.rawQuery(query, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			if (cursor.moveToFirst()) {
				do {
					course_name = cursor.getString(0);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return course_name;
	}

	public List<QuestionBean> getErrorQuestion(
			List<ChapterBean> selectedChatpters) {
		String chapter_ids = "";

		// The shared list is cleared, so the result holds only the error questions found by this
		// call.
		if (SydafenApplication.questionsList.size() != 0) {
			SydafenApplication.questionsList.clear();
		}

		if (selectedChatpters != null) {
			if (!selectedChatpters.isEmpty()) {
				if (selectedChatpters.size() == 0) {
					chapter_ids = chapter_ids
							+ selectedChatpters.get(0).getChid();
					SydafenApplication.chapteridList = Integer
							.toString(selectedChatpters.get(0).getChid());
				} else {

					List<String> arrlchid = new ArrayList<String>();
					// Joins the ids with ", ", so chapters 4 and 12 give "4, 12", which the IN
					// clause accepts.
					for (int e = 0; e < selectedChatpters.size(); e++) {
						arrlchid.add(Integer.toString(selectedChatpters.get(e)
								.getChid()));
					}
					String[] arrchid = arrlchid.toArray(new String[arrlchid.size()]);
					StringBuilder arTostr = new StringBuilder();
					String chapterid = "";
					if (arrchid != null && arrchid.length > 0) {
						arTostr.append(arrchid[0]);
						for (int i = 1; i < arrchid.length; i++) {
							arTostr.append(", ").append(arrchid[i]);
						}
						chapterid = arTostr.toString();
					}
					SydafenApplication.chapteridList = chapterid;
				}
			} else {
				SydafenApplication.chapteridList = "";
			}

		} else {
			SydafenApplication.chapteridList = "";
		}

		SQLiteDatabase db = this.getWritableDatabase();
		// Selects questions that have a saved row with retest_count below 3. The saved row's rowid
		// and count are appended after the question columns.
		String Query = "SELECT DISTINCT q.*,test_saved.rowid,test_saved.retest_count FROM question q, test_saved WHERE q.status='ACTIVE' and test_saved.questionid= q.id AND test_saved.retest_count < 3";
		String chap = "";
		// The chapter filter is added only when chapters were given. Otherwise every pending error
		// question of every chapter is returned.
		if (selectedChatpters != null && selectedChatpters.size() > 0) {
			chap = " AND chapterid in (" + SydafenApplication.chapteridList
					+ ")";
		}

		String baseQuery = Query + chap;
		try {
			Cursor cursor = db.rawQuery(baseQuery, null);

			if (cursor.moveToFirst()) {
				do {
					QuestionBean questions = retrieveQuestion(cursor);
					// Indexes 23 and 24 are test_saved.rowid and retest_count, appended after q.*.
					// That holds only while the question table has exactly 23 columns.
					questions.setRowTestSavedId(cursor.getLong(23));
					questions.setRetest_count(cursor.getInt(24));

					if (cursor.getLong(2) >= 310000000) {
						getErrorQuestionForCompre(questions);
					}

					// A sub-question is added by getErrorQuestionForCompre, with its parent attached.
					if (questions.getParentQid() != 0) {
						getErrorQuestionForCompre(questions);
					} else {
						Log.d("Sydafen Database",
								"Cursor id >> " + questions.getId()
										+ " marks " + questions.getMarks());
						// Top-level questions join the list directly.
						SydafenApplication.questionsList.add(questions);
					}

				} while (cursor.moveToNext());
			} else {
				Log.d("Sydafen Database", "Cursor is empty");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return SydafenApplication.questionsList;
	}

	public String getErrorQuestionForCompre(QuestionBean cques) {

		String selected_question = "";
		List<QuestionBean> comp_ques = new ArrayList<QuestionBean>();

		// Looks up the parent passage through the question's parentqid and attaches it as the
		// question's single comprehension entry. The question itself then joins questionsList.
		String query = "SELECT DISTINCT * FROM question WHERE status='ACTIVE' and "
				+ "id = " + cques.getParentQid() + " ORDER BY id";

		SQLiteDatabase mSQLiteDatabase = this.getWritableDatabase();
		try {
			Cursor mCursor = mSQLiteDatabase.rawQuery(query, null);
			if (mCursor.moveToFirst()) {

				do {

					QuestionBean question = retrieveQuestion(mCursor);
					selected_question += mCursor.getInt(0);

					comp_ques = new ArrayList<QuestionBean>();
					comp_ques.add(question);
					cques.setComprehensionQuestions(comp_ques);

					Log.d("Sydafen Database",
							"Cursor comp id >> " + question.getId()
									+ " marks " + question.getMarks());

					if (mCursor.getLong(2) < 310000000) {

						SydafenApplication.marksCount += (int) cques.getMarks();
					}
					SydafenApplication.questionsList.add(cques);
				} while (mCursor.moveToNext());
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return selected_question;
	}

	// get MTC
	public List<QuestionBean> getMTCQuestion() {

		if (SydafenApplication.questionsList.size() != 0) {
			SydafenApplication.questionsList.clear();
		}

		SQLiteDatabase db = this.getWritableDatabase();
		// Loads every ACTIVE question of every type, in table order, into the cleared shared list.
		String Query = "SELECT * FROM question where status='ACTIVE'";
		String chap = "";

		String baseQuery = Query + chap;
		try {
			Cursor cursor = db.rawQuery(baseQuery, null);

			if (cursor.moveToFirst()) {
				do {
					QuestionBean questions = retrieveQuestion(cursor);

					Log.d("Sydafen Database",
							"Cursor id >> " + questions.getId() + " marks "
									+ questions.getMarks());
					SydafenApplication.questionsList.add(questions);

				} while (cursor.moveToNext());
			} else {
				Log.d("Sydafen Database", "Cursor is empty");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return SydafenApplication.questionsList;
	}

	// get practice chapters list
	public List<ChapterBean> getPracticeChapters(int subid) {
		Cursor chapterCursor = null;
		Cursor cques_count = null;
		List<ChapterBean> al_chapters = new ArrayList<ChapterBean>();
		String chapterQuery = "SELECT DISTINCT * FROM chapter where status= 'ACTIVE' and subjectid ="
				+ subid;

		SQLiteDatabase db = this.getWritableDatabase();

		try {
			chapterCursor = db.rawQuery(chapterQuery, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (chapterCursor.moveToFirst()) {
			do {
				ChapterBean chapterbean = new ChapterBean();

				chapterbean.setChid(chapterCursor.getInt(0));
				chapterbean.setChname(chapterCursor.getString(1));
				chapterbean.setSubid(chapterCursor.getInt(2));
				chapterbean.setStatus(chapterCursor.getString(3));

				// count(*) counts all of the chapter's ACTIVE questions, while
				// count(practicerandom) counts only those whose practicerandom is not NULL. Ten
				// questions with four of them set give 10 and 4.
				String cquescount = "select count(*) as totalcount, count(practicerandom) as practicecount from question where status='ACTIVE' and chapterid = "
						+ chapterbean.getChid();
				try {
					cques_count = db.rawQuery(cquescount, null);

				} catch (Exception e1) {
					e1.printStackTrace();
				}
				if (cques_count.moveToFirst()) {
					do {
						chapterbean.setQues_count(cques_count.getInt(0));
						chapterbean.setTest_que_count(cques_count.getInt(1));
					} while (cques_count.moveToNext());
				}
				al_chapters.add(chapterbean);
			} while (chapterCursor.moveToNext());
		}
		return al_chapters;
	}

	// get practice ques
	public List<QuestionBean> getPracticeQuestions(int ids) {
		SQLiteDatabase db = this.getWritableDatabase();

		// Walks every ACTIVE question of one chapter in table order. Plain questions join without
		// a marks check, and passages only when their marks fit. marksCount and questionsList
		// carry over from earlier calls.
		String baseQuery = "select DISTINCT * from question where status='ACTIVE' and chapterid = "
				+ ids;
		Cursor cursor = db.rawQuery(baseQuery, null);
		if (cursor.moveToFirst()) {
			do {
				QuestionBean questions = new QuestionBean();
				float marks_left = SydafenApplication.totalMarks - SydafenApplication.marksCount;
				if (cursor.getLong(2) >= 310000000) {
					questions = retrieveQuestion(cursor);

					if (marks_left >= questions.getMarks()) {
						getQuestionForCompre(questions);
					}
				} else {
					questions = retrieveQuestion(cursor);
					SydafenApplication.questionsList.add(questions);
					if (cursor.getLong(2) < 310000000) {
						SydafenApplication.marksCount += (int) questions.getMarks();
					}
				}

			} while (cursor.moveToNext());
		} else {
			Log.d("Sydafen Database", "Cursor is empty");
		}

		return SydafenApplication.questionsList;
	}

	// get practice ques
	public List<QuestionBean> getLimitedPracticeQuestions(int ids) {

		// Sets a fixed budget of 10 marks. marksCount is not reset, so marks already counted
		// reduce the room left.
		SydafenApplication.totalMarks = 10;

		SQLiteDatabase db = this.getWritableDatabase();

		// practicerandom >= 0 excludes NULL values, so only top-level questions set up for
		// practice qualify, ten rows at most.
		String baseQuery = "select DISTINCT * from question where status='ACTIVE' and chapterid = "
				+ ids + " AND practicerandom >= 0 and parentqid=0 LIMIT 10";

		Cursor cursor = db.rawQuery(baseQuery, null);
		if (cursor.moveToFirst()) {
			// The loop ends after a row once the marks reach 10. Five 2-mark questions fill the
			// budget, and the loop stops there.
			do {
				QuestionBean questions = new QuestionBean();
				float marks_left = SydafenApplication.totalMarks - SydafenApplication.marksCount;
				if (cursor.getLong(2) >= 310000000) {
					questions = retrieveQuestion(cursor);

					if (marks_left >= questions.getMarks()) {
						getQuestionForCompre(questions);
					}
				} else {
					questions = retrieveQuestion(cursor);
					SydafenApplication.questionsList.add(questions);
					if (cursor.getLong(2) < 310000000) {
						SydafenApplication.marksCount += (int) questions.getMarks();
					}
				}

			} while ((cursor.moveToNext() && ((SydafenApplication.totalMarks - SydafenApplication.marksCount) > 0)));
		} else {
			Log.d("Sydafen Database", "Cursor is empty");
		}

		return SydafenApplication.questionsList;
	}

	// add purchased chapter details
	public void insertPurchasedChapterData(int courseid, int subjectid,
			int chapterid, String status) {
		// Adds a purchasedchapter row whose id is one above the row with the highest id, or 1 when
		// the table is empty.
		SQLiteDatabase mSQLiteDatabase = this.getWritableDatabase();
		long t_id = 0;
		long last_testid = 0;

		String count = "SELECT count(*) FROM " + PURCHASE_TABLE;
		Cursor mcursor = mSQLiteDatabase.rawQuery(count, null);
		mcursor.moveToFirst();
		int icount = mcursor.getInt(0);
		mcursor.close();

		if (icount > 0) {

			Cursor cur_lastrow = getLastRowData(PURCHASE_TABLE);

			cur_lastrow.getCount();

			if ((cur_lastrow != null) && cur_lastrow.moveToFirst()) {

				do {
					t_id = cur_lastrow.getLong(0);

					last_testid = cur_lastrow.getLong(1);

					cur_lastrow.getLong(2);

					cur_lastrow.getLong(3);

					cur_lastrow.getString(4);

				} while (cur_lastrow.moveToNext());
			}
			cur_lastrow.close();

			SydafenApplication.lastTestId = last_testid;
			ContentValues cv = new ContentValues();
			// The id follows the last row by id: a last id of 3 gives 4.
			cv.put("id", ((1 + t_id)));
			cv.put("courseid", (courseid));
			cv.put("subjectid", (subjectid));
			cv.put("chapterid", (chapterid));
			cv.put("status", (status));
			mSQLiteDatabase.insert(PURCHASE_TABLE, null, cv);

		} else {
			ContentValues cv = new ContentValues();

			cv.put("id", (1));
			cv.put("courseid", (courseid));
			cv.put("subjectid", (subjectid));
			cv.put("chapterid", (chapterid));
			cv.put("status", (status));

			mSQLiteDatabase.insert(PURCHASE_TABLE, null, cv);

		}

	}

	// get chapters of a subject as registered chapter beans
	public List<RegChapterBean> getPracticeRegChapters(int subid) {
		Cursor chapterCursor = null;
		List<RegChapterBean> al_chapters = new ArrayList<RegChapterBean>();
		// Reads chapter rows of the subject whether ACTIVE or not: the chapter's id is both the
		// bean's id and its chapter id, and the course is the app's course.
		String chapterQuery = "SELECT DISTINCT * FROM chapter where subjectid ="
				+ subid;

		SQLiteDatabase db = this.getWritableDatabase();
		try {
			chapterCursor = db.rawQuery(chapterQuery, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (chapterCursor.moveToFirst()) {
			do {
				RegChapterBean chapterbean = new RegChapterBean();

				// The chapter's name in column 1 is not copied into the bean.
				chapterbean.setId(chapterCursor.getInt(0));
				chapterbean.setCourseid(SydafenApplication.course_id);
				chapterbean.setSubjectid(chapterCursor.getInt(2));
				chapterbean.setChapterid(chapterCursor.getInt(0));
				chapterbean.setStatus(chapterCursor.getString(3));
				al_chapters.add(chapterbean);
			} while (chapterCursor.moveToNext());
		}
		return al_chapters;
	}

	// update mtc_ans
	public void setmtc_answered(String answered_string, long id) {
		// Only the test_saved row with this id gets the value. Both are bound as parameters.
		String mtc_ans_update = "UPDATE test_saved SET mtc_answered = ? WHERE id = ?";

		// The value usually comes from insertData's HashMap text, such as "{0=b, 1=c}", and is
		// stored unchanged.
		SQLiteDatabase mSQLiteDatabase = this.getWritableDatabase();
		mSQLiteDatabase.execSQL(mtc_ans_update, new Object[] { answered_string, id });
		System.out.print("Success");

	}

}
