/*
 * Mutable record of four positional strings, first to fourth, each initialised to an empty string
 * so getters return non-null until a setter is given null.
 */
package com.zenrevan.corfire.dd.model;

/**
 * 
 * 4개의 항목을 가지고 있는 데이터
 *
 */
public class RecordFour {
    private String first;
    private String second;
    private String third;
    private String fourth;

    public RecordFour() {
	first = "";
	second = "";
	third = "";
	fourth = "";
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

    public void setFourth(String category) {
	fourth = category;
    }
}
