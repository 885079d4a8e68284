/*
 * Stand-in for the social network SDK's like button (see com.facebook.Session): a plain button
 * that keeps the object it would like; liking needs sign-in, which is not available.
 */
package com.facebook.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.Button;

public class LikeView extends Button {
    private String objectId;

    public LikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Like");
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    /** No like dialog is ever started, so no result is handled */
    public static boolean handleOnActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        return false;
    }
}
