/*
 * Keeps the state the screens share as static fields that live as long as the process. Each screen
 * reads what an earlier one wrote, so the order in which screens open decides what is read.
 */
package com.sydafen.cat;

import android.app.Application;

import com.sydafen.model.QuestionBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Holds the state that the screens hand on to each other: the chosen course, subject and
 * chapters, the questions of the running test and its mode, and the marks settings.
 */
public class SydafenApplication extends Application {

	/**
	 * The running test's questions; pages, drawer rows and stored answers use the same indices.
	 */
	public static List<QuestionBean> questionsList = new ArrayList<QuestionBean>();
	public static List<QuestionBean> practiceTestQues = new ArrayList<QuestionBean>();
	/** Chapter ids of the current test, joined for SQL "in (...)" lists. */
	public static String chapteridList = "";
	/** Chapter names of the current test, shown by the instruction screens. */
	public static String chapterList = "";

	/**
	 * Defaults to 1; HomeActivity uses it for the marks query and the links screen.
	 */
	public static int course_id = 1;
	public static int subjectId, pr_sub_id, pr_ch_id;
	public static int totalMarks, marksCount, lastId;
	/** Length of a timed test in minutes. */
	public static int totalTimeForTest;
	public static int sec_per_marks = 72;
	public static long lastTestId;
	public static float neg_mark;

	/**
	 * isTest true with is_solution false means a timed test, set by Instruction; the reverse means
	 * the solution view, set by ScoreCard.
	 */
	public static boolean isTest, is_solution, isPremium;
	public static String testTakenOn = "";

	public static String infinit_test_sku = "words";
	/** Left empty: the billing stand-in checks no key. */
	public static String base64EncodedPublicKey = "";
	public static HashMap<Integer, String> hm_pr_sku_id = new HashMap<Integer, String>();

	/** Pages that equations are loaded into; their MathML goes into the element with id math. */
	public static String mathJaxConfigScript = "<html><body><div id='math'></div></body></html>";
	/**
	 * Same math element as above, with no margin and a small font for list rows.
	 */
	public static String listMathJaxConfigScript = "<html><body style='margin:0'><div id='math' style='font-size:small'></div></body></html>";

	public static int getSubjectId() {
		return subjectId;
	}

	public static void setIsPremium(boolean premium) {
		isPremium = premium;
	}

	public static String dateToString(Date date, String pattern) {
		// Makes a new formatter on each call, using the device's default locale.
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
	}
}
