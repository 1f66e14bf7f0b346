// Part of the stand-in backend: its in-memory tables, loaded from the seed file.
package com.taltalio.clutch.standin;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public final class State {
	public static final DateTimeFormatter FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	private static final Pattern DAY = Pattern.compile("\\{today([+-]\\d+)?\\}");

	private final Map<String, List<Map<String, String>>> tables = new TreeMap<>();
	private int nextId = 1000;

	synchronized void load(String file) throws IOException {
		tables.clear();
		for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)) {
			if (line.isBlank() || line.startsWith("#")) {
				continue;
			}
			String[] parts = line.split("\\|(?=[A-Za-z_]+=)");
			Map<String, String> row = new LinkedHashMap<>();
			for (int i = 1; i < parts.length; i++) {
				int eq = parts[i].indexOf('=');
				row.put(parts[i].substring(0, eq), days(parts[i].substring(eq + 1)));
			}
			table(parts[0]).add(row);
		}
	}

	private static String days(String value) {
		Matcher m = DAY.matcher(value);
		StringBuilder sb = new StringBuilder();
		while (m.find()) {
			int shift = m.group(1) == null ? 0 : Integer.parseInt(m.group(1));
			m.appendReplacement(sb, LocalDateTime.now().plusDays(shift).format(FORMAT));
		}
		m.appendTail(sb);
		return sb.toString();
	}

	public static String now() {
		return LocalDateTime.now().format(FORMAT);
	}

	public synchronized List<Map<String, String>> table(String name) {
		return tables.computeIfAbsent(name, k -> new ArrayList<>());
	}

	/** The rows of a table whose field has the value. */
	public synchronized List<Map<String, String>> where(String table, String field, String value) {
		return table(table).stream().filter(r -> value != null && value.equals(r.get(field))).collect(Collectors.toList());
	}

	public synchronized Map<String, String> first(String table, String field, String value) {
		List<Map<String, String>> rows = where(table, field, value);
		return rows.isEmpty() ? null : rows.get(0);
	}

	public synchronized Map<String, String> add(String table, Object... fieldsAndValues) {
		Map<String, String> row = new LinkedHashMap<>();
		for (int i = 0; i < fieldsAndValues.length; i += 2) {
			row.put(String.valueOf(fieldsAndValues[i]), String.valueOf(fieldsAndValues[i + 1]));
		}
		table(table).add(row);
		return row;
	}

	public synchronized String newId() {
		return String.valueOf(++nextId);
	}

	public Map<String, String> outlet(String id) {
		return first("outlet", "id", id);
	}

	public Map<String, String> memberByEmail(String email) {
		return email == null ? null : table("member").stream().filter(m -> email.equalsIgnoreCase(m.get("email"))).findFirst().orElse(null);
	}

	/** The member a request speaks for: by Facebook id, else by e-mail and password. */
	public Map<String, String> member(Map<String, String> p) {
		String fbid = p.get("fbid");
		if (fbid != null && !fbid.isEmpty() && !fbid.equals("0")) {
			return first("member", "fbid", fbid);
		}
		Map<String, String> m = memberByEmail(p.get("emailAddress"));
		return m != null && m.get("password").equals(p.get("password")) ? m : null;
	}
}
