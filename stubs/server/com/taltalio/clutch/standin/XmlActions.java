// Part of the stand-in backend: the actions of xml.php (form posts answered with XML or plain text).
package com.taltalio.clutch.standin;

import java.util.List;
import java.util.Map;

final class XmlActions {

	static String answer(State s, Map<String, String> p) {
		String action = String.valueOf(p.get("action"));
		switch (action) {
		case "template":
			return template(s, p);
		case "login":
			return login(s, p);
		case "forgetPwd":
			return s.memberByEmail(p.get("emailAddress")) != null ? "1" : "0";
		case "deviceRegister":
			s.add("device", "oId", p.get("oId"), "devToken", p.get("devToken"));
			return "1";
		case "info":
			return info(s, p);
		case "notification":
			return notifications(s, p);
		case "deal":
			return deals(s, p);
		case "homeScreen":
			return homeScreen(s, p);
		case "autopilot":
			return read(s, p);
		case "points":
			return points(s, p);
		case "redeem":
			return redeem(s, p);
		case "search":
			return search(s, p);
		case "transfer":
			return transfer(s, p);
		case "gallery":
			return gallery(s, p);
		case "share":
			return share(s, p);
		case "refer":
			return refer(s, p);
		case "mapPoints":
			return mapPoints(s, p);
		case "social":
			return social(s, p);
		case "coupon":
			return coupons(s, p);
		case "validate":
			return validate(s, p);
		case "gprscoupon":
			return gprsCoupons(s, p);
		case "review":
			return reviews(s, p);
		case "addReview":
			return addReview(s, p);
		case "updateProfile":
			return updateProfile(s, p);
		case "dropdownList":
			return dropdownList(s, p);
		case "rewardLevel":
			return rewardLevel(s, p);
		case "changePwd":
			return changePassword(s, p);
		case "logout":
			return s.member(p) != null || s.first("member", "email", p.get("emailAddress")) != null ? "1" : "0";
		case "emailChange":
			return emailChange(s, p);
		case "refersubmit":
			return referSubmit(s, p);
		case "register":
			return register(s, p);
		case "fbLogin":
			return fbLogin(s, p);
		case "geo":
			return geo(s, p);
		default:
			return "0";
		}
	}

	private static String template(State s, Map<String, String> p) {
		Map<String, String> o = s.outlet(p.get("oId"));
		if (o == null) {
			return "<Denim/>";
		}
		String img = "http://backend.example/img/";
		boolean outletChanged = s.changedSince(o, p.get("ldate"));
		List<Map<String, String>> tabs = s.since(s.table("tab"), p.get("ldate"));
		Xml x = new Xml().open("Denim").update("AnyTemplateUpdation", s.answerTime());
		if (outletChanged) {
			x.empty("Outlet", "website", o.get("website"), "tempId", o.get("tempId"), "tempName", o.get("tempName"),
				"outletName", o.get("outletName"), "outletLogoUrl", img + o.get("outletLogoName"), "outletLogoName", o.get("outletLogoName"),
				"outletHomeLogoName", o.get("outletHomeLogoName"), "outletHomeLogoUrl", img + o.get("outletHomeLogoName"),
				"pointSystem", o.get("pointSystem"), "distance", o.get("distance"), "icon", o.get("icon"), "bg", o.get("bg"),
				"bgPhoneUrl", img + "bg.png", "bgTabletUrl", img + "bg.png",
				"nav_top_hex", o.get("nav_top_hex"), "nav_bot_hex", o.get("nav_bot_hex"), "nav_title_hex", o.get("nav_title_hex"),
				"background_hex", o.get("background_hex"), "title_hex", o.get("title_hex"), "title_value_hex", o.get("title_value_hex"),
				"point_head_hex", o.get("point_head_hex"), "point_subhead_hex", o.get("point_subhead_hex"),
				"point_headtitle_hex", o.get("point_headtitle_hex"), "gallery_text_hex", o.get("gallery_text_hex"), "fonts", o.get("fonts"));
		}
		for (Map<String, String> t : tabs) {
			x.empty("tab", "cName", t.get("cName"), "label", t.get("label"), "activeStatus", t.get("activeStatus"), "order", t.get("order"),
					"tabUrl", img + t.get("tabImgName"), "tabImgName", t.get("tabImgName"));
		}
		return x.close("Denim").toString();
	}

