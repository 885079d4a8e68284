/*
 * Singleton that g.a wires with a Context and a ProximityApi through init, which has to come
 * before b(). Sightings flow from the scan callback into resolve, which tries resolveTransmitters
 * and then resolveTransmittersFallback. A success lands in resolved, which updates the visits map,
 * notifies listeners, schedules a staleness check and posts the sighting. The map is shared
 * between network callbacks and the TaskScheduler thread, so it is only touched under its own
 * lock, and listeners are called outside that lock with snapshots.
 */
package com.ralrelix.android;

import android.content.Context;

import com.ralrelix.android.util.Clock;
import com.ralrelix.android.util.TaskScheduler;
import com.ralrelix.internal.LoggerFactory;
import com.ralrelix.logger.Logger;
import com.ralrelix.proximity.ResponseCallback;
import com.ralrelix.proximity.core.advertisement.AdvertisementParser;
import com.ralrelix.proximity.core.advertisement.ScanController;
import com.ralrelix.proximity.core.advertisement.ScanWaitLoop;
import com.ralrelix.proximity.core.advertisement.UuidUtils;
import com.ralrelix.proximity.core.service.api.ProximityApi;
import com.ralrelix.proximity.core.service.protocol.EmptyResponse;
import com.ralrelix.proximity.core.service.protocol.PostSightingsRequest;
import com.ralrelix.proximity.core.service.protocol.ResolveTransmittersRequest;
import com.ralrelix.proximity.core.service.protocol.ResolveTransmittersResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The monitoring manager. b() starts scanning; each advertisement of one of the SDK's beacons is
 * resolved to its transmitter by the server (the fallback lookup when the first fails), reported
 * back as a sighting, and handed to the listeners with the visits in progress. A visit to the
 * transmitter's place starts with its first sighting and ends once no sighting came for
 * DEPARTURE_MS.
 */
public final class j {
    private static final Logger logger = LoggerFactory.getLogger(j.class.getName());
    static final long DEPARTURE_MS = 60000L;
    /**
     * Created eagerly when the class loads, and a() returns this same instance every time.
     */
    private static final j instance = new j();

    /**
     * Copy-on-write lets listeners be added or removed while a notification loop iterates, without
     * ConcurrentModificationException.
     */
    private final List<i> listeners = new CopyOnWriteArrayList<i>();
    /**
     * The map keeps insertion order, so snapshots and end events list visits in the order they
     * started.
     */
    private final Map<String, Visit> visits = new LinkedHashMap<String, Visit>();
    private final TaskScheduler scheduler = new TaskScheduler();
    private final Clock clock = new Clock();
    private Context context;
    private ProximityApi api;
    private ScanWaitLoop scanLoop;

    private j() {
    }

    public static j a() {
        return instance;
    }

    synchronized void init(Context context, ProximityApi api) {
        this.context = context;
        this.api = api;
    }

    /**
     * Starts monitoring; once started, later calls do nothing.
     */
    public synchronized void b() {
        // Only init sets api, so calling b() before g.a fails here instead of later inside a
        // callback.
        if (api == null) {
            throw new IllegalStateException("Initialise first with g.a(application, apiKey)");
        }
        if (scanLoop == null) {
            // The parser is built with the UUID set from UuidUtils, and each sighting the
            // controller reports goes on to resolve.
            ScanController controller = new ScanController(context, new AdvertisementParser(UuidUtils.buildKnownUuids()), new ResponseCallback<BeaconSighting>() {
                @Override
                public void onSuccess(BeaconSighting sighting) {
                    resolve(sighting);
                }

                @Override
                public void onError(int code, String reason) {
                    logger.warn("Scan error {}: {}", code, reason);
                }
            });
            scanLoop = new ScanWaitLoop(controller);
            scanLoop.start();
        }
    }

    public void a(i listener) {
        // A listener already present by equals is not added a second time.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void b(i listener) {
        listeners.remove(listener);
    }

