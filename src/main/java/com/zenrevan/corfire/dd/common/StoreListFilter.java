/*
 * Holds one shared store list and a set of boolean feature filters, and produces the subset of
 * stores that meet every enabled filter. Callers supply the stores with setStoreBundles, the flags
 * with setFilters and the switch with setFilterEnabled, then call filterBundles;
 * getFilteredBundles returns the last result, or null before the first call. Each store is a
 * Bundle whose feature values are compared with the string "Y".
 */
package com.zenrevan.corfire.dd.common;

import android.os.Bundle;

import com.zenrevan.corfire.mframework.logging.Logger;

import java.util.ArrayList;

public class StoreListFilter {

	//속성 ================================================
    
	private static Logger LOGGER = new Logger(StoreListFilter.class.getSimpleName());

    
	//Singleton instance.
	private static StoreListFilter instance = new StoreListFilter();
	
	private ArrayList<Bundle> storeBundles;
	
	private ArrayList<Bundle> filteredBundles;
	
	/**
	 * Flags by position: 0 hours24, 1 baskinRobbins, 2 loyalty, 3 driveThru, 4 kcup, 5 mobile, 6
	 * wireless; any index from 7 up places no condition on a store.
	 */
	private boolean[] filters;
	
	/**
	 * Stays 0 until setFilters is called, and in that case the inner loop never runs, so every
	 * store passes.
	 */
	private int filterCount;
	
	private boolean filterEnabled;
	
	//생성자 ==============================================

	private StoreListFilter() {
		
	}
    
	/**
	 * Access the singleton instance of StoreListFilter.
	 * @return StoreListFilter
	 */
	public synchronized static StoreListFilter getInstance() {

		return instance;

	}

	public synchronized void setStoreBundles(ArrayList<Bundle> storeBundles) {

		this.storeBundles = storeBundles;

	}

	public void setFilterEnabled(boolean enabled) {

		this.filterEnabled = enabled;

	}

	public void setFilters(boolean[] filters) {
		this.filters = filters;
		this.filterCount = this.filters.length;

	}
	
	public synchronized ArrayList<Bundle> getStoreBundles() {
		return storeBundles;
	}
	
	public boolean isFilterEnabled() {
		return filterEnabled;
	}
	
	public synchronized ArrayList<Bundle> getFilteredBundles() {
		
		return filteredBundles;
	}
	
	//등록된 스토어리스트가 없거나, 필터가 꺼져있으면 => 원본 그대로 리턴
	public ArrayList<Bundle> filterBundles() {
		
		if ( storeBundles==null || filterEnabled==false ) {
			
			// No copy is made: filteredBundles becomes the same list object as storeBundles, or
			// null.
			filteredBundles = storeBundles;
			
		} else {
			
			int arraySize = storeBundles.size();
			
			filteredBundles = new ArrayList<Bundle>();
			
			boolean correctStore = false;

			// A store is kept only if all enabled filters match; for example, with filters {true,
			// false, true}, a store with hours24 "Y" and loyalty "N" passes index 0, skips index
			// 1, fails index 2 and is dropped.
			for ( int i=0;i<arraySize;i++ ) {

				correctStore = true;

				for ( int n=0;n<filterCount;n++ ) {
					
					if ( n==0 ) {
						
						if ( filters[n]==true ) {
							if ( storeBundles.get(i).get("hours24").equals("Y") ) {
								correctStore = true;
							} else {
								correctStore = false;
								// The first failing filter ends the inner loop, so later keys are
								// never read; when a filter is on, each bundle must hold its key,
								// since get would return null and the equals call would throw
								// NullPointerException.
								break;
							}
						}
						
					} else if ( n==3 ) {
						
						if ( filters[n]==true ) {
							if ( storeBundles.get(i).get("driveThru").equals("Y") ) {
								correctStore = true;
							} else {
								correctStore = false;
								break;
							}
						}
						
					} else if ( n==4 ) {
						
						if ( filters[n]==true ) {
							if ( storeBundles.get(i).get("kcup").equals("Y") ) {
								correctStore = true;
							} else {
								correctStore = false;
								break;
							}
						}
					
					} else if ( n==1 ) {
						
						if ( filters[n]==true ) {
							if ( storeBundles.get(i).get("baskinRobbins").equals("Y") ) {
								correctStore = true;
							} else {
								correctStore = false;
								break;
							}
						}
					
					} else if ( n==2 ) {
						
						if ( filters[n]==true ) {
							if ( storeBundles.get(i).get("loyalty").equals("Y") ) {
								correctStore = true;
							} else {
								correctStore = false;
								break;
							}
						}
					
					} else if ( n==5 ) {
						
						if ( filters[n]==true ) {
							if ( storeBundles.get(i).get("mobile").equals("Y") ) {
								correctStore = true;
							} else {
								correctStore = false;
								break;
							}
						}
					
					} else if ( n==6 ) {
						
						if ( filters[n]==true ) {
							if ( storeBundles.get(i).get("wireless").equals("Y") ) {
								correctStore = true;
							} else {
								correctStore = false;
								break;
							}
						}
						
					
					} else {
						
						// Enabled filters without a known store attribute always match
						if ( filters[n]==true ) {
							correctStore = true;
						}
						
					}
					
					
					
				}
				
				if ( correctStore ) {
					
					filteredBundles.add(storeBundles.get(i));
				
				} else {
					continue;
				}
				
			}

		}

		return filteredBundles;
		
	}
	
}
