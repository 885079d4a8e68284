/*
 * Stand-in for the app's server: the handlers for content the app downloads: card catalogs and
 * their terms, app terms and privacy policy, the store locator, FAQ, the menu with recipes and
 * nutrition, coupons and their redemptions, marketing messages, unread counts and the survey link.
 * It keeps nothing itself; all of it lives in State.
 */
package com.zenrevan.corfire.backend;

import static com.zenrevan.corfire.backend.AppServer.*;

import com.zenrevan.corfire.backend.AppServer.Reply;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.w3c.dom.Element;

final class ContentApi {

	private static final int ACCESS_INTERVAL_MINUTES = 30, COUPON_REMOVAL_DELAY_MINUTES = 10;
	private static final long MESSAGE_LIFETIME_MS = 7 * State.DAY;
	private static final String[] DAYS = { "monday", "tuesday", "wednesday", "thursday", "friday", "saturday", "sunday" };
	private final State s;

	ContentApi(State s) {
		this.s = s;
	}

	// ---- catalogs and terms

	/** The catalog a request names: by catalog id, by a card's id, or the first of a card type (screens mix the three up). */
	private State.Catalog resolve(Call c) throws Fail {
		String[] given = { c.text("catalogId"), c.text("cardId"), c.text("prepaidCardType") };
		if (given[0].isEmpty() && given[1].isEmpty() && given[2].isEmpty()) throw new Fail(MISSING, "Please choose a card type.");
		for (String g : given) if (s.catalogs.containsKey(g)) return s.catalogs.get(g);
		State.Card k = s.cards.get(given[1]);
		if (k != null && s.catalogs.containsKey(k.catalogId)) return s.catalogs.get(k.catalogId);
		for (State.Catalog cat : s.catalogs.values()) if (cat.type.equalsIgnoreCase(given[2])) return cat;
		throw new Fail(NOT_FOUND, "No card catalog matches " + String.join(" ", given).trim() + ".");
	}

	private static Reply catalogFields(Reply r, State.Catalog cat) {
		return r.el("catalogId", cat.id).el("catalogName", cat.name).el("prepaidCardType", cat.type).el("maxAmount", cat.max)
				.el("minAmount", cat.min).el("minReloadAmount", cat.minReload).el("fee", cat.fee);
	}

	void catalog(Call c) throws Fail {
		State.Catalog cat = resolve(c);
		catalogFields(c.body.open("catalogList").open("catalog"), cat).el("providerName", cat.provider)
				.el("description", cat.description).el("amount", cat.amounts).open("imageList");
		for (String[] img : cat.images) c.body.el("imageId", img[1]);
		c.body.close().close().close();
	}

	void catalog2(Call c) throws Fail {
		State.Catalog cat = resolve(c);
		catalogFields(c.body, cat).el("description", cat.description).el("amount", cat.amounts).open("categoryList");
		for (String[] g : cat.categories)
			c.body.open("categoryList").el("categoryId", g[0]).el("isDefault", g[1]).el("isAll", g[2]).el("categoryName", g[3]).close();
		c.body.close().open("imageList");
		for (String[] img : cat.images) c.body.open("imageList").el("categoryId", img[0]).el("imageId", img[1]).close();
		c.body.close();
	}

	void catalogTnc(Call c) throws Fail {
		c.body.el("tnc", resolve(c).tnc);
	}

	void appTnc(Call c) {
		c.body.el("tnc", s.text(c.lang, "app"));
	}

	void privacyPolicy(Call c) {
		c.body.el("privacyPolicy", s.text(c.lang, "privacy"));
	}

	// ---- stores

