/*
 * One direction of a bus line: line and station ids, the names of both ends, and first and last
 * departure times. Line lists its directions, and BusDetail keeps one as the opposite direction.
 */
package com.galbetra.heyuan.model.bus;

import unnamed.BaseModel;

public class Direction extends BaseModel{

	private int lid;//线路ID
	private int sid;//站点ID
	private String from;
	private String to;
	/**
	 * Times stay as the server's text and are not parsed here.
	 */
	private String first_time;
	private String last_time;
	
	public int getLid() {
		return lid;
	}
	public void setLid(int lid) {
		this.lid = lid;
	}
	public int getSid() {
		return sid;
	}
	public void setSid(int sid) {
		this.sid = sid;
	}
	public String getFrom() {
		return from;
	}
	public void setFrom(String from) {
		this.from = from;
	}
	public String getTo() {
		return to;
	}
	public void setTo(String to) {
		this.to = to;
	}
	public String getFirst_time() {
		return first_time;
	}
	public void setFirst_time(String first_time) {
		this.first_time = first_time;
	}
	public String getLast_time() {
		return last_time;
	}
	public void setLast_time(String last_time) {
		this.last_time = last_time;
	}
	
}
