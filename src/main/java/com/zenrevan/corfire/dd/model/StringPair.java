package com.zenrevan.corfire.dd.model;

/**
 * 
 * 스트링 쌍 데이터 연산을 지원한다.
 * 
 */
public class StringPair {

    private String key = "";
    private String value = "";

    /**
     * Key and value start empty. The setters accept null, so the getters can later return null.
     */
    public StringPair() {
	key = "";
	value = "";
    }

    /**
     * 키를 구한다.
     */
    public String getKey() {
	return key;

    }

    /**
     * 키를 세팅한다.
     */
    public void setKey(String key) {
	this.key = key;

    }

    /**
     * 값을 구한다.
     */
    public String getValue() {
	return value;
    }

    /**
     * 값을 세팅한다.
     */
    public void setValue(String value) {
	this.value = value;

    }

}
