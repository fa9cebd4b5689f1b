/*
 * Record for a saved bus line entry: an _id, a line id, the line_first, line_last and line_name
 * strings, the boarding station's id and name, the save time as a string, and a type that tells
 * favourites apart from history. It can be built empty and filled through setters, or filled at
 * once through the nine-argument constructor, which copies each argument into the field of the
 * same name. Nothing is validated.
 */
package com.galbetra.heyuan.model.coll;

import unnamed.BaseModel;

public class BusCollection extends BaseModel{

	private int _id;
	private int line_id;
	private String line_first;
	private String line_last;
	private String line_name;
	private int station_id;//登车站点
	private String station_name;
	private String save_time;
	private int type;//0为公交收藏，1为历史记录
	
	/**
	 * Leaves every int at 0, so type starts at 0, the favourite value, and _id stays 0 until
	 * set_id is called.
	 */
	public BusCollection(){}
	
	
	/**
	 * Argument order matters: station_id and station_name follow line_name, and type comes last.
	 */
	public BusCollection(int _id, int line_id, String line_first, String line_last,
			String line_name, int station_id, String station_name,
			String save_time,int type) {
		super();
		this._id = _id;
		this.line_id = line_id;
		this.line_first = line_first;
		this.line_last = line_last;
		this.line_name = line_name;
		this.station_id = station_id;
		this.station_name = station_name;
		this.save_time = save_time;
		this.type = type;
	}

	public int get_id() {
		return _id;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

	public int getLine_id() {
		return line_id;
	}

	public void setLine_id(int line_id) {
		this.line_id = line_id;
	}

	public String getLine_first() {
		return line_first;
	}

	public void setLine_first(String line_first) {
		this.line_first = line_first;
	}

	public String getLine_last() {
		return line_last;
	}

	public void setLine_last(String line_last) {
		this.line_last = line_last;
	}

	public String getLine_name() {
		return line_name;
	}

	public void setLine_name(String line_name) {
		this.line_name = line_name;
	}

	public int getStation_id() {
		return station_id;
	}

	public void setStation_id(int station_id) {
		this.station_id = station_id;
	}

	public String getStation_name() {
		return station_name;
	}

	public void setStation_name(String station_name) {
		this.station_name = station_name;
	}

	public String getSave_time() {
		return save_time;
	}

	public void setSave_time(String save_time) {
		this.save_time = save_time;
	}


	public int getType() {
		return type;
	}


	public void setType(int type) {
		this.type = type;
	}
	
}
