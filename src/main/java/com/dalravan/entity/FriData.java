/*
 * Daily friend-activity counters for one account, found by uin and date; StatsRecorder adds to
 * replies or passnew by column name, so these field names must match the columns it names.
 */
package com.dalravan.entity;

import java.io.Serializable;

public class FriData implements Serializable {
	private int id;
	private String uin = "";
	private String date = "";
	private int users;
	private int replies;
	private int passnew;

	public int getId() { return id; }
	public void setId(int v) { id = v; }
	public String getUin() { return uin; }
	public void setUin(String v) { uin = v; }
	public String getDate() { return date; }
	public void setDate(String v) { date = v; }
	public int getUsers() { return users; }
	public void setUsers(int v) { users = v; }
	public int getReplies() { return replies; }
	public void setReplies(int v) { replies = v; }
	public int getPassnew() { return passnew; }
	public void setPassnew(int v) { passnew = v; }
}
