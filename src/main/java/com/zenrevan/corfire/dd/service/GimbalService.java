/*
 * Starts the beacon SDK when the service is created and keeps one listener registered until it is
 * destroyed. onCreate passes the application and the gimbal_api_key string resource to g.a, calls
 * j.a().b(), builds an anonymous i subclass whose three callbacks only write log lines, and hands
 * it to j.a().a. onDestroy passes that same beaconListener instance to j.a().b before calling
 * super.onDestroy().
 */
package com.zenrevan.corfire.dd.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.ralrelix.android.BeaconSighting;
import com.ralrelix.android.Visit;
import com.ralrelix.android.g;
import com.ralrelix.android.i;
import com.ralrelix.android.j;
import com.zenrevan.corfire.resources.R;
import com.zenrevan.corfire.mframework.logging.Logger;

import java.util.List;

/**
 * Service that initializes Gimbal and logs beacon sightings and place visits.
 */
public class GimbalService extends Service {
	private static final String logTag = GimbalService.class.getSimpleName();
	private static Logger logger = new Logger(GimbalService.class.getSimpleName()); 	
	private i beaconListener;

	@Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service only runs when it is started.
        return null;
    }

    @Override
    public void onCreate() {
    	logger.log(GimbalService.logTag + " onCreate() is called! ");
    	  	          		 
        g.a(getApplication(), getApplicationContext().getResources().getString(R.string.gimbal_api_key) );
        j.a().b();
        
        beaconListener = new i() {
            @Override
            public void a(BeaconSighting sighting, List<Visit> visits) {
                super.a(sighting, visits);
                logger.log(logTag + "  Beacon Sighting !!!");
            }
            @Override
            public void a(Visit visit) {
                logger.log(logTag + "  Vist the Place !!!");
            }

            @Override
            public void b(Visit visit) {
            	logger.log(logTag + "  Exit the Place !!!");
            	
            }
        };
        j.a().a(beaconListener);
        
    }

    @Override
    public void onDestroy() {
        // Uses the listener stored by onCreate, so onCreate must have run before this.
        j.a().b(beaconListener);
        super.onDestroy();
    }

}
