/*
 * Stand-in for the app's server: its billing service. It keeps nothing of its own; it reads the
 * payment named in a request (a saved payment card, a card typed in, or a wallet's card), accepts a
 * well-formed card (digits, length and check digit of its brand, a month and year not past, a
 * security code of the brand's length) and records the charge as an Order in State; a malformed or
 * expired card is refused with code 406.
 */
package com.zenrevan.corfire.backend;

import com.zenrevan.corfire.backend.AppServer.Call;
import com.zenrevan.corfire.backend.AppServer.Fail;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

final class Billing {

	/** The card a charge goes to; number is kept only while the charge runs, masked afterwards. */
	static final class Payment {
		String kind, cardType, number, expMonth = "", expYear = "", holderName = "", paymentCardId = "", wallet = "",
				walletEmail = "";

		String masked() {
			String n = number == null ? "" : number;
			return n.length() < 4 ? n : "*".repeat(n.length() - 4) + n.substring(n.length() - 4);
		}
	}

	private Billing() {
	}

	/** Reads the payment fields; user may be null (a guest can pay with a typed card or a wallet). */
	static Payment read(Call c, State.User user) throws Fail {
		Payment p = new Payment();
		String cvv = c.text("cardSecurityCode");
		if (c.has("paymentCardId")) {
			if (user == null) throw new Fail(AppServer.SIGN_IN, "Please sign in to pay with a saved card.");
			State.PaymentCard saved = c.state.paymentCards.get(c.text("paymentCardId"));
			if (saved == null || !saved.user.equals(user.username.toLowerCase()))
				throw new Fail(AppServer.NOT_FOUND, "That payment card is not on your account.");
			p.kind = "SAVED"; p.paymentCardId = saved.id; p.number = saved.number; p.cardType = saved.cardType;
			p.expMonth = saved.expMonth; p.expYear = saved.expYear; p.holderName = saved.holderName;
		} else if (c.has("visaCheckoutEncPaymentData")) {
			Map<String, String> w = wallet(c.text("visaCheckoutEncKey"), c.text("visaCheckoutEncPaymentData"));
			p.kind = "VISA"; p.wallet = "VISA"; p.number = w.get("cardNumber"); p.walletEmail = w.getOrDefault("email", "");
			p.expMonth = w.getOrDefault("expMonth", ""); p.expYear = w.getOrDefault("expYear", "");
			p.holderName = (w.getOrDefault("firstName", "") + " " + w.getOrDefault("lastName", "")).trim();
			cvv = "";
		} else if (c.has("googleId")) {
			p.kind = "GOOGLE"; p.wallet = "Google"; p.walletEmail = c.text("googleId");
			p.number = c.has("cardNumber") ? c.text("cardNumber") : c.text("maskedCardNumber").replaceAll("\\D", "");
			p.expMonth = c.text("expMonth"); p.expYear = c.text("expYear"); p.holderName = c.text("holderName");
			if (!c.has("cardNumber")) {
				if (p.number.length() < 4) throw new Fail(AppServer.DECLINED, "The wallet card could not be read.");
				p.cardType = c.text("cardType");
				return p;
			}
		} else if (c.has("cardNumber")) {
			p.kind = "CARD"; p.number = c.text("cardNumber").replaceAll("[ -]", "");
			p.expMonth = c.need("expMonth"); p.expYear = c.need("expYear"); p.holderName = c.text("holderName");
		} else {
			throw new Fail(AppServer.MISSING, "Please choose a payment card.");
		}
		p.cardType = check(p.number, p.expMonth, p.expYear, cvv, c.text("cardType"));
		p.expMonth = month(p.expMonth);
		return p;
	}

