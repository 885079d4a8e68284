package com.zenrevan.corfire.mframework;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.kochava.android.tracker.f;

/**
 * Master Referrer Receiver class to hook up referral
 * broadcasts for third party analytics tracking
 *
 */
public class MasterReferrerReceiver extends BroadcastReceiver {

    /**
     * Every referral broadcast this receiver gets is passed, unchanged, to a new f instance.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        /** Kochava Master Referral Hookup */
        new f().onReceive(context,intent);
    }
}
