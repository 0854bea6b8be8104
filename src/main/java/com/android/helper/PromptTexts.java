/*
 * Returns the fixed Chinese texts of the not-authorised prompt: a title, a detail, a retry label
 * and an apply-for-licence label.
 */
package com.android.helper;

public class PromptTexts {
	public static String lockedMessage() { return "此功能尚未授权"; }
	public static String lockedDetail() { return "图片、邀请统计和签到功能需要授权。请先申请授权，获批后点“再试一次”。"; }
	public static String lockedConfirmText() { return "再试一次"; }
	public static String lockedCancelText() { return "申请授权"; }
}
