// Part of the stand-in backend: the actions of jsonappfeatures.php (JSON answers).
package com.taltalio.clutch.standin;

import java.util.Map;

final class JsonActions {

	static String answer(State s, Map<String, String> p, Map<String, byte[]> files) {
		return "{}";
	}
}
