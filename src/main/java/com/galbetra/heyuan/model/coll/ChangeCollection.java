/*
 * Record for a saved transfer search: an _id, a section_id, the from, to and switch names, two
 * section strings, the save time and the favourite/history type. Three constructors exist: one
 * taking every field, one taking every field except _id, and an empty one. After construction,
 * every field is reached through plain getters and setters with no checks.
 */
package com.galbetra.heyuan.model.coll;

import unnamed.BaseModel;

public class ChangeCollection extends BaseModel{

	private int _id;
	private int section_id;
	private String from_name;
	private String to_name;
	private String switch_name;
	private String section1;
	private String section2;
	private String save_time;
	private int type;//0为公交收藏，1为历史记录
	
	public ChangeCollection(int _id, int section_id, String from_name,
			String to_name, String switch_name, String section1,
			String section2, String save_time,int type) {
		super();
		this._id = _id;
		this.section_id = section_id;
		this.from_name = from_name;
		this.to_name = to_name;
		this.switch_name = switch_name;
		this.section1 = section1;
		this.section2 = section2;
		this.save_time = save_time;
		this.type = type;
	}
	
	/**
	 * Same as the full constructor but leaves _id at 0, so an object built here has no _id until
	 * set_id is called; set it before relying on get_id to tell entries apart.
	 */
	public ChangeCollection(int section_id, String from_name,
			String to_name, String switch_name, String section1,
			String section2, String save_time,int type) {
		super();
		this.section_id = section_id;
		this.from_name = from_name;
		this.to_name = to_name;
		this.switch_name = switch_name;
		this.section1 = section1;
		this.section2 = section2;
		this.save_time = save_time;
		this.type = type;
	}
	
	public int get_id() {
		return _id;
	}
	public void set_id(int _id) {
		this._id = _id;
	}
	/**
	 * Every int starts at 0, including type, which by the field's own rule marks the entry as a
	 * favourite, and every String starts as null.
	 */
	public ChangeCollection(){}
	public int getSection_id() {
		return section_id;
	}
	public void setSection_id(int section_id) {
		this.section_id = section_id;
	}
	public String getFrom_name() {
		return from_name;
	}
	public void setFrom_name(String from_name) {
		this.from_name = from_name;
	}
	public String getTo_name() {
		return to_name;
	}
	public void setTo_name(String to_name) {
		this.to_name = to_name;
	}
	public String getSwitch_name() {
		return switch_name;
	}
	public void setSwitch_name(String switch_name) {
		this.switch_name = switch_name;
	}
	public String getSection1() {
		return section1;
	}
	public void setSection1(String section1) {
		this.section1 = section1;
	}
	public String getSection2() {
		return section2;
	}
	public void setSection2(String section2) {
		this.section2 = section2;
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
