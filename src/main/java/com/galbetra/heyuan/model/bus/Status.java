/*
 * Carries three values, stop, dis and num, through plain getters and setters; the ints default to
 * 0 and dis to null until set.
 */
package com.galbetra.heyuan.model.bus;

import unnamed.BaseModel;

public class Status extends BaseModel{

	private int stop;
	private String dis;
	private int num;
	
	public int getStop() {
		return stop;
	}

	public void setStop(int stop) {
		this.stop = stop;
	}

	public String getDis() {
		return dis;
	}

	public void setDis(String dis) {
		this.dis = dis;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}
	
}
