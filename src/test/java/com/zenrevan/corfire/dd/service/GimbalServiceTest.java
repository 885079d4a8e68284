package com.zenrevan.corfire.dd.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;

import com.ralrelix.backend.ProximityServer;
import com.zenrevan.corfire.mframework.ApplicationContext;
import com.zenrevan.corfire.resources.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;

/**
 * GimbalService starts the proximity SDK against its stand-in server; beacon advertisements seen by
 * the Bluetooth scanner are resolved by the server and reach the service's listener as sightings.
 */
@RunWith(RobolectricTestRunner.class)
public class GimbalServiceTest {
    private static final String TAG = "GimbalService";
    /** An advertisement of the SDK's beacons: the 16-bit service id FEFD, then manufacturer data. */
    private static final byte[] KNOWN = { 3, 3, (byte) 0xFD, (byte) 0xFE, 6, (byte) 0xFF, (byte) 0x8C, 0x00, 1, 2, 3 };
    private static final byte[] UNKNOWN = { 3, 3, (byte) 0xFD, (byte) 0xFE, 6, (byte) 0xFF, (byte) 0x8C, 0x00, 9, 9, 9 };

    private ProximityServer server;
    private BluetoothAdapter adapter;

    @BeforeClass
    public static void pointAtNoServer() {
        // Downloads that the application's onCreate requests go to a closed local port.
        System.setProperty("corfire.baseUrl", "http://127.0.0.1:9/mgw");
    }

    @Before
    public void startProximityServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server = new ProximityServer(app.getString(R.string.gimbal_api_key));
        server.registerTransmitter("8C00010203", "T-1", "Front door", "P-1", "Main Street store");
        server.start();
        System.setProperty("com.ralrelix.server", server.baseUrl());
        adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        // The service's Logger writes only while logging is on; its lines show what the listener got.
        ApplicationContext.logEnabled = true;
    }

    @After
    public void stopProximityServer() {
        server.stop();
    }

    @Test
    public void beaconAdvertisementReachesListenerAsSighting() throws Exception {
        ServiceController<GimbalService> service = Robolectric.buildService(GimbalService.class).create();
        ScanCallback scan = awaitScanCallback();

        // First a beacon the server does not know: both lookups fail, and nothing is reported.
        scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result(UNKNOWN));
        awaitRequest("GET /v1/transmitters/fallback/8C00090909");

        scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result(KNOWN));
        List<ProximityServer.Sighting> sightings = awaitSightings();
        assertEquals(1, sightings.size());
        assertEquals("8C00010203", sightings.get(0).payload);
        assertEquals("T-1", sightings.get(0).transmitterIdentifier);
        assertEquals("Front door", sightings.get(0).transmitterName);
        assertEquals(-61, sightings.get(0).rssi);
        assertTrue(server.requests().contains("GET /v1/transmitters/8C00010203"));

        // The listener heard of the visit that began, then of the sighting.
        List<String> heard = serviceLog();
        int visit = heard.indexOf("GimbalService  Vist the Place !!!");
        int sighting = heard.indexOf("GimbalService  Beacon Sighting !!!");
        assertTrue(heard.toString(), visit >= 0 && sighting > visit);

        // The SDK's monitoring manager outlives the service; destroying it removes its listener.
        service.destroy();
    }

    private ScanResult result(byte[] advertisement) {
        return new ScanResult(adapter.getRemoteDevice("00:11:22:33:44:55"), ScanRecord.parseFromBytes(advertisement), -61, 0);
    }

    /** Scanning runs a second on, a second off, on the SDK's own thread. */
    private ScanCallback awaitScanCallback() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            Set<ScanCallback> callbacks = shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks();
            if (!callbacks.isEmpty()) {
                return callbacks.iterator().next();
            }
            Thread.sleep(50);
        }
        throw new AssertionError("The SDK never started a Bluetooth LE scan");
    }

    private void awaitRequest(String request) throws InterruptedException {
        for (int i = 0; i < 100 && !server.requests().contains(request); i++) {
            Thread.sleep(50);
        }
        assertTrue(server.requests().toString(), server.requests().contains(request));
    }

    /** Sightings are posted after the listeners have been told. */
    private List<ProximityServer.Sighting> awaitSightings() throws InterruptedException {
        for (int i = 0; i < 100 && server.sightings().isEmpty(); i++) {
            Thread.sleep(50);
        }
        assertFalse("The stand-in received no sighting", server.sightings().isEmpty());
        return server.sightings();
    }

    private static List<String> serviceLog() {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(TAG)) {
            messages.add(item.msg);
        }
        return messages;
    }
}