	/** Stores within the radius (miles, default 10) of a point, or of the place a city, zip or address names. */
	void stores(Call c) throws Fail {
		double[] at = point(c.text("lat"), c.text("lon"));
		if (at == null) at = place(c);
		double radius = c.has("radius") ? number(c.text("radius"), "radius") : 10;
		List<State.Store> found = new ArrayList<State.Store>();
		final Map<State.Store, Double> miles = new HashMap<State.Store, Double>();
		for (State.Store st : s.stores) {
			double d = miles(at[0], at[1], st.lat, st.lon);
			if (d <= radius) {
				found.add(st);
				miles.put(st, d);
			}
		}
		if (found.isEmpty()) throw new Fail(NOT_FOUND, "There are no stores within " + (int) radius + " miles of that location.");
		found.sort((a, b) -> Double.compare(miles.get(a), miles.get(b)));
		c.body.el("searchLat", at[0]).el("searchLon", at[1]).el("totalStores", found.size()).open("storeList");
		for (State.Store st : found) {
			c.body.open("store").el("storeId", st.id).el("address1", st.address1).el("address2", st.address2).el("city", st.city)
					.el("state", st.state).el("zip", st.zip).el("phone", st.phone).el("lat", st.lat).el("lon", st.lon)
					.el("distance", String.format(Locale.US, "%.1f", miles.get(st)));
			for (int i = 0; i < 7; i++) c.body.el(DAYS[i] + "Hours", st.hours[i]);
			for (Map.Entry<String, String> f : st.flags.entrySet()) c.body.el(f.getKey(), f.getValue());
			c.body.close();
		}
		c.body.close();
	}

	private static double[] point(String lat, String lon) throws Fail {
		if (lat.isEmpty() || lon.isEmpty()) return null;
		return new double[] { number(lat, "latitude"), number(lon, "longitude") };
	}

	private static double number(String text, String what) throws Fail {
		try {
			return Double.parseDouble(text);
		} catch (NumberFormatException e) {
			throw new Fail(INVALID, "The " + what + " " + text + " is not a number.");
		}
	}

	/** The centre of the stores whose zip, city (and state) or address match what was typed. */
	private double[] place(Call c) throws Fail {
		String zip = c.text("zip"), city = c.text("city"), st = c.text("state"), full = c.text("fullAddress").toLowerCase();
		if (zip.isEmpty() && city.isEmpty() && full.isEmpty()) throw new Fail(MISSING, "Please enter a city, zip code or address.");
		double lat = 0, lon = 0;
		int n = 0;
		for (State.Store store : s.stores) {
			boolean match = zip.equals(store.zip) || (!city.isEmpty() && city.equalsIgnoreCase(store.city)
					&& (st.isEmpty() || st.equalsIgnoreCase(store.state)))
					|| (!full.isEmpty() && (full.contains(store.zip) || full.contains(store.city.toLowerCase())));
			if (match) {
				lat += store.lat;
				lon += store.lon;
				n++;
			}
		}
		if (n == 0) throw new Fail(NOT_FOUND, "We could not find that location.");
		return new double[] { lat / n, lon / n };
	}

