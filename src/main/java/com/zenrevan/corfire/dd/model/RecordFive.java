/*
 * Mutable record of five strings addressed only by position, first to fifth. Each starts as an
 * empty string, so getters return non-null until a setter stores null.
 */
package com.zenrevan.corfire.dd.model;

/**
 * 
 * 5개의 항목을 가지는 데이터
 *
 */
public class RecordFive {
    private String first;
    private String second;
    private String third;
    private String fourth;
    private String fifth;

    /**
     * The setters accept null, which then replaces these empty defaults.
     */
    public RecordFive() {
	first = "";
	second = "";
	third = "";
	fourth = "";
	fifth = "";
    }

    public String getFirst() {
	return first;
    }

    public void setFirst(String date) {
	first = date;
    }

    public String getSecond() {
	return second;
    }

    public void setSecond(String dateTime) {
	second = dateTime;
    }

    public String getThird() {
	return third;
    }

    public void setThird(String message) {
	third = message;
    }

    public String getFourth() {
	return fourth;
    }

    public void setFourth(String property) {
	fourth = property;
    }

    public String getFifth() {
	return fifth;
    }

    public void setFifth(String grade) {
	fifth = grade;
    }
}
