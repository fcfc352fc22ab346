/*
 * Turns Chinese text into unspaced Latin letters through one shared, lazily created instance.
 */
package com.belmevio.app.logic.utils;

import android.icu.text.Transliterator;
import android.os.Build;

/**
 * 汉字转拼音, e.g. 张三 is zhangsan; other characters are kept.
 */
public class CharacterParser {

	private static CharacterParser instance;
	private Transliterator transliterator;

	public static synchronized CharacterParser getInstance() {
		if (instance == null) {
			instance = new CharacterParser();
		}
		return instance;
	}

	public synchronized String getSelling(String chs) {
		// Android's ICU has the transliterator from Android 10 on; before that names stay as given
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
			return chs;
		}
		if (transliterator == null) {
			// Created once, on the first call; because getSelling is synchronized, concurrent
			// callers never build two.
			transliterator = Transliterator.getInstance("Han-Latin/Names; Latin-ASCII");
		}
		// Removes every space, including spaces already in the input, so "a b" comes back as "ab".
		return transliterator.transliterate(chs).replace(" ", "");
	}
}
