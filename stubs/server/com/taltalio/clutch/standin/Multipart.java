// Part of the stand-in backend: reads a multipart/form-data body into fields and files.
package com.taltalio.clutch.standin;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Multipart {
	private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");

	static void parse(byte[] body, String contentType, Map<String, String> fields, Map<String, byte[]> files) {
		String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim();
		String text = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : text.split(Pattern.quote(boundary))) {
			int split = part.indexOf("\r\n\r\n");
			if (split < 0) {
				continue;
			}
			String headers = part.substring(0, split);
			String value = part.substring(split + 4);
			if (value.endsWith("\r\n")) {
				value = value.substring(0, value.length() - 2);
			}
			Matcher m = NAME.matcher(headers);
			if (!m.find()) {
				continue;
			}
			if (headers.contains("filename=")) {
				files.put(m.group(1), value.getBytes(StandardCharsets.ISO_8859_1));
			} else {
				fields.put(m.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
			}
		}
	}
}
