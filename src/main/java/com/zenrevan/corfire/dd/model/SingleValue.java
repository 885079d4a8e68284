package com.zenrevan.corfire.dd.model;

/**
 * 
 * 값 하나만 가지는 데이터
 * 
 */
public class SingleValue {
    // 특정 값
    private String value;

    /**
     * Starts as an empty string; setValue may later store null.
     */
    public SingleValue() {
	value = "";
    }

    public String getValue() {
	return value;
    }

    public void setValue(String value) {
	this.value = value;
    }

}
