/*
 * Holds a fixed list of fifteen strings, each decoded once when the class is loaded, and answers
 * membership queries against it. Nothing changes the list after the static initializer.
 */
package com.kwad.sdk.core.webview.util;

import java.util.ArrayList;
import java.util.List;

import unnamed.StringDecoder;

/**
 * 固定的取值列表
 */
public final class KnownValues {
	private static final List<String> knownValues = new ArrayList<String>();
	static {
		knownValues.add(StringDecoder.decode("", ""));
		knownValues.add(StringDecoder.decode("", ""));
		knownValues.add(StringDecoder.decode("", ""));
		knownValues.add(StringDecoder.decode("", ""));
		knownValues.add(StringDecoder.decode("", ""));
		knownValues.add(StringDecoder.decode("", ""));
		knownValues.add(StringDecoder.decode("", ""));
		knownValues.add(StringDecoder.decode("", ""));
		knownValues.add(StringDecoder.decode("", ""));
		knownValues.add(StringDecoder.decode("", ""));
		knownValues.add(StringDecoder.decode("", ""));
		knownValues.add(StringDecoder.decode("", ""));
		knownValues.add(StringDecoder.decode("", ""));
		knownValues.add(StringDecoder.decode("", ""));
		knownValues.add(StringDecoder.decode("", ""));
	}

	/**
	 * Uses String.equals through List.contains, so the match is case-sensitive and scans the whole
	 * list. A null argument returns false unless a decoded entry is null.
	 */
	public static boolean isKnown(String value) {
		return knownValues.contains(value);
	}
}
