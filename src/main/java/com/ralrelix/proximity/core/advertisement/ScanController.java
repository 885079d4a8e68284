/*
 * Turns the platform's BLE scan callbacks into beacon sightings for a single sink. startScanning
 * looks up the adapter and registers the one scanCallback object. stopScanning unregisters that
 * same object, which is how the platform matches the scan to stop. Every result, single or
 * batched, passes through handle. handle drops records without scan data and detections of other
 * vendors, then builds a sighting from the service id, manufacturer bytes, RSSI and current time.
 */
package com.ralrelix.proximity.core.advertisement;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;

import com.ralrelix.android.BeaconSighting;
import com.ralrelix.internal.LoggerFactory;
import com.ralrelix.logger.Logger;
import com.ralrelix.proximity.ResponseCallback;

import java.util.List;
import java.util.UUID;

/**
 * Scans for Bluetooth LE advertisements with the platform scanner while started. Each
 * advertisement the parser finds to be one of the SDK's beacons goes to the sink as a sighting;
 * a failed scan goes to the sink as an error.
 */
public class ScanController {
    private static final Logger logger = LoggerFactory.getLogger(ScanController.class.getName());

    private final Context context;
    private final AdvertisementParser parser;
    private final ResponseCallback<BeaconSighting> sink;
    /**
     * Set by startScanning and cleared by stopScanning; null means no scan is registered by this
     * controller.
     */
    private BluetoothLeScanner scanner;

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            handle(result);
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            for (ScanResult result : results) {
                handle(result);
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            // The platform's scan failure code is passed on unchanged as the error code.
            sink.onError(errorCode, "BLE scan failed");
        }
    };

    public ScanController(Context context, AdvertisementParser parser, ResponseCallback<BeaconSighting> sink) {
        this.context = context;
        this.parser = parser;
        this.sink = sink;
    }

    /**
     * Does nothing while Bluetooth is missing or off.
     */
    public final synchronized void startScanning() {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        // A missing Bluetooth service gives no adapter, which is treated like Bluetooth being off.
        BluetoothAdapter adapter = manager != null ? manager.getAdapter() : null;
        if (adapter == null || !adapter.isEnabled()) {
            logger.debug("Bluetooth is off, not scanning");
            return;
        }
        scanner = adapter.getBluetoothLeScanner();
        // The platform can return no LE scanner, for example while Bluetooth is switching off;
        // then no scan starts and scanner stays null.
        if (scanner != null) {
            scanner.startScan(scanCallback);
        }
    }

    public final synchronized void stopScanning() {
        if (scanner != null) {
            scanner.stopScan(scanCallback);
            // Clearing the reference makes a second stop call do nothing.
            scanner = null;
        }
    }

    private void handle(ScanResult result) {
        ScanRecord record = result.getScanRecord();
        if (record == null) {
            return;
        }
        DetectionResult detection = parser.parse(record.getBytes());
        // Unparsed bytes and detections of any other vendor type yield no sighting.
        if (detection == null || detection.getType() != AdvertisementParser.Vendor.GIMBAL) {
            return;
        }
        AdvertisementData data = detection.getData();
        byte[] serviceId = data.getServiceId();
        // A short service id is a little-endian 16-bit UUID: bytes {FD, FE} give "FEFD".
        UUID uuid = UuidUtils.toUuid(serviceId);
        String serviceIdString = uuid != null ? uuid.toString() : String.format("%02X%02X", serviceId[1] & 0xff, serviceId[0] & 0xff);
        // The sighting's time is when this handler runs, in device wall-clock milliseconds.
        sink.onSuccess(new BeaconSighting(serviceIdString, LoggerFactory.bytesToString(data.getManufacturerData().getRawData()),
                result.getRssi(), System.currentTimeMillis()));
    }
}
