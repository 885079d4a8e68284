package com.zenrevan.corfire.dd.model;

import com.zenrevan.corfire.mframework.logging.Logger;

import java.util.ArrayList;

/**
 * 
 * 
 * 페이지 단위의 결과를 정리한다.
 *
 */
public class PagedResult {
	private static Logger log = new Logger(PagedResult.class.getSimpleName());

	/**
	 * pageIndex defaults to 0 and items to null until set. The items list is stored by reference,
	 * not copied.
	 */
	private int pageIndex;
	private int totalCount;
	// 결과 항목 목록
	private ArrayList<CouponInfo> items;

	/**
	 * PageIndex를 구한다.
	 * @return pageIndex
	 */
	public int getPageIndex() {
		return pageIndex;
	}

	/**
	 * Page Index를 세팅한다.
	 * @param pageIndex the pageIndex to set
	 */
	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	/**
	 * 결과 항목 목록을 세팅한다.
	 * @param items
	 */
	public void setItems(ArrayList<CouponInfo> items) {
		this.items = items;
	}

	/**
	 * 결과 항목 목록을 구한다.
	 * @return items
	 */
	public ArrayList<CouponInfo> getItems() {
		return items;
	}
}
