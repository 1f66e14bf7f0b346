// Part of the stand-in backend: the actions of jsonappfeatures.php (JSON answers).
package com.taltalio.clutch.standin;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class JsonActions {

	static String answer(State s, Map<String, String> p, Map<String, byte[]> files) {
		Map<String, Object> out = new LinkedHashMap<>();
		switch (String.valueOf(p.get("action"))) {
		case "wordinfo":
			wordinfo(s, p, out);
			break;
		case "punchimage":
			punchImage(s, p, out);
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
}
