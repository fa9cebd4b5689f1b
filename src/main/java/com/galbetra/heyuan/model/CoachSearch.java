/*
 * Wraps a list of order_line entries, stored and returned by reference.
 */
package com.galbetra.heyuan.model;

import java.util.List;

import unnamed.BaseModel;

public class CoachSearch extends BaseModel {
	private List<order_line> order_line;

	public List<order_line> getOrder_line() {
		return order_line;
	}

	public void setOrder_line(List<order_line> order_line) {
		this.order_line = order_line;
	}

}
