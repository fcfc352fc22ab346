/*
 * One eagerly built shared instance exposes a live synchronized set kept in insertion order;
 * iterating it needs a lock on the set.
 */
package com.belmevio.app.logic.login;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 当前用户订阅条件的推送标签
 */
public class PushTag {

	private static final PushTag instance = new PushTag();

	private Set<String> tags = Collections.synchronizedSet(new LinkedHashSet<String>());

	public static PushTag getInstance() {
		return instance;
	}

	public Set<String> getTags() {
		return tags;
	}
}
