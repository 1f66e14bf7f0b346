// Part of the stand-in backend: the actions of jsonappfeatures.php (JSON answers).
package com.taltalio.clutch.standin;

import com.google.gson.Gson;

import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

final class JsonActions {

	static String answer(State s, Map<String, String> p, Map<String, byte[]> files) {
		Map<String, Object> out = new LinkedHashMap<>();
		switch (String.valueOf(p.get("action"))) {
		case "receipt":
			receipt(s, p, files, out);
			break;
		case "wordinfo":
			wordinfo(s, p, out);
			break;
		case "punchimage":
			punchImage(s, p, out);
			break;
		case "scratchcard":
		case "scratchnew":
			scratchCard(s, p, out);
			break;
		case "scratchpercentage":
			attemptUpdate(s, p, "scratch", "scratch_attemp_id", "scratchpercentage", p.get("scratch_percent"), out);
			break;
		case "submitpasscode":
			passcode(s, p, "scratch", "scratch_attemp_id", out);
			break;
		case "spinwheel":
		case "spinwheelnew":
			spinWheel(s, p, out);
			break;
		case "spinstart":
			attemptUpdate(s, p, "spin", "spin_attemp_id", "spinstart", State.now(), out);
			break;
		case "submitspinpasscode":
			passcode(s, p, "spin", "spin_attemp_id", out);
			break;
		case "spinshare":
			attemptUpdate(s, p, "spin", "spin_attemp_id", "shared", "1", out);
			if ("1".equals(out.get("code"))) {
				out.put("code", "5");
				out.put("message", "Shared");
			}
			break;
		default:
			out.put("code", "0");
			out.put("message", "Unknown action");
		}
		return new Gson().toJson(out);
	}

	/** The info pages under parent_id ("" or "0" for the top list). */
	private static void wordinfo(State s, Map<String, String> p, Map<String, Object> out) {
		if (s.member(p) == null) {
			out.put("message", "Invalid user");
			return;
		}
		String parent = p.getOrDefault("parent_id", "");
		String wanted = parent.isEmpty() ? "0" : parent;
		List<Map<String, String>> data = new ArrayList<>();
		for (Map<String, String> w : s.where("wordinfo", "parent_id", wanted)) {
			Map<String, String> d = new LinkedHashMap<>(w);
			d.put("outId", p.get("oId"));
			d.put("status", "1");
			d.put("deleteStatus", "0");
			d.put("bgcolor", "#FFFFFF");
			d.put("listbgcolor", "#FFFFFF");
			d.put("listtitlecolor", "#222222");
			d.put("image", "info" + w.get("word_id") + ".png");
			d.put("imageurl", "http://backend.example/img/info" + w.get("word_id") + ".png");
			data.add(d);
		}
		data.sort(Comparator.comparing(d -> Integer.parseInt(d.get("taborder"))));
		Map<String, String> setting = new LinkedHashMap<>();
		setting.put("type", "textlist");
		setting.put("bgr", "255");
		setting.put("bgg", "255");
		setting.put("bgb", "255");
		setting.put("textr", "34");
		setting.put("textg", "34");
		setting.put("textb", "34");
		setting.put("bghex", "#FFFFFF");
		setting.put("texthex", "#222222");
		out.put("message", "success");
		out.put("setting", setting);
		out.put("data", data);
	}

	private static void punchImage(State s, Map<String, String> p, Map<String, Object> out) {
		if (s.member(p) == null || s.first("coupon", "cpId", p.get("cpId")) == null) {
			out.put("code", "0");
			return;
		}
		Map<String, String> images = new LinkedHashMap<>();
		images.put("stamp_image", "stamp.png");
		images.put("stamp_image_url", "http://backend.example/img/stamp.png");
		images.put("stamp_de_image", "stamp_empty.png");
		images.put("stamp_de_image_url", "http://backend.example/img/stamp_empty.png");
		out.put("code", "1");
		out.put("images", images);
	}

	private static final Random DRAW = new Random();

	/** The member's attempt at the card today, drawing its prize when a new one starts. */
	private static Map<String, String> todaysAttempt(State s, Map<String, String> m, String kind, String cardId, boolean start) {
		String today = State.now().substring(0, 10);
		for (Map<String, String> a : s.where(kind + "attempt", "member", m.get("id"))) {
			if (a.get("card_id").equals(cardId) && a.get("time").startsWith(today)) {
				return a;
			}
		}
		if (!start) {
			return null;
		}
		List<Map<String, String>> prizes = s.where(kind + "prize", "card_id", cardId);
		Map<String, String> prize = prizes.get(DRAW.nextInt(prizes.size()));
		return s.add(kind + "attempt", "id", s.newId(), "member", m.get("id"), "card_id", cardId, "prize", prize.get("prize"),
				"image", prize.get("image"), "winchance", String.valueOf(prize.get("spin_winchance_id")), "time", State.now(),
				"validated", "0", "scratchpercentage", "0");
	}

	/** One of the member's past attempts as the prize lists show it; "2" marks a validated prize. */
	private static Map<String, String> prizeRow(Map<String, String> a, String kind) {
		Map<String, String> row = new LinkedHashMap<>();
		row.put(kind + "_attemp_id", a.get("id"));
		row.put("prize", a.get("prize"));
		row.put("image", a.get("image"));
		row.put("imageurl", img(a.get("image")));
		row.put("status", a.get("validated"));
		row.put("prizeexpires", "1".equals(a.get("validated")) ? "2" : "0");
		row.put(kind + "time", a.get("time"));
		return row;
	}

	private static String img(String name) {
		return "http://www.cardhost.example/img/" + name;
	}

