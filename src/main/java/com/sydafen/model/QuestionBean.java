/*
 * Holds one question as the database helper returns it and as the test screens carry it through
 * the application-wide question list: text, image and equation parts, up to seven options, the
 * correct option, marks, an explanation, and per-attempt state such as the selected answer, review
 * mark and reset flag. Options are kept twice, in the option1 to option7 fields and in the
 * separate option array, and the accessors of one never touch the other. Equality by id lets lists
 * of these be deduplicated through a HashSet.
 */
package com.sydafen.model;

import java.util.HashMap;
import java.util.List;

public class QuestionBean {
	long id,parentQid;
	String questionCode;
	String questionText, questionImage,questionEqn;
	String option1, option2, option3, option4,option5,option6,option7;
	/**
	 * answerSelected starts at -1 rather than 0 until setAnswerSelected is called; chapter_id and
	 * correctOption start at 0.
	 */
	int correctOption,chapter_id,answerSelected = -1;
	float marks;
	int difficultyLevel;
	String status;
	long updated_by;
	long updated_on;
	String explanationEqn;
	String explanationImage;
	String explanationText;
	/**
	 * Null until set; no accessor creates the list.
	 */
	List<QuestionBean> comprehensionQuestions;
	QuestionMetadata metadata;
	/**
	 * Boxed Long, so it stays null until setRowTestSavedId is called, unlike the primitive id
	 * fields that default to 0.
	 */
	Long rowTestSavedId;
	boolean isReset = false,markedForReview = false;
	int retest_count;
	