	static double miles(double lat1, double lon1, double lat2, double lon2) {
		double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
		double a = Math.pow(Math.sin((p2 - p1) / 2), 2)
				+ Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lon2 - lon1) / 2), 2);
		return 3958.8 * 2 * Math.asin(Math.sqrt(a));
	}

	// ---- FAQ

	/** /getFaq: the version always; the entries (category name, question, answer) when versionOnly is N. */
	void faq(Call c) {
		c.always.el("version", s.faqVersion);
		if ("Y".equalsIgnoreCase(c.text("versionOnly"))) return;
		c.body.open("faqList");
		for (String[] f : s.faqs) c.body.open("faq").el("category", categoryName(f[0])).el("question", f[1]).el("answer", f[2]).close();
		c.body.close();
	}

	private String categoryName(String code) {
		for (String[] cat : s.faqCategories) if (cat[0].equals(code)) return cat[1];
		return code;
	}

	void faq2(Call c) {
		c.body.el("version", s.faqVersion).open("faqCategoryList");
		for (String[] cat : s.faqCategories) c.body.open("faqCategory").el("categoryName", cat[1]).el("categoryCode", cat[0]).close();
		c.body.close().open("faqList");
		for (String[] f : s.faqs) c.body.open("faq").el("category", f[0]).el("question", f[1]).el("answer", f[2]).close();
		c.body.close();
	}

	// ---- menu, recipes, nutrition

	void productCatalog(Call c) throws Fail {
		State.MenuItem root = c.has("itemId") ? find(s.menu, c.text("itemId")) : s.menu;
		if (root == null) throw new Fail(NOT_FOUND, "There is no menu item " + c.text("itemId") + ".");
		item(c.body, root);
	}

	private static State.MenuItem find(State.MenuItem from, String id) {
		if (from.id.equals(id)) return from;
		for (State.MenuItem child : from.children) {
			State.MenuItem m = find(child, id);
			if (m != null) return m;
		}
		return null;
	}

	/** One item; counts come before their lists, as the app's parser needs. */
	private static void item(Reply r, State.MenuItem m) {
		r.open("item").el("itemId", m.id).el("itemKey", m.key).el("index", m.index).el("itemType", m.type).el("itemName", m.name)
				.el("imageName", m.image).el("thumbAndroidImageName", "thumb_" + m.image).el("totalSubItems", m.children.size())
				.el("marketingTitle", m.marketingTitle).el("description", m.description).el("defaultRecipeId", m.recipeId)
				.el("totalOptions", m.options.size());
		if (!m.options.isEmpty()) {
			r.open("optionList");
			for (String[][] o : m.options) {
				r.open("option").el("name", o[0][0]).el("thumbAndroidImageName", "").el("totalValues", o.length - 1).open("valueList");
				for (int i = 1; i < o.length; i++) r.open("value").el("valueId", o[i][0]).el("name", o[i][1]).el("thumbAndroidImageName", "").close();
				r.close().close();
			}
			r.close();
		}
		if (!m.children.isEmpty()) {
			r.open("subItemList");
			for (State.MenuItem child : m.children) item(r, child);
			r.close();
		}
		r.close();
	}

	void productCatalogVersion(Call c) {
		c.body.el("productCatalogVersion", s.menuVersion);
	}

	/** A recipe by id, or the first whose id or name matches the query. */
	void recipe(Call c) throws Fail {
		String id = c.text("recipeId"), query = c.text("query").toLowerCase();
		if (id.isEmpty() && query.isEmpty()) throw new Fail(MISSING, "Please choose a menu item.");
		State.Recipe r = s.recipes.get(id);
		if (r == null && !query.isEmpty())
			for (State.Recipe each : s.recipes.values())
				if (r == null && (each.id.equalsIgnoreCase(query) || each.name.toLowerCase().contains(query))) r = each;
		if (r == null) throw new Fail(NO_RECIPE, "There is no recipe for this item.");
		c.body.open("recipe").el("recipeId", r.id).el("recipeName", r.name).el("servingSize", r.servingSize)
				.el("ingredient", r.ingredient).el("totalOptions", r.options.size()).open("optionList");
		for (String[] o : r.options) c.body.open("option").el("name", o[0]).el("value", o[1]).el("valueId", o[2]).close();
		c.body.close().el("totalNutritions", r.nutrition.size()).open("nutritionList");
		for (String[] n : r.nutrition) c.body.open("nutrition").el("name", n[0]).el("amount", n[1]).el("dailyValue", n[2]).close();
		c.body.close().el("totalAllergens", r.allergens.size()).open("allergenList");
		for (String a : r.allergens) c.body.el("allergen", a);
		c.body.close().close();
	}

	void nutritionFile(Call c) {
		c.body.el("url", s.baseUrl + "/nutrition?id=" + s.menuVersion).el("version", s.menuVersion);
	}

	// ---- coupons

	/** Coupons in force near the point (or everywhere-coupons without one), less those the account has used up. */
	void coupons(Call c) throws Fail {
		c.always.el("accessInterval", ACCESS_INTERVAL_MINUTES);
		double[] at = point(c.text("lat"), c.text("lon"));
		Map<String, Integer> used = c.session == null ? null : s.redemptions.get(c.session.account());
		long now = System.currentTimeMillis();
		c.body.el("delayTime", COUPON_REMOVAL_DELAY_MINUTES).open("couponList");
		for (State.Coupon cp : s.coupons.values()) {
			int left = cp.perAccount - (used == null ? 0 : used.getOrDefault(cp.id, 0));
			boolean near = cp.radiusMiles == 0 || (at != null && miles(at[0], at[1], cp.lat, cp.lon) <= cp.radiusMiles);
			if (cp.publish > now || cp.expire < now || left <= 0 || !near) continue;
			c.body.open("coupon").el("couponId", cp.id).el("couponCode", cp.code).el("couponTitle", cp.title)
					.el("description", cp.description).el("finePrint", cp.finePrint).el("plu", cp.plu)
					.el("expireDateTime", State.time(cp.expire)).el("publishDateTime", State.time(cp.publish))
					.el("redeemableCount", left).close();
		}
		c.body.close();
	}

	/** The app's parser reads this reply's value from productCatalogVersion; it carries the delay in minutes. */
	void couponRemovalDelay(Call c) {
		c.body.el("productCatalogVersion", COUPON_REMOVAL_DELAY_MINUTES);
	}

	void reportRedemption(Call c) throws Fail {
		String account = c.account();
		List<Element> list = c.items("couponList", "coupon");
		if (list.isEmpty()) throw new Fail(MISSING, "No coupon redemptions were reported.");
		Map<String, Integer> used = s.redemptions.computeIfAbsent(account, a -> new HashMap<String, Integer>());
		Map<String, Integer> after = new HashMap<String, Integer>(used);
		for (Element e : list) {
			State.Coupon cp = s.coupons.get(Call.text(e, "couponId"));
			if (cp == null) throw new Fail(NOT_FOUND, "There is no coupon " + Call.text(e, "couponId") + ".");
			if (Call.text(e, "redeemDateTime").isEmpty()) throw new Fail(MISSING, "Please give the redemption time.");
			int n = after.merge(cp.id, 1, Integer::sum);
			if (n > cp.perAccount) throw new Fail(INVALID, "The coupon " + cp.title + " has already been used.");
		}
		used.putAll(after);
		c.body.el("message", list.size() + " coupon redemption(s) recorded.");
	}

	/** /updateUnreadCouponCount and /updateUnreadMessageCount: the badge count the app shows. */
	void unreadCount(Call c) throws Fail {
		String account = c.account();
		int n = (int) number(c.has("count") ? c.text("count") : c.need("unreadCount"), "unread count");
		s.unreadCounts.put(account + ":" + c.rq.getNodeName().replace("updateUnread", "").replace("CountRq", ""), n);
	}

	// ---- marketing messages and survey

	void unreadMessages(Call c) {
		c.always.el("accessInterval", ACCESS_INTERVAL_MINUTES);
		long since = 0;
		try {
			since = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z", Locale.US).parse(c.text("lastMessageRead")).getTime();
		} catch (ParseException e) {
			// no usable time: every message is unread
		}
		List<State.Message> unread = new ArrayList<State.Message>();
		for (State.Message m : s.messages) if (m.created / 1000 * 1000 >= since) unread.add(m);
		c.body.el("totalMessage", unread.size()).el("messageLifeTime", MESSAGE_LIFETIME_MS).open("messageList");
		for (State.Message m : unread)
			c.body.open("message").el("messageId", m.id).el("title", m.title).el("message", m.text).el("url", m.url)
					.el("createDateTime", State.time(m.created)).close();
		c.body.close();
	}

	void surveyUrl(Call c) throws Fail {
		String account = c.account();
		c.body.el("url", s.baseUrl + "/survey?id="
				+ java.net.URLEncoder.encode(account.substring(account.indexOf(':') + 1), java.nio.charset.StandardCharsets.UTF_8)).el("status", "ACTIVE");
	}
}
