/*
 * One-method contract that turns an incoming text into a reply text.
 */
package me.fenlemex.wechat.robot;

public interface ChatBot {
	String reply(String text);
}