    private void resolve(final BeaconSighting sighting) {
        // Built once and reused by the fallback call, so both lookups send the same sighting and
        // payload.
        final ResolveTransmittersRequest request = new ResolveTransmittersRequest(sighting, sighting.getPayload());
        api.resolveTransmitters(request, new ResponseCallback<ResolveTransmittersResponse>() {
            @Override
            public void onSuccess(ResolveTransmittersResponse response) {
                resolved(response);
            }

            @Override
            public void onError(int code, String reason) {
                // An error from the first lookup, whatever its code, leads to one fallback
                // attempt. If that also fails, the error is only logged and the sighting goes no
                // further.
                api.resolveTransmittersFallback(request, new ResponseCallback<ResolveTransmittersResponse>() {
                    @Override
                    public void onSuccess(ResolveTransmittersResponse response) {
                        resolved(response);
                    }

                    @Override
                    public void onError(int code, String reason) {
                        logger.debug("Transmitter {} not resolved: {} {}", request.getPayload(), code, reason);
                    }
                });
            }
        });
    }

    private void resolved(ResolveTransmittersResponse response) {
        BeaconSighting sighting = response.getSighting();
        // The transmitter identity from the server is written onto the sighting before listeners
        // see it or it is posted.
        sighting.setTransmitter(response.getIdentifier(), response.getName());
        // One timestamp serves as the arrival time, the last-seen time and the start of the
        // DEPARTURE_MS wait before the check.
        long now = clock.currentTimeMillis();
        Visit started = null;
        List<Visit> current;
        synchronized (visits) {
            String place = response.getPlaceIdentifier();
            // A transmitter with no place still reaches listeners and the server, but it touches
            // no visit and schedules no check.
            if (place != null) {
                Visit visit = visits.get(place);
                if (visit == null) {
                    visit = new Visit(place, response.getPlaceName(), now);
                    visits.put(place, visit);
                    started = visit;
                }
                // Refreshing lastSeen on each sighting is what stops checks scheduled by earlier
                // sightings from ending a visit that is still going on.
                visit.lastSeenInMillis = now;
            }
            // The snapshot is copied under the lock, so listeners get a list that later map
            // changes cannot alter.
            current = new ArrayList<Visit>(visits.values());
        }
        for (i listener : listeners) {
            // Each listener gets the start event just before its sighting event, so the new visit
            // is already announced when it appears in the list.
            if (started != null) {
                listener.a(started);
            }
            listener.a(sighting, current);
        }
        if (response.getPlaceIdentifier() != null) {
            // Each sighting with a place schedules its own check. Sightings at 0 s and 30 s
            // schedule checks at 60 s and 90 s. At 60 s only 30 s have passed since the last
            // sighting, so the visit stays. At 90 s, 60 s have passed, which reaches DEPARTURE_MS,
            // so the visit ends with departure at 90 s.
            scheduler.schedule(new Runnable() {
                @Override
                public void run() {
                    endStaleVisits();
                }
            }, DEPARTURE_MS);
        }
        // The sighting is posted only after every listener has returned, one per request. A
        // failure is only logged and is not retried here.
        api.postSightings(new PostSightingsRequest(Collections.singletonList(sighting)), new ResponseCallback<EmptyResponse>() {
            @Override
            public void onSuccess(EmptyResponse result) {
            }

            @Override
            public void onError(int code, String reason) {
                logger.warn("Sightings not posted: {} {}", code, reason);
            }
        });
    }

    private void endStaleVisits() {
        long now = clock.currentTimeMillis();
        List<Visit> ended = new ArrayList<Visit>();
        synchronized (visits) {
            for (Iterator<Visit> it = visits.values().iterator(); it.hasNext();) {
                Visit visit = it.next();
                // Every visit is checked, not only the place that scheduled this run, so one run
                // can end several visits. The departure time is when the check ran, not the last
                // sighting.
                if (now - visit.lastSeenInMillis >= DEPARTURE_MS) {
                    it.remove();
                    visit.depart(now);
                    ended.add(visit);
                }
            }
        }
        // Listeners are told after the lock is released, in map order.
        for (Visit visit : ended) {
            for (i listener : listeners) {
                listener.b(visit);
            }
        }
    }
}
