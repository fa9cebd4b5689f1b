/*
 * Plain holder for one coach route. CoachLineRequest sends lid, sid and d_point from it as its
 * three query strings.
 */
package com.galbetra.heyuan.model;

import unnamed.BaseModel;

/**
 * 长途客运的一条线路（起点 → 终点）；lid、sid、d_point 即查询该线路班次时的三个参数。
 */
public class order_line extends BaseModel {
	/**
	 * All four values are strings and are passed on exactly as stored. s_point is not sent with
	 * the schedule query.
	 */
	private String lid;
	private String sid;
	private String s_point;
	private String d_point;

	public String getLid() {
		return lid;
	}

	public void setLid(String lid) {
		this.lid = lid;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public String getS_point() {
		return s_point;
	}

	public void setS_point(String s_point) {
		this.s_point = s_point;
	}

	public String getD_point() {
		return d_point;
	}

	public void setD_point(String d_point) {
		this.d_point = d_point;
	}

}
