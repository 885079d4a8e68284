// Stand-in for the proximity SDK's server (com.ralrelix.**), for tests and the start: a plain
// loopback HTTP server (JDK com.sun.net.httpserver) that resolves transmitters from the ones
// registered with it and keeps the sightings posted to it, all in memory. Point the SDK at it with
// System.setProperty("com.ralrelix.server", server.baseUrl()) before g.a(application, apiKey).
package com.ralrelix.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Answers, for requests that carry the API key given to the constructor (else 401):
 * <ul>
 * <li>GET /v1/transmitters/&lt;hex payload&gt; and GET /v1/transmitters/fallback/&lt;hex payload&gt;:
 * the registered transmitter with that payload, or 404 when none is;</li>
 * <li>POST /v1/sightings (application/json, {"sightings":[...]}): keeps each sighting and answers
 * 200; a sighting of a transmitter that is not registered gives 400.</li>
 * </ul>
 * Every error reply has the body {"code":n,"reason":"..."}.
 */
public class ProximityServer {
    static final String TRANSMITTERS = "/v1/transmitters/";
    static final String FALLBACK = "fallback/";
    static final String SIGHTINGS = "/v1/sightings";

    /** A transmitter the server knows: the beacon sending a payload, and the place it is at. */
    public static final class Transmitter {
        public final String payload;
        public final String identifier;
        public final String name;
        public final String placeIdentifier;
        public final String placeName;

        Transmitter(String payload, String identifier, String name, String placeIdentifier, String placeName) {
            this.payload = payload;
            this.identifier = identifier;
            this.name = name;
            this.placeIdentifier = placeIdentifier;
            this.placeName = placeName;
        }
    }

    /** A sighting as posted by the SDK. */
    public static final class Sighting {
        public final String serviceId;
        public final String payload;
        public final int rssi;
        public final long timeInMillis;
        public final String transmitterIdentifier;
        public final String transmitterName;

        Sighting(String serviceId, String payload, int rssi, long timeInMillis, String transmitterIdentifier, String transmitterName) {
            this.serviceId = serviceId;
            this.payload = payload;
            this.rssi = rssi;
            this.timeInMillis = timeInMillis;
            this.transmitterIdentifier = transmitterIdentifier;
            this.transmitterName = transmitterName;
        }

        @Override
        public String toString() {
            return "Sighting [transmitter=" + transmitterIdentifier + ", payload=" + payload + ", rssi=" + rssi + "]";
        }
    }

    /** An error reply: its status and the reason put in the body. */
    static final class Failure extends Exception {
        final int status;

        Failure(int status, String reason) {
            super(reason);
            this.status = status;
        }
    }

    private final String apiKey;
    private final Map<String, Transmitter> transmitters = new LinkedHashMap<String, Transmitter>();
    private final List<Sighting> sightings = new ArrayList<Sighting>();
    private final List<String> requests = new ArrayList<String>();
    private HttpServer server;

    public ProximityServer(String apiKey) {
        this.apiKey = apiKey;
    }

