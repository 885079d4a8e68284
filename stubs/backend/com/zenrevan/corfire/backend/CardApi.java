/*
 * Stand-in for the app's server: the handlers for prepaid cards (sync, balance with PIN, plastic
 * cards, registration, history), purchases, reloads and auto reload charged through Billing, saved
 * payment cards and addresses, the wallet's payment data, and gift cards sent, accepted, resent
 * and thanked for. It keeps nothing itself; cards, orders, payment cards and gifts live in State.
 */
package com.zenrevan.corfire.backend;

import static com.zenrevan.corfire.backend.AppServer.*;

import com.zenrevan.corfire.backend.AppServer.Reply;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

final class CardApi {

	static final BigDecimal MAX_BALANCE = new BigDecimal("1000.00");
	private static final String THRESHOLDS = "10,15,20,25";
	private final State s;

	CardApi(State s) {
		this.s = s;
	}

	// ---- lookups

	private State.Card withPin(String cardId, String pin) throws Fail {
		State.Card k = s.cards.get(cardId);
		if (k == null || !k.pin.equals(pin)) throw new Fail(BAD_CARD, "The card number or PIN is not correct.");
		if (!k.valid) throw new Fail(BAD_CARD, "This card is no longer valid.");
		return k;
	}

	private State.Card owned(Call c, String cardId) throws Fail {
		State.Card k = s.cards.get(cardId);
		if (k == null || !c.account().equals(k.owner)) throw new Fail(BAD_CARD, "This card is not on your account.");
		return k;
	}

	private State.Catalog catalog(State.Card k) {
		State.Catalog cat = s.catalogs.get(k.catalogId);
		return cat != null ? cat : s.catalogs.get("CAT-MOBILE");
	}

	private String tncLink(State.Card k) {
		return s.baseUrl + "/terms?id=" + k.catalogId;
	}

	private static String status(State.Card k) {
		return k.autoReload == null ? "NONE" : k.autoReload.status;
	}

	private Reply card(Reply r, State.Card k) {
		State.Gift g = k.gift;
		return r.el("cardId", k.cardId).el("pan", k.pan).el("pin", k.pin).el("catalogId", k.catalogId).el("imageId", k.imageId)
				.el("barcode", k.barcode).el("registrationStatus", k.registered ? "REGISTERED" : "UNREGISTERED")
				.el("validStatus", k.valid ? "VALID" : "INVALID").el("buyerUsername", k.buyer)
				.el("balance", State.money(k.balance)).el("balanceDateTime", State.time(k.balanceTime)).el("tncLink", tncLink(k))
				.el("isGift", g != null ? "Y" : "N").el("senderName", g != null ? g.senderName : "")
				.el("sendDateTime", g != null ? State.time(g.sentTime) : "").el("amount", g != null ? State.money(g.amount) : "")
				.el("message", g != null ? g.message : "").el("thankyouMessage", g != null ? g.thankYou : "");
	}

	// ---- prepaid cards

	/** The account's cards, plus the cards the device lists with a right PIN that nobody else holds (adopted). */
	void sync(Call c) throws Fail {
		String account = c.account();
		for (Element e : c.items("cardList", "card")) {
			State.Card k = s.cards.get(Call.text(e, "cardId"));
			if (k != null && k.owner == null && k.pin.equals(Call.text(e, "pin"))) k.owner = account;
		}
		c.body.open("cardList");
		for (State.Card k : s.cards.values())
			if (account.equals(k.owner)) card(c.body.open("card"), k).el("autoReloadStatus", status(k)).close();
		c.body.close();
	}

	void prepaidCard(Call c) throws Fail {
		c.account();
		State.Card k = withPin(c.need("cardId"), c.need("pin"));
		c.body.el("cardId", k.cardId).el("pan", k.pan).el("catalogId", k.catalogId).el("imageId", k.imageId)
				.el("barcode", k.barcode).el("registrationStatus", k.registered ? "REGISTERED" : "UNREGISTERED")
				.el("validStatus", k.valid ? "VALID" : "INVALID").el("buyerUsername", k.buyer)
				.el("balance", State.money(k.balance)).el("balanceDateTime", State.time(k.balanceTime))
				.el("tncLink", tncLink(k)).el("autoReload", status(k));
	}

