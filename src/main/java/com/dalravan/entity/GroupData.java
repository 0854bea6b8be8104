/*
 * Per-day counters for one group of one account, found by uin, wxgroup and a yyyy-MM-dd date.
 * StatsRecorder adds to replies, rmlink, rmqr, rmkw and invits through SQL by name, so these field
 * names must stay equal to the column names it passes. id is 0 until save writes back the
 * generated row id, and each increment targets that id.
 */
package com.dalravan.entity;

import java.io.Serializable;

public class GroupData implements Serializable {
	private int id;
	private String uin = "";
	private String wxgroup = "";
	private String date = "";
	private int replies;
	private int rmlink;
	private int rmqr;
	private int rmkw;
	private int invits;

	public int getId() { return id; }
	public void setId(int v) { id = v; }
	public String getUin() { return uin; }
	public void setUin(String v) { uin = v; }
	public String getWxgroup() { return wxgroup; }
	public void setWxgroup(String v) { wxgroup = v; }
	public String getDate() { return date; }
	public void setDate(String v) { date = v; }
	public int getReplies() { return replies; }
	public void setReplies(int v) { replies = v; }
	public int getRmlink() { return rmlink; }
	public void setRmlink(int v) { rmlink = v; }
	public int getRmqr() { return rmqr; }
	public void setRmqr(int v) { rmqr = v; }
	public int getRmkw() { return rmkw; }
	public void setRmkw(int v) { rmkw = v; }
	public int getInvits() { return invits; }
	public void setInvits(int v) { invits = v; }
}
