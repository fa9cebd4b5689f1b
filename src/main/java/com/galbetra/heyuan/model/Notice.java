/*
 * Holds one notice: an int id plus content, title, record time, type and system date, all kept as
 * strings. No constructor takes arguments, so a new instance starts with id 0 and every string
 * null until its setter runs.
 */
package com.galbetra.heyuan.model;

import unnamed.BaseModel;

/**
 * 类名：Notice
 * 描述：通告
 */
public class Notice extends BaseModel {
	private int NoticeID;

	private String Content;

	private String Title;

	private String RecordTime;

	private String Type;

	private String SysDate;

	public int getNoticeID() {
		return NoticeID;
	}

	public void setNoticeID(int noticeID) {
		NoticeID = noticeID;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getRecordTime() {
		return RecordTime;
	}

	public void setRecordTime(String recordTime) {
		RecordTime = recordTime;
	}

	public String getType() {
		return Type;
	}

	public void setType(String type) {
		Type = type;
	}

	public String getSysDate() {
		return SysDate;
	}

	public void setSysDate(String sysDate) {
		SysDate = sysDate;
	}

}
