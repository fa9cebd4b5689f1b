/*
 * Pairs a Line with its list of Station entries; BusDetail holds one as line_home.
 */
package com.galbetra.heyuan.model.bus;

import java.util.List;

import unnamed.BaseModel;

public class LineDetail extends BaseModel{

	private Line line;
	private List<Station> sta;
	
	public Line getLine() {
		return line;
	}
	public void setLine(Line line) {
		this.line = line;
	}
	public List<Station> getSta() {
		return sta;
	}
	public void setSta(List<Station> sta) {
		this.sta = sta;
	}
	
}
