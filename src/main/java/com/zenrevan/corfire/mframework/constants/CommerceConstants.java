/*
 * Holds fixed string and currency values, plus an int flag that is computed once, when the class
 * is first loaded, from the environment code returned by the EnvironmentConfig instance.
 */
package com.zenrevan.corfire.mframework.constants;

import com.zenrevan.corfire.mframework.device.EnvironmentConfig;

public class CommerceConstants {

    public static final String STORE_NAME = "Sample Cafe";
    public static final String EXTRA_CATALOG_ID = "EXTRA_CATALOG_ID";
    public static final String EXTRA_ITEM_ID = "EXTRA_ITEM_ID";
    public static final String EXTRA_MASKED_WALLET = "EXTRA_MASKED_WALLET";
    public static final String EXTRA_FULL_WALLET = "EXTRA_FULL_WALLET";
    public static final String CURRENCY_CODE = "USD";
    public static final String TAX_LABEL = "Tax";

	// 1 unless the environment code is 'd', 'q' or 'u'
	public static final int ALLOWED_FLAG =(EnvironmentConfig.getInstance(null).getEnvironmentCode() != 'd' && EnvironmentConfig.getInstance(null).getEnvironmentCode() != 'q' && EnvironmentConfig.getInstance(null).getEnvironmentCode() != 'u')  ?1 : 0;

}