	public int getRetest_count() {
		return retest_count;
	}
	public void setRetest_count(int retest_count) {
		this.retest_count = retest_count;
	}
	public Long getRowTestSavedId() {
		return rowTestSavedId;
	}
	public void setRowTestSavedId(Long rowTestSavedId) {
		this.rowTestSavedId = rowTestSavedId;
	}
	/**
	 * The boolean getters use get prefixes, getIsReset and getMarkedForReview, so callers must use
	 * those names rather than is-style ones.
	 */
	public boolean getIsReset() {
		return isReset;
	}
	public void setIsReset(boolean isReset) {
		this.isReset = isReset;
	}
	public void setMarkedForReview(boolean markedForReview) {
		this.markedForReview = markedForReview;
	}
	public boolean getMarkedForReview() {
		return markedForReview;
	}
	public void setAnswerSelected(int answerSelected) {
		this.answerSelected = answerSelected;
	}
	public int getAnswerSelected() {
		return answerSelected;
	}
	public void setMetadata(QuestionMetadata metadata) {
		this.metadata = metadata;
	}
	public QuestionMetadata getMetadata() {
		return metadata;
	}
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public long getParentQid() {
		return parentQid;
	}
	public void setParentQid(long parentQid) {
		this.parentQid = parentQid;
	}
	public String getQuestionCode() {
		return questionCode;
	}
	public void setQuestionCode(String questionCode) {
		this.questionCode = questionCode;
	}
	public String getQuestionText() {
		return questionText;
	}
	public void setQuestionText(String questionText) {
		this.questionText = questionText;
	}
	public String getQuestionImage() {
		return questionImage;
	}
	public void setQuestionImage(String questionImage) {
		this.questionImage = questionImage;
	}
	public String getQuestionEqn() {
		return questionEqn;
	}
	public void setQuestionEqn(String questionEqn) {
		this.questionEqn = questionEqn;
	}
	public String getOption1() {
		return option1;
	}
	/**
	 * Reads the option array, not option1 to option7, so a value stored only through setOption1 is
	 * not returned here; j runs from 0 to 6 and anything else throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public String getOption(int j) {
		return option[j];
	}

	public void setOption1(String option1) {
		this.option1 = option1;
	}
    /**
     * Writes slot i of the seven-element array, 0 to 6, leaving the option1 to option7 fields
     * untouched.
     */
    public void setOption(int i, String value){
        option[i] =value;
    }
	public String getOption2() {
		return option2;
	}
	public void setOption2(String option2) {
		this.option2 = option2;
	}
	public String getOption3() {
		return option3;
	}
	public void setOption3(String option3) {
		this.option3 = option3;
	}
	public String getOption4() {
		return option4;
	}
	public void setOption4(String option4) {
		this.option4 = option4;
	}
	
	
	public String getOption5() {
		return option5;
	}
	public void setOption5(String option5) {
		this.option5 = option5;
	}
	public String getOption6() {
		return option6;
	}
	public void setOption6(String option6) {
		this.option6 = option6;
	}
	public String getOption7() {
		return option7;
	}
	public void setOption7(String option7) {
		this.option7 = option7;
	}
	public int getCorrectOption() {
		return correctOption;
	}
	public void setCorrectOption(int correctOption) {
		this.correctOption = correctOption;
	}
	public float getMarks() {
		return marks;
	}
	public void setMarks(float marks) {
		this.marks = marks;
	}
	public int getDifficultyLevel() {
		return difficultyLevel;
	}
	public void setDifficultyLevel(int difficultyLevel) {
		this.difficultyLevel = difficultyLevel;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public int getChapter_id() {
		return chapter_id;
	}
	public void setChapter_id(int chapter_id) {
		this.chapter_id = chapter_id;
	}
	public long getUpdated_by() {
		return updated_by;
	}
	public void setUpdated_by(long updated_by) {
		this.updated_by = updated_by;
	}
	public long getUpdated_on() {
		return updated_on;
	}
	public void setUpdated_on(long updated_on) {
		this.updated_on = updated_on;
	}
	public void setExplanationEqn(String explanationEqn) {
		this.explanationEqn = explanationEqn;
	}
	public String getExplanationEqn() {
		return explanationEqn;
	}
	public void setExplanationImage(String explanationImage) {
		this.explanationImage = explanationImage;
	}
	public String getExplanationImage() {
		return explanationImage;
	}
	public void setExplanationText(String explanationText) {
		this.explanationText = explanationText;
	}
	public String getExplanationText() {
		return explanationText;
	}
	public List<QuestionBean> getComprehensionQuestions() {
		return comprehensionQuestions;
	}
	public void setComprehensionQuestions(
			List<QuestionBean> comprehensionQuestions) {
		this.comprehensionQuestions = comprehensionQuestions;
	}
	
	
	/**
	 * Fixed at seven slots, matching option1 to option7; its entries are null until setOption
	 * fills them.
	 */
	String[] option=new String[7];
    /**
     * These maps start empty, so their getters return a non-null map unless a setter has passed
     * null; setters replace the reference rather than merging entries.
     */
    HashMap<Integer,Integer> hm_mtc=new HashMap<>();
    HashMap<Integer,Boolean> hm_mtc_solution=new HashMap<>();
    HashMap<Integer,String> hm_mtc_answered=new HashMap<>();
    HashMap<Integer,String> hm_mtc_option=new HashMap<>();
    HashMap<Integer,String> mtc_selected_option=new HashMap<>();
    public HashMap<Integer, Integer> getHm_mtc() {
		return hm_mtc;
	}
	public void setHm_mtc(HashMap<Integer, Integer> hm_mtc) {
		this.hm_mtc = hm_mtc;
	}
	

	/**
	 * Public as well as exposed through isMTCQues and setMTCQues, so callers may also write it
	 * directly.
	 */
	public boolean isMTCQues = false;

	public boolean isMTCQues() {
		return isMTCQues;
	}

	public void setMTCQues(boolean isMTCQues) {
		this.isMTCQues = isMTCQues;
	}
	public HashMap<Integer, Boolean> getHm_mtc_solution() {
		return hm_mtc_solution;
	}
	public void setHm_mtc_solution(HashMap<Integer, Boolean> hm_mtc_solution) {
		this.hm_mtc_solution = hm_mtc_solution;
	}
	public HashMap<Integer, String> getHm_mtc_option() {
		return hm_mtc_option;
	}
	public void setHm_mtc_option(HashMap<Integer, String> hm_mtc_option) {
		this.hm_mtc_option = hm_mtc_option;
	}
	public HashMap<Integer, String> getHm_mtc_answered() {
		return hm_mtc_answered;
	}
	public void setHm_mtc_answered(HashMap<Integer, String> hm_mtc_answered) {
		this.hm_mtc_answered = hm_mtc_answered;
	}
	/**
	 * Separate from hm_mtc_answered; getmtc_answered returns only what setmtc_answered stored.
	 */
	String mtcanswered;
	public String getmtc_answered() {
		return mtcanswered;
	}
	public void setmtc_answered(String mtcanswered) {
		this.mtcanswered = mtcanswered;
	}
	
	boolean isSelected = false;
	public boolean isSelected() {
		return isSelected;
	}
	public void setIsSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
	// Questions are equal by id, so duplicates collapse in a HashSet.
	@Override
	public boolean equals(Object obj) {
		// Compares only id; every other field, including options and answer state, is ignored, and
		// a null argument fails the instanceof test and returns false.
		if(obj instanceof QuestionBean && (((QuestionBean)obj).getId() == this.id)) {
			return true;
		}
		return false;
	}
	@Override
	public int hashCode() {
		// Hashes the decimal text of id, so equal ids give equal strings and equal hashes as
		// equals requires; for example id 42 hashes as the string "42".
		return (this.id + "").hashCode();
	}
}