	/** Puts a plastic card on the account by its number and PIN; registering it to the user is /registerPrepaidCard. */
	void addPlasticCard(Call c) throws Fail {
		String account = c.account();
		State.Card k = s.cardByPan(c.need("pan").replaceAll("[ -]", ""));
		if (k == null || !k.pin.equals(c.need("pin"))) throw new Fail(BAD_CARD, "The card number or PIN is not correct.");
		if (k.owner != null && !k.owner.equals(account)) throw new Fail(BAD_CARD, "This card is already on another account.");
		if (c.has("catalogId") && s.catalogs.containsKey(c.text("catalogId"))) k.catalogId = c.text("catalogId");
		if (c.has("imageId")) k.imageId = c.text("imageId");
		k.owner = account;
		c.body.el("cardId", k.cardId).el("barcode", k.barcode).el("registrationStatus", k.registered ? "REGISTERED" : "UNREGISTERED")
				.el("balance", State.money(k.balance)).el("balanceDateTime", State.time(k.balanceTime));
	}

	/** Registers one card of the account to the signed-in user, with a saved address or one given. */
	void registerCard(Call c) throws Fail {
		State.User u = c.user();
		register(c, u, c.need("cardId"), c.need("pin"));
		if (c.has("addressId")) {
			if (!address(u, c.text("addressId"))) throw new Fail(NOT_FOUND, "That address is not on your account.");
		} else if (c.has("address1") && u.address1.isEmpty()) {
			u.address1 = c.text("address1"); u.address2 = c.text("address2"); u.city = c.text("city");
			u.state = c.text("state"); u.zip = c.text("zip");
		}
	}

	void registerCards(Call c) throws Fail {
		State.User u = c.user();
		List<Element> list = c.items("cardList", "card");
		if (list.isEmpty()) throw new Fail(MISSING, "Please choose the cards to register.");
		c.body.open("cardList");
		for (Element e : list) {
			String cardId = Call.text(e, "cardId");
			c.body.open("card").el("cardId", cardId);
			try {
				register(c, u, cardId, Call.text(e, "pin"));
				c.body.el("resultCode", OK).el("resultMessage", "Registered");
			} catch (Fail f) {
				c.body.el("resultCode", f.code).el("resultMessage", f.getMessage());
			}
			c.body.close();
		}
		c.body.close();
	}

	private void register(Call c, State.User u, String cardId, String pin) throws Fail {
		State.Card k = withPin(cardId, pin);
		if (k.owner != null && !k.owner.equals(c.account())) throw new Fail(BAD_CARD, "This card is on another account.");
		k.owner = c.account();
		k.registered = true;
		if (k.buyer.isEmpty()) k.buyer = u.username;
	}

	/** Takes a card off the account; its auto reload stops. */
	void unregisterCard(Call c) throws Fail {
		State.Card k = owned(c, c.need("cardId"));
		k.owner = null;
		k.registered = false;
		if (k.autoReload != null) k.autoReload.status = "INACTIVE";
	}

	void transactions(Call c) throws Fail {
		c.account();
		State.Card k = withPin(c.need("cardId"), c.need("pin"));
		int days;
		try {
			days = c.has("duration") ? Integer.parseInt(c.text("duration").replaceAll("\\D", "")) : 90;
		} catch (NumberFormatException e) {
			throw new Fail(INVALID, "The period " + c.text("duration") + " is not a number of days.");
		}
		String since = State.time(System.currentTimeMillis() - days * State.DAY);
		c.body.open("transactionList");
		for (int i = k.history.size() - 1; i >= 0; i--) {
			String[] t = k.history.get(i);
			if (t[2].compareTo(since) < 0) break;
			c.body.open("transaction").el("transactionId", t[0]).el("transactionType", t[1]).el("transactionDate", t[2])
					.el("amount", t[3]).el("balance", t[4]).close();
		}
		c.body.close();
	}

	// ---- purchase, reload, auto reload