	static Xml user(Xml x, Map<String, String> m, String loginType) {
		return x.empty("User", "Id", m.get("id"), "logintype", loginType, "emailAddress", m.get("email"), "Password", m.get("password"),
				"outId", "34", "referral_Code", m.get("referralCode"), "firstName", m.get("firstName"), "lastName", m.get("lastName"),
				"Gender", m.get("gender"), "ageGroup", m.get("ageGroup"), "Phone", m.get("phone"), "Address", m.get("address"),
				"Country", m.get("country"), "State", m.get("state"), "referredBy", m.get("referredBy"));
	}

	private static String login(State s, Map<String, String> p) {
		Map<String, String> m = s.memberByEmail(p.get("emailAddress"));
		String type = "login";
		if (m == null) {
			String id = s.newId();
			m = s.add("member", "id", id, "email", p.get("emailAddress"), "password", p.get("password"), "firstName", "", "lastName", "",
					"gender", "", "ageGroup", "", "phone", "", "address", "", "country", "", "state", "", "referredBy", "",
					"referralCode", "M" + id, "level", "Bronze");
			type = "signup";
		} else if (!m.get("password").equals(p.get("password"))) {
			return "0";
		}
		m.put("devToken", String.valueOf(p.get("devToken")));
		return user(new Xml().open("Denim"), m, type).close("Denim").toString();
	}

	private static String info(State s, Map<String, String> p) {
		Map<String, String> o = s.outlet(p.get("oId"));
		if (o == null || s.member(p) == null) {
			return "<Denim/>";
		}
		String status = s.changedSince(o, p.get("ldate")) ? "1" : "0";
		return new Xml().open("Denim").open("AnyInfoUpdation").text("status", status).text("dateTime", s.answerTime()).close("AnyInfoUpdation")
				.text("about", o.get("about")).text("terms", o.get("terms")).text("website", o.get("website")).close("Denim").toString();
	}

	/** Current means started and not yet expired. */
	static boolean current(Map<String, String> row) {
		String now = State.now();
		return row.get("startDate").compareTo(now) <= 0 && row.get("expireDate").compareTo(now) > 0;
	}

	private static String notifications(State s, Map<String, String> p) {
		List<Map<String, String>> fresh = s.since(s.table("notification"), p.get("ldate"));
		Xml x = new Xml().open("Denim").update("AnyUpdation", s.answerTime()).open("notificationDetails");
		if (s.member(p) != null) {
			for (Map<String, String> n : fresh) {
				if (current(n)) {
					x.row("Notification", n, "notId", "notName", "shortDescription", "description", "startDate", "expireDate");
				}
			}
		}
		return x.close("notificationDetails").close("Denim").toString();
	}

	private static String deals(State s, Map<String, String> p) {
		List<Map<String, String>> fresh = s.since(s.table("deal"), p.get("ldate"));
		Xml x = new Xml().open("Denim").update("AnyUpdation", s.answerTime()).open("dealDetails");
		if (s.member(p) != null) {
			for (Map<String, String> d : fresh) {
				x.empty("Deal", "dealId", d.get("dealId"), "Name", d.get("Name"), "shortDescription", d.get("shortDescription"),
						"Description", d.get("Description"), "startDate", d.get("startDate"), "expireDate", d.get("expireDate"),
						"dealImageUrl", "http://backend.example/img/" + d.get("dealImageName"), "dealImageName", d.get("dealImageName"),
						"status", current(d) ? "0" : "1");
			}
		}
		return x.close("dealDetails").close("Denim").toString();
	}

