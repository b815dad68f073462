/*
 * Holds one saved question row of a test. Its fields are package-private and are filled only
 * through the setters. Only the question id, the student's answer, the retest count and the match
 * answer can be read back through getters; the row id, test id, question number and marks have no
 * getter here.
 */
package com.sydafen.model;

// A row of the test_saved table: one answered (or skipped) question of a test
public class TestSaved {
	/**
	 * questionNo is kept apart from questionId: one is the question's place in the test, the other
	 * the question itself.
	 */
	long id, testid, questionNo, questionId;
	String student_ans, mtc_answered;
	float marks_obtained;
	int retest_count;

	public void setId(long id) {
		this.id = id;
	}

	public void setTestid(long testid) {
		this.testid = testid;
	}

	public void setQuestionNo(long questionNo) {
		this.questionNo = questionNo;
	}

	public void setQuestionId(long questionId) {
		this.questionId = questionId;
	}

	public void setStudent_ans(String student_ans) {
		this.student_ans = student_ans;
	}

	public void setMarks_obtained(float marks_obtained) {
		this.marks_obtained = marks_obtained;
	}

	public void setRetest_count(int retest_count) {
		this.retest_count = retest_count;
	}

	public void setmtc_answered(String mtc_answered) {
		this.mtc_answered = mtc_answered;
	}

	public long getQuestionId() {
		return questionId;
	}

	public String getStudent_ans() {
		return student_ans;
	}

	public int getRetest_count() {
		return retest_count;
	}

	public String getmtc_answered() {
		return mtc_answered;
	}
}