	void purchase(Call c) throws Fail {
		String account = c.account();
		State.User u = s.user(c.session.user);
		State.Catalog cat = s.catalogs.get(c.need("catalogId"));
		if (cat == null || cat.type.equals("GIFT")) throw new Fail(NOT_FOUND, "That card design is not for sale.");
		BigDecimal amount = Billing.amount(c.need("amount"), cat.min, cat.max);
		Billing.Payment p = Billing.read(c, u);
		BigDecimal fee = new BigDecimal(cat.fee);
		State.Card k = s.newCard(cat.id, c.text("imageId"), amount);
		State.Order o = Billing.charge(c, "PURCHASE", k.cardId, amount, fee, p, c.text("email"));
		k.owner = account;
		k.registered = u != null;
		k.buyer = u != null ? u.username : "";
		s.history(k, "PURCHASE", amount);
		c.body.el("confirmationNo", o.confirmationNo).el("amount", State.money(amount)).el("fee", State.money(fee))
				.el("cardId", k.cardId).el("pan", k.pan).el("pin", k.pin).el("barcode", k.barcode)
				.el("registrationStatus", k.registered ? "REGISTERED" : "UNREGISTERED").el("balance", State.money(k.balance))
				.el("balanceDateTime", State.time(k.balanceTime)).el("promotionMessage", AccountApi.earn(s, u, amount));
	}

	void reload(Call c) throws Fail {
		c.account();
		State.User u = s.user(c.session.user);
		State.Card k = withPin(c.need("cardId"), c.need("pin"));
		State.Catalog cat = catalog(k);
		BigDecimal amount = Billing.amount(c.need("amount"), cat.minReload, cat.max);
		if (k.balance.add(amount).compareTo(MAX_BALANCE) > 0)
			throw new Fail(INVALID, "A card can hold at most $" + State.money(MAX_BALANCE) + ".");
		State.Order o = Billing.charge(c, "RELOAD", k.cardId, amount, BigDecimal.ZERO, Billing.read(c, u), c.text("email"));
		k.balance = k.balance.add(amount);
		s.history(k, "RELOAD", amount);
		c.body.el("cardId", k.cardId).el("confirmationNo", o.confirmationNo).el("amount", State.money(amount))
				.el("balance", State.money(k.balance)).el("balanceDateTime", State.time(k.balanceTime))
				.el("promotionMessage", AccountApi.earn(s, u, amount));
	}

	/**
	 * Sets up auto reload: THRESHOLD reloads when the balance is under the threshold (at once if it is
	 * already), WEEKLY on a day of the week (0 = Sunday, as the app sends it), MONTHLY on a day of the month. The amount is
	 * kept in whole dollars, as the denominations the auto-reload screen matches it against.
	 */
	void autoReload(Call c) throws Fail {
		State.User u = c.user();
		State.Card k = owned(c, c.need("cardId"));
		State.Catalog cat = catalog(k);
		BigDecimal amount = Billing.amount(c.need("amount"), cat.minReload, cat.max);
		String type = c.need("type").toUpperCase();
		String frequency = c.need("frequency");
		int day = 0;
		BigDecimal threshold = null;
		try {
			if (type.equals("THRESHOLD")) threshold = new BigDecimal(frequency);
			else day = Integer.parseInt(frequency);
		} catch (NumberFormatException e) {
			throw new Fail(INVALID, "The reload frequency " + frequency + " is not valid.");
		}
		if (!type.matches("THRESHOLD|WEEKLY|MONTHLY") || (type.equals("WEEKLY") && (day < 0 || day > 6))
				|| (type.equals("MONTHLY") && (day < 1 || day > 28)) || (threshold != null && threshold.signum() <= 0))
			throw new Fail(INVALID, "Choose a threshold, a day of the week or a day of the month.");
		State.AutoReload ar = k.autoReload != null ? k.autoReload : new State.AutoReload();
		Billing.Payment p = c.has("paymentCardId") || c.has("cardNumber") || c.has("googleId") || c.has("visaCheckoutEncPaymentData")
				? Billing.read(c, u) : ar.payment;
		if (p == null) throw new Fail(MISSING, "Please choose a payment card for auto reload.");
		ar.status = "ACTIVE"; ar.amount = amount.stripTrailingZeros().toPlainString(); ar.type = type; ar.frequency = frequency; ar.payment = p;
		ar.paymentCardId = p.paymentCardId; ar.walletType = p.wallet; ar.walletEmail = p.walletEmail;
		ar.walletCardType = p.wallet.isEmpty() ? "" : p.cardType; ar.walletCardNumber = p.wallet.isEmpty() ? "" : p.masked();
		k.autoReload = ar;
		String next = "";
		Calendar cal = Calendar.getInstance();
		if (threshold != null && k.balance.compareTo(threshold) < 0 && k.balance.add(amount).compareTo(MAX_BALANCE) <= 0) {
			Billing.charge(c, "AUTO_RELOAD", k.cardId, amount, BigDecimal.ZERO, p, u.username);
			k.balance = k.balance.add(amount);
			s.history(k, "AUTO_RELOAD", amount);
			AccountApi.earn(s, u, amount);
			next = State.date("MM/dd/yyyy", cal.getTimeInMillis());
		} else if (threshold == null) {
			boolean weekly = type.equals("WEEKLY");
			do cal.add(Calendar.DAY_OF_MONTH, 1); while (weekly ? cal.get(Calendar.DAY_OF_WEEK) != day + 1 : cal.get(Calendar.DAY_OF_MONTH) != day);
			next = State.date("MM/dd/yyyy", cal.getTimeInMillis());
		}
		c.body.el("nextLoadDate", next);
	}

