/*
 * Read-only holder for a five-day forecast. It has no setters, so its fields take values only when
 * a server answer is read into the object. Each getter returns its field unchanged. Only the first
 * day also carries wind and humidity.
 */
package com.galbetra.heyuan.model;

import unnamed.BaseModel;

/**
 * 今天起五天的天气：城市、今天星期几（星期一…星期日）、每天的图标编号（img1、img3…img9，0..31）、
 * 天气和温度，今天的风向和湿度（st1）。
 */
public class WeatherDetail extends BaseModel {
	private String city;
	private String week;
	/**
	 * Icon numbers share Weather's 0..31 range. An icon field never set stays at Java's default 0,
	 * which is itself a valid icon number.
	 */
	private int img1;
	private int img3;
	private int img5;
	private int img7;
	private int img9;
	/**
	 * There are five weather and five temperature texts, one per day starting today, in the same
	 * day order as the icon fields.
	 */
	private String weather1;
	private String weather2;
	private String weather3;
	private String weather4;
	private String weather5;
	private String temp1;
	private String temp2;
	private String temp3;
	private String temp4;
	private String temp5;
	private String wind1;
	private String st1;

	public String getCity() {
		return city;
	}

	public String getWeek() {
		return week;
	}

	public int getImg1() {
		return img1;
	}

	public int getImg3() {
		return img3;
	}

	public int getImg5() {
		return img5;
	}

	public int getImg7() {
		return img7;
	}

	public int getImg9() {
		return img9;
	}

	public String getWeather1() {
		return weather1;
	}

	public String getWeather2() {
		return weather2;
	}

	public String getWeather3() {
		return weather3;
	}

	public String getWeather4() {
		return weather4;
	}

	public String getWeather5() {
		return weather5;
	}

	public String getTemp1() {
		return temp1;
	}

	public String getTemp2() {
		return temp2;
	}

	public String getTemp3() {
		return temp3;
	}

	public String getTemp4() {
		return temp4;
	}

	public String getTemp5() {
		return temp5;
	}

	public String getWind1() {
		return wind1;
	}

	public String getSt1() {
		return st1;
	}
}
