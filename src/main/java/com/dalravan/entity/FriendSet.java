/*
 * Holds one account's friend-side settings as a FriendSet row: the switches arOpen, addPassOpen
 * and atalk, plus the text hiTxt and the image hiImg. DatabaseHelper stores the booleans as
 * INTEGER 0 or 1 and reads any non-zero value back as true. Each field name is also its column
 * name, so renaming a field changes the table.
 */
package com.dalravan.entity;

import java.io.Serializable;

public class FriendSet implements Serializable {
	private int id;
	private String uin = "";
	private boolean arOpen;
	private boolean addPassOpen;
	private String hiTxt = "";
	private boolean atalk;
	private String hiImg = "";

	public int getId() { return id; }
	public void setId(int v) { id = v; }
	public String getUin() { return uin; }
	public void setUin(String v) { uin = v; }
	public boolean isArOpen() { return arOpen; }
	public void setArOpen(boolean v) { arOpen = v; }
	public boolean isAddPassOpen() { return addPassOpen; }
	public void setAddPassOpen(boolean v) { addPassOpen = v; }
	public String getHiTxt() { return hiTxt; }
	public void setHiTxt(String v) { hiTxt = v; }
	public boolean isAtalk() { return atalk; }
	public void setAtalk(boolean v) { atalk = v; }
	public String getHiImg() { return hiImg; }
	public void setHiImg(String v) { hiImg = v; }
}