	/** Stops a card's auto reload; the settings stay, so getAutoReloadDetails shows them INACTIVE. */
	void turnOffAutoReload(Call c) throws Fail {
		c.user();
		State.Card k = owned(c, c.need("cardId"));
		if (k.autoReload == null || !"ACTIVE".equals(k.autoReload.status))
			throw new Fail(NOT_FOUND, "Auto reload is not on for this card.");
		k.autoReload.status = "INACTIVE";
	}

	void autoReloadDetails(Call c) throws Fail {
		c.user();
		State.Card k = owned(c, c.need("cardId"));
		State.Catalog cat = catalog(k);
		State.AutoReload ar = k.autoReload;
		Billing.Payment p = ar == null ? null : ar.payment;
		c.body.el("status", status(k)).el("amount", ar == null ? "" : ar.amount).el("type", ar == null ? "" : ar.type)
				.el("frequency", ar == null ? "" : ar.frequency).el("paymentCardId", ar == null ? "" : ar.paymentCardId)
				.el("cardType", p == null ? "" : p.cardType).el("cardNumber", p == null ? "" : p.masked())
				.el("expMonth", p == null ? "" : p.expMonth).el("expYear", p == null ? "" : p.expYear)
				.el("maxAmount", cat.max).el("minReloadAmount", cat.minReload).el("denominations", cat.amounts)
				.el("thresholds", THRESHOLDS).el("walletType", ar == null ? "" : ar.walletType)
				.el("walletEmail", ar == null ? "" : ar.walletEmail).el("walletCardType", ar == null ? "" : ar.walletCardType)
				.el("walletCardNumber", ar == null ? "" : ar.walletCardNumber);
	}

	// ---- payment cards and addresses

	void addPaymentCard(Call c) throws Fail {
		State.User u = c.user();
		String number = c.need("cardNumber").replaceAll("[ -]", "");
		String brand = Billing.check(number, c.need("expMonth"), c.need("expYear"), c.text("cardSecurityCode"), c.text("cardType"));
		for (State.PaymentCard pc : s.paymentCards.values())
			if (pc.user.equals(u.username.toLowerCase()) && pc.number.equals(number))
				throw new Fail(TAKEN, "This card is already saved.");
		State.PaymentCard pc = new State.PaymentCard();
		pc.id = s.nextId("PC"); pc.user = u.username.toLowerCase(); pc.holderName = c.text("holderName"); pc.cardType = brand;
		pc.number = number; pc.expMonth = Billing.month(c.text("expMonth")); pc.expYear = c.text("expYear"); pc.firstName = c.text("firstName");
		pc.lastName = c.text("lastName"); pc.address1 = c.text("address1"); pc.address2 = c.text("address2");
		pc.city = c.text("city"); pc.state = c.text("state"); pc.zip = c.text("zip");
		s.paymentCards.put(pc.id, pc);
		c.body.el("paymentCardId", pc.id);
	}

	/** Changes a saved card's expiry, holder and billing address; its number stays as saved. */
	void updatePaymentCard(Call c) throws Fail {
		State.User u = c.user();
		State.PaymentCard pc = s.paymentCards.get(c.need("paymentCardId"));
		if (pc == null || !pc.user.equals(u.username.toLowerCase())) throw new Fail(NOT_FOUND, "That payment card is not on your account.");
		Billing.check(pc.number, c.need("expMonth"), c.need("expYear"), c.text("cardSecurityCode"), pc.cardType);
		pc.holderName = c.text("holderName"); pc.expMonth = Billing.month(c.text("expMonth")); pc.expYear = c.text("expYear");
		pc.firstName = c.text("firstName"); pc.lastName = c.text("lastName"); pc.address1 = c.text("address1");
		pc.address2 = c.text("address2"); pc.city = c.text("city"); pc.state = c.text("state"); pc.zip = c.text("zip");
	}

