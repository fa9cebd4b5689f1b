/*
 * Carries today's weather icon number and temperature text, read from a server answer.
 */
package com.galbetra.heyuan.model;

import unnamed.BaseModel;

/**
 * 今天的天气：图标编号（0..31）和温度。
 */
public class Weather extends BaseModel {
	private int img_single;
	private String temp1;

	public int getImg_single() {
		return img_single;
	}

	public String getTemp1() {
		return temp1;
	}
}
