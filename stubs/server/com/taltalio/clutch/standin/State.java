// Part of the stand-in backend: its in-memory tables, loaded from the seed file.
package com.taltalio.clutch.standin;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.IdentityHashMap;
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
	/** Each row as it was when last looked at, and when it was added or changed. */
	private final Map<Map<String, String>, Object[]> seen = new IdentityHashMap<>();
	/** The latest time handed out: answers are never earlier than a change, changes always later than an answer. */
	private LocalDateTime clock = LocalDateTime.MIN;

	synchronized void load(String file) throws IOException {
		tables.clear();
		seen.clear();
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
			seen.put(row, new Object[] { new LinkedHashMap<>(row), tick(0) });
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
		seen.put(row, new Object[] { new LinkedHashMap<>(row), tick(1) });
		return row;
	}

	/** A new id, after the highest id in the state (any field whose name ends in "id"). */
	public synchronized String newId() {
		for (List<Map<String, String>> rows : tables.values()) {
			for (Map<String, String> row : rows) {
				for (Map.Entry<String, String> e : row.entrySet()) {
					if (e.getKey().toLowerCase().endsWith("id") && e.getValue().matches("\\d{1,9}")) {
						nextId = Math.max(nextId, Integer.parseInt(e.getValue()));
					}
				}
			}
		}
		return String.valueOf(++nextId);
	}

	private String tick(int secondsAfterClock) {
		LocalDateTime now = LocalDateTime.now().withNano(0), next = clock.plusSeconds(secondsAfterClock);
		clock = now.isAfter(next) ? now : next;
		return clock.format(FORMAT);
	}

	/** The dateTime of an answer, which the client sends back as ldate. */
	public synchronized String answerTime() {
		return tick(0);
	}

	/**
	 * Whether the row was added or changed after ldate, the dateTime of the client's last answer
	 * (always when there is none). A change shows against the copy kept when the row was last looked at.
	 */
	public synchronized boolean changedSince(Map<String, String> row, String ldate) {
		Object[] s = seen.get(row);
		if (s == null || !s[0].equals(row)) {
			seen.put(row, s = new Object[] { new LinkedHashMap<>(row), tick(1) });
		}
		return ldate == null || ldate.isEmpty() || ldate.equals("0") || ((String) s[1]).compareTo(ldate) > 0;
	}

	/** The rows added or changed after ldate. */
	public List<Map<String, String>> since(List<Map<String, String>> rows, String ldate) {
		return rows.stream().filter(r -> changedSince(r, ldate)).collect(Collectors.toList());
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
