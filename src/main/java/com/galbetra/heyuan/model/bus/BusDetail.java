/*
 * Answer of the line detail request: the matched lines and the reverse direction. It also carries
 * the vehicle states and the lines passing the requested station. How much of it is filled depends
 * on type.
 */
package com.galbetra.heyuan.model.bus;

import java.util.List;

import unnamed.BaseModel;

public class BusDetail extends BaseModel{

	private String type;//full 含站点，simple 只有车辆状态
	private List<Line> line;//同名的多条线路，供选择
	/**
	 * A Line paired with its Station list.
	 */
	private LineDetail line_home;
	private Direction opposite_dire;//反向线路
	/**
	 * Vehicle states. Present in both full and simple answers, going by the type comment.
	 */
	private List<Status> status;
	/**
	 * A plain int, so it stays 0 when the answer carries no station id.
	 */
	private int req_sta_id;//请求站点ID
	private List<Line> line_pass;//经过请求站点的线路
	
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public List<Line> getLine() {
		return line;
	}
	public void setLine(List<Line> line) {
		this.line = line;
	}
	public LineDetail getLine_home() {
		return line_home;
	}
	public void setLine_home(LineDetail line_home) {
		this.line_home = line_home;
	}
	public Direction getOpposite_dire() {
		return opposite_dire;
	}
	public void setOpposite_dire(Direction opposite_dire) {
		this.opposite_dire = opposite_dire;
	}
	public List<Status> getStatus() {
		return status;
	}
	public void setStatus(List<Status> status) {
		this.status = status;
	}
	public int getReq_sta_id() {
		return req_sta_id;
	}
	public void setReq_sta_id(int req_sta_id) {
		this.req_sta_id = req_sta_id;
	}
	public List<Line> getLine_pass() {
		return line_pass;
	}
	public void setLine_pass(List<Line> line_pass) {
		this.line_pass = line_pass;
	}
	
}
