/*
 * Answer of the transfer query: names and ids of both end stations, plus the list of Solution
 * entries that ChangeSolutionRequest returns.
 */
package com.galbetra.heyuan.model.bus;

import java.util.List;

import unnamed.BaseModel;

public class ChangeSolution extends BaseModel{

	private String from;//起点站名
	private String to;//终点站名
	/**
	 * Both ids are ints and stay 0 when absent from the answer.
	 */
	private int from_id;//起点站ID
	private int to_id;//终点站ID
	private List<Solution> solution;//换乘方案，无方案时为空
	
	public String getFrom() {
		return from;
	}
	public void setFrom(String from) {
		this.from = from;
	}
	public String getTo() {
		return to;
	}
	public void setTo(String to) {
		this.to = to;
	}
	public int getFrom_id() {
		return from_id;
	}
	public void setFrom_id(int from_id) {
		this.from_id = from_id;
	}
	public int getTo_id() {
		return to_id;
	}
	public void setTo_id(int to_id) {
		this.to_id = to_id;
	}
	public List<Solution> getSolution() {
		return solution;
	}
	public void setSolution(List<Solution> solution) {
		this.solution = solution;
	}
	
}