	void paymentCards(Call c) throws Fail {
		State.User u = c.user();
		c.body.open("paymentCardList");
		for (State.PaymentCard pc : mine(u)) {
			boolean expired;
			try {
				Billing.check(pc.number, pc.expMonth, pc.expYear, "", "");
				expired = false;
			} catch (Fail f) {
				expired = true;
			}
			Billing.Payment masked = new Billing.Payment();
			masked.number = pc.number;
			c.body.open("paymentCard").el("paymentCardId", pc.id).el("holderName", pc.holderName).el("cardType", pc.cardType)
					.el("cardNumber", masked.masked()).el("expMonth", pc.expMonth).el("expYear", pc.expYear)
					.el("firstName", pc.firstName).el("lastName", pc.lastName).el("address1", pc.address1)
					.el("address2", pc.address2).el("city", pc.city).el("state", pc.state).el("zip", pc.zip)
					.el("expired", expired ? "Y" : "N").el("autoReload", reloading(pc.id) ? "Y" : "N").close();
		}
		c.body.close();
	}

	private List<State.PaymentCard> mine(State.User u) {
		List<State.PaymentCard> out = new ArrayList<State.PaymentCard>();
		for (State.PaymentCard pc : s.paymentCards.values()) if (pc.user.equals(u.username.toLowerCase())) out.add(pc);
		return out;
	}

	private boolean reloading(String paymentCardId) {
		for (State.Card k : s.cards.values())
			if (k.autoReload != null && "ACTIVE".equals(k.autoReload.status) && paymentCardId.equals(k.autoReload.paymentCardId))
				return true;
		return false;
	}

	/** Deletes a saved card; auto reloads paid with it stop. */
	void removePaymentCard(Call c) throws Fail {
		State.User u = c.user();
		State.PaymentCard pc = s.paymentCards.get(c.need("paymentCardId"));
		if (pc == null || !pc.user.equals(u.username.toLowerCase())) throw new Fail(NOT_FOUND, "That payment card is not on your account.");
		s.paymentCards.remove(pc.id);
		for (State.Card k : s.cards.values())
			if (k.autoReload != null && pc.id.equals(k.autoReload.paymentCardId)) k.autoReload.status = "INACTIVE";
	}

	/** The profile address (primary) and the billing addresses of the saved payment cards. */
	void addresses(Call c) throws Fail {
		State.User u = c.user();
		c.body.open("addressList");
		if (!u.address1.isEmpty())
			address(c.body, "A-PROFILE", u.firstName, u.lastName, u.address1, u.address2, u.city, u.state, u.zip, "Y");
		for (State.PaymentCard pc : mine(u))
			if (!pc.address1.isEmpty())
				address(c.body, "A-" + pc.id, pc.firstName, pc.lastName, pc.address1, pc.address2, pc.city, pc.state, pc.zip, "N");
		c.body.close();
	}

	private boolean address(State.User u, String addressId) {
		if (addressId.equals("A-PROFILE")) return !u.address1.isEmpty();
		State.PaymentCard pc = s.paymentCards.get(addressId.replaceFirst("^A-", ""));
		return pc != null && pc.user.equals(u.username.toLowerCase());
	}

	private static void address(Reply r, String id, String first, String last, String a1, String a2, String city, String st,
			String zip, String primary) {
		r.open("address").el("addressId", id).el("firstName", first).el("lastName", last).el("address1", a1)
				.el("address2", a2).el("city", city).el("state", st).el("zip", zip).el("primaryAddress", primary).close();
	}

	void decryptWallet(Call c) throws Fail {
		c.account();
		Map<String, String> w = Billing.wallet(c.need("encKey"), c.need("encPaymentData"));
		Billing.Payment p = new Billing.Payment();
		p.number = w.get("cardNumber");
		String brand = Billing.brand(p.number);
		c.body.el("cardNumber", p.masked()).el("cardArt", brand == null ? "" : brand);
		for (String f : new String[] { "firstName", "lastName", "address1", "address2", "city", "state", "zip", "email" })
			c.body.el(f, w.getOrDefault(f, ""));
	}

