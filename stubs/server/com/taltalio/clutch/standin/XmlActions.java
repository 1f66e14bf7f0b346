// Part of the stand-in backend: the actions of xml.php (form posts answered with XML or plain text).
package com.taltalio.clutch.standin;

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
		Xml x = new Xml().open("Denim").update("AnyTemplateUpdation");
		x.empty("Outlet", "website", o.get("website"), "tempId", o.get("tempId"), "tempName", o.get("tempName"),
				"outletName", o.get("outletName"), "outletLogoUrl", img + o.get("outletLogoName"), "outletLogoName", o.get("outletLogoName"),
				"outletHomeLogoName", o.get("outletHomeLogoName"), "outletHomeLogoUrl", img + o.get("outletHomeLogoName"),
				"pointSystem", o.get("pointSystem"), "distance", o.get("distance"), "icon", o.get("icon"), "bg", o.get("bg"),
				"bgPhoneUrl", img + "bg.png", "bgTabletUrl", img + "bg.png",
				"nav_top_hex", o.get("nav_top_hex"), "nav_bot_hex", o.get("nav_bot_hex"), "nav_title_hex", o.get("nav_title_hex"),
				"background_hex", o.get("background_hex"), "title_hex", o.get("title_hex"), "title_value_hex", o.get("title_value_hex"),
				"point_head_hex", o.get("point_head_hex"), "point_subhead_hex", o.get("point_subhead_hex"),
				"point_headtitle_hex", o.get("point_headtitle_hex"), "gallery_text_hex", o.get("gallery_text_hex"), "fonts", o.get("fonts"));
		for (Map<String, String> t : s.table("tab")) {
			x.empty("tab", "cName", t.get("cName"), "label", t.get("label"), "activeStatus", t.get("activeStatus"), "order", t.get("order"),
					"tabUrl", img + t.get("tabImgName"), "tabImgName", t.get("tabImgName"));
		}
		return x.close("Denim").toString();
	}

	static Xml user(Xml x, Map<String, String> m, String loginType) {
		return x.empty("User", "Id", m.get("id"), "logintype", loginType, "emailAddress", m.get("email"), "Password", m.get("password"),
				"outId", "34", "referral_Code", m.get("referralCode"), "firstName", m.get("firstName"), "lastName", m.get("lastName"),
				"Gender", m.get("gender"), "ageGroup", m.get("ageGroup"), "Phone", m.get("phone"), "Address", m.get("address"),
				"Country", m.get("country"), "State", m.get("state"), "referredBy", m.get("referredBy"), "referralcode", m.get("referralCode"));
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
		return new Xml().open("Denim").open("AnyInfoUpdation").text("status", "1").text("dateTime", State.now()).close("AnyInfoUpdation")
				.text("about", o.get("about")).text("terms", o.get("terms")).text("website", o.get("website")).close("Denim").toString();
	}

	/** Current means started and not yet expired. */
	static boolean current(Map<String, String> row) {
		String now = State.now();
		return row.get("startDate").compareTo(now) <= 0 && row.get("expireDate").compareTo(now) > 0;
	}

	private static String notifications(State s, Map<String, String> p) {
		Xml x = new Xml().open("Denim").update("AnyUpdation").open("notificationDetails");
		if (s.member(p) != null) {
			for (Map<String, String> n : s.table("notification")) {
				if (current(n)) {
					x.row("Notification", n, "notId", "notName", "shortDescription", "description", "startDate", "expireDate");
				}
			}
		}
		return x.close("notificationDetails").close("Denim").toString();
	}

	private static String deals(State s, Map<String, String> p) {
		Xml x = new Xml().open("Denim").update("AnyUpdation").open("dealDetails");
		if (s.member(p) != null) {
			for (Map<String, String> d : s.table("deal")) {
				x.empty("Deal", "dealId", d.get("dealId"), "Name", d.get("Name"), "shortDescription", d.get("shortDescription"),
						"Description", d.get("Description"), "startDate", d.get("startDate"), "expireDate", d.get("expireDate"),
						"dealImageUrl", "http://backend.example/img/" + d.get("dealImageName"), "dealImageName", d.get("dealImageName"),
						"status", current(d) ? "0" : "1");
			}
		}
		return x.close("dealDetails").close("Denim").toString();
	}

	private static String homeScreen(State s, Map<String, String> p) {
		Xml x = new Xml().open("Denim").update("AnyUpdation").open("homeDetails");
		if (s.member(p) != null) {
			for (Map<String, String> h : s.table("home")) {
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
}