	private static String homeScreen(State s, Map<String, String> p) {
		List<Map<String, String>> fresh = s.since(s.table("home"), p.get("ldate"));
		Xml x = new Xml().open("Denim").update("AnyUpdation", s.answerTime()).open("homeDetails");
		if (s.member(p) != null) {
			for (Map<String, String> h : fresh) {
				x.empty("item", "homeScreen_id", h.get("homeScreen_id"), "imageUrl", "http://backend.example/img/" + h.get("imageName"),
						"imageName", h.get("imageName"), "cName", h.get("cName"), "title", h.get("title"), "taborder", h.get("taborder"),
						"xtra", h.get("xtra"), "deleteStatus", "0");
			}
		}
		return x.close("homeDetails").close("Denim").toString();
	}

	/** Records that the member opened the notification or deal. */
	private static String read(State s, Map<String, String> p) {
		Map<String, String> m = s.member(p);
		if (m == null) {
			return "0";
		}
		s.add("read", "member", m.get("id"), "nId", p.get("nId"));
		return "1";
	}

	static int sum(List<Map<String, String>> rows, String field) {
		return rows.stream().mapToInt(r -> (int) Double.parseDouble(r.get(field))).sum();
	}

	/** Orders, referrals, transfers in and rewards, less redemptions and transfers out. */
	static int balance(State s, String member) {
		return sum(s.where("order", "member", member), "Points") + sum(s.where("referral", "member", member), "Points")
				+ sum(s.where("transfer", "to", member), "transPoints") + sum(s.where("reward", "member", member), "earnedPoints")
				- sum(s.where("redemption", "member", member), "rePoints") - sum(s.where("transfer", "from", member), "transPoints");
	}

	static String name(Map<String, String> m) {
		return (m.get("firstName") + " " + m.get("lastName")).trim();
	}

	private static String points(State s, Map<String, String> p) {
		Map<String, String> m = s.member(p);
		Xml x = new Xml().open("Denim");
		if (m == null) {
			return x.close("Denim").toString();
		}
		String id = m.get("id"), ldate = p.get("ldate");
		List<Map<String, String>> orders = s.since(s.where("order", "member", id), ldate), referrals = s.since(s.where("referral", "member", id), ldate),
				redemptions = s.since(s.where("redemption", "member", id), ldate), out = s.since(s.where("transfer", "from", id), ldate),
				in = s.since(s.where("transfer", "to", id), ldate), rewards = s.since(s.where("reward", "member", id), ldate);
		String time = s.answerTime();
		x.open("AnyOrderUpdation").empty("update", "status", "1", "dateTime", time);
		for (Map<String, String> o : orders) {
			x.row("orders", o, "Order", "InvoiceNo", "Amount", "Points", "Date");
		}
		x.close("AnyOrderUpdation").open("AnyReferralUpdation").empty("update", "status", "1", "dateTime", time);
		for (Map<String, String> r : referrals) {
			x.empty("ref", "refId", r.get("refId"), "refFrnd", r.get("refFrnd"), "refFrndEid", r.get("refFrndEid"), "userId", id,
					"outId", "34", "Points", r.get("Points"), "refDate", r.get("refDate"));
		}
		x.close("AnyReferralUpdation").open("AnyRedeemUpdation").empty("update", "status", "1", "dateTime", time);
		for (Map<String, String> r : redemptions) {
			x.row("redeem", r, "reId", "rePoints", "InvoiceNo", "reCdate");
		}
		x.close("AnyRedeemUpdation").open("AnyTransferOutUpdation").empty("update", "status", "1", "dateTime", time);
		for (Map<String, String> t : out) {
			x.empty("transfer", "transId", t.get("transId"), "transTo", name(s.first("member", "id", t.get("to"))),
					"transPoints", t.get("transPoints"), "transDate", t.get("transDate"));
		}
		x.close("AnyTransferOutUpdation").open("AnyTransferInUpdation").empty("update", "status", "1", "dateTime", time);
		for (Map<String, String> t : in) {
			x.empty("transfer", "transId", t.get("transId"), "transFrm", name(s.first("member", "id", t.get("from"))),
					"transPoints", t.get("transPoints"), "transDate", t.get("transDate"));
		}
		x.close("AnyTransferInUpdation").open("AnyRewardPointUpdation").empty("update", "status", "1", "dateTime", time);
		for (Map<String, String> r : rewards) {
			x.row("rewardPoint", r, "earnedId", "actionname", "earnedPoints", "earnedCdate");
		}
		return x.close("AnyRewardPointUpdation").close("Denim").toString();
	}

