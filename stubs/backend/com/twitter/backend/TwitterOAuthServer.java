/*
 * Stand-in for Twitter's OAuth 1.0a sign-in (a sign-in service), on loopback, for tests and the
 * start: the three steps TwitterAuthenticator (signpost) and its TwitterAuthDialog go through.
 * - POST /oauth/request_token: the Authorization header's consumer key and callback get a request
 *   token and secret (oauth_callback_confirmed=true, so signpost sends the verifier later).
 * - GET /oauth/authenticate?oauth_token=..: the user approves at once; the answer redirects to the
 *   callback with the token and a verifier.
 * - POST /oauth/access_token: the approved request token with its verifier, once, gets an access
 *   token and secret.
 * Signatures are not checked. Point the app at it with the system property corfire.twitterBaseUrl
 * set to baseUrl(). Only the JDK's com.sun.net.httpserver; port chosen by the system.
 */
package com.twitter.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public class TwitterOAuthServer {

	/** A request token on its way to an access token. */
	private static final class Pending {
		final String consumerKey, callback;
		String verifier;
		Pending(String consumerKey, String callback) { this.consumerKey = consumerKey; this.callback = callback; }
	}

	private final SecureRandom random = new SecureRandom();
	private final Map<String, Pending> pending = new HashMap<String, Pending>();
	private HttpServer http;

	public TwitterOAuthServer start() throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		http.createContext("/oauth/request_token", this::requestToken);
		http.createContext("/oauth/authenticate", this::authenticate);
		http.createContext("/oauth/access_token", this::accessToken);
		http.start();
		return this;
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	public void stop() {
		if (http != null) http.stop(0);
	}

	private synchronized void requestToken(HttpExchange ex) throws IOException {
		Map<String, String> oauth = authorization(ex);
		if (!oauth.containsKey("oauth_consumer_key") || !oauth.containsKey("oauth_callback")) {
			send(ex, 401, "");
			return;
		}
		String token = token();
		pending.put(token, new Pending(oauth.get("oauth_consumer_key"), oauth.get("oauth_callback")));
		send(ex, 200, "oauth_token=" + token + "&oauth_token_secret=" + token() + "&oauth_callback_confirmed=true");
	}

	private synchronized void authenticate(HttpExchange ex) throws IOException {
		String query = ex.getRequestURI().getRawQuery();
		String token = params(query == null ? "" : query, "&").get("oauth_token");
		Pending p = token == null ? null : pending.get(token);
		if (p == null) {
			send(ex, 404, "");
			return;
		}
		p.verifier = token();
		ex.getResponseHeaders().set("Location", p.callback + (p.callback.contains("?") ? "&" : "?")
				+ "oauth_token=" + token + "&oauth_verifier=" + p.verifier);
		send(ex, 302, "");
	}

	private synchronized void accessToken(HttpExchange ex) throws IOException {
		Map<String, String> oauth = authorization(ex);
		Pending p = pending.get(oauth.get("oauth_token"));
		if (p == null || p.verifier == null || !p.verifier.equals(oauth.get("oauth_verifier"))
				|| !p.consumerKey.equals(oauth.get("oauth_consumer_key"))) {
			send(ex, 401, "");
			return;
		}
		pending.remove(oauth.get("oauth_token"));
		send(ex, 200, "oauth_token=" + token() + "&oauth_token_secret=" + token());
	}

	/** The parameters of the header "Authorization: OAuth k="v", ...". */
	private static Map<String, String> authorization(HttpExchange ex) {
		String header = ex.getRequestHeaders().getFirst("Authorization");
		return params(header == null || !header.startsWith("OAuth ") ? "" : header.substring(6), ",");
	}

	private static Map<String, String> params(String text, String separator) {
		Map<String, String> out = new HashMap<String, String>();
		for (String pair : text.split(separator)) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				String value = pair.substring(eq + 1).trim().replaceAll("^\"|\"$", "");
				out.put(pair.substring(0, eq).trim(), URLDecoder.decode(value, StandardCharsets.UTF_8));
			}
		}
		return out;
	}

	private String token() {
		byte[] b = new byte[16];
		random.nextBytes(b);
		StringBuilder hex = new StringBuilder();
		for (byte x : b) hex.append(String.format("%02x", x));
		return hex.toString();
	}

	private static void send(HttpExchange ex, int status, String form) throws IOException {
		byte[] data = form.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/x-www-form-urlencoded");
		ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(data);
		}
	}
}
