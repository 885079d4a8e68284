package com.zenrevan.corfire.mframework.logging;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

/**
 * Releases what a finished view tree holds: drawables (and so their bitmaps) are detached and
 * listeners dropped, so a destroyed screen does not keep them alive. Bitmaps are not recycled,
 * since ImageManager and the resource cache may still share them.
 */
public class ViewRecycler
{
	/**
	 * Releases the view and all its descendants. A null view is ignored.
	 */
	public static void recycle(View view)
	{
		if (view == null)
		{
			return;
		}

		Drawable background = view.getBackground();
		if (background != null)
		{
			background.setCallback(null);
			view.setBackgroundDrawable(null);
		}

		if (view instanceof ImageView)
		{
			ImageView imageView = (ImageView) view;
			Drawable drawable = imageView.getDrawable();
			if (drawable != null)
			{
				drawable.setCallback(null);
				imageView.setImageDrawable(null);
			}
		}

		view.setOnTouchListener(null);
		// AdapterView refuses click listeners, even a null one.
		if (!(view instanceof AdapterView))
		{
			view.setOnClickListener(null);
		}

		if (view instanceof ViewGroup)
		{
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++)
			{
				recycle(group.getChildAt(i));
			}
		}
	}

	/**
	 * Same as recycle.
	 */
	public static void recycleView(View view)
	{
		recycle(view);
	}
}