	/** With rePwd: checks the member's password again; with rePoints: redeems them. */
	private static String redeem(State s, Map<String, String> p) {
		Map<String, String> m = s.member(p);
		if (m == null) {
			return "invalid";
		}
		if (p.containsKey("rePwd")) {
			return m.get("password").equals(p.get("rePwd")) ? "1" : "invalid";
		}
		int amount;
		try {
			amount = Integer.parseInt(p.get("rePoints").trim());
		} catch (RuntimeException e) {
			return "err";
		}
		if (amount <= 0) {
			return "err";
		}
		if (amount > balance(s, m.get("id"))) {
			return "insufficent points";
		}
		s.add("redemption", "member", m.get("id"), "reId", s.newId(), "rePoints", amount, "InvoiceNo", p.get("orderId"),
				"reCdate", p.getOrDefault("date", State.now()));
		return "1";
	}

	private static String search(State s, Map<String, String> p) {
		Map<String, String> m = s.member(p);
		Xml x = new Xml().open("Denim").open("searchDetails");
		String keyword = String.valueOf(p.get("keyword")).toLowerCase();
		for (Map<String, String> other : s.table("member")) {
			if (m != null && other != m && !keyword.isEmpty() && name(other).toLowerCase().contains(keyword)) {
				x.empty("Member", "memId", other.get("id"), "name", name(other), "emailId", other.get("email"));
			}
		}
		return x.close("searchDetails").close("Denim").toString();
	}

	private static String transfer(State s, Map<String, String> p) {
		Map<String, String> m = s.member(p);
		Map<String, String> to = s.first("member", "id", p.get("transTo"));
		if (m == null || to == null || to == m) {
			return "0";
		}
		int amount;
		try {
			amount = Integer.parseInt(p.get("amt").trim());
		} catch (RuntimeException e) {
			return "0";
		}
		if (amount <= 0 || amount > balance(s, m.get("id"))) {
			return "insufficent points";
		}
		s.add("transfer", "transId", s.newId(), "from", m.get("id"), "to", to.get("id"), "transPoints", amount, "transDate", State.now());
		return "1";
	}

	private static String gallery(State s, Map<String, String> p) {
		List<Map<String, String>> fresh = s.since(s.table("gallery"), p.get("ldate"));
		Xml x = new Xml().open("Denim").update("AnyUpdation", s.answerTime()).open("galleryDetails");
		if (s.member(p) != null) {
			for (Map<String, String> g : fresh) {
				x.empty("Gallery", "imageId", g.get("imageId"), "image", "http://gallery-feed.example/img/" + g.get("name"),
						"name", g.get("name"), "title", g.get("title"), "description", g.get("description"), "status", "0",
						"imageOrder", g.get("imageOrder"));
			}
		}
		return x.close("galleryDetails").close("Denim").toString();
	}

	private static String share(State s, Map<String, String> p) {
		Map<String, String> m = s.member(p);
		if (m == null) {
			return "0";
		}
		s.add("share", "member", m.get("id"), "medium", p.get("medium"), "section", p.get("section"), "id", p.get("id"));
		return "1";
	}

