/*
 * Groups a coach line's name with its list of Ticket entries. The list is stored and returned by
 * reference, not copied.
 */
package com.galbetra.heyuan.model;

import java.util.List;

import unnamed.BaseModel;

public class CoachLine extends BaseModel{
	private String Line_Name;
	private String From_City;
	private String To_City;
	private List<Ticket> Ticket;
	public String getLine_Name() {
		return Line_Name;
	}
	public void setLine_Name(String lineName) {
		Line_Name = lineName;
	}
	public List<Ticket> getTicket() {
		return Ticket;
	}
	public void setTicket(List<Ticket> ticket) {
		Ticket = ticket;
	}
	
	

}
