package com.sydafen.model;

// A row of the test table as DataBaseHelper.getAllAppearedTest reads it
public class Table_Test {
	int id, userid, testtype, paidtest, pretestid;
	String chapterids, testdate, timerequired, comments;
	float userscore, testtotalscore;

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
}
