/*
 * Holds one Station in sta together with a list of Line and a list of Station, set and read
 * through plain accessors with no checks; each field stays null until set.
 */
package com.galbetra.heyuan.model.bus;

import java.util.List;

import unnamed.BaseModel;

public class StationDetail extends BaseModel{

	private Station sta;
	private List<Line> line;
	private List<Station> stas;
	
	public List<Station> getStas() {
		return stas;
	}

	public void setStas(List<Station> stas) {
		this.stas = stas;
	}

	public Station getSta() {
		return sta;
	}

	public void setSta(Station sta) {
		this.sta = sta;
	}

	public List<Line> getLine() {
		return line;
	}

	public void setLine(List<Line> line) {
		this.line = line;
	}
	
}
