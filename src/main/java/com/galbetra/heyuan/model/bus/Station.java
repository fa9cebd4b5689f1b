/*
 * Vehicle state at one station, measured from the requested station: how many stops away, a stop
 * code and two flags.
 */
package com.galbetra.heyuan.model.bus;

import unnamed.BaseModel;

public class Station extends BaseModel{

	private int num;//离请求站点的站数
	/**
	 * Any other value, such as 0 when unset, matches neither case. The arrive and onway flags are
	 * separate from stop and are not derived from it here.
	 */
	private int stop;//1到站，2在途
	private boolean arrive;
	private boolean onway;
	
	public int getNum() {
		return num;
	}
	public void setNum(int num) {
		this.num = num;
	}
	public int getStop() {
		return stop;
	}
	public void setStop(int stop) {
		this.stop = stop;
	}
	public boolean isArrive() {
		return arrive;
	}
	public void setArrive(boolean arrive) {
		this.arrive = arrive;
	}
	public boolean isOnway() {
		return onway;
	}
	public void setOnway(boolean onway) {
		this.onway = onway;
	}
	
}
