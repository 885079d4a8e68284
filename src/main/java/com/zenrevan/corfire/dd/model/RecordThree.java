/*
 * Mutable record of three positional strings, each starting empty so getters return non-null until
 * a setter stores null.
 */
package com.zenrevan.corfire.dd.model;

/**
 * 
 * 3개의 데이터 필드를 가지는 항목
 *
 */
public class RecordThree {
	private String first;
    private String second;
    private String third;

    public RecordThree() {
	first = "";
	second = "";
	third = "";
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

}
