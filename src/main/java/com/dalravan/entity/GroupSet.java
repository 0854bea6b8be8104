/*
 * Holds one group's settings for an account as a GroupSet row carrying uin and wxgroup. Boolean
 * switches are stored as INTEGER 0 or 1 and read back as true for any non-zero value; strings are
 * stored as TEXT, and adTime as INTEGER. Each field name is its column name, so renaming a field
 * changes the table schema. DatabaseHelper.updateGroupSet writes every non-id field back by id, so
 * load a GroupSet whole before changing one field and saving it.
 */
package com.dalravan.entity;

import java.io.Serializable;

public class GroupSet implements Serializable {
	/**
	 * 0 until DatabaseHelper.save writes back the generated id; updateGroupSet matches the row on
	 * this value.
	 */
	private int id;
	private String uin = "";
	private String wxgroup = "";
	private boolean arOpen;
	private boolean atOpen;
	private boolean wlOpen;
	private String wlTxt = "";
	private String wlImg = "";
	private boolean rmLink;
	private boolean rmQr;
	private String rmKeyword = "";
	private String adTxt = "";
	private String adImg = "";
	private int adTime;
	private boolean invitOpen;
	private boolean signOpen;

	public int getId() { return id; }
	public void setId(int v) { id = v; }
	public String getUin() { return uin; }
	public void setUin(String v) { uin = v; }
	public String getWxgroup() { return wxgroup; }
	public void setWxgroup(String v) { wxgroup = v; }
	public boolean isArOpen() { return arOpen; }
	public void setArOpen(boolean v) { arOpen = v; }
	public boolean isAtOpen() { return atOpen; }
	public void setAtOpen(boolean v) { atOpen = v; }
	public boolean isWlOpen() { return wlOpen; }
	public void setWlOpen(boolean v) { wlOpen = v; }
	public String getWlTxt() { return wlTxt; }
	public void setWlTxt(String v) { wlTxt = v; }
	public String getWlImg() { return wlImg; }
	public void setWlImg(String v) { wlImg = v; }
	public boolean isRmLink() { return rmLink; }
	public void setRmLink(boolean v) { rmLink = v; }
	public boolean isRmQr() { return rmQr; }
	public void setRmQr(boolean v) { rmQr = v; }
	public String getRmKeyword() { return rmKeyword; }
	public void setRmKeyword(String v) { rmKeyword = v; }
	public String getAdTxt() { return adTxt; }
	public void setAdTxt(String v) { adTxt = v; }
	public String getAdImg() { return adImg; }
	public void setAdImg(String v) { adImg = v; }
	public int getAdTime() { return adTime; }
	public void setAdTime(int v) { adTime = v; }
	public boolean isInvitOpen() { return invitOpen; }
	public void setInvitOpen(boolean v) { invitOpen = v; }
	public boolean isSignOpen() { return signOpen; }
	public void setSignOpen(boolean v) { signOpen = v; }
}
