/*
 * One subject row. Every column has a setter, but only id and name are read back, which
 * HomeActivity.chooseSubject uses to list the names and store the chosen id.
 */
package com.sydafen.model;

public class SubjectBean {
	int id, courseid, mocktest, updated_by;
	String name, status;

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setCourseid(int courseid) {
		this.courseid = courseid;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setMocktest(int mocktest) {
		this.mocktest = mocktest;
	}

	public void setUpdated_by(int updated_by) {
		this.updated_by = updated_by;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
