package com.zenrevan.corfire.dd.model;

import com.zenrevan.corfire.mframework.logging.Logger;

import java.util.ArrayList;

/**
 * 
 * 이름과 라벨을 가지는 결과 묶음을 저장한다.
 *
 */
public class ResultGroup {
	private static Logger log =  new Logger(ResultGroup.class.getSimpleName());

	/**
	 * All fields stay null until set, and entries is held by reference, not copied.
	 */
	private String name;
	private String label;

	/**
	 * 결과 항목들을 담는다.
	 */	
	private ArrayList<MarketingInfo> entries;

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	/**
	 * 결과 항목들을 세팅한다.
	 * @param entries
	 */	
	public void setEntries(ArrayList<MarketingInfo> entries) {
		this.entries = entries;
	}

	/**
	 * 인자로 넘어온 name을 설정한다.
	 * @param name
	 * @return name
	 */	
	public String setName(String name) {
		// Returns the name it stores, so the call can be used inside an expression.
		this.name = name;
		return name;
	}

	/**
	 * 저장된 entries를 구한다.
	 * @return entries
	 */
	public ArrayList<MarketingInfo> getEntries() {
		return entries;
	}

	/**
	 * 이름을 구한다.
	 * @return name
	 */
	public String getName() {
		return name;
	}
}
