/*
 * Plain data holder for one transfer result: a switch id and name, a sectionSort string, three
 * section strings, three lists of Line and the int type flag. Each field is private and is read
 * and written only through its getter and setter. No value is checked or derived. The setters
 * store the lists as given and the getters return those same references, so a caller that changes
 * a returned list changes the one held here.
 */
package com.galbetra.heyuan.model.bus;

import java.util.List;

import unnamed.BaseModel;

public class Solution extends BaseModel{

	private int switch_id;
	private String strSection;
	private String switch_name;
	private String sectionSort;//换乘站点
	private String strSection1;
	private String strSection2;
	private int type;//标识符标识，部分换乘的时候，1为跳转到进入站，2为跳进出站，默认为0，其他换乘一律跳进出站
	/**
	 * line, section1 and section2 stay null until set, so a getter returns null before that and
	 * callers must check before iterating.
	 */
	private List<Line> line;
	private List<Line> section1;
	private List<Line> section2;
	public int getSwitch_id() {
		return switch_id;
	}
	public void setSwitch_id(int switch_id) {
		this.switch_id = switch_id;
	}
	public String getStrSection() {
		return strSection;
	}
	public void setStrSection(String strSection) {
		this.strSection = strSection;
	}
	
	public String getSectionSort() {
		return sectionSort;
	}
	public void setSectionSort(String sectionSort) {
		this.sectionSort = sectionSort;
	}
	public String getStrSection1() {
		return strSection1;
	}
	public void setStrSection1(String strSection1) {
		this.strSection1 = strSection1;
	}
	public String getStrSection2() {
		return strSection2;
	}
	public void setStrSection2(String strSection2) {
		this.strSection2 = strSection2;
	}
	public List<Line> getLine() {
		return line;
	}
	public void setLine(List<Line> line) {
		this.line = line;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getSwitch_name() {
		return switch_name;
	}
	public void setSwitch_name(String switch_name) {
		this.switch_name = switch_name;
	}
	public List<Line> getSection1() {
		return section1;
	}
	public void setSection1(List<Line> section1) {
		this.section1 = section1;
	}
	public List<Line> getSection2() {
		return section2;
	}
	public void setSection2(List<Line> section2) {
		this.section2 = section2;
	}
	
}
