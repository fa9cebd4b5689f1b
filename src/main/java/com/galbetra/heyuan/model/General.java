/*
 * Holds the single message string the server sends back as a generic reply.
 */
package com.galbetra.heyuan.model;

import unnamed.BaseModel;

/**
 * 通用应答：服务器只回一句提示，例如意见反馈提交后的结果。
 */
public class General extends BaseModel {
	private String message;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

}
