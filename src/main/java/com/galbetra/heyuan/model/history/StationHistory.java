/*
 * Record for a station entry: an _id, the station id and name, the save time and type. The short
 * constructor fixes type to 1, the history value, while the long one takes every field.
 */
package com.galbetra.heyuan.model.history;

import unnamed.BaseModel;

public class StationHistory extends BaseModel{

	private int _id;
	private int station_id;
	private String station_name;
	private String save_time;
	private int type;//0为公交收藏，1为历史记录
	
	/**
	 * station_id and _id stay 0 here, so only the name and save time describe the entry until they
	 * are set.
	 */
	public StationHistory(String station_name, String save_time) {
		super();
		this.station_name = station_name;
		this.save_time = save_time;
		type = 1;
	}
	
	/**
	 * Argument order differs from the field order: station_name comes before station_id.
	 */
	public StationHistory(int _id,String station_name,int station_id,String save_time,int type) {
		super();
		this._id = _id;
		this.station_id = station_id;
		this.station_name = station_name;
		this.save_time = save_time;
		this.type = type;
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

	public int get_id() {
		return _id;
	}

	public void set_id(int _id) {
		this._id = _id;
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
