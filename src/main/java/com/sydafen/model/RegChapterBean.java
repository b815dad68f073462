/*
 * One registered-chapter row: the setters fill every column, but only the chapter id is read back,
 * through getChapterid.
 */
package com.sydafen.model;

public class RegChapterBean {
	int id, courseid, subjectid, chapterid;
	String status;

	public void setId(int id) {
		this.id = id;
	}

	public void setCourseid(int courseid) {
		this.courseid = courseid;
	}

	public void setSubjectid(int subjectid) {
		this.subjectid = subjectid;
	}

	public void setChapterid(int chapterid) {
		this.chapterid = chapterid;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public int getChapterid() {
		return chapterid;
	}
}
