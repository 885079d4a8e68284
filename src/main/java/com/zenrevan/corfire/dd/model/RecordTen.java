/*
 * Mutable record of ten strings addressed only by position, first through tenth, with a getter and
 * a setter for each. Every field starts as an empty string, so a new record never returns null
 * from its getters. No setter checks its argument, so passing null replaces that default and the
 * matching getter then returns null.
 */
package com.zenrevan.corfire.dd.model;

/**
 * 
 * 10개의 데이터 필드를 가지는 항목
 *
 */
public class RecordTen {
	private String first;
    private String second;
    private String third;
    private String fourth;
    private String fifth;
    private String sixth;
    private String seventh;
    private String eighth;
    private String ninth;
    private String tenth;

    /**
     * All ten fields are assigned here; a field added later without an entry here would start as
     * null instead of empty.
     */
    public RecordTen() {
	first = "";
	second = "";
	third = "";
	fourth = "";
	fifth = "";
	sixth = "";
	seventh = "";
	eighth = "";
	ninth = "";
	tenth = "";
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

    public void setFourth(String properties) {
	fourth = properties;
    }

    public String getFifth() {
	return fifth;
    }

    public void setFifth(String category) {
	fifth = category;
    }

    public String getSixth() {
	return sixth;
    }

    public void setSixth(String biller) {
	sixth = biller;
    }
    
    public String getSeventh() {
	return seventh;
    }

    public void setSeventh(String client) {
	seventh = client;
    }
    
    public String getEighth() {
	return eighth;
    }

    public void setEighth(String url) {
	eighth = url;
    }
    
    public String getNinth() {
	return ninth;
    }

    public void setNinth(String ctype) {
	ninth = ctype;
    }
    
    public String getTenth() {
	return tenth;
    }

    public void setTenth(String uuid) {
	tenth = uuid;
    }
}
