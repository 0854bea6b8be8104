package me.fenlemex.wechat.util;

import java.util.regex.Pattern;

public class LinkChecker {
	private static final Pattern LINK = Pattern.compile(
			"(?i)(https?://|www\\.)\\S+|\\b[a-z0-9-]+(\\.[a-z0-9-]+)*\\.(com|cn|net|org|me|cc|io|top|vip)\\b");

	public static boolean isLink(String text) {
		// Null gives false. find() matches anywhere in the text, so "visit shop.top now" counts as
		// a link.
		return text != null && LINK.matcher(text).find();
	}
}
