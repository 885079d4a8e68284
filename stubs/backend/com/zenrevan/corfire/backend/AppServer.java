/*
 * Stand-in for the app's XML-over-HTTP server, on loopback, for tests and manual runs.
 * It keeps nothing itself but the HTTP listener, the routing table (path -> request root -> handler)
 * and the sessions' cookie handshake; all data lives in State. Each request is one XML document
 * POSTed to base URL + path; the reply is <xxxRs><result><code/><message/></result>...</xxxRs>,
 * written on one line (the app's parsers walk child nodes and must see no whitespace text).
 */
package com.zenrevan.corfire.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class AppServer {

	/** Result codes the app's parsers and screens know (100 ok, 104 check in again, 205 bad secure token,
	 * 310 card refused, 406 payment refused, 502 no recipe; 224 and 5002 as in dd.account.ResponseCodes). */
	public static final int OK = 100, BAD_PASSWORD = 101, NOT_FOUND = 102, SIGN_IN = 103, CHECK_IN = 104,
			MISSING = 105, TAKEN = 106, INVALID = 107, BAD_TOKEN = 205, BAD_CARD = 310, DECLINED = 406,
			NO_RECIPE = 502, UNKNOWN = 224, SERVER = 5002;
	public static final String PREFIX = "/mgw";
	static final String COOKIE = "SID";

	interface Handler { void handle(Call c) throws Fail; }

	private static final class Route {
		final String root; final Handler handler;
		Route(String root, Handler handler) { this.root = root; this.handler = handler; }
	}

	private final State state = new State();
	private final Map<String, Route> routes = new LinkedHashMap<String, Route>();
	private HttpServer http;

	public AppServer() {
		AccountApi a = new AccountApi(state);
		CardApi k = new CardApi(state);
		ContentApi t = new ContentApi(state);
		// session, users, profile
		route("/checkIn", "checkInRq", a::checkIn);
		route("/registerUser", "registerUserRq", a::registerUser);
		route("/userLogin", "userLoginRq", a::userLogin);
		route("/getTransitionInfo", "getTransitionInfoRq", a::transitionInfo);
		route("/registerUser2", "registerUser2Rq", a::registerUser);
		route("/checkUsernameAvailability", "checkUsernameAvailabilityRq", a::usernameAvailability);
		route("/verifyPassword", "verifyPasswordRq", a::verifyPassword);
		route("/forgotPassword", "forgotPasswordRq", a::forgotPassword);
		route("/resendActivationEmail", "resendActivationEmailRq", a::resendActivation);
		route("/getProfileInfo", "getProfileInfoRq", a::profileInfo);
		route("/userLogout", "userLogoutRq", a::logout);
		// loyalty
		route("/enrollLoyalty", "enrollLoyaltyRq", a::enrollLoyalty);
		route("/getLoyaltyInformation", "getLoyaltyInformationRq", a::loyaltyInformation);
		route("/getLoyaltyTC", "getLoyaltyTCRq", a::loyaltyTc);
		route("/getLoyaltyProfileInfo", "getLoyaltyProfileInfoRq", a::loyaltyProfile);
		route("/getLoyaltyOffers", "getLoyaltyOffersRq", a::loyaltyOffers);
		route("/getLoyaltyCertificates", "getLoyaltyCertificatesRq", a::certificates);
		route("/getLoyaltyCertificate", "getLoyaltyCertificateRq", a::certificate);
		route("/shareReward", "shareRewardRq", a::shareReward);
		// social and app settings
		route("/getFacebookAppId", "getFacebookAppIdRq", a::facebookAppId);
		route("/getFacebookPostTemplate", "getFacebookPostTemplateRq", a::facebookPostTemplate);
		route("/facebookLikes", "facebookLikesRq", a::facebookLikes);
		route("/facebookPost", "facebookPostRq", a::facebookPost);
		route("/getTwitterAppId", "getTwitterAppIdRq", a::twitterAppId);
		route("/twitterFollow", "twitterFollowRq", a::twitterFollow);
		route("/checkTwitterFollow", "checkTwitterFollowRq", a::checkTwitterFollow);
		route("/getGCMSenderId", "getGCMSenderIdRq", a::gcmSenderId);
		route("/updateDeviceToken", "updateDeviceTokenRq", a::updateDeviceToken);
		route("/getExternalPaymentOption", "getExternalPaymentOptionRq", a::externalPaymentOption);
		// prepaid cards, billing, payment cards
		route("/syncPrepaidCard", "syncPrepaidCardRq", k::sync);
		route("/getPrepaidCard", "getPrepaidCardRq", k::prepaidCard);
		route("/addPlasticCard", "addPlasticCardRq", k::addPlasticCard);
		route("/registerPrepaidCard", "registerPrepaidCardRq", k::registerCard);
		route("/registerPrepaidCards", "registerPrepaidCardsRq", k::registerCards);
		route("/unregisterPrepaidCard", "unregisterPrepaidCardRq", k::unregisterCard);
		route("/getTransaction", "getTransactionRq", k::transactions);
		route("/purchaseVirtualCard", "purchaseVirtualCardRq", k::purchase);
		route("/reloadPrepaidCard", "reloadPrepaidCardRq", k::reload);
		route("/autoReload", "autoReloadRq", k::autoReload);
		route("/getAutoReloadDetails", "getAutoReloadDetailsRq", k::autoReloadDetails);
		route("/turnOffAutoReload", "turnOffAutoReloadRq", k::turnOffAutoReload);
		route("/addPaymentCard", "addPaymentCardRq", k::addPaymentCard);
		route("/updatePaymentCard", "updatePaymentCardRq", k::updatePaymentCard);
		route("/getPaymentCard", "getPaymentCardRq", k::paymentCards);
		route("/removePaymentCard", "removePaymentCardRq", k::removePaymentCard);
		route("/getAddress", "getAddressRq", k::addresses);
		route("/decryptVisaCheckoutPaymentData", "decryptVisaCheckoutPaymentDataRq", k::decryptWallet);
		// gift cards
		route("/sendGiftCard2", "sendGiftCard2Rq", k::sendGift);
		route("/addGiftCard", "addGiftCardRq", k::addGift);
		route("/getSentGiftCard", "getSentGiftCardRq", k::sentGifts);
		route("/removeSentGiftCard", "removeSentGiftCardRq", k::removeSentGifts);
		route("/resendGiftCard", "resendGiftCardRq", k::resendGift);
		route("/resendGiftCard2", "resendGiftCard2Rq", k::resendGift);
		route("/sendThankyouMessage", "sendThankyouMessageRq", k::thankYou);
		route("/reportSMSSent", "reportSMSSentRq", k::reportSent);
		route("/reportFacebookSent", "reportFacebookSentRq", k::reportSent);
		// content: catalogs, terms, stores, FAQ, menu, offers, messages
		route("/getCatalog", "getCatalogRq", t::catalog);
		route("/getCatalog2", "getCatalogRq", t::catalog2);
		route("/getCatalogTnc", "getCatalogTncRq", t::catalogTnc);
		route("/getAppTnc", "getAppTncRq", t::appTnc);
		route("/getPrivacyPolicy", "getPrivacyPolicyRq", t::privacyPolicy);
		route("/getStoreInformation", "getStoreInformationRq", t::stores);
		route("/getFaq", "getFaqRq", t::faq);
		route("/getFaq2", "getFaq2Rq", t::faq2);
		route("/getProductCatalog2", "getProductCatalog2Rq", t::productCatalog);
		route("/getProductCatalogVersion", "getProductCatalogVersionRq", t::productCatalogVersion);
		route("/getRecipe2", "getRecipe2Rq", t::recipe);
		route("/getNutritionFile", "getNutritionFileRq", t::nutritionFile);
		route("/getCoupon", "getCouponRq", t::coupons);
		route("/getCouponRemovalDelayTime", "getCouponRemovalDelayTimeRq", t::couponRemovalDelay);
		route("/reportCouponRedemption", "reportCouponRedemptionRq", t::reportRedemption);
		route("/updateUnreadCouponCount", "updateUnreadCouponCountRq", t::unreadCount);
		route("/getUnreadMessages", "getUnreadMessagesRq", t::unreadMessages);
		route("/updateUnreadMessageCount", "updateUnreadMessageCountRq", t::unreadCount);
		route("/getSurveyUrl", "getSurveyUrlRq", t::surveyUrl);
	}

	private void route(String path, String root, Handler handler) {
		routes.put(path, new Route(root, handler));
	}

	/** Starts on a free loopback port. */
	public AppServer start() throws IOException {
		return start(0);
	}

	public AppServer start(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this::exchange);
		http.start();
		state.baseUrl = baseUrl();
		return this;
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + PREFIX;
	}

	public void stop() {
		if (http != null) http.stop(0);
	}

	/** The server's data, for seeding and checking (issue plastic cards, post messages, read the outbox). */
	public State state() {
		return state;
	}

	/** Every path served, in routing-table order. */
	public List<String> paths() {
		return new ArrayList<String>(routes.keySet());
	}

	private void exchange(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		String body;
		int status = 200;
		String type = "text/xml; charset=UTF-8";
		String setCookie = null;
		byte[] png = null;
		try {
			Route route = path.startsWith(PREFIX) ? routes.get(path.substring(PREFIX.length())) : null;
			if ("GET".equals(ex.getRequestMethod()) && path.startsWith(PREFIX)) {
				type = "text/plain; charset=UTF-8";
				String query = ex.getRequestURI().getRawQuery();
				String image;
				synchronized (state) {
					body = state.page(path.substring(PREFIX.length()), param(query, "id"));
					image = state.image(path.substring(PREFIX.length()));
				}
				if (image != null) {
					type = "image/png";
					try (InputStream in = AppServer.class.getResourceAsStream(image)) { png = in.readAllBytes(); }
				} else if (body == null) { status = 404; body = "not found"; }
			} else if (route == null || !"POST".equals(ex.getRequestMethod())) {
				status = 404;
				body = "<error>no such path</error>";
			} else {
				byte[] in = ex.getRequestBody().readAllBytes();
				Call call;
				synchronized (state) {
					call = new Call(state, route.root.replaceAll("Rq$", "Rs"), language(ex),
							state.sessions.get(cookie(ex.getRequestHeaders().getFirst("Cookie"))));
					dispatch(route, in, call);
				}
				body = call.reply();
				if (call.newSession != null) setCookie = COOKIE + "=" + call.newSession.id + "; Path=/";
			}
		} catch (RuntimeException e) {
			status = 500;
			body = "<error>" + Reply.escape(String.valueOf(e)) + "</error>";
		}
		byte[] out = png != null ? png : body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type);
		if (setCookie != null) ex.getResponseHeaders().add("Set-Cookie", setCookie);
		ex.sendResponseHeaders(status, out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	private void dispatch(Route route, byte[] in, Call call) {
		try {
			Element root = parse(in);
			if (root == null || !route.root.equals(root.getNodeName()))
				throw new Fail(UNKNOWN, "The request is not a " + route.root + " document.");
			call.rq = root;
			route.handler.handle(call);
			call.done(OK, null);
		} catch (Fail f) {
			call.done(f.code, f.getMessage());
		} catch (RuntimeException e) {
			call.done(SERVER, "The server could not complete the request: " + e);
		}
	}

	private static Element parse(byte[] in) {
		try {
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			javax.xml.parsers.DocumentBuilder b = f.newDocumentBuilder();
			b.setErrorHandler(new org.xml.sax.helpers.DefaultHandler()); // quiet: a bad document is answered, not logged
			Document doc = b.parse(new ByteArrayInputStream(in));
			return doc.getDocumentElement();
		} catch (Exception e) {
			return null;
		}
	}

	private static String cookie(String header) {
		if (header == null) return null;
		for (String part : header.split("[;,]")) {
			String p = part.trim();
			if (p.startsWith(COOKIE + "=")) return p.substring(COOKIE.length() + 1);
		}
		return null;
	}

	private static String language(HttpExchange ex) {
		String lang = ex.getRequestHeaders().getFirst("Accept-Language");
		return lang == null || lang.length() < 2 ? "en" : lang.substring(0, 2).toLowerCase();
	}

	private static String param(String query, String name) {
		if (query == null) return null;
		for (String kv : query.split("&")) {
			int i = kv.indexOf('=');
			if (i > 0 && kv.substring(0, i).equals(name))
				return URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8);
		}
		return null;
	}

	/** Starts the stand-in on the port given (default 8080) and prints its base URL and seed cards. */
	public static void main(String[] args) throws IOException {
		AppServer server = new AppServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("App backend stand-in at " + server.baseUrl()
				+ "  (run the app with -Dcorfire.baseUrl=" + server.baseUrl() + ")");
		for (State.Card card : server.state.cards.values())
			if (card.owner == null && card.gift == null)
				System.out.println("plastic card " + card.pan + " PIN " + card.pin + " balance " + card.balance);
	}

	/** A failure reply: the code and message go to result/code and result/message. */
	static final class Fail extends Exception {
		private static final long serialVersionUID = 1L;
		final int code;
		Fail(int code, String message) { super(message); this.code = code; }
	}

	/** One request being answered: the request root, the session, and the reply's body being built. */
	static final class Call {
		final State state;
		final String rsRoot, lang;
		Element rq;
		State.Session session, newSession;
		final Reply body = new Reply(), always = new Reply();
		private String reply;

		Call(State state, String rsRoot, String lang, State.Session session) {
			this.state = state; this.rsRoot = rsRoot; this.lang = lang; this.session = session;
		}

		/** Text of the request's child element name, trimmed; "" when absent. */
		String text(String name) {
			Element e = child(rq, name);
			return e == null ? "" : e.getTextContent().trim();
		}

		/** Text of a required field: a missing or empty one fails with MISSING. */
		String need(String name) throws Fail {
			String v = text(name);
			if (v.isEmpty()) throw new Fail(MISSING, "Please fill in " + name + ".");
			return v;
		}

		boolean has(String name) {
			return !text(name).isEmpty();
		}

		/** The elements named item under the list element named list (or under the root). */
		List<Element> items(String list, String item) {
			List<Element> out = new ArrayList<Element>();
			Element parent = list == null ? rq : child(rq, list);
			if (parent != null)
				for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
					if (n instanceof Element && n.getNodeName().equals(item)) out.add((Element) n);
			return out;
		}

		static Element child(Element parent, String name) {
			for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
				if (n instanceof Element && n.getNodeName().equals(name)) return (Element) n;
			return null;
		}

		static String text(Element parent, String name) {
			Element e = child(parent, name);
			return e == null ? "" : e.getTextContent().trim();
		}

		/** The account (signed-in user, or the checked-in device) owning cards; no session fails with CHECK_IN. */
		String account() throws Fail {
			if (session == null) throw new Fail(CHECK_IN, "Your session has expired. Checking in again.");
			session.lastUsed = System.currentTimeMillis();
			return session.account();
		}

		/** The signed-in user; a device session without sign-in fails with SIGN_IN. */
		State.User user() throws Fail {
			account();
			State.User u = session.user == null ? null : state.users.get(session.user);
			if (u == null) throw new Fail(SIGN_IN, "Please sign in to continue.");
			return u;
		}

		/** Makes a fresh session for this device and sends its cookie with the reply. */
		State.Session openSession(String uniqueId) {
			session = state.newSession(uniqueId);
			newSession = session;
			return session;
		}

		void done(int code, String message) {
			Reply r = new Reply().open(rsRoot).open("result").el("code", code);
			if (message != null) r.el("message", message);
			r.close();
			if (code == OK) r.raw(body.toString());
			r.raw(always.toString());
			reply = r.close().toString();
		}

		String reply() {
			return reply;
		}
	}

	/** Builds XML text with no whitespace between elements. */
	static final class Reply {
		private final StringBuilder sb = new StringBuilder();
		private final List<String> open = new ArrayList<String>();

		Reply open(String name) {
			sb.append('<').append(name).append('>');
			open.add(name);
			return this;
		}

		Reply close() {
			sb.append("</").append(open.remove(open.size() - 1)).append('>');
			return this;
		}

		/** An element holding one value; null becomes empty text. */
		Reply el(String name, Object value) {
			sb.append('<').append(name).append('>').append(escape(value == null ? "" : value.toString()))
					.append("</").append(name).append('>');
			return this;
		}

		Reply raw(String xml) {
			sb.append(xml);
			return this;
		}

		static String escape(String s) {
			return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
		}

		@Override
		public String toString() {
			return sb.toString();
		}
	}
}