    public synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        server.start();
    }

    /** http://127.0.0.1:port, without a trailing slash. */
    public synchronized String baseUrl() {
        if (server == null) {
            throw new IllegalStateException("Not started");
        }
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** Registers (or replaces) the transmitter whose advertisements carry payload (hex, any case). */
    public synchronized void registerTransmitter(String payload, String identifier, String name, String placeIdentifier, String placeName) {
        String key = payload.toUpperCase(Locale.US);
        transmitters.put(key, new Transmitter(key, identifier, name, placeIdentifier, placeName));
    }

    /** The sightings received so far, oldest first. */
    public synchronized List<Sighting> sightings() {
        return Collections.unmodifiableList(new ArrayList<Sighting>(sightings));
    }

    /** Method and path (no query) of each request received so far, oldest first. */
    public synchronized List<String> requests() {
        return Collections.unmodifiableList(new ArrayList<String>(requests));
    }

    private void serve(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        byte[] body = readAll(exchange.getRequestBody());
        int status = 200;
        String reply;
        try {
            synchronized (this) {
                requests.add(method + " " + path);
                if (!apiKey.equals(query(exchange.getRequestURI().getRawQuery()).get("apiKey"))) {
                    throw new Failure(401, "Invalid or missing API key");
                }
                reply = route(method, path, exchange.getRequestHeaders().getFirst("Content-Type"), new String(body, StandardCharsets.UTF_8));
            }
        } catch (Failure failure) {
            status = failure.status;
            reply = "{\"code\":" + status + ",\"reason\":" + Json.quote(failure.getMessage()) + "}";
        } catch (RuntimeException e) {
            status = 500;
            reply = "{\"code\":500,\"reason\":" + Json.quote(String.valueOf(e)) + "}";
        }
        byte[] out = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, out.length);
        OutputStream os = exchange.getResponseBody();
        os.write(out);
        os.close();
    }

    private String route(String method, String path, String contentType, String body) throws Failure {
        if (path.startsWith(TRANSMITTERS)) {
            String payload = path.substring(TRANSMITTERS.length());
            if (payload.startsWith(FALLBACK)) {
                payload = payload.substring(FALLBACK.length());
            }
            requireMethod("GET", method);
            return resolve(payload);
        }
        if (path.equals(SIGHTINGS)) {
            requireMethod("POST", method);
            if (contentType == null || !contentType.toLowerCase(Locale.US).startsWith("application/json")) {
                throw new Failure(415, "Sightings must be sent as application/json");
            }
            return receiveSightings(body);
        }
        throw new Failure(404, "No such resource: " + path);
    }

    private static void requireMethod(String expected, String method) throws Failure {
        if (!expected.equals(method)) {
            throw new Failure(405, method + " not allowed here");
        }
    }

    private String resolve(String payload) throws Failure {
        if (!payload.matches("[0-9A-Fa-f]+") || payload.length() % 2 != 0) {
            throw new Failure(400, "Payload is not hex: " + payload);
        }
        Transmitter transmitter = transmitters.get(payload.toUpperCase(Locale.US));
        if (transmitter == null) {
            throw new Failure(404, "Unknown transmitter " + payload);
        }
        return "{\"identifier\":" + Json.quote(transmitter.identifier)
                + ",\"name\":" + Json.quote(transmitter.name)
                + ",\"placeIdentifier\":" + Json.quote(transmitter.placeIdentifier)
                + ",\"placeName\":" + Json.quote(transmitter.placeName) + "}";
    }

    private String receiveSightings(String body) throws Failure {
        Object parsed;
        try {
            parsed = Json.parse(body);
        } catch (IllegalArgumentException e) {
            throw new Failure(400, "Body is not JSON: " + e.getMessage());
        }
        Object list = parsed instanceof Map ? ((Map<?, ?>) parsed).get("sightings") : null;
        if (!(list instanceof List)) {
            throw new Failure(400, "Body has no sightings list");
        }
        List<Sighting> batch = new ArrayList<Sighting>();
        for (Object item : (List<?>) list) {
            if (!(item instanceof Map)) {
                throw new Failure(400, "A sighting is not an object");
            }
            Map<?, ?> fields = (Map<?, ?>) item;
            String payload = string(fields, "payload");
            Transmitter transmitter = payload == null ? null : transmitters.get(payload.toUpperCase(Locale.US));
            if (transmitter == null) {
                throw new Failure(400, "Sighting of unknown transmitter " + payload);
            }
            batch.add(new Sighting(string(fields, "serviceId"), transmitter.payload, (int) number(fields, "rssi"),
                    number(fields, "timeInMillis"), string(fields, "transmitterIdentifier"), string(fields, "transmitterName")));
        }
        sightings.addAll(batch);
        return "{\"accepted\":" + batch.size() + "}";
    }

    private static String string(Map<?, ?> fields, String key) throws Failure {
        Object value = fields.get(key);
        if (value != null && !(value instanceof String)) {
            throw new Failure(400, key + " is not a string");
        }
        return (String) value;
    }

    private static long number(Map<?, ?> fields, String key) throws Failure {
        Object value = fields.get(key);
        if (!(value instanceof Number)) {
            throw new Failure(400, key + " is not a number");
        }
        return ((Number) value).longValue();
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> params = new LinkedHashMap<String, String>();
        if (rawQuery == null) {
            return params;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            return in.readAllBytes();
        } finally {
            in.close();
        }
    }
}
