/*
 * Stand-in for the app's server: the handlers for check-in and sessions, registration, passwords,
 * the profile, sign-out, loyalty enrolment with points, offers and reward certificates, and the
 * social-network and app settings. It keeps nothing itself; users, sessions, points, certificates
 * and social state live in State.
 */
package com.zenrevan.corfire.backend;

import static com.zenrevan.corfire.backend.AppServer.*;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Locale;

final class AccountApi {

	private static final int ACCESS_INTERVAL_MINUTES = 30;
	private final State s;

	AccountApi(State s) {
		this.s = s;
	}

	// ---- session and users

	/** Opens or keeps the device's session; a secure token brings back the user who signed in on it. */
	void checkIn(Call c) throws Fail {
		String uniqueId = c.need("uniqueId");
		String token = c.text("secureToken");
		if (!token.isEmpty()) {
			State.User u = userForToken(uniqueId, token);
			if (u == null) throw new Fail(BAD_TOKEN, "Your sign-in has expired. Please sign in again.");
			if (c.session == null || !uniqueId.equals(c.session.uniqueId)) c.openSession(uniqueId);
			c.session.user = u.username.toLowerCase();
		} else if (c.session == null || !uniqueId.equals(c.session.uniqueId)) {
			c.openSession(uniqueId);
		}
		State.User u = s.user(c.session.user);
		c.body.el("profileId", u == null ? "" : u.username);
	}

	/** The user whose last sign-in session gives this token: SHA-256 of user name, unique id and session id. */
	private State.User userForToken(String uniqueId, String token) {
		for (State.User u : s.users.values()) {
			if (u.sessionId == null) continue;
			byte[] d = sha256(u.username + uniqueId + u.sessionId);
			StringBuilder hex = new StringBuilder();
			for (byte b : d) hex.append(String.format("%02x", b));
			if (token.equalsIgnoreCase(hex.toString()) || token.equals(Base64.getEncoder().encodeToString(d))) return u;
		}
		return null;
	}

