/*
 * A line name with the time it was saved, marked as a history record.
 */
package com.galbetra.heyuan.model.history;

import unnamed.BaseModel;

public class LineHistory extends BaseModel{

	private String line_name;
	private String save_time;
	private int type;//0为公交收藏，1为历史记录
	
	public LineHistory(String line_name, String save_time) {
		super();
		this.line_name = line_name;
		this.save_time = save_time;
		// This is the only constructor and there is no setter, so every LineHistory has type 1,
		// never the collection value 0.
		type = 1;
	}

	public String getLine_name() {
		return line_name;
	}

	public String getSave_time() {
		return save_time;
	}

	public int getType() {
		return type;
	}
	
}
