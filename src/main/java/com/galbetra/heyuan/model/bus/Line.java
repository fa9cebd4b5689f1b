/*
 * A bus line as read from server answers, used in BusDetail's lists and in LineDetail. It holds
 * service hours, its directions and, relative to a boarding station, that station's id, the stop
 * count and a vehicle status.
 */
package com.galbetra.heyuan.model.bus;

import java.util.List;

import unnamed.BaseModel;

public class Line extends BaseModel{

	private String first_time;
	private String last_time;
	private List<Direction> dire;//线路的各个方向
	/**
	 * on_id, interval and status stay 0, 0 and null when the answer leaves them out.
	 */
	private int on_id;//上车站点ID
	private int interval;//途径站数
	private Status status;//车辆状态
	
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
	public List<Direction> getDire() {
		return dire;
	}
	public void setDire(List<Direction> dire) {
		this.dire = dire;
	}
	public int getOn_id() {
		return on_id;
	}
	public void setOn_id(int on_id) {
		this.on_id = on_id;
	}
	public int getInterval() {
		return interval;
	}
	public void setInterval(int interval) {
		this.interval = interval;
	}
	public Status getStatus() {
		return status;
	}
	public void setStatus(Status status) {
		this.status = status;
	}
	
}