	private static byte[] sha256(String text) {
		try {
			return MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/** /registerUser and /registerUser2: creates the account and signs it in on this session. */
	void registerUser(Call c) throws Fail {
		String username = email(c.need("username"));
		String password = c.need("password");
		if (password.length() < 6 || !password.matches(".*\\d.*") || !password.matches(".*[A-Za-z].*"))
			throw new Fail(INVALID, "The password needs at least 6 characters with letters and numbers.");
		if (s.user(username) != null) throw new Fail(TAKEN, "An account with this email address already exists.");
		State.User u = s.addUser(username, password, c.text("firstName"), c.text("lastName"));
		profile(c, u);
		u.loyalty = "Y".equalsIgnoreCase(c.text("loyaltyOptIn"));
		if (c.session == null) c.openSession("unchecked-" + s.token());
		s.signIn(c.session, u);
		s.mail(username, "Activate your account", "Welcome, " + u.firstName + ". Confirm your email address to activate your account.");
	}

	/** /userLogin: checks the password and signs the user in on this session; the session id goes back
	 * for the secure token that later check-ins carry. */
	void userLogin(Call c) throws Fail {
		State.User u = known(c.need("username"));
		if (!u.password.equals(c.need("password"))) throw new Fail(BAD_PASSWORD, "The email address or password is not correct.");
		if (c.session == null) c.openSession("unchecked-" + s.token());
		s.signIn(c.session, u);
		c.body.el("sessionId", c.session.id).el("profileId", u.username);
	}

	/** /getTransitionInfo: what this start of the app allows: an update prompt by the version it runs,
	 * gift sending, buying and adding cards on My Cards, and for a signed-in user the save-cards prompt when the account has unregistered cards. */
	void transitionInfo(Call c) {
		int version;
		try {
			version = Integer.parseInt(c.text("appVersion"));
		} catch (NumberFormatException e) {
			version = 0;
		}
		String update = version < s.minimumAppVersion ? "Force" : version < s.latestAppVersion ? "Optional" : "None";
		boolean signedIn = c.session != null && s.user(c.session.user) != null;
		int unregistered = 0;
		if (c.session != null)
			for (State.Card card : s.cards.values())
				if (c.session.account().equals(card.owner) && !card.registered) unregistered++;
		c.body.el("updateType", update).el("existingUser", signedIn ? "Y" : "N").el("giftSendingEnabled", s.giftSending ? "Y" : "N")
				.el("purchaseAddEnabled", s.purchaseAdd ? "Y" : "N")
				.el("saveCardsMessage", unregistered == 0 ? "" : "You have " + unregistered
						+ " card(s) not saved to your account. Save them to keep their balance safe if the phone is lost.")
				.el("downloadMessage", "Force".equals(update) ? "This version of the app is no longer supported. Please download version " + s.latestAppVersion + "."
						: "Optional".equals(update) ? "Version " + s.latestAppVersion + " of the app is available. Download it now?" : "");
	}

	private static String email(String text) throws Fail {
		if (!text.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Fail(INVALID, "Please enter a valid email address.");
		return text;
	}

	/** Copies the profile fields a request carries onto the user. */
	private static void profile(Call c, State.User u) {
		if (c.has("firstName")) u.firstName = c.text("firstName");
		if (c.has("lastName")) u.lastName = c.text("lastName");
		if (c.has("dateOfBirth")) u.dateOfBirth = c.text("dateOfBirth");
		if (c.has("address1")) u.address1 = c.text("address1");
		if (c.has("address2")) u.address2 = c.text("address2");
		if (c.has("city")) u.city = c.text("city");
		if (c.has("state")) u.state = c.text("state");
		if (c.has("zip")) u.zip = c.text("zip");
		if (c.has("emailOptIn")) u.emailOptIn = c.text("emailOptIn");
		if (c.has("mobileOptIn")) u.mobileOptIn = c.text("mobileOptIn");
	}

	void usernameAvailability(Call c) throws Fail {
		c.body.el("available", s.user(c.need("username")) == null ? "Y" : "N");
	}

	void verifyPassword(Call c) throws Fail {
		State.User u = c.user();
		if (!u.password.equals(c.need("password"))) throw new Fail(BAD_PASSWORD, "The password is not correct.");
		c.body.el("firstName", u.firstName).el("lastName", u.lastName).el("zip", u.zip);
	}

	void forgotPassword(Call c) throws Fail {
		State.User u = known(c.need("username"));
		s.mail(u.username, "Reset your password", "Use the code " + s.digits(6) + " to choose a new password.");
	}

	void resendActivation(Call c) throws Fail {
		State.User u = known(c.need("username"));
		s.mail(u.username, "Activate your account", "Confirm your email address to activate your account.");
	}

	private State.User known(String username) throws Fail {
		State.User u = s.user(username);
		if (u == null) throw new Fail(NOT_FOUND, "No account uses the email address " + username + ".");
		return u;
	}

	void profileInfo(Call c) throws Fail {
		State.User u = c.user();
		c.body.el("username", u.username).el("firstName", u.firstName).el("lastName", u.lastName);
		String dob = birthday(u.dateOfBirth);
		if (dob != null) c.body.el("dateOfBirth", dob);
		c.body.el("zip", u.zip).el("emailOptIn", u.emailOptIn).el("mobileOptIn", u.mobileOptIn)
				.el("loyaltyOptIn", u.loyalty ? "Y" : "N");
	}

	/** The birthday in the form the profile parser reads, from any of the forms the app sends. */
	private static String birthday(String text) {
		for (String pattern : new String[] { "MMM dd, yyyy hh:mm:ss a", "MMM dd, yyyy", "MM/dd/yyyy", "yyyy-MM-dd", "MM-dd-yyyy" }) {
			try {
				SimpleDateFormat in = new SimpleDateFormat(pattern, Locale.ENGLISH);
				in.setLenient(false);
				return new SimpleDateFormat("MMM dd, yyyy hh:mm:ss a", Locale.ENGLISH).format(in.parse(text));
			} catch (ParseException e) {
				// try the next form
			}
		}
		return null;
	}

	/** Signs the user out: the session stays as the device's, and the secure token stops working. */
	void logout(Call c) {
		if (c.session == null || c.session.user == null) return;
		State.User u = s.user(c.session.user);
		if (u != null && c.session.id.equals(u.sessionId)) u.sessionId = null;
		c.session.user = null;
	}

	// ---- loyalty

	void enrollLoyalty(Call c) throws Fail {
		State.User u = c.user();
		if (u.loyalty) throw new Fail(INVALID, "You are already a rewards member.");
		c.need("firstName");
		c.need("lastName");
		c.need("zip");
		int bonus = 0;
		if (c.has("promoCode")) {
			Integer b = s.promoCodes.get(c.text("promoCode").toUpperCase());
			if (b == null) throw new Fail(INVALID, "The promo code " + c.text("promoCode") + " is not valid.");
			bonus = b;
		}
		profile(c, u);
		u.loyalty = true;
		award(u, bonus);
		c.body.el("congratulatoryMessage", "Welcome to rewards, " + u.firstName + "! You have " + u.points + " points, "
				+ toNext(u) + " to go to your first reward.");
	}

	/** Points for a charge by a member (one a dollar); returns the promotion message, "" for non-members. */
	static String earn(State s, State.User u, BigDecimal amount) {
		if (u == null || !u.loyalty) return "";
		int points = amount.intValue();
		AccountApi api = new AccountApi(s);
		api.award(u, points);
		return "You earned " + points + " points. " + toNext(u) + " more to your next reward.";
	}

	/** Adds points and issues a reward certificate for every REWARD_POINTS boundary crossed. */
	private void award(State.User u, int points) {
		int before = u.points / State.REWARD_POINTS;
		u.points += points;
		for (int i = before; i < u.points / State.REWARD_POINTS; i++) {
			State.Certificate cert = new State.Certificate();
			cert.number = "RW" + s.digits(10);
			cert.owner = u.username.toLowerCase();
			cert.name = "Free medium drink";
			cert.description = "A medium hot or iced drink of your choice, for reaching " + (i + 1) * State.REWARD_POINTS + " points.";
			cert.finePrint = "Show the code when you order. One reward per visit.";
			cert.image = "reward-drink.png";
			cert.expiry = System.currentTimeMillis() + 90 * State.DAY;
			s.certificates.put(cert.number, cert);
		}
	}

	private static int toNext(State.User u) {
		return State.REWARD_POINTS - u.points % State.REWARD_POINTS;
	}

	private State.User member(Call c) throws Fail {
		State.User u = c.user();
		if (!u.loyalty) throw new Fail(INVALID, "Join rewards to see your points and rewards.");
		c.always.el("accessInterval", ACCESS_INTERVAL_MINUTES);
		return u;
	}

	void loyaltyInformation(Call c) {
		c.body.el("benefitsMessage", s.text(c.lang, "benefits")).el("howItWorksMessage", s.text(c.lang, "howItWorks"));
	}

	void loyaltyTc(Call c) {
		c.body.el("loyaltyTC", s.text(c.lang, "loyaltyTc"));
	}

	void loyaltyProfile(Call c) throws Fail {
		State.User u = member(c);
		c.body.el("currentPoint", u.points).el("pointsToNextReward", toNext(u));
	}

	void loyaltyOffers(Call c) throws Fail {
		member(c);
		long now = System.currentTimeMillis();
		c.body.open("offerList");
		for (State.LoyaltyOffer o : s.loyaltyOffers) {
			if (o.start > now || o.end < now) continue;
			c.body.open("offer").el("offerCode", o.code).el("offerShortName", o.shortName).el("offerName", o.name)
					.el("description", o.description).el("tnc", o.tnc).el("imageBaseUrl", s.baseUrl + "/images/")
					.el("image", o.image).el("startDate", State.date("MMM dd, yyyy", o.start))
					.el("endDate", State.date("MMM dd, yyyy", o.end)).close();
		}
		c.body.close();
	}

	void certificates(Call c) throws Fail {
		State.User u = member(c);
		c.body.open("certificateList");
		for (State.Certificate cert : s.certificates.values())
			if (u.username.equalsIgnoreCase(cert.owner) && cert.expiry > System.currentTimeMillis())
				certificate(c.body.open("certificate"), cert).close();
		c.body.close();
	}

	void certificate(Call c) throws Fail {
		certificate(c.body, owned(c.user(), c.need("certificateNumber")));
	}

	private State.Certificate owned(State.User u, String number) throws Fail {
		State.Certificate cert = s.certificates.get(number);
		if (cert == null || !u.username.equalsIgnoreCase(cert.owner))
			throw new Fail(NOT_FOUND, "The reward " + number + " is not on your account.");
		return cert;
	}

	private AppServer.Reply certificate(AppServer.Reply r, State.Certificate cert) {
		return r.el("certificateNumber", cert.number).el("certificateName", cert.name).el("description", cert.description)
				.el("finePrint", cert.finePrint).el("imageBaseUrl", s.baseUrl + "/images/").el("image", cert.image)
				.el("expiryDate", State.date("MM-dd-yyyy", cert.expiry));
	}

	/** Gives a reward to someone else: it leaves the sender's list and goes to the recipient's account if there is one. */
	void shareReward(Call c) throws Fail {
		State.User u = c.user();
		State.Certificate cert = owned(u, c.need("certificateNumber"));
		String to = email(c.need("recipientEmail"));
		State.User recipient = s.user(to);
		cert.sharedTo = to;
		cert.owner = recipient == null ? null : recipient.username.toLowerCase();
		s.mail(to, u.firstName + " shared a reward with you", "Hi " + c.text("recipientName") + ", " + cert.name
				+ " is yours. Show code " + cert.number + " when you order.");
	}

	// ---- social networks and app settings

	void facebookAppId(Call c) {
		c.body.el("appId", s.config.get("facebookAppId")).el("appSecretCode", s.config.get("facebookSecret"))
				.el("displayName", "Corfire Coffee").el("objectId", s.config.get("facebookObjectId"))
				.el("url", s.baseUrl + "/social/facebook");
	}

	void facebookPostTemplate(Call c) {
		c.body.el("name", "Corfire Coffee").el("link", s.baseUrl + "/social/facebook")
				.el("imageUrl", s.baseUrl + "/images/share.png")
				.el("description", "I pay with my phone at " + s.stores.size() + " stores. Get the app and join rewards.");
	}

	void facebookLikes(Call c) throws Fail {
		c.account();
		Long liked = s.facebookLikes.get(c.need("authToken"));
		c.body.el("liked", liked != null ? "Y" : "N").el("objectId", s.config.get("facebookObjectId"))
				.el("url", s.baseUrl + "/social/facebook").el("appId", s.config.get("facebookAppId"))
				.el("appSecretCode", s.config.get("facebookSecret")).el("likedDateTime", liked != null ? State.time(liked) : "");
	}

	void facebookPost(Call c) throws Fail {
		s.facebookPosts.add(c.account() + ": " + c.need("message"));
	}

	void twitterAppId(Call c) {
		c.body.el("appId", s.config.get("twitterAppId")).el("appSecretCode", s.config.get("twitterSecret"));
	}

	void twitterFollow(Call c) throws Fail {
		c.account();
		String token = c.need("authToken");
		c.need("accessSecret");
		s.twitterFollows.add(token);
	}

	void checkTwitterFollow(Call c) throws Fail {
		String token = c.need("authToken");
		c.need("accessSecret");
		c.body.el("followed", s.twitterFollows.contains(token) ? "Y" : "N");
	}

	void gcmSenderId(Call c) {
		c.body.el("senderId", s.config.get("gcmSenderId"));
		c.always.el("accessInterval", 24 * 60);
	}

	/** Keeps the device's push registration id with its OS and the account of its session (none: check in first). */
	void updateDeviceToken(Call c) throws Fail {
		String device = c.need("deviceId"), os = c.need("deviceOS"), token = c.need("deviceToken");
		s.pushTokens.put(device, new String[] { os, token, c.account() });
	}

	void externalPaymentOption(Call c) {
		c.body.el("visaCheckoutApiKey", s.config.get("walletApiKey")).el("visaCheckoutEnabled", "Y")
				.el("googleInstantBuyEnabled", "Y");
	}
}
