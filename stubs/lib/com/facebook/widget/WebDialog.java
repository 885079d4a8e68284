/*
 * Stand-in for the social network SDK's feed dialog (see com.facebook.Session). Posting needs
 * sign-in, which is not available: showing the dialog completes it at once with an error.
 */
package com.facebook.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.Session;

public class WebDialog extends Dialog {
    private final OnCompleteListener listener;

    WebDialog(Context context, OnCompleteListener listener) {
        super(context);
        this.listener = listener;
    }

    public interface OnCompleteListener {
        void onComplete(Bundle values, FacebookException error);
    }

    public static class FeedDialogBuilder {
        private final Context context;
        private OnCompleteListener listener;

        public FeedDialogBuilder(Context context, Session session, Bundle parameters) {
            this.context = context;
        }

        public FeedDialogBuilder setOnCompleteListener(OnCompleteListener listener) {
            this.listener = listener;
            return this;
        }

        public WebDialog build() {
            return new WebDialog(context, listener);
        }
    }

    @Override
    public void show() {
        if (listener != null)
            listener.onComplete(null, new FacebookException("posting is not available"));
    }
}
