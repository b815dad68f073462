/*
 * Holds the integer codes a question is shown by, filled through setters and read by
 * QuestionPagerAdapter. There, questionType 2 means match-the-column and 3 a comprehension
 * passage, questionDescType indexes DESC_LAYOUTS, and each option code of 1 to 3 picks a row kind
 * while any other value skips that option. Every field starts at 0, which picks no layout and no
 * row.
 */
package com.sydafen.model;

// The digits of a question code: question type, how the question is shown, how options 1..7 are shown
public class QuestionMetadata {
	int questionType, questionDescType;
	/**
	 * optionN describes question.getOption(N - 1).
	 */
	int option1, option2, option3, option4, option5, option6, option7;

	public void setQuestionType(int questionType) {
		this.questionType = questionType;
	}

	public void setQuestionDescType(int questionDescType) {
		this.questionDescType = questionDescType;
	}

	public void setOption1(int option1) {
		this.option1 = option1;
	}

	public void setOption2(int option2) {
		this.option2 = option2;
	}

	public void setOption3(int option3) {
		this.option3 = option3;
	}

	public void setOption4(int option4) {
		this.option4 = option4;
	}

	public void setOption5(int option5) {
		this.option5 = option5;
	}

	public void setOption6(int option6) {
		this.option6 = option6;
	}

	public void setOption7(int option7) {
		this.option7 = option7;
	}

	public int getQuestionType() {
		return questionType;
	}

	public int getQuestionDescType() {
		return questionDescType;
	}

	public int getOption1() {
		return option1;
	}

	public int getOption2() {
		return option2;
	}

	public int getOption3() {
		return option3;
	}

	public int getOption4() {
		return option4;
	}

	public int getOption5() {
		return option5;
	}

	public int getOption6() {
		return option6;
	}

	public int getOption7() {
		return option7;
	}
}