	/** A new card today is an attempt; once its prize is validated the member must wait for tomorrow. */
	private static void scratchCard(State s, Map<String, String> p, Map<String, Object> out) {
		Map<String, String> m = s.member(p);
		Map<String, String> card = s.first("scratchcard", "card_id", p.get("card_id"));
		if (m == null || card == null) {
			out.put("liststatus", "0");
			out.put("message", "Invalid card");
			return;
		}
		Map<String, Object> c = new LinkedHashMap<>();
		c.put("coverimage", card.get("coverimage"));
		c.put("coverimageurl", img(card.get("coverimage")));
		for (String f : new String[] { "cardtitle", "subtitle", "termsncondition", "sharetext" }) {
			c.put(f, card.get(f));
		}
		out.put("liststatus", "1");
		out.put("card", c);
		if (card.get("expires").compareTo(State.now()) < 0) {
			out.put("message", "Sorry This Card has Expired");
		}
		Map<String, String> attempt = todaysAttempt(s, m, "scratch", card.get("card_id"), !out.containsKey("message"));
		if (!out.containsKey("message")) {
			out.put("message", "1".equals(attempt.get("validated")) ? "Try Again in " + (24 - LocalTime.now().getHour()) + " hours" : "attempt");
		}
		List<Map<String, String>> list = new ArrayList<>();
		List<Map<String, String>> attempts = new ArrayList<>(s.where("scratchattempt", "member", m.get("id")));
		Collections.reverse(attempts);
		for (Map<String, String> a : attempts) {
			Map<String, String> row = prizeRow(a, "scratch");
			row.put("scratchpercentage", a.get("scratchpercentage"));
			row.put("claimoption", "passcode");
			list.add(row);
		}
		out.put("list", list);
		if (attempt != null) {
			out.put("data", Collections.singletonList(Collections.singletonMap("imageurl", img(attempt.get("image")))));
		}
	}

	private static void spinWheel(State s, Map<String, String> p, Map<String, Object> out) {
		Map<String, String> m = s.member(p);
		Map<String, String> card = s.first("spincard", "card_id", p.get("card_id"));
		if (m == null || card == null) {
			out.put("code", "0");
			return;
		}
		out.put("code", "1");
		Map<String, String> attempt = null;
		if (card.get("expires").compareTo(State.now()) < 0) {
			out.put("message", "Sorry This Card has Expired");
		} else {
			attempt = todaysAttempt(s, m, "spin", card.get("card_id"), true);
			out.put("message", "1".equals(attempt.get("validated")) ? "Retry" : "attempt");
		}
		List<Map<String, String>> prizes = new ArrayList<>();
		for (Map<String, String> pr : s.where("spinprize", "card_id", card.get("card_id"))) {
			Map<String, String> row = new LinkedHashMap<>(pr);
			row.put("imageurl", img(pr.get("image")));
			row.put("android3bgimageurl", img("slice" + pr.get("spin_winchance_id") + ".png"));
			prizes.add(row);
		}
		Map<String, Object> c = new LinkedHashMap<>();
		for (String f : new String[] { "cardtitle", "subtitle", "termsncondition", "sharetext" }) {
			c.put(f, card.get(f));
		}
		c.put("backimageurl", img("spinback.png"));
		c.put("androidframeimageurl", img("spinframe.png"));
		c.put("centerimageurl", img("spincentre.png"));
		c.put("frame", attempt == null ? "1" : attempt.get("winchance"));
		c.put("prizes", prizes);
		out.put("card", c);
		List<Map<String, String>> list = new ArrayList<>();
		for (Map<String, String> a : s.where("spinattempt", "member", m.get("id"))) {
			Map<String, String> row = prizeRow(a, "spin");
			list.add(row);
		}
		out.put("list", list);
		if (attempt != null) {
			Map<String, String> data = new LinkedHashMap<>();
			data.put("spin_attemp_id", attempt.get("id"));
			data.put("spintime", attempt.get("time"));
			data.put("spin_winchance_id", attempt.get("winchance"));
			out.put("data", Collections.singletonList(data));
		}
	}

	/** Sets a field of the member's own attempt. */
	private static void attemptUpdate(State s, Map<String, String> p, String kind, String idParam, String field, String value,
			Map<String, Object> out) {
		Map<String, String> m = s.member(p);
		Map<String, String> a = s.first(kind + "attempt", "id", p.get(idParam));
		if (m == null || a == null || !a.get("member").equals(m.get("id"))) {
			out.put("code", "0");
			out.put("message", "Invalid attempt");
			return;
		}
		a.put(field, value);
		out.put("code", "1");
		out.put("message", "Saved");
	}

	/** The outlet's pass code validates the member's attempt. */
	private static void passcode(State s, Map<String, String> p, String kind, String idParam, Map<String, Object> out) {
		Map<String, String> m = s.member(p);
		Map<String, String> a = s.first(kind + "attempt", "id", p.get(idParam));
		if (m == null || a == null || !a.get("member").equals(m.get("id"))
				|| !s.outlet(p.get("oId")).get("passcode").equals(p.get("passcode"))) {
			out.put("code", "4");
			out.put("message", "Password Not matched");
			return;
		}
		a.put("validated", "1");
		out.put("code", "3");
		out.put("message", "Validated");
	}

	/** Keeps the member's receipt photo, if one was sent. */
	private static void receipt(State s, Map<String, String> p, Map<String, byte[]> files, Map<String, Object> out) {
		Map<String, String> m = s.member(p);
		if (m == null) {
			out.put("code", "0");
			out.put("message", "Invalid user");
			return;
		}
		byte[] pic = files.get("pic");
		s.add("receipt", "member", m.get("id"), "bytes", pic == null ? "0" : String.valueOf(pic.length), "time", State.now());
		out.put("code", pic == null ? "2" : "1");
		out.put("message", pic == null ? "No receipt image was sent" : "Receipt received");
	}
}
