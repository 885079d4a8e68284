/*
 * A BroadcastReceiver that, once register() has been called, takes the
 * "com.google.android.c2dm.intent.RECEIVE" action, guarded by the send permission. onReceive
 * parses each intent's extras with PushBundleParser and passes any resulting communication to
 * CommunicationService on a new thread. All of this depends on the gcm field set in the
 * constructor: if that step throws NoClassDefFoundError, register does nothing and onReceive
 * returns at once.
 */
package com.ralrelix.internal.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.ralrelix.internal.communication.InternalCommunication;
import com.ralrelix.internal.LoggerFactory;
import com.ralrelix.internal.communication.services.CommunicationService;
import com.ralrelix.internal.json.JsonPrinter;
import com.ralrelix.internal.places.InternalAttribute;
import com.ralrelix.logger.LevelChecker;
import com.google.android.gms.f.a_2;

public class PushReceiver extends BroadcastReceiver {
    private static final LevelChecker log = LoggerFactory.getLevelChecker(PushReceiver.class.getName());

    private Context context;
    private CommunicationService communicationService;
    /**
     * Null when the constructor caught NoClassDefFoundError; register and onReceive both check it.
     */
    private a_2 gcm;

    public PushReceiver(Context context, CommunicationService communicationService) {
        super();
        this.context = context;
        this.communicationService = communicationService;
        try {
            gcm = a_2.a(context);
        } catch (NoClassDefFoundError e) {
            // Google Play Services library missing: push handling stays disabled
        }
    }

    public final void register() {
        if (gcm != null) {
            LevelChecker levelChecker = log;
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.google.android.c2dm.intent.RECEIVE");
            // The permission argument limits which senders can deliver this broadcast; the null
            // handler makes onReceive run on the main thread.
            context.registerReceiver(this, filter, "com.google.android.c2dm.permission.SEND", null);
        }
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        LevelChecker levelChecker = log;

        // Without the Google Play Services library there is nothing to handle
        if (gcm == null) {
            return;
        }

        gcm.a(intent);

        Bundle extras = intent.getExtras();
        if (extras != null) {
            // Extras without a recognised "NT" value give null and are ignored.
            final InternalCommunication communication = PushBundleParser.parse(extras);

            if (communication == null) {
                // Not Gimbal NT payload
                levelChecker = log;
            } else {
                levelChecker = log;
                new StringBuilder("Comm: ").append(JsonPrinter.toJson(communication, 4));
                if (communication.getAttributes() != null) {
                    for (InternalAttribute attribute : communication.getAttributes()) {
                        levelChecker = log;
                        Object[] keyValue = {attribute.getKey(), attribute.getValue()};
                    }
                }

                // The communication is handled off the calling thread
                Thread pushHandler = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            communicationService.handleCommunication(communication);
                        } catch (Exception e) {
                            LevelChecker exceptionChecker = log;
                            (new Object[1])[0] = e;
                        }
                    }
                });
                pushHandler.start();
            }
        }
    }
}