	// ---- gift cards

	void sendGift(Call c) throws Fail {
		String account = c.account();
		State.User u = s.user(c.session.user);
		State.Catalog cat = s.catalogs.get("CAT-GIFT");
		for (State.Catalog each : s.catalogs.values())
			for (String[] img : each.images) if (img[1].equals(c.text("imageId")) && each.type.equals("GIFT")) cat = each;
		BigDecimal amount = Billing.amount(c.need("amount"), cat.min, cat.max);
		State.Gift g = new State.Gift();
		g.senderName = c.need("senderName");
		g.recipientName = c.need("recipientName");
		g.senderEmail = c.text("senderEmail");
		recipient(c, g, c.need("sendType"));
		Billing.Payment p = Billing.read(c, u);
		BigDecimal fee = new BigDecimal(cat.fee);
		State.Card k = s.newCard(cat.id, c.text("imageId"), amount);
		State.Order o = Billing.charge(c, "GIFT", k.cardId, amount, fee, p, g.senderEmail);
		k.buyer = u != null ? u.username : "";
		k.gift = g;
		s.history(k, "GIFT", amount);
		g.giftId = s.token(); g.cardId = k.cardId; g.buyerAccount = account; g.message = c.text("message");
		g.imageId = k.imageId; g.amount = amount; g.sentTime = System.currentTimeMillis();
		s.gifts.put(g.giftId, g);
		deliver(g);
		c.body.el("confirmationNo", o.confirmationNo).el("cardId", k.cardId).el("imageId", k.imageId)
				.el("amount", State.money(amount)).el("fee", State.money(fee)).el("balance", State.money(k.balance))
				.el("message", g.message).el("sendType", g.sendType).el("recipientName", g.recipientName)
				.el("recipientEmail", g.recipientEmail).el("recipientPhone", g.recipientPhone)
				.el("recipientObjectId", g.recipientObjectId).el("sendStatus", g.sendStatus).el("removeStatus", "N")
				.el("sentDateTime", State.time(g.sentTime)).el("claimUrl", claimUrl(g));
		if (g.sendType.equals("FACEBOOK"))
			c.body.el("facebookGiftName", "A $" + State.money(amount) + " gift card").el("facebookCaption", "From " + g.senderName)
					.el("facebookDescription", g.message).el("facebookImageUrl", s.baseUrl + "/images/" + g.imageId + ".png");
		c.body.el("promotionMessage", AccountApi.earn(s, u, amount));
	}

