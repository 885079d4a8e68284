package com.ralrelix.proximity.core.service.protocol.parser;

import com.ralrelix.proximity.ProximityErrorType;
import com.ralrelix.proximity.core.service.protocol.ServerError;

import org.json.JSONObject;

/**
 * Reads {"code": n, "reason": "..."} from an error body. A body that is not such JSON gives the
 * unknown-type code with the body itself as the reason.
 */
public class ServerErrorParserImpl {

    public ServerError parse(String body) {
        ServerError error = new ServerError();
        error.setCode(ProximityErrorType.PROXIMITY_UNKNOWN_TYPE.getCode());
        error.setReason(body);
        try {
            JSONObject json = new JSONObject(body);
            error.setCode(json.optInt("code", error.getCode()));
            error.setReason(json.optString("reason", body));
        } catch (Exception e) {
            // not JSON: keep the defaults
        }
        return error;
    }
}