	/**
	 * Checks a card and returns its brand in the type codes the app sends and checks (VISA, MC, AMEX,
	 * DISC, JCB, DINERSCLUB); refuses a malformed one with 406.
	 */
	static String check(String number, String month, String year, String cvv, String statedType) throws Fail {
		String n = number == null ? "" : number;
		String brand = brand(n);
		if (!n.matches("\\d{13,19}") || brand == null || !luhn(n))
			throw new Fail(AppServer.DECLINED, "The card number is not valid.");
		String stated = statedType == null ? "" : statedType.toUpperCase().replace("MASTERCARD", "MC").replace("AMERICAN EXPRESS", "AMEX");
		if (stated.matches("VISA|MC|AMEX|DISC|JCB|DINERSCLUB") && !stated.equals(brand))
			throw new Fail(AppServer.DECLINED, "The card number does not match the card type.");
		if (!month.isEmpty() || !year.isEmpty()) {
			int m, y;
			try {
				m = Integer.parseInt(month);
				y = Integer.parseInt(year);
			} catch (NumberFormatException e) {
				throw new Fail(AppServer.DECLINED, "The expiration date is not valid.");
			}
			if (y < 100) y += 2000;
			Calendar now = Calendar.getInstance();
			int thisMonth = now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH) + 1;
			if (m < 1 || m > 12 || y * 12 + m < thisMonth || y > now.get(Calendar.YEAR) + 20)
				throw new Fail(AppServer.DECLINED, "The card has expired or its expiration date is not valid.");
		}
		if (cvv != null && !cvv.isEmpty() && !cvv.matches(brand.equals("AMEX") ? "\\d{4}" : "\\d{3}"))
			throw new Fail(AppServer.DECLINED, "The security code is not valid.");
		return brand;
	}

	static String brand(String n) {
		if (n.startsWith("4")) return "VISA";
		if (n.matches("5[1-5].*|2[2-7].*")) return "MC";
		if (n.matches("3[47].*")) return "AMEX";
		if (n.matches("6011.*|64[4-9].*|65.*")) return "DISC";
		if (n.matches("35(2[89]|[3-8]).*")) return "JCB";
		if (n.matches("30[0-5].*|3[68].*")) return "DINERSCLUB";
		return null;
	}

	/** A checked month kept as a number ("05" becomes "5"): the app puts a "0" before months 1-9 itself. */
	static String month(String m) {
		return m.isEmpty() ? m : String.valueOf(Integer.parseInt(m));
	}

	static boolean luhn(String n) {
		int sum = 0;
		for (int i = 0; i < n.length(); i++) {
			int d = n.charAt(n.length() - 1 - i) - '0';
			if (i % 2 == 1) d = d * 2 > 9 ? d * 2 - 9 : d * 2;
			sum += d;
		}
		return sum % 10 == 0;
	}

	/** A wallet's payment data, as the wallet hands it over: Base64 of "name=value&..." pairs. */
	static Map<String, String> wallet(String key, String data) throws Fail {
		Map<String, String> out = new HashMap<String, String>();
		try {
			if (key.isEmpty()) throw new IllegalArgumentException();
			String plain = new String(Base64.getDecoder().decode(data.trim()), StandardCharsets.UTF_8);
			for (String kv : plain.split("&")) {
				int i = kv.indexOf('=');
				if (i > 0) out.put(kv.substring(0, i), java.net.URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
			}
		} catch (IllegalArgumentException e) {
			throw new Fail(AppServer.DECLINED, "The wallet's payment data could not be read.");
		}
		if (!out.containsKey("cardNumber")) throw new Fail(AppServer.DECLINED, "The wallet's payment data holds no card.");
		return out;
	}

	/** Parses an amount and checks it lies within [min, max]. */
	static BigDecimal amount(String text, String min, String max) throws Fail {
		BigDecimal a;
		try {
			a = new BigDecimal(text.replace("$", "").trim());
		} catch (NumberFormatException e) {
			throw new Fail(AppServer.INVALID, "The amount \"" + text + "\" is not a number.");
		}
		if (a.scale() > 2 || a.compareTo(new BigDecimal(min)) < 0 || a.compareTo(new BigDecimal(max)) > 0)
			throw new Fail(AppServer.INVALID, "The amount must be between $" + min + " and $" + max + ".");
		return a.setScale(2);
	}

	/** Charges the payment and records the order; a receipt goes to email when one is given. */
	static State.Order charge(Call c, String kind, String cardId, BigDecimal amount, BigDecimal fee, Payment p, String email)
			throws Fail {
		State.Order o = new State.Order();
		o.confirmationNo = c.state.nextId("ORD") + c.state.digits(4);
		o.kind = kind; o.account = c.account(); o.cardId = cardId; o.amount = amount; o.fee = fee;
		o.paymentCard = p.cardType + " " + p.masked();
		o.time = System.currentTimeMillis();
		c.state.orders.add(o);
		if (email != null && !email.isEmpty())
			c.state.mail(email, "Your receipt " + o.confirmationNo, kind + " of $" + State.money(amount) + " (fee $"
					+ State.money(fee) + ") charged to " + o.paymentCard + ".");
		return o;
	}
}