	/** Reads the send type and the recipient field it needs. */
	private static void recipient(Call c, State.Gift g, String sendType) throws Fail {
		g.sendType = sendType.toUpperCase();
		if (g.sendType.equals("EMAIL")) {
			g.recipientEmail = c.need("recipientEmail");
			if (!g.recipientEmail.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Fail(INVALID, "Please enter a valid email address.");
		} else if (g.sendType.equals("SMS")) {
			g.recipientPhone = c.need("recipientPhone").replaceAll("[^\\d+]", "");
			if (g.recipientPhone.replace("+", "").length() < 10) throw new Fail(INVALID, "Please enter a valid phone number.");
		} else if (g.sendType.equals("FACEBOOK")) {
			g.recipientObjectId = c.need("recipientObjectId");
		} else {
			throw new Fail(INVALID, "Send the gift by EMAIL, SMS or FACEBOOK.");
		}
	}

	/** Email gifts are mailed by the server; text and Facebook gifts wait until the app reports it sent them. */
	private void deliver(State.Gift g) {
		if (g.sendType.equals("EMAIL")) {
			s.mail(g.recipientEmail, g.senderName + " sent you a gift card", "Hi " + g.recipientName + ", " + g.message
					+ " Accept your $" + State.money(g.amount) + " gift card: " + claimUrl(g));
			g.sendStatus = "DELIVERED";
		} else {
			g.sendStatus = "PENDING";
		}
	}

	private String claimUrl(State.Gift g) {
		return s.baseUrl + "/claim?id=" + g.giftId;
	}

	/** Accepts a gift (by the id in its claim link) into this account. */
	void addGift(Call c) throws Fail {
		String account = c.account();
		State.Gift g = s.gifts.get(c.need("giftId"));
		if (g == null) throw new Fail(BAD_CARD, "This gift card could not be found.");
		if (g.claimedBy != null && !g.claimedBy.equals(account)) throw new Fail(BAD_CARD, "This gift card has already been accepted.");
		State.Card k = s.cards.get(g.cardId);
		g.claimedBy = account;
		k.owner = account;
		k.registered = c.session.user != null;
		c.body.el("cardId", k.cardId).el("pan", k.pan).el("pin", k.pin).el("catalogId", k.catalogId).el("imageId", k.imageId)
				.el("barcode", k.barcode).el("registrationStatus", k.registered ? "REGISTERED" : "UNREGISTERED")
				.el("balance", State.money(k.balance)).el("balanceDateTime", State.time(k.balanceTime)).el("isGift", "Y")
				.el("senderName", g.senderName).el("sendDateTime", State.time(g.sentTime)).el("amount", State.money(g.amount))
				.el("message", g.message).el("thankyouMessage", g.thankYou);
	}

	private State.Gift sent(Call c, String cardId) throws Fail {
		State.Card k = s.cards.get(cardId);
		if (k == null || k.gift == null || !c.account().equals(k.gift.buyerAccount))
			throw new Fail(BAD_CARD, "You did not send this gift card.");
		return k.gift;
	}

	void sentGifts(Call c) throws Fail {
		String account = c.account();
		c.body.open("cardList");
		for (State.Gift g : s.gifts.values()) {
			if (!account.equals(g.buyerAccount) || g.removed) continue;
			c.body.open("card").el("cardId", g.cardId).el("imageId", g.imageId).el("amount", State.money(g.amount))
					.el("message", g.message).el("thankyouMessage", g.thankYou)
					.el("thankyouMessageDateTime", g.thankYouTime == 0 ? "" : State.time(g.thankYouTime))
					.el("sendType", g.sendType).el("recipientName", g.recipientName).el("recipientEmail", g.recipientEmail)
					.el("recipientPhone", g.recipientPhone)
					.el("recipientFacebookName", g.sendType.equals("FACEBOOK") ? g.recipientName : "")
					.el("sendStatus", g.claimedBy != null ? "CLAIMED" : g.sendStatus).el("removeStatus", "N")
					.el("sendDateTime", State.time(g.sentTime)).el("senderName", g.senderName).el("senderEmail", g.senderEmail)
					.close();
		}
		c.body.close();
	}

	void removeSentGifts(Call c) throws Fail {
		List<Element> ids = c.items("cardList", "cardId");
		if (ids.isEmpty()) throw new Fail(MISSING, "Please choose the gift cards to remove.");
		List<State.Gift> gifts = new ArrayList<State.Gift>();
		for (Element e : ids) gifts.add(sent(c, e.getTextContent().trim()));
		for (State.Gift g : gifts) g.removed = true;
		c.body.el("message", gifts.size() + " gift card(s) removed from your sent list.");
	}

	/** /resendGiftCard sends again to the same recipient; /resendGiftCard2 may change the recipient first. */
	void resendGift(Call c) throws Fail {
		State.Gift g = sent(c, c.need("cardId"));
		if (g.claimedBy != null) throw new Fail(INVALID, "This gift card has already been accepted.");
		if (c.has("recipientName")) g.recipientName = c.text("recipientName");
		if (c.has("sendType")) recipient(c, g, c.text("sendType"));
		g.sentTime = System.currentTimeMillis();
		deliver(g);
		c.body.el("message", "The gift card was sent again to " + g.recipientName + ".").el("claimUrl", claimUrl(g));
	}

	void thankYou(Call c) throws Fail {
		State.Card k = owned(c, c.need("cardId"));
		if (k.gift == null) throw new Fail(BAD_CARD, "This card was not a gift.");
		k.gift.thankYou = c.need("message");
		k.gift.thankYouTime = System.currentTimeMillis();
		if (!k.gift.senderEmail.isEmpty())
			s.mail(k.gift.senderEmail, k.gift.recipientName + " says thank you", k.gift.thankYou);
		c.body.el("message", "Your thank-you note was sent to " + k.gift.senderName + ".");
	}

	/** /reportSMSSent and /reportFacebookSent: the app delivered the gift itself. */
	void reportSent(Call c) throws Fail {
		State.Gift g = sent(c, c.need("cardId"));
		g.sendStatus = "DELIVERED";
		c.body.el("message", "The gift card for " + g.recipientName + " is marked as sent.");
	}
}
