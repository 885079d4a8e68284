/*
 * Stand-in for the checkout SDK's wallet service (sign-in, cards and addresses, continue, payment
 * summary). It is not that service: the SDK hides its paths and JSON keys behind its encoders, and
 * none of them is decoded here. The stand-in answers by request shape and order instead: every
 * JSON object the SDK sends is kept per path and merged into one state object, and each reply
 * carries that state, so a parser finds the keys that the SDK's own writers used (the user it
 * signed in, the card and address it added, the order it continued) in the replies that follow.
 * A GET to a path nothing was ever sent to has nothing to answer with, so it gets 404 (the SDK's
 * error path) rather than an empty object its parsers would take as a reply.
 * It keeps the wallet's users: a sign-in is known by its shape, that of the sign-in the SDK's own
 * model classes and serializer build for the user, and one with another password is refused (401).
 * Only the JDK's com.sun.net.httpserver; loopback, port chosen by the system.
 */
package com.pelvinex.backend;

import com.pelvinex.checkout.json.LoginResponseParser;
import com.pelvinex.checkout.model.BillingInfo;
import com.pelvinex.checkout.model.Channel2;
import com.pelvinex.checkout.model.ClientType;
import com.pelvinex.checkout.model.ClientType2;
import com.pelvinex.checkout.model.LoginType;
import com.pelvinex.checkout.model.PaymentMethod;
import com.pelvinex.checkout.response.LoginRequest;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class WalletServiceStandIn {

	/** The setting the SDK's VisaEnvironmentConfig reads its services base URL from. */
	public static final String BASE_URL_PROPERTY = "pelvinex.checkout.servicesBaseUrl";

	/** A 1x1 PNG, served for image paths (merchant header, card art). */
	private static final byte[] PIXEL = Base64.getDecoder().decode(
			"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

	/** One request as it arrived. */
	public static final class Call {
		public final String method;
		public final String path;
		public final Map<String, String> headers;
		public final String body;

		Call(String method, String path, Map<String, String> headers, String body) {
			this.method = method;
			this.path = path;
			this.headers = headers;
			this.body = body;
		}
	}

	private HttpServer server;
	private final List<Call> calls = Collections.synchronizedList(new ArrayList<Call>());
	private final Map<String, JSONObject> byPath = new LinkedHashMap<String, JSONObject>();
	private final Map<String, String> users = new LinkedHashMap<String, String>();
	private JSONObject state = new JSONObject();

	public synchronized void start() throws IOException {
		if (server != null) return;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public synchronized String baseUrl() {
		if (server == null) throw new IllegalStateException("not started");
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	/** Stops outside the lock: stopping waits for the dispatcher, which may be waiting for the lock in handle. */
	public void stop() {
		HttpServer running;
		synchronized (this) {
			running = server;
			server = null;
		}
		if (running != null) running.stop(0);
	}

	/** The requests received so far, oldest first. */
	public List<Call> calls() {
		synchronized (calls) {
			return new ArrayList<Call>(calls);
		}
	}

	/** A wallet user, who signs in with the email and password. */
	public synchronized void addUser(String email, String password) {
		users.put(email, password);
	}

	/** The object last sent to a path, or null. */
	public synchronized JSONObject lastSentTo(String path) {
		return byPath.get(path);
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String method = ex.getRequestMethod();
			String path = ex.getRequestURI().getPath();
			Map<String, String> headers = new LinkedHashMap<String, String>();
			for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
				if (!h.getValue().isEmpty()) headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
			}
			String body = read(ex.getRequestBody());
			calls.add(new Call(method, path, headers, body));

			if (path.endsWith(".png") || path.endsWith(".jpg")) {
				send(ex, 200, "image/png", PIXEL);
				return;
			}
			JSONObject reply;
			synchronized (this) {
				if (body.trim().isEmpty() && !byPath.containsKey(path)) {
					send(ex, 404, "application/json", "{}".getBytes(StandardCharsets.UTF_8));
					return;
				}
				if (!body.trim().isEmpty()) {
					JSONObject sent;
					try {
						sent = new JSONObject(body);
					} catch (JSONException e) {
						send(ex, 400, "application/json", "{}".getBytes(StandardCharsets.UTF_8));
						return;
					}
					if (wrongPassword(sent)) {
						send(ex, 401, "application/json", "{}".getBytes(StandardCharsets.UTF_8));
						return;
					}
					byPath.put(path, sent);
					state = merge(state, sent);
				}
				reply = new JSONObject(state.toString());
			}
			send(ex, 200, "application/json", reply.toString().getBytes(StandardCharsets.UTF_8));
		} catch (RuntimeException | JSONException e) {
			send(ex, 500, "application/json", "{}".getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	/** A sign-in of a wallet user (its shape, with the user's email) with another password. */
	private boolean wrongPassword(JSONObject sent) throws JSONException {
		for (Map.Entry<String, String> user : users.entrySet()) {
			JSONObject right = signIn(user.getKey(), user.getValue());
			if (sameKeys(sent, right) && sent.toString().contains(JSONObject.quote(user.getKey()))) {
				return !sent.toString().equals(right.toString());
			}
		}
		return false;
	}

	/** The sign-in the SDK posts for the user, built as it builds it (LoginEventHandler). */
	private static JSONObject signIn(String email, String password) throws JSONException {
		PaymentMethod method = new PaymentMethod();
		method.setCard(LoginType.LOGIN);
		method.setWallet(ClientType2.CONSUMER_V_ME);
		method.setPaymentInfo(ClientType.MOBILE_SDK);
		method.setAddressInfo(Channel2.LIGHTBOX_TW);
		BillingInfo info = new BillingInfo();
		info.setBillingName(email);
		info.setBillingCode(password);
		info.setPaymentMethod(method);
		LoginRequest request = new LoginRequest();
		request.setBillingInfo(info);
		return LoginResponseParser.buildLoginJson(request);
	}

	/** Whether both objects hold the same keys, nested objects alike. */
	private static boolean sameKeys(JSONObject a, JSONObject b) throws JSONException {
		if (a.length() != b.length()) return false;
		for (Iterator<String> keys = a.keys(); keys.hasNext(); ) {
			String key = keys.next();
			if (!b.has(key) || (a.get(key) instanceof JSONObject) != (b.get(key) instanceof JSONObject)) return false;
			if (a.get(key) instanceof JSONObject && !sameKeys(a.getJSONObject(key), b.getJSONObject(key))) return false;
		}
		return true;
	}

	/** The keys of b laid over a; nested objects are merged the same way. */
	private static JSONObject merge(JSONObject a, JSONObject b) throws JSONException {
		JSONObject out = new JSONObject(a.toString());
		for (java.util.Iterator<String> keys = b.keys(); keys.hasNext(); ) {
			String key = keys.next();
			Object v = b.get(key);
			if (v instanceof JSONObject && out.opt(key) instanceof JSONObject) {
				out.put(key, merge(out.getJSONObject(key), (JSONObject) v));
			} else {
				out.put(key, v);
			}
		}
		return out;
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
		return new String(buf.toByteArray(), StandardCharsets.UTF_8);
	}

	private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type + (type.startsWith("application/json") ? "; charset=utf-8" : ""));
		ex.sendResponseHeaders(status, data.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(data);
		}
	}
}
