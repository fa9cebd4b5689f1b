/*
 * Holds one ticket entry: from and to stations, car type, remaining number, send time and date,
 * price, train number and seat number. All of these are strings with plain get and set pairs.
 */
package com.galbetra.heyuan.model;

import unnamed.BaseModel;

/**
 * No constructor is declared, so the implicit one leaves every field null. Values arrive only
 * through setters, and none is checked or parsed.
 */
public class Ticket extends BaseModel{
	private String From_Station;
	private String To_Station;
	private String CarType;
	private String RemainNumber;
	private String SendTime;
	private String Price;
	private String TrainNumber;
	/**
	 * The send date is kept apart from the send time. A caller that needs both reads the two
	 * strings separately and joins them itself.
	 */
	private String SendDate;
	private String SeatNumber;
	
	public String getSendDate() {
		return SendDate;
	}
	public void setSendDate(String sendDate) {
		SendDate = sendDate;
	}
	public String getSeatNumber() {
		return SeatNumber;
	}
	public void setSeatNumber(String seatNumber) {
		SeatNumber = seatNumber;
	}
	public String getTrainNumber() {
		return TrainNumber;
	}
	public void setTrainNumber(String trainNumber) {
		TrainNumber = trainNumber;
	}
	public String getFrom_Station() {
		return From_Station;
	}
	public void setFrom_Station(String fromStation) {
		From_Station = fromStation;
	}
	public String getTo_Station() {
		return To_Station;
	}
	public void setTo_Station(String toStation) {
		To_Station = toStation;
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
	public String getSendTime() {
		return SendTime;
	}
	public void setSendTime(String sendTime) {
		SendTime = sendTime;
	}
	public String getPrice() {
		return Price;
	}
	public void setPrice(String price) {
		Price = price;
	}
	

}
