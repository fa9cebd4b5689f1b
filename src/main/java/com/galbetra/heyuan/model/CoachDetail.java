/*
 * Holds one coach departure as plain strings: cities, train number, send time, stations, car type,
 * remaining number and price. Nothing here parses or checks a value, so number-like values such as
 * price and remaining number reach callers as text and must be converted there.
 */
package com.galbetra.heyuan.model;

import unnamed.BaseModel;

public class CoachDetail extends BaseModel{
	/**
	 * No constructor is declared, so a new instance starts with every field null until its setter
	 * runs.
	 */
	private String FromCity;
	private String ToCity;
	private String TrainNumber;
	private String SendTime;
	private String FromStation;
	private String ToStation;
	private String CarType;
	private String RemainNumber;
	private String Price;
	public String getFromCity() {
		return FromCity;
	}
	public void setFromCity(String fromCity) {
		FromCity = fromCity;
	}
	public String getToCity() {
		return ToCity;
	}
	public void setToCity(String toCity) {
		ToCity = toCity;
	}
	public String getTrainNumber() {
		return TrainNumber;
	}
	public void setTrainNumber(String trainNumber) {
		TrainNumber = trainNumber;
	}
	public String getSendTime() {
		return SendTime;
	}
	public void setSendTime(String sendTime) {
		SendTime = sendTime;
	}
	public String getFromStation() {
		return FromStation;
	}
	public void setFromStation(String fromStation) {
		FromStation = fromStation;
	}
	public String getToStation() {
		return ToStation;
	}
	public void setToStation(String toStation) {
		ToStation = toStation;
	}
	public String getCarType() {
		return CarType;
	}
	public void setCarType(String carType) {
		CarType = carType;
	}
	public String getRemainNumber() {
		return RemainNumber;
	}
	public void setRemainNumber(String remainNumber) {
		RemainNumber = remainNumber;
	}
	public String getPrice() {
		return Price;
	}
	public void setPrice(String price) {
		Price = price;
	}
	

}
