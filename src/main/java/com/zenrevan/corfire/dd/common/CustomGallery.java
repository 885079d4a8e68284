package com.zenrevan.corfire.dd.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * The card gallery of the My Cards, add-card and gift screens, inflated from their layouts by
 * this class name. The screens set its adapter, spacing, selection and listeners through
 * Gallery's own methods.
 */
@SuppressWarnings("deprecation")
public class CustomGallery extends Gallery {

	public CustomGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
