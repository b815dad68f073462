/*
 * Carries one test-table row plus two fields filled afterwards, a double sum and a list of chapter
 * names. Only id, chapter ids, date, time required, total score and sum have getters; the other
 * columns are set and held. Table_Test inherits all of it unchanged.
 */
package com.sydafen.model;

import java.util.ArrayList;
import java.util.List;

// A row of the test table, plus the marks sum and chapter names YourPerformance fills in
public class Test {
	int id, userid, testtype, paidtest, pretestid;
	/**
	 * chapterids, testdate and timerequired are kept as the strings given, not parsed.
	 */
	String chapterids, testdate, timerequired, comments;
	float userscore, testtotalscore;
	double sum;
	/**
	 * Each Test gets its own empty list at creation, so rows never share chapter names.
	 */
	List<String> chapter_names = new ArrayList<String>();

	public void setId(int id) {
		this.id = id;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}

	public void setChapterids(String chapterids) {
		this.chapterids = chapterids;
	}

	public void setUserscore(float userscore) {
		this.userscore = userscore;
	}

	public void setTestdate(String testdate) {
		this.testdate = testdate;
	}

	public void setTimerequired(String timerequired) {
		this.timerequired = timerequired;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public void setTesttotalscore(float testtotalscore) {
		this.testtotalscore = testtotalscore;
	}

	public void setTesttype(int testtype) {
		this.testtype = testtype;
	}

	public void setPaidtest(int paidtest) {
		this.paidtest = paidtest;
	}

	public void setPretestid(int pretestid) {
		this.pretestid = pretestid;
	}

	public void setSum(double sum) {
		this.sum = sum;
	}

	public int getId() {
		return id;
	}

	public String getChapterids() {
		return chapterids;
	}

	public String getTestdate() {
		return testdate;
	}

	public String getTimerequired() {
		return timerequired;
	}

	public float getTesttotalscore() {
		return testtotalscore;
	}

	public double getSum() {
		return sum;
	}

	// The same list every time, so callers can add names to it
	public List<String> getChapter_names() {
		return chapter_names;
	}
}
