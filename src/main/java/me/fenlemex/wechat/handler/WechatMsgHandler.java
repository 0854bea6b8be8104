/*
 * Routes each incoming web-chat message by its numeric MsgType, and by whether the sender or
 * recipient id contains "@@", to a handler that applies the settings held in AppState. Group text
 * is first screened for links and banned keywords that get the sender kicked. It is then checked
 * for sign-in, score and invitation queries answered from the database, and finally for
 * auto-replies from the knowledge list or the chat bot. Group images are downloaded and scanned
 * for QR codes, system notices drive invite recording and welcomes, and friend requests can be
 * accepted automatically. Every network action goes through the passed MsgSender with the same
 * WxSession.
 */
package me.fenlemex.wechat.handler;

import com.android.a.a_2;
import com.android.b.ImageLuminanceSource;
import com.android.b.StatsRecorder;
import com.android.helper.AppHelper;
import com.android.prefs.Prefs;
import com.common.kit.FileUtil;
import com.common.kit.http.HttpRequest;
import com.common.kit.json.JsonArray;
import com.common.kit.json.JsonObject;
import com.common.kit.json.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.dalravan.db.DatabaseHelper;
import com.dalravan.entity.FriendSet;
import com.dalravan.entity.GroupData;
import com.dalravan.entity.GroupSet;
import com.dalravan.entity.InvitsData;
import com.dalravan.entity.Knowledge;
import com.dalravan.entity.SignedData;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.fenlemex.wechat.AppLogger;
import me.fenlemex.wechat.AppState;
import me.fenlemex.wechat.model.WxSession;
import me.fenlemex.wechat.robot.ChatBot;
import me.fenlemex.wechat.robot.DefaultChatBot;
import me.fenlemex.wechat.util.LinkChecker;

public class WechatMsgHandler {

	private static final AppLogger LOG = new AppLogger(WechatMsgHandler.class);

	/**
	 * Fallback reply source shared by group and private auto-reply, consulted only when
	 * findKnowledgeAnswer returns null.
	 */
	private ChatBot chatBot = new DefaultChatBot();
	
