/*
 * One question-and-answer entry; type tells which list it belongs to, and the accurate screens
 * load, replace and clear only entries of type 1.
 */
package com.dalravan.entity;

import java.io.Serializable;

public class Knowledge implements Serializable {
	private int id;
	private String question = "";
	private String answer = "";
	private int type;

	public int getId() { return id; }
	public void setId(int v) { id = v; }
	public String getQuestion() { return question; }
	public void setQuestion(String v) { question = v; }
	public String getAnswer() { return answer; }
	public void setAnswer(String v) { answer = v; }
	public int getType() { return type; }
	public void setType(int v) { type = v; }
}