	/** Records the referral; it shows among the member's referrals, with no points yet. */
	private static String refer(State s, Map<String, String> p) {
		Map<String, String> m = s.member(p);
		if (m == null) {
			return "0";
		}
		s.add("referral", "member", m.get("id"), "refId", s.newId(), "refFrnd", p.get("refFrndName"), "refFrndEid", p.get("refFrndEid"),
				"type", p.getOrDefault("type", "email"), "Points", "0", "refDate", State.now());
		return "1";
	}

	/** The stores, with the location elements last; all of them when one changed, as the client replaces its list. */
	private static String mapPoints(State s, Map<String, String> p) {
		List<Map<String, String>> fresh = s.since(s.table("store"), p.get("ldate"));
		Xml x = new Xml().open("Denim").update("AnyMapUpdation", s.answerTime());
		if (s.member(p) != null) {
			for (Map<String, String> st : fresh) {
				x.empty("location", "mapId", st.get("mapId"), "email", st.get("email"), "latitude", st.get("latitude"),
						"longitude", st.get("longitude"), "place", st.get("place"), "description", st.get("description"), "status", "0");
			}
		}
		return x.close("Denim").toString();
	}

	private static String social(State s, Map<String, String> p) {
		List<Map<String, String>> fresh = s.since(s.table("social"), p.get("ldate"));
		Xml x = new Xml().open("Denim").update("AnyUpdation", s.answerTime()).open("socialDetails");
		if (s.member(p) != null) {
			for (Map<String, String> so : fresh) {
				x.empty("Social", "socialId", so.get("socialId"), "titleSocial", so.get("titleSocial"), "urlSocial", so.get("urlSocial"),
						"status", "0", "image", "http://backend.example/img/" + so.get("image"));
			}
		}
		return x.close("socialDetails").close("Denim").toString();
	}

	private static String coupons(State s, Map<String, String> p) {
		Xml x = new Xml().open("Denim").text("UpdateStatus", "1").text("dateTime", State.now());
		if (s.member(p) != null) {
			for (Map<String, String> c : s.table("coupon")) {
				x.open("Coupon").text("cpId", c.get("cpId")).text("Name", c.get("Name")).text("Description", c.get("Description"))
						.text("validno", c.get("validno")).text("activeNew", c.get("activeNew")).text("deleteStatus", "0")
						.text("activeStatus", "1").close("Coupon");
			}
		}
		return x.close("Denim").toString();
	}

	/**
	 * The staff password of the outlet lets punches onto the member's card ("redeem" with a
	 * number) or clears a full card ("punch").
	 */
	private static String validate(State s, Map<String, String> p) {
		Map<String, String> m = s.member(p);
		Map<String, String> card = s.first("coupon", "cpId", p.get("cpId"));
		if (m == null || card == null || !s.outlet(p.get("oId")).get("staffPassword").equals(p.get("cpassword"))) {
			return "0";
		}
		Map<String, String> punches = s.table("punch").stream()
				.filter(r -> r.get("member").equals(m.get("id")) && r.get("cpId").equals(card.get("cpId"))).findFirst()
				.orElseGet(() -> s.add("punch", "member", m.get("id"), "cpId", card.get("cpId"), "count", "0", "cleared", "0"));
		int count = Integer.parseInt(punches.get("count"));
		int size = Integer.parseInt(card.get("activeNew"));
		if ("punch".equals(p.get("status"))) {
			if (count < size) {
				return "0";
			}
			punches.put("count", "0");
			punches.put("cleared", String.valueOf(Integer.parseInt(punches.get("cleared")) + 1));
			return "1";
		}
		int number;
		try {
			number = Integer.parseInt(p.get("number"));
		} catch (RuntimeException e) {
			return "0";
		}
		if (number <= 0 || count + number > size) {
			return "0";
		}
		punches.put("count", String.valueOf(count + number));
		return "1";
	}

