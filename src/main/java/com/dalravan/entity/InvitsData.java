/*
 * One invite event: recordInvite saves a row on each call with the account uin, the group, the
 * inviter in invitUser, the invited member in user and the yyyy-MM-dd date, then bumps that day's
 * GroupData invits count.
 */
package com.dalravan.entity;

import java.io.Serializable;

public class InvitsData implements Serializable {
	private int id;
	private String uin = "";
	private String wxgroup = "";
	private String invitUser = "";
	private String user = "";
	private String date = "";

	public int getId() { return id; }
	public void setId(int v) { id = v; }
	public String getUin() { return uin; }
	public void setUin(String v) { uin = v; }
	public String getWxgroup() { return wxgroup; }
	public void setWxgroup(String v) { wxgroup = v; }
	public String getInvitUser() { return invitUser; }
	public void setInvitUser(String v) { invitUser = v; }
	public String getUser() { return user; }
	public void setUser(String v) { user = v; }
	public String getDate() { return date; }
	public void setDate(String v) { date = v; }
}
