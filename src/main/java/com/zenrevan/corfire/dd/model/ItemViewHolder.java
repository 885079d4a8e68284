package com.zenrevan.corfire.dd.model;

import android.view.View;

/**
 * 
 * Tag 가 포함된 항목
 * 
 */
public class ItemViewHolder {
	
	private String tag;
	private View view;
	
	/**
	 * The tag starts empty, while view stays null until setView is called.
	 */
	public ItemViewHolder() {
			tag = "";
	}
	
	/**
	 * 항목 태그를 구한다.
	 * @return tag
	 */
	public String getTag() {
		return tag;
	}

	/**
	 * View를 세팅한다.
	 * @param view
	 */
	public void setView(View view) {
		this.view = view;
	}
	
	/**
	 * 항목 Tag를 입력한다.
	 * @param tag
	 */
	public void setTag(String tag) {
		this.tag = tag;
	}
	
	/**
	 * View를 구한다.
	 * @return view
	 */
	public View getView() {
		return view;
	}	
}