	private static String gprsCoupons(State s, Map<String, String> p) {
		List<Map<String, String>> fresh = s.since(s.table("gprs"), p.get("ldate"));
		Xml x = new Xml().open("Denim").update("AnyUpdation", s.answerTime());
		if (s.member(p) != null) {
			for (Map<String, String> c : fresh) {
				x.empty("Coupon", "cId", c.get("cId"), "Name", c.get("Name"), "shortDescription", c.get("shortDescription"),
						"latitude", c.get("latitude"), "longitude", c.get("longitude"), "gprsrange", c.get("gprsrange"),
						"expireDate", c.get("expireDate"), "gprsImageUrl", "http://coupons.example/img/" + c.get("gprsImageName"),
						"gprsImageName", c.get("gprsImageName"), "status", "0");
			}
		}
		return x.close("Denim").toString();
	}

	private static String reviews(State s, Map<String, String> p) {
		List<Map<String, String>> fresh = s.since(s.table("testimonial"), p.get("ldate"));
		Xml x = new Xml().open("Denim").text("UpdateStatus", "1").text("dateTime", s.answerTime());
		if (s.member(p) != null) {
			for (Map<String, String> t : fresh) {
				x.open("testimonial").text("testimonialId", t.get("testimonialId")).text("Name", t.get("Name"))
						.text("Description", t.get("Description")).text("Date", t.get("Date")).text("testimonialDeleteStatus", "0")
						.text("testimonialActiveStatus", "1").close("testimonial");
			}
		}
		return x.close("Denim").toString();
	}

	private static String addReview(State s, Map<String, String> p) {
		Map<String, String> m = s.member(p);
		String text = p.getOrDefault("description", "").trim();
		if (m == null || text.isEmpty()) {
			return "0";
		}
		s.add("testimonial", "testimonialId", s.newId(), "Name", name(m), "Description", text, "Date", State.now());
		return "1";
	}

	/** Keeps the profile fields the form sends; the e-mail stays the member's. */
	private static String updateProfile(State s, Map<String, String> p) {
		Map<String, String> m = s.member(p);
		if (m == null) {
			return "0";
		}
		String[][] fields = { { "firstName", "firstName" }, { "lastName", "lastName" }, { "gender", "gender" }, { "phone", "phone" },
				{ "address", "address" }, { "country", "country" }, { "state", "province" }, { "ageGroup", "DOB" } };
		for (String[] f : fields) {
			m.put(f[0], p.getOrDefault(f[1], m.get(f[0])));
		}
		return new Xml().open("Denim").empty("User", "Id", m.get("id"), "Password", m.get("password"), "firstName", m.get("firstName"),
				"lastName", m.get("lastName"), "emailAddress", m.get("email"), "Gender", m.get("gender"), "ageGroup", m.get("ageGroup"),
				"Phone", m.get("phone"), "Address", m.get("address"), "Country", m.get("country"), "State", m.get("state"),
				"referredBy", m.get("referredBy")).close("Denim").toString();
	}

	/** The outlet, the countries with their states and, for a referrer pick, the members. */
	private static String dropdownList(State s, Map<String, String> p) {
		Xml x = new Xml().open("Denim").empty("Outlet", "Id", "34", "Name", s.outlet("34").get("outletName"));
		for (Map<String, String> c : s.table("country")) {
			x.sb().append("<Country Id=\"").append(Xml.esc(c.get("Id"))).append("\" Name=\"").append(Xml.esc(c.get("Name"))).append("\">");
			for (Map<String, String> st : s.where("state", "country", c.get("Id"))) {
				x.empty("State", "Id", st.get("Id"), "Name", st.get("Name"));
			}
			x.close("Country");
		}
		if (p.containsKey("emailAddress")) {
			for (Map<String, String> m : s.table("member")) {
				if (!m.get("email").equalsIgnoreCase(p.get("emailAddress"))) {
					x.empty("RegisterdUser", "Id", m.get("id"), "userName", name(m), "emailAddress", m.get("email"));
				}
			}
		}
		return x.close("Denim").toString();
	}

