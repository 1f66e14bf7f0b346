// Part of the stand-in backend: builds the XML answers.
package com.taltalio.clutch.standin;

import java.util.Map;

final class Xml {
	private final StringBuilder sb = new StringBuilder();

	static String esc(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	Xml open(String tag) {
		sb.append('<').append(tag).append('>');
		return this;
	}

	Xml close(String tag) {
		sb.append("</").append(tag).append('>');
		return this;
	}

	/** An empty element with attributes given as name, value, name, value... */
	Xml empty(String tag, Object... attrs) {
		sb.append('<').append(tag);
		for (int i = 0; i < attrs.length; i += 2) {
			sb.append(' ').append(attrs[i]).append("=\"").append(esc(String.valueOf(attrs[i + 1]))).append('"');
		}
		sb.append("/>");
		return this;
	}

	/** An empty element whose attributes are the named fields of a row. */
	Xml row(String tag, Map<String, String> row, String... fields) {
		Object[] attrs = new Object[fields.length * 2];
		for (int i = 0; i < fields.length; i++) {
			String[] names = fields[i].split("=");
			attrs[2 * i] = names[0];
			String v = row.get(names.length > 1 ? names[1] : names[0]);
			attrs[2 * i + 1] = v == null ? "" : v;
		}
		return empty(tag, attrs);
	}

	/** An element with text (escaped). */
	Xml text(String tag, String text) {
		sb.append('<').append(tag).append('>').append(esc(text)).append("</").append(tag).append('>');
		return this;
	}

	Xml update(String wrapper, String dateTime) {
		return open(wrapper).empty("update", "status", "1", "dateTime", dateTime).close(wrapper);
	}

	StringBuilder sb() {
		return sb;
	}

	@Override
	public String toString() {
		return sb.toString();
	}
}
