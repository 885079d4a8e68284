package com.ralrelix.android;

import com.ralrelix.internal.LoggerFactory;
import com.ralrelix.logger.Logger;

import java.util.List;

/**
 * Listener of the monitoring manager (j): a resolved beacon sighting with the visits in progress,
 * the start of a visit and the end of one. Override what you need; these only log.
 */
public class i {
    private static final Logger logger = LoggerFactory.getLogger(i.class.getName());

    public void a(BeaconSighting sighting, List<Visit> visits) {
        logger.debug("Sighting {} during {} visit(s)", sighting, visits.size());
    }

    public void a(Visit visit) {
        logger.debug("Visit started {}", visit);
    }

    public void b(Visit visit) {
        logger.debug("Visit ended {}", visit);
    }
}
