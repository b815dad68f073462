/*
 * Carries one chapter between the database helper and the chapter list: ids, two question counts,
 * a name and a status, set and read through plain accessors with no checks.
 */
package com.sydafen.model;

public class ChapterBean {
	/**
	 * Package-private fields default to 0 and null until their setters run.
	 */
	int chid, ques_count, test_que_count, subid;
	String chname,status;

	public void setChid(int chid) {
		this.chid = chid;
	}

	public void setChname(String chname) {
		this.chname = chname;
	}

	public void setSubid(int subid) {
		this.subid = subid;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setQues_count(int ques_count) {
		this.ques_count = ques_count;
	}

	public void setTest_que_count(int test_que_count) {
		this.test_que_count = test_que_count;
	}

	public int getChid() {
		return chid;
	}

	public String getChname() {
		return chname;
	}

	public int getSubid() {
		return subid;
	}

	public String getStatus() {
		return status;
	}

	public int getQues_count() {
		return ques_count;
	}

	public int getTest_que_count() {
		return test_que_count;
	}

}