	private static String rewardLevel(State s, Map<String, String> p) {
		Map<String, String> m = s.member(p);
		return m == null ? "" : "<html><body><h2>" + Xml.esc(m.get("level")) + "</h2><p>" + balance(s, m.get("id"))
				+ " points</p></body></html>";
	}

	private static String changePassword(State s, Map<String, String> p) {
		Map<String, String> m = s.member(p);
		String next = p.getOrDefault("newPwd", "");
		if (m == null || next.isEmpty()) {
			return "0";
		}
		m.put("password", next);
		return "1";
	}

	private static String emailChange(State s, Map<String, String> p) {
		Map<String, String> m = s.member(p);
		Map<String, String> other = s.memberByEmail(p.get("emailAddress"));
		if (m == null) {
			return "0";
		}
		if (other != null && other != m) {
			return "not available";
		}
		m.put("email", p.get("emailAddress"));
		return "1";
	}

	/** "1" for another member's referral code (recorded as referrer), "2" for any other code. */
	private static String referSubmit(State s, Map<String, String> p) {
		Map<String, String> m = s.member(p);
		Map<String, String> referrer = s.table("member").stream()
				.filter(r -> r.get("referralCode").equalsIgnoreCase(p.getOrDefault("refercode", "").trim())).findFirst().orElse(null);
		if (m == null || referrer == null || referrer == m) {
			return "2";
		}
		m.put("referredBy", referrer.get("id"));
		return "1";
	}

	private static String register(State s, Map<String, String> p) {
		String email = p.getOrDefault("emailAddress", "").trim();
		if (email.isEmpty() || p.getOrDefault("password", "").isEmpty()) {
			return "0";
		}
		if (s.memberByEmail(email) != null) {
			return "not available";
		}
		String id = s.newId();
		Map<String, String> country = s.first("country", "Id", p.get("country"));
		Map<String, String> state = s.first("state", "Id", p.get("province"));
		s.add("member", "id", id, "email", email, "password", p.get("password"), "firstName", p.get("firstName"), "lastName",
				p.get("lastName"), "gender", p.get("gender"), "ageGroup", p.get("DOB"), "phone", p.get("phone"), "address", p.get("address"),
				"country", country == null ? "" : country.get("Name"), "state", state == null ? "" : state.get("Name"),
				"referredBy", p.getOrDefault("referredBy", ""), "referralCode", "M" + id, "level", "Bronze");
		return id;
	}

	/** Signs a Facebook member in, making a member of a new Facebook id. */
	private static String fbLogin(State s, Map<String, String> p) {
		Map<String, String> m = s.first("member", "fbid", p.get("fbid"));
		String email = p.get("emailAddress");
		if (m == null && email != null && !email.isEmpty() && !email.equals("0")) {
			m = s.memberByEmail(email);
		}
		if (m == null) {
			String id = s.newId();
			m = s.add("member", "id", id, "email", p.get("emailAddress"), "password", "", "firstName", "", "lastName", "", "gender", "",
					"ageGroup", "", "phone", "", "address", "", "country", "", "state", "", "referredBy", "", "referralCode", "M" + id,
					"level", "Bronze");
		}
		m.put("fbid", p.get("fbid"));
		return user(new Xml().open("Denim"), m, "login").close("Denim").toString();
	}

	private static String geo(State s, Map<String, String> p) {
		List<Map<String, String>> fresh = s.since(s.table("geo"), p.get("ldate"));
		Xml x = new Xml().open("Denim").open("AnyUpdation").empty("update", "status", "1", "dateTime", s.answerTime(), "reminder", "1")
				.close("AnyUpdation").open("geoDetails");
		if (s.member(p) != null) {
			for (Map<String, String> g : fresh) {
				x.empty("item", "geoFencing_id", g.get("geoFencing_id"), "name", g.get("name"), "message", g.get("message"),
						"latitude", g.get("latitude"), "longitude", g.get("longitude"), "radius", g.get("radius"), "deleteStatus", "0");
			}
		}
		return x.close("geoDetails").close("Denim").toString();
	}
}