	/**
	 * Decodes the QR code in the image file at path with ZXing, hinting UTF-8. Any exception is
	 * caught and gives null, including the one ZXing throws when no code is found, so callers read
	 * null as "no QR code".
	 */
	private String decodeQrCode(String path) {
		String content = null;
		Map<DecodeHintType, Object> hints = new HashMap<DecodeHintType, Object>();
		hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
		try {
			ImageLuminanceSource reader = new ImageLuminanceSource(path);
			BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(reader));
			QRCodeReader qrReader = new QRCodeReader();
			Result result = qrReader.decode(bitmap, hints);
			content = result.getText();
		} catch (Exception e) {
			e.printStackTrace();
		}
		LOG.info("qr content = " + content);
		return content;
	}

	/**
	 * Posts the fixed kick notice into groupId; callers invoke it only after kickMember reports
	 * success.
	 */
	private void notifyKicked(MsgSender msgSender, WxSession session, String groupId, String fromUser) {
		String kickMsg = "刚刚这位小伙伴，违反群规定，已被强制踢出！";
		msgSender.sendText(session, kickMsg, groupId);
	}

	/**
	 * Two passes over the knowledge list: type 1 entries must equal the whole question, type 2
	 * entries match when the question contains their text. Every exact entry is tried before any
	 * partial one, so an exact match wins even if a partial entry comes earlier. Returns null when
	 * nothing matches, which lets callers fall back to the chat bot.
	 */
	private String findKnowledgeAnswer(String question) {
		for (Knowledge knowledge : AppState.knowledges) {
			if (knowledge.getType() == 1) {
				// This strips the @-mention of the name stored in Prefs and reassigns question, so
				// the partial pass below sees the stripped text only if at least one type 1 entry
				// exists; replaceAll also treats the name as a regex.
				question = question.replaceAll("@" + Prefs.getString(a_2.context, ""), "");
				if (knowledge.getQuestion().equals(question)) {
					return knowledge.getAnswer();
				}
			}
		}
		for (Knowledge knowledge : AppState.knowledges) {
			if (knowledge.getType() == 2 && question.contains(knowledge.getQuestion())) {
				return knowledge.getAnswer();
			}
		}
		return null;
	}

	private void welcomeNewMember(MsgSender msgSender, WxSession session, JsonObject msg) {
		String fromUser = msg.getString("FromUserName");
		String contact = msgSender.fetchContact(session, fromUser);
		// Takes the first ContactList entry for the nickname; an empty list throws here before
		// anything is sent.
		JsonObject friend = JsonParser.parse(contact).get("ContactList").asArray().get(0).asObject();
		if (!AppState.friendSet.getHiTxt().equals("")) {
			// quoteReplacement keeps any $ or \ in the nickname from being read as group
			// references by replaceAll.
			msgSender.sendText(session, AppState.friendSet.getHiTxt().replaceAll("",
					Matcher.quoteReplacement(friend.getString("NickName"))), msg.getString("FromUserName"));
		}
		if (!AppState.friendSet.getHiImg().equals("") && AppHelper.canUseImage(a_2.context)) {
			msgSender.sendImage(session, AppState.friendSet.getHiImg(), fromUser);
		}
	}

	/**
	 * Accepts a friend request when auto-accept is on, passing OpCode, Ticket and Scene from
	 * RecommendInfo unchanged to verifyUser. The count is recorded without checking any result of
	 * verifyUser.
	 */
	private void acceptFriendRequest(MsgSender msgSender, WxSession session, JsonObject msg) {
		if (AppState.friendSet.isAddPassOpen()) {
			JsonObject recommendInfo = msg.get("RecommendInfo").asObject();
			String fromUserName = recommendInfo.getString("UserName");
			msgSender.verifyUser(session, recommendInfo.getInteger("OpCode"), fromUserName,
					recommendInfo.getString("Ticket"), recommendInfo.getInteger("Scene"));
			StatsRecorder.countFriendAccepted();
		}
	}

	/**
	 * For each group setting whose name equals this group's nickname and has QR removal on,
	 * downloads the image by MsgId into the configured folder, decodes it and kicks the sender
	 * when any text comes out. Settings are matched by display name, so two settings with the same
	 * name each download and scan the image.
	 */
	private void handleGroupQrImage(MsgSender msgSender, WxSession session, JsonObject msg) {
		String groupId = msg.getString("FromUserName");
		String groupName = msgSender.getNickName(groupId);
		String content = msg.getString("Content");
		for (GroupSet groupSet : AppState.groupSets) {
			if (groupSet.getWxgroup().equals(groupName) && content.contains("") && groupSet.isRmQr()) {
				String root = AppState.config.get("app.img_path");
				String msgId = msg.getString("MsgId");
				// Creates the image folder before the download writes into it.
				FileUtil.createDir(root, false);
				String url = session.getBaseUrl() + "" + msgId + "&skey=" + session.getSkey();
				File saveFile = new File(root + "/" + msgId + ".jpg");
				// download the image and kick the sender if it contains a QR code
				HttpRequest.get(url).header("Cookie", session.getCookie()).saveTo(saveFile);
				String qrContent = this.decodeQrCode(saveFile.getAbsolutePath());
				if (qrContent != null) {
					// The sender's id is the part of Content before the separator.
					String fromUser = content.split("")[0];
					if (msgSender.kickMember(session, fromUser, groupId)) {
						this.notifyKicked(msgSender, session, groupId, fromUser);
						StatsRecorder.countQrKick(groupName);
					}
				}
			}
		}
	}

	/**
	 * Records invitations and sends the welcome for a group notice. A notice that fails the
	 * wording check breaks out of the loop, so later settings with the same name are not tried
	 * either.
	 */
	private void handleGroupInvite(MsgSender msgSender, WxSession session, JsonObject msg) {
		String groupId = msg.getString("FromUserName"); 
		String content = msg.getString("Content");
		String groupName = msgSender.getNickName(groupId);
		for (GroupSet groupSet : AppState.groupSets) {
			if (!groupSet.getWxgroup().equals(groupName)) continue;
			if (!(content.contains("") || content.contains(""))) break;
			Pattern inviteP = Pattern.compile("");
			Matcher matcher = inviteP.matcher(content);
			List<String> users = new ArrayList<String>();
			while (matcher.find()) {
				// Matched names come wrapped in double quotes, which are stripped here.
				String user = matcher.group().replaceAll("\"", "");
				users.add(user);
			}
			String inviter;
			String invited;
			// Which quoted name is the inviter depends on the notice wording. With a single name,
			// the Prefs value also used for @-mention checks stands in as inviter. If the pattern
			// finds no names, users.get(0) throws IndexOutOfBoundsException.
			if (content.contains("")) {
				if (users.size() == 1) {
					inviter = Prefs.getString(a_2.context, "");
					invited = users.get(0);
				} else {
					invited = users.get(0);
					inviter = users.get(1);
				} 
			} else if (users.size() == 1) {
				inviter = Prefs.getString(a_2.context, "");
				invited = users.get(0);
			} else {
				inviter = users.get(0);
				invited = users.get(1);
			}
			if (AppHelper.canUseInvite(a_2.context) && groupSet.isInvitOpen()) {
				// A notice naming several invited users is split so each gets its own invite
				// record.
				if (invited.contains("")) {
					for (String invitedNick : invited.split("")) {
						StatsRecorder.recordInvite(groupName, inviter, invitedNick);
					}
				} else {
					StatsRecorder.recordInvite(groupName, inviter, invited);
				}
			}
			if (groupSet.isWlOpen()) {
				if (!groupSet.getWlTxt().equals("")) {
					// The whole invited string is substituted, so a multi-user invite greets all
					// the names at once.
					msgSender.sendText(session, groupSet.getWlTxt().replaceAll("", Matcher.quoteReplacement(invited)),
							groupId);
				}
				if (!groupSet.getWlImg().equals("") && AppHelper.canUseImage(a_2.context)) {
					msgSender.sendImage(session, groupSet.getWlImg(), groupId);
				}
			}
		}
	}

	/**
	 * For each setting named like this group, either kicks the sender of a link or runs the
	 * keyword, sign-in, invitation and auto-reply checks in that order. The first check that sends
	 * something returns and ends all handling.
	 */
	private void handleGroupText(MsgSender msgSender, WxSession session, JsonObject msg) {
		String fromUser = msg.getString("FromUserName");
		String content = msg.getString("Content");
		String groupName = msgSender.getNickName(fromUser);
		for (GroupSet groupSet : AppState.groupSets) {
			if (groupSet.getWxgroup().equals(groupName)) {
				LOG.info(groupName + " " + groupSet.getWxgroup());
			} else {
				continue;
			}
			// Only when the content has the marker, link removal is on and LinkChecker flags it
			// does control skip this block and reach the kick at the bottom of the loop.
			if (!content.contains("") || !groupSet.isRmLink() || !LinkChecker.isLink(content)) {
				// kick members whose message contains a banned keyword
				if (content.contains("") && !groupSet.getRmKeyword().equals("")) {
					// arr[0] is the sender id and arr[1] the text; Content without a second part
					// makes arr[1] throw.
					String[] arr = content.split("");
					String sender = arr[0];
					String text = arr[1];
					String[] keywords = groupSet.getRmKeyword().split(",");
					for (String k : keywords) {
						if (text.contains(k)) {
							if (msgSender.kickMember(session, sender, fromUser)) {
								this.notifyKicked(msgSender, session, fromUser, sender);
								StatsRecorder.countKeywordKick(groupName);
							}
							// Returns on the first keyword hit even if the kick failed, so no
							// sign-in or reply follows a banned word.
							return;
						}
					}
				}
				// sign-in, score ranking or a single user's score
				if (content.contains("") && content.contains("") && groupSet.isSignOpen()
						&& AppHelper.canUseSign(a_2.context)) {
					DatabaseHelper dh = DatabaseHelper.getInstance(a_2.context);
					String[] arr = content.split("");
					String sender = arr[0];
					String text = arr[1];
					if (text.equals("")) {
						// The sign-in is stored under the nickname found in the group's member
						// list; if the sender is missing, the initial value is passed to signIn.
						String contact = msgSender.fetchContact(session, fromUser);
						JsonArray memberList = JsonParser.parse(contact).get("ContactList").asArray().get(0)
								.asObject().get("MemberList").asArray();
						String userNick = "";
						for (int i = 0; i < memberList.size(); i++) {
							JsonObject member = memberList.get(i).asObject();
							if (member.getString("UserName").equals(sender)) {
								userNick = member.getString("NickName");
								break;
							}
						}
						// A false result from signIn is answered as an earlier sign-in the same
						// day.
						if (StatsRecorder.signIn(groupName, userNick)) {
							msgSender.sendText(session, "", fromUser);
						} else {
							msgSender.sendText(session, "今日已经签到过拉～", fromUser);
						}
						return;
					} else {
						String finalContent = "";
						if (text.trim().equals("")) {
							// Top ten rows by score for this account and group. The SQL is built
							// by concatenation with single quotes doubled, and each line is
							// numbered from 1, e.g. "1…alice(30)".
							List<SignedData> saveLogs = dh.findByWhere(
									SignedData.class,
									"" + Prefs.getString(a_2.context, "") + "' and wxgroup='"
											+ groupName.replace("'", "''") + "' order by score desc limit 10");
							for (int i = 0; i < saveLogs.size(); i++) {
								SignedData saveLog = saveLogs.get(i);
								String user = saveLog.getUser();
								int score = saveLog.getScore();
								finalContent += (i + 1) + "" + user + "("
										+ score + ")\n";
							}
						} else {
							try {
								// The target user is the last |-separated piece, trimmed and
								// stripped of @. If no row exists, finalContent stays unchanged
								// and nothing is sent.
								String user = text.split("\\|")[text.split("\\|").length - 1]
										.trim();
								if (user.contains("@")) {
									user = user.replace("@", "");
								}
								List<SignedData> saveLogs = dh.findByWhere(
										SignedData.class,
										"" + Prefs.getString(a_2.context, "")
												+ "' and wxgroup='" + groupName.replace("'", "''")
												+ "' and user='" + user.replace("'", "''") + "'");
								if (saveLogs.size() > 0) {
									SignedData saveLog = saveLogs.get(0);
									finalContent = user + ""
											+ saveLog.getScore();
								}
							} catch (Exception e) {
								LOG.info("score query failed: " + e);
							}
						}
						// Only a non-empty result is sent and ends handling; otherwise the
						// invitation check and auto-reply still run.
						if (finalContent != null && !finalContent.equals("")) {
							msgSender.sendText(session, finalContent, fromUser);
							return;
						}
					}
				}
				// invitation statistics for the group or a single user
				if (content.contains("") && content.contains("") && groupSet.isInvitOpen()
						&& AppHelper.canUseInvite(a_2.context)) {
					DatabaseHelper dh = DatabaseHelper.getInstance(a_2.context);
					String text = content.split("")[1];
					String finalContent = "";
					if (text.trim().equals("")) {
						// The group total adds getInvits() across every matching GroupData row,
						// e.g. rows of 3 and 4 give 7.
						List<GroupData> invitLogs = dh.findByWhere(GroupData.class,
								"" + Prefs.getString(a_2.context, "")
										+ "' and wxgroup='" + groupName.replace("'", "''") + "'");
						int inviteCount = 0;
						for (int i = 0; i < invitLogs.size(); i++) {
							GroupData groupData = invitLogs.get(i);
							inviteCount += groupData.getInvits();
						}
						finalContent += inviteCount;
					} else {
						try {
							String user = text.split("\\|")[text.split("\\|").length - 1]
									.trim();
							if (user.contains("@")) {
								user = user.replace("@", "");
							}
							// A single user's count is the number of InvitsData rows naming them
							// as inviter; none sets finalContent to null so nothing is sent.
							List<InvitsData> invitLogs = dh.findByWhere(InvitsData.class,
									"" + Prefs.getString(a_2.context, "")
											+ "' and wxgroup='" + groupName.replace("'", "''")
											+ "' and invitUser='" + user.replace("'", "''") + "'");
							if (invitLogs.size() > 0) {
								finalContent = user + ""
										+ invitLogs.size();
							} else {
								finalContent = null;
							}
						} catch (Exception e) {
							LOG.info("invitation query failed: " + e);
						}
					}
					if (finalContent != null && !finalContent.equals("")) {
						msgSender.sendText(session, finalContent, fromUser);
						return;
					}
				}
				LOG.info("Content = " + content);
				boolean isAtMe = content.contains("@" + Prefs.getString(a_2.context, ""));
				// Auto-reply needs the setting on and, in mention-only mode, an @-mention of the
				// bot's name.
				if (content.contains("") && groupSet.isArOpen()
						&& (groupSet.isAtOpen() && isAtMe || !groupSet.isAtOpen())) {
					String[] arr = content.split("");
					String sender = arr[0];
					LOG.info("fromUser = " + msgSender.getNickName(sender));
					String text = arr[1];
					// Collapses runs of spaces to one before removing the mention, so the
					// knowledge lookup compares normalised text.
					text = text.replaceAll(" +", " ").replace("@"
							+ Prefs.getString(a_2.context, "") + "", "");
					System.out.println("userMsg = '" + text + "'");
					String reply = this.findKnowledgeAnswer(text);
					if (reply == null) {
						reply = this.chatBot.reply(text);
					}
					if (reply != null && !reply.equals("")) {
						msgSender.sendText(session, reply, fromUser);
						StatsRecorder.countReply(groupName);
					}
				}
				// Moves on to any further setting with the same group name, which may reply again.
				continue;
			}
			// Link kick; the break stops after the first matching setting whether or not the kick
			// succeeded.
			String[] arr = content.split("");
			String sender = arr[0];
			if (msgSender.kickMember(session, sender, fromUser)) {
				this.notifyKicked(msgSender, session, fromUser, sender);
				StatsRecorder.countLinkKick(groupName);
			}
			break;
		}
	}

	/**
	 * Private auto-reply: knowledge first, then the chat bot if enabled. With the bot off, an
	 * unmatched message gets the fallback value and nothing is sent.
	 */
	private void handlePrivateText(MsgSender msgSender, WxSession session, JsonObject msg) {
		String content = msg.getString("Content");
		FriendSet friendSet = AppState.friendSet;
		if (friendSet.isArOpen()) {
			String reply = this.findKnowledgeAnswer(content);
			if (reply == null) {
				if (friendSet.isAtalk()) {
					reply = this.chatBot.reply(content);
				} else {
					reply = "";
				}
			}
			if (reply != null && !reply.equals("")) {
				msgSender.sendText(session, reply, msg.getString("FromUserName"));
				StatsRecorder.countFriendReply();
			}
		}
	}

	/**
	 * Returns false only for skipped messages (ignored ids, this account's own messages,
	 * friend-verification notices), and true otherwise, including types it does nothing with.
	 * Types 1 and 49 go to text handling, 3 to image handling, 37 to friend requests and 10000 to
	 * system notices.
	 */
	public boolean handleMessage(MsgSender msgSender, WxSession session, JsonObject msg) {
		LOG.info("handleMsg = " + msg.toString());
		int msgType = msg.getInt("MsgType", 0);
		// The nickname is resolved before any filtering and is used only in log lines.
		String fromUser = msgSender.getNickName(msg.getString("FromUserName"));
		if (msgType == 51) {
			LOG.info("");
		} else {
			if (msgType != 1 && msgType != 49) {
				if (msgType == 3) {
					// Ignored ids on either side, and messages from this account itself, are
					// dropped before any action.
					if (AppState.ignoredUsers.contains(msg.getString("ToUserName"))
							|| AppState.ignoredUsers.contains(msg.getString("FromUserName"))
							|| msg.getString("FromUserName").equals(session.getUser().getString("UserName"))) {
						return false;
					}
					// Messages addressed to a group id are only logged; images coming from a group
					// go to the QR check.
					if (msg.getString("ToUserName").indexOf("@@") != -1) {
						String[] temp = msg.getString("Content").split("");
						String content = temp[1].replace("", "\n");
						LOG.info("|" + fromUser + "| " + temp[0] + ":\n" + content);
					} else if (msg.getString("FromUserName").indexOf("@@") != -1) {
						this.handleGroupQrImage(msgSender, session, msg);
					}
				} else if (msgType == 34) {
				} else if (msgType == 42) {
					LOG.info(fromUser + " 给你发送了一张名片:");
				} else if (msgType == 37) {
					this.acceptFriendRequest(msgSender, session, msg);
				} else if (msgType == 10000) {
					if (AppState.ignoredUsers.contains(msg.getString("ToUserName"))
							|| AppState.ignoredUsers.contains(msg.getString("FromUserName"))
							|| msg.getString("FromUserName").equals(session.getUser().getString("UserName"))) {
						return false;
					}
					if (msg.getString("ToUserName").indexOf("@@") != -1) {
						String[] temp = msg.getString("Content").split("");
						String content = temp[1].replace("", "\n");
						LOG.info("|" + fromUser + "| " + temp[0] + ":\n" + content);
					} else if (msg.getString("Content").contains("发送朋友验证")) {
						return false;
					} else if (msg.getString("FromUserName").indexOf("@@") != -1) {
						this.handleGroupInvite(msgSender, session, msg);
					} else {
						// Any other non-group notice is treated as a new friend and welcomed.
						this.welcomeNewMember(msgSender, session, msg);
					}
				}
			} else {
				if (AppState.ignoredUsers.contains(msg.getString("ToUserName"))
						|| AppState.ignoredUsers.contains(msg.getString("FromUserName"))
						|| msg.getString("FromUserName").equals(session.getUser().getString("UserName"))) {
					return false;
				}
				if (msg.getString("ToUserName").indexOf("@@") != -1) {
					String[] temp = msg.getString("Content").split("");
					String content = temp[1].replace("", "\n");
					LOG.info("|" + fromUser + "| " + temp[0] + ":\n" + content);
				} else if (msg.getString("FromUserName").indexOf("@@") != -1) {
					this.handleGroupText(msgSender, session, msg);
				} else {
					this.handlePrivateText(msgSender, session, msg);
				}
			}
		}
		return true;
	}

}
