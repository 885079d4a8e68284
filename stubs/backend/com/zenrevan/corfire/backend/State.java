/*
 * Stand-in for the app's server: the data it keeps, all in memory and lost on stop. Users and
 * passwords, sessions (cookie id, device, signed-in user), prepaid cards (number, PIN, balance,
 * history, auto reload), orders and reloads charged to payment cards, saved payment cards, gift
 * cards sent and received, coupons and their redemptions, marketing messages, loyalty points,
 * offers and certificates, stores, FAQ, menu with recipes and nutrition, card catalogs, terms texts,
 * social-network state and the mails the server "sent". Seed data is built in code at start.
 */
package com.zenrevan.corfire.backend;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class State {

	public static final long DAY = 24L * 3600 * 1000;
	/** Loyalty: one point per dollar charged; a reward certificate every REWARD_POINTS. */
	public static final int REWARD_POINTS = 200;

	String baseUrl = "";
	final long started = System.currentTimeMillis();
	final SecureRandom random = new SecureRandom();
	private long seq = 1000;

	public final Map<String, User> users = new LinkedHashMap<String, User>();
	public final Map<String, Session> sessions = new HashMap<String, Session>();
	public final Map<String, Card> cards = new LinkedHashMap<String, Card>();
	public final List<Order> orders = new ArrayList<Order>();
	public final Map<String, PaymentCard> paymentCards = new LinkedHashMap<String, PaymentCard>();
	public final Map<String, Gift> gifts = new LinkedHashMap<String, Gift>();
	public final Map<String, Catalog> catalogs = new LinkedHashMap<String, Catalog>();
	public final Map<String, Coupon> coupons = new LinkedHashMap<String, Coupon>();
	/** account -> coupon id -> times redeemed */
	public final Map<String, Map<String, Integer>> redemptions = new HashMap<String, Map<String, Integer>>();
	public final List<Message> messages = new ArrayList<Message>();
	public final List<LoyaltyOffer> loyaltyOffers = new ArrayList<LoyaltyOffer>();
	public final Map<String, Certificate> certificates = new LinkedHashMap<String, Certificate>();
	public final Map<String, Integer> promoCodes = new HashMap<String, Integer>();
	public final List<Store> stores = new ArrayList<Store>();
	/** FAQ categories {code, name} and entries {category code, question, answer} */
	public final List<String[]> faqCategories = new ArrayList<String[]>(), faqs = new ArrayList<String[]>();
	public int faqVersion = 1, menuVersion = 1;
	/** app version codes: the newest one offered, and the oldest one still served (older ones must update) */
	public int latestAppVersion = 27, minimumAppVersion = 1;
	/** whether e-gift cards can be sent at all */
	public boolean giftSending = true;
	/** whether My Cards offers buying and adding cards */
	public boolean purchaseAdd = true;
	public MenuItem menu;
	public final Map<String, Recipe> recipes = new LinkedHashMap<String, Recipe>();
	/** texts by "lang:kind": app, privacy, loyaltyTc, benefits, howItWorks */
	public final Map<String, String> texts = new HashMap<String, String>();
	/** ids handed to the app for the social networks, push and the wallet checkout */
	public final Map<String, String> config = new HashMap<String, String>();
	public final List<Mail> outbox = new ArrayList<Mail>();
	/** Facebook auth token -> time its user liked the page (the like itself happens in Facebook) */
	public final Map<String, Long> facebookLikes = new HashMap<String, Long>();
	public final Set<String> twitterFollows = new HashSet<String>();
	public final List<String> facebookPosts = new ArrayList<String>();
	/** "account:kind" -> unread count the app reported */
	public final Map<String, Integer> unreadCounts = new HashMap<String, Integer>();
	/** device id -> {OS, push registration id, account or ""} the app registered for pushes */
	public final Map<String, String[]> pushTokens = new HashMap<String, String[]>();

	public static final class User {
		public String username, password, firstName = "", lastName = "", dateOfBirth = "", address1 = "",
				address2 = "", city = "", state = "", zip = "", emailOptIn = "Y", mobileOptIn = "N";
		public boolean loyalty;
		public int points;
		/** id of the session the user last signed in with; the secure token is made from it */
		public String sessionId;
	}

	public static final class Session {
		public String id, uniqueId, user;
		public long lastUsed = System.currentTimeMillis();

		/** Cards belong to the signed-in user, or to the device while nobody is signed in. */
		public String account() {
			return user != null ? "user:" + user : "device:" + uniqueId;
		}
	}

	public static final class Card {
		public String cardId, pan, pin, catalogId, imageId, barcode, owner, buyer = "";
		public boolean registered, valid = true;
		public BigDecimal balance = BigDecimal.ZERO.setScale(2);
		public long balanceTime = System.currentTimeMillis();
		public final List<String[]> history = new ArrayList<String[]>(); // id, type, date, amount, balance
		public AutoReload autoReload;
		public Gift gift;
	}

	public static final class AutoReload {
		public String status = "ACTIVE", amount, type, frequency, paymentCardId = "", walletType = "",
				walletEmail = "", walletCardType = "", walletCardNumber = "";
		public Billing.Payment payment;
	}

	public static final class Order {
		public String confirmationNo, kind, account, cardId, paymentCard;
		public BigDecimal amount, fee;
		public long time;
	}

	public static final class PaymentCard {
		public String id, user, holderName, cardType, number, expMonth, expYear, firstName, lastName, address1,
				address2, city, state, zip;
	}

	public static final class Gift {
		public String giftId, cardId, buyerAccount, senderName, senderEmail, recipientName, recipientEmail = "",
				recipientPhone = "", recipientObjectId = "", sendType, message, imageId, sendStatus,
				thankYou = "", claimedBy;
		public boolean removed;
		public BigDecimal amount;
		public long sentTime, thankYouTime;
	}

	/** fee and amounts in whole dollars: the order screens add the fee to the amount with Integer.parseInt. */
	public static final class Catalog {
		public String id, name, type, min, max, minReload, fee, provider, description, amounts, tnc;
		public final List<String[]> categories = new ArrayList<String[]>(); // id, isDefault, isAll, name
		public final List<String[]> images = new ArrayList<String[]>(); // category id, image id
	}

	public static final class Coupon {
		public String id, code, title, description, finePrint, plu;
		public long publish, expire;
		public int perAccount;
		/** 0 radius: offered everywhere */
		public double lat, lon, radiusMiles;
	}

	public static final class Message {
		public String id, title, text, url;
		public long created;
	}

	public static final class LoyaltyOffer {
		public String code, shortName, name, description, tnc, image;
		public long start, end;
	}

	public static final class Certificate {
		public String number, owner, name, description, finePrint, image, sharedTo;
		public long expiry;
	}

	public static final class Store {
		public String id, address1, address2 = "", city, state, zip, phone;
		public double lat, lon;
		public String[] hours; // Monday..Sunday, "HH:mm-HH:mm" or "24HOURS"
		public final Map<String, String> flags = new LinkedHashMap<String, String>();
	}

	public static final class MenuItem {
		public String id, key, type, name, image, marketingTitle = "", description = "", recipeId = "";
		public int index;
		public final List<MenuItem> children = new ArrayList<MenuItem>();
		public final List<String[][]> options = new ArrayList<String[][]>(); // [0]={name}, then {valueId, name}
	}

	public static final class Recipe {
		public String id, name, servingSize, ingredient;
		public final List<String[]> options = new ArrayList<String[]>(); // name, value, valueId
		public final List<String[]> nutrition = new ArrayList<String[]>(); // name, amount, daily value
		public final List<String> allergens = new ArrayList<String>();
	}

	public static final class Mail {
		public final String to, subject, body;
		Mail(String to, String subject, String body) { this.to = to; this.subject = subject; this.body = body; }
		@Override public String toString() { return to + ": " + subject; }
	}

	State() {
		seed();
	}

	// ---- helpers shared by the handlers

	String nextId(String prefix) {
		return prefix + (++seq);
	}

	String digits(int n) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < n; i++) sb.append(random.nextInt(10));
		return sb.toString();
	}

	String token() {
		return Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
	}

	Session newSession(String uniqueId) {
		Session s = new Session();
		s.id = token();
		s.uniqueId = uniqueId;
		sessions.put(s.id, s);
		return s;
	}

	/** Binds a user to the session and moves the device's cards and gifts to the user. */
	void signIn(Session s, User u) {
		String device = s.account();
		s.user = u.username.toLowerCase();
		u.sessionId = s.id;
		for (Card c : cards.values())
			if (device.equals(c.owner)) c.owner = s.account();
		for (Gift g : gifts.values()) {
			if (device.equals(g.buyerAccount)) g.buyerAccount = s.account();
			if (device.equals(g.claimedBy)) g.claimedBy = s.account();
		}
	}

	void mail(String to, String subject, String body) {
		outbox.add(new Mail(to, subject, body));
	}

	static String money(BigDecimal v) {
		return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	static String time(long t) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z", Locale.US).format(new Date(t));
	}

	static String date(String pattern, long t) {
		return new SimpleDateFormat(pattern, Locale.ENGLISH).format(new Date(t));
	}

	String text(String lang, String kind) {
		String t = texts.get(lang + ":" + kind);
		return t != null ? t : texts.get("en:" + kind);
	}

	public User user(String username) {
		return username == null ? null : users.get(username.toLowerCase());
	}

	public Card cardByPan(String pan) {
		for (Card c : cards.values()) if (c.pan.equals(pan)) return c;
		return null;
	}

	/** Makes a new card of a catalog; the owner is set by the caller. */
	public Card newCard(String catalogId, String imageId, BigDecimal balance) {
		Card c = new Card();
		c.cardId = nextId("C");
		c.pan = "6006" + digits(12);
		c.pin = digits(8);
		c.barcode = c.pan;
		c.catalogId = catalogId;
		Catalog cat = catalogs.get(catalogId);
		c.imageId = imageId != null && !imageId.isEmpty() ? imageId : cat != null && !cat.images.isEmpty() ? cat.images.get(0)[1] : "";
		c.balance = balance.setScale(2, RoundingMode.HALF_UP);
		cards.put(c.cardId, c);
		return c;
	}

	/** Issues an unowned plastic card, as if sold in a store; the app adds it by number and PIN. */
	public Card issuePlasticCard(String amount) {
		Card c = newCard("CAT-PLASTIC", null, new BigDecimal(amount));
		history(c, "ACTIVATION", c.balance);
		return c;
	}

	void history(Card c, String type, BigDecimal amount) {
		c.balanceTime = System.currentTimeMillis();
		c.history.add(new String[] { nextId("T"), type, time(c.balanceTime), money(amount), money(c.balance) });
	}

	/** Sends a gift card by email, as a buyer on another phone would; the recipient opens its link in the app. */
	public Gift sendGift(String senderName, String senderEmail, String recipientName, String amount, String message) {
		Card k = newCard("CAT-GIFT", null, new BigDecimal(amount));
		Gift g = new Gift();
		g.giftId = token(); g.cardId = k.cardId; g.buyerAccount = "device:" + token(); g.senderName = senderName;
		g.senderEmail = senderEmail; g.recipientName = recipientName; g.sendType = "EMAIL"; g.sendStatus = "DELIVERED";
		g.message = message; g.imageId = k.imageId; g.amount = k.balance; g.sentTime = System.currentTimeMillis();
		k.gift = g;
		history(k, "GIFT", k.balance);
		gifts.put(g.giftId, g);
		return g;
	}

	public User addUser(String username, String password, String firstName, String lastName) {
		User u = new User();
		u.username = username;
		u.password = password;
		u.firstName = firstName;
		u.lastName = lastName;
		users.put(username.toLowerCase(), u);
		return u;
	}

	/** Posts a marketing message, as the marketing team would; the app downloads it as unread. */
	public Message postMessage(String title, String text, String url) {
		Message m = new Message();
		m.id = nextId("M");
		m.title = title;
		m.text = text;
		m.url = url;
		m.created = System.currentTimeMillis();
		messages.add(m);
		return m;
	}

	/** Plain-text pages behind the links the replies hand out (gift claim, terms, nutrition, survey). */
	String page(String path, String id) {
		if (path.equals("/claim")) {
			Gift g = gifts.get(id);
			return g == null ? null : "A gift card of $" + money(g.amount) + " from " + g.senderName + ": \"" + g.message
					+ "\". Open the app to add it to your cards (gift " + g.giftId + ").";
		}
		if (path.equals("/terms")) {
			Catalog c = catalogs.get(id);
			return c == null ? null : c.tnc;
		}
		if (path.equals("/nutrition")) {
			StringBuilder sb = new StringBuilder("Nutrition facts, menu version " + menuVersion + "\n");
			for (Recipe r : recipes.values()) {
				sb.append(r.name).append(" (").append(r.servingSize).append("):");
				for (String[] n : r.nutrition) sb.append(' ').append(n[0]).append(' ').append(n[1]).append(';');
				sb.append('\n');
			}
			return sb.toString();
		}
		if (path.equals("/survey")) return "Tell us about your visit. Survey for profile " + id + ".";
		return null;
	}

	/**
	 * The placeholder picture (a PNG file beside this class) behind an image path the app downloads:
	 * a coupon's (/download/coupon/<id>_android.png, _thumb.png), and a card design's
	 * (/download/prepaidcard/<image id>.png, _thumb_android.png), a gift design's when its catalog is a
	 * gift catalog; a menu item's (/download/ddmenu/<image>, thumb_<image>), and a points offer's
	 * (/images/<image>); null for a coupon, design, item or offer the server does not have.
	 */
	String image(String path) {
		Matcher m = Pattern.compile("/download/coupon/(.+)_(android|thumb)\\.png").matcher(path);
		if (m.matches()) return coupons.containsKey(m.group(1)) ? "coupon.png" : null;
		m = Pattern.compile("/download/prepaidcard/(.+?)(_thumb_android)?\\.png").matcher(path);
		if (m.matches())
			for (Catalog c : catalogs.values())
				for (String[] img : c.images) if (img[1].equals(m.group(1))) return c.type.equals("GIFT") ? "gift.png" : "card.png";
		m = Pattern.compile("/download/ddmenu/(thumb_)?(.+)").matcher(path);
		if (m.matches()) return hasImage(menu, m.group(2)) ? "menu.png" : null;
		m = Pattern.compile("/images/(.+)").matcher(path);
		if (m.matches()) for (LoyaltyOffer o : loyaltyOffers) if (o.image.equals(m.group(1))) return "offer.png";
		return null;
	}

	private static boolean hasImage(MenuItem from, String image) {
		if (from.image.equals(image)) return true;
		for (MenuItem child : from.children) if (hasImage(child, image)) return true;
		return false;
	}

	// ---- seed data

	private void seed() {
		config.put("facebookAppId", digits(15));
		config.put("facebookSecret", token());
		config.put("facebookObjectId", digits(15));
		config.put("twitterAppId", token().substring(0, 22));
		config.put("twitterSecret", token() + token());
		config.put("gcmSenderId", digits(12));
		config.put("walletApiKey", token().toUpperCase());
		promoCodes.put("WELCOME50", 50);

		catalog("CAT-MOBILE", "Mobile Card", "MOBILE", "5", "100", "5", "0", "10,25,50,100",
				"A card that lives in the app. Pay in store by showing its code.",
				new String[][] { { "CL", "Y", "N", "Classic" }, { "ALL", "N", "Y", "All" } },
				new String[][] { { "CL", "IMG-MOBILE-1" }, { "CL", "IMG-MOBILE-2" } });
		catalog("CAT-PLASTIC", "Plastic Card", "PLASTIC", "2", "500", "2", "0", "10,25,50",
				"The plastic card sold in our stores. Add it to the app by its number and PIN.",
				new String[][] { { "CL", "Y", "N", "Classic" } }, new String[][] { { "CL", "IMG-PLASTIC-1" } });
		catalog("CAT-GIFT", "eGift Card", "GIFT", "5", "100", "5", "0", "10,15,25,50",
				"Send a card to a friend by email, text message or social network.",
				new String[][] { { "BD", "Y", "N", "Birthday" }, { "TY", "N", "N", "Thank you" }, { "ALL", "N", "Y", "All" } },
				new String[][] { { "BD", "IMG-GIFT-BDAY-1" }, { "BD", "IMG-GIFT-BDAY-2" }, { "TY", "IMG-GIFT-THANKS-1" } });
		for (String amount : new String[] { "25", "10" })
			issuePlasticCard(amount);

		coupon("Free donut with any large coffee", "LGCOFFEE", "2001", 1, 0, 0, 0);
		coupon("$1 off a latte", "LATTE1", "2002", 2, 0, 0, 0);
		coupon("Breakfast sandwich combo for $4", "BFAST4", "2003", 1, 42.3601, -71.0589, 25);
		postMessage("Welcome", "Thanks for downloading the app. Add a card to pay in store.", "");
		postMessage("New seasonal menu", "Try our seasonal drinks, now in all stores.", "");

		loyaltyOffer("DBLTUE", "Double points", "Double points on Tuesdays", "Earn two points per dollar every Tuesday.");
		loyaltyOffer("RELOAD50", "Reload bonus", "50 bonus points on reloads of $25 or more",
				"Reload any registered card with $25 or more to earn 50 bonus points.");
		loyaltyOffer("BDAY", "Birthday treat", "A free drink on your birthday", "Members get a free drink in their birthday month.");

		store("S101", "100 Main St", "Riverton", "MA", "02101", "617-555-0101", 42.3601, -71.0589, "24HOURS", "Y", "Y", "N", "Y", "Y");
		store("S102", "25 Harbor Rd", "Riverton", "MA", "02102", "617-555-0102", 42.3554, -71.0640, "05:00-22:00", "N", "N", "Y", "Y", "Y");
		store("S103", "7 Elm Sq", "Millbrook", "MA", "02140", "617-555-0103", 42.3736, -71.1097, "06:00-21:00", "N", "Y", "N", "N", "Y");
		store("S104", "410 Lake Ave", "Westfield", "MA", "01085", "413-555-0104", 42.1251, -72.7495, "05:30-20:00", "N", "Y", "Y", "Y", "N");
		store("S105", "88 Beacon Blvd", "Portland", "ME", "04101", "207-555-0105", 43.6591, -70.2568, "06:00-19:00", "N", "N", "N", "Y", "Y");

		faqCategories.add(new String[] { "CARD", "My cards" });
		faqCategories.add(new String[] { "GIFT", "Gift cards" });
		faqCategories.add(new String[] { "PERKS", "Rewards" });
		faq("CARD", "How do I add my plastic card?", "Choose Add card and enter the card number and PIN from the back of the card.");
		faq("CARD", "How do I reload a card?", "Open the card, choose Reload and pick an amount and a payment card.");
		faq("CARD", "What is auto reload?", "Auto reload adds money to a card when its balance falls below a threshold, or weekly or monthly.");
		faq("GIFT", "How do I send a gift card?", "Choose Gifting, pick a design and an amount, and send it by email, text or social network.");
		faq("GIFT", "My friend did not get the gift.", "Open Sent gifts and resend it, or change the recipient.");
		faq("PERKS", "How do I earn points?", "Members earn a point for every dollar they spend with a registered card.");

		seedMenu();
		text("app", "Terms of use. By using this app you agree to these terms. Cards are not credit cards and carry no fees.",
				"Terminos de uso. Al usar esta aplicacion acepta estos terminos.");
		text("privacy", "Privacy policy. We keep your account details to run your cards and rewards, and share them with nobody.",
				"Politica de privacidad. Guardamos sus datos solo para sus tarjetas y recompensas.");
		text("loyaltyTc", "Rewards terms. Points are earned on purchases with registered cards and expire after a year without use.",
				"Terminos del programa. Los puntos se ganan con compras con tarjetas registradas.");
		text("benefits", "Join rewards: a point for every dollar, a free drink every " + REWARD_POINTS + " points and a birthday treat.",
				"Unase: un punto por dolar y una bebida gratis cada " + REWARD_POINTS + " puntos.");
		text("howItWorks", "Register a card, pay with it, and watch your points grow. Every " + REWARD_POINTS
				+ " points a reward appears in Offers.", "Registre una tarjeta, pague con ella y gane puntos.");
	}

	private void catalog(String id, String name, String type, String min, String max, String minReload, String fee,
			String amounts, String description, String[][] categories, String[][] images) {
		Catalog c = new Catalog();
		c.id = id; c.name = name; c.type = type; c.min = min; c.max = max; c.minReload = minReload; c.fee = fee;
		c.amounts = amounts; c.description = description; c.provider = "Corfire Coffee";
		c.tnc = name + " terms. The balance never expires. The card cannot be redeemed for cash except where the law requires.";
		for (String[] cat : categories) c.categories.add(cat);
		for (String[] img : images) c.images.add(img);
		catalogs.put(id, c);
	}

	private void coupon(String title, String code, String plu, int perAccount, double lat, double lon, double radius) {
		Coupon c = new Coupon();
		c.id = nextId("CP"); c.code = code; c.title = title; c.plu = plu; c.perAccount = perAccount;
		c.description = title + ". Show this coupon when you order.";
		c.finePrint = "One coupon per visit. Not valid with other offers.";
		c.publish = started - DAY; c.expire = started + 30 * DAY;
		c.lat = lat; c.lon = lon; c.radiusMiles = radius;
		coupons.put(c.id, c);
	}

	private void loyaltyOffer(String code, String shortName, String name, String description) {
		LoyaltyOffer o = new LoyaltyOffer();
		o.code = code; o.shortName = shortName; o.name = name; o.description = description;
		o.tnc = "Members only. Offer may change or end at any time.";
		o.image = "offer-" + code.toLowerCase() + ".png";
		o.start = started - DAY; o.end = started + 60 * DAY;
		loyaltyOffers.add(o);
	}

	private void store(String id, String address, String city, String st, String zip, String phone, double lat, double lon,
			String hours, String h24, String drive, String kcup, String mobile, String wireless) {
		Store s = new Store();
		s.id = id; s.address1 = address; s.city = city; s.state = st; s.zip = zip; s.phone = phone; s.lat = lat; s.lon = lon;
		s.hours = new String[7];
		for (int i = 0; i < 7; i++) s.hours[i] = i == 6 && !"24HOURS".equals(hours) ? "07:00-18:00" : hours;
		String[][] flags = { { "hours24", "24HOURS".equals(hours) ? "Y" : h24 }, { "driveThru", drive }, { "kcup", kcup },
				{ "baskinRobbins", "N" }, { "loyalty", "Y" }, { "mobile", mobile }, { "wireless", wireless },
				{ "dunkinCard", "Y" }, { "fullMenu", drive } };
		for (String[] f : flags) s.flags.put(f[0], f[1]);
		stores.add(s);
	}

	private void faq(String category, String question, String answer) {
		faqs.add(new String[] { category, question, answer });
	}

	private void text(String kind, String en, String es) {
		texts.put("en:" + kind, en);
		texts.put("es:" + kind, es);
	}

	private MenuItem item(MenuItem parent, String id, String type, String name, String description) {
		MenuItem m = new MenuItem();
		m.id = id; m.key = id; m.type = type; m.name = name; m.description = description;
		m.image = id.toLowerCase() + ".png";
		if (parent != null) {
			m.index = parent.children.size() + 1;
			parent.children.add(m);
		}
		return m;
	}

	private Recipe recipe(MenuItem product, String id, String size, String ingredient, String calories, String fat,
			String sugar, String... allergens) {
		Recipe r = new Recipe();
		r.id = id; r.name = product.name + (size.isEmpty() ? "" : " (" + size + ")"); r.ingredient = ingredient;
		r.servingSize = size.isEmpty() ? "1 piece" : size;
		if (!size.isEmpty()) r.options.add(new String[] { "Size", size, product.id + "-" + size.substring(0, 1) });
		r.nutrition.add(new String[] { "Calories", calories, "" });
		r.nutrition.add(new String[] { "Total fat", fat + " g", Math.round(Double.parseDouble(fat) * 100 / 65) + "%" });
		r.nutrition.add(new String[] { "Sugars", sugar + " g", "" });
		for (String a : allergens) r.allergens.add(a);
		recipes.put(id, r);
		if (product.recipeId.isEmpty() || size.equals("Medium")) product.recipeId = id;
		return r;
	}

	private void seedMenu() {
		menu = item(null, "MENU", "CATEGORY", "Menu", "Our menu");
		MenuItem hot = item(menu, "DRINKS_HOT", "CATEGORY", "Hot drinks", "Coffee and espresso drinks");
		MenuItem bakery = item(menu, "FOOD_BAKERY", "CATEGORY", "Bakery", "Donuts and bagels, baked fresh");
		item(menu, "SEASONAL", "CATEGORY", "Seasonal", "Coming soon");
		MenuItem coffee = item(hot, "COFFEE", "PRODUCT", "Hot coffee", "Our original blend");
		MenuItem latte = item(hot, "LATTE", "PRODUCT", "Latte", "Espresso with steamed milk");
		for (MenuItem drink : new MenuItem[] { coffee, latte }) {
			drink.options.add(new String[][] { { "Size" }, { drink.id + "-S", "Small" }, { drink.id + "-M", "Medium" },
					{ drink.id + "-L", "Large" } });
			String[] sizes = { "Small", "Medium", "Large" };
			for (int i = 0; i < 3; i++) {
				boolean isLatte = drink == latte;
				recipe(drink, "R-" + drink.id + "-" + sizes[i].charAt(0), sizes[i], isLatte ? "Espresso, milk" : "Brewed coffee",
						String.valueOf((isLatte ? 120 : 5) * (i + 1)), isLatte ? String.valueOf(4 * (i + 1)) : "0",
						isLatte ? String.valueOf(10 * (i + 1)) : "0", isLatte ? new String[] { "Milk" } : new String[0]);
			}
		}
		MenuItem donut = item(bakery, "DONUT", "PRODUCT", "Glazed donut", "A classic yeast donut with sugar glaze");
		recipe(donut, "R-DONUT", "", "Flour, sugar, palm oil, yeast, eggs", "240", "11", "12", "Wheat", "Eggs", "Soy");
		MenuItem bagel = item(bakery, "BAGEL", "PRODUCT", "Plain bagel", "Chewy and toasted to order");
		recipe(bagel, "R-BAGEL", "", "Flour, water, yeast, salt", "310", "2", "5", "Wheat");
	}
}
