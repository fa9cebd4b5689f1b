/*
 * Holds one announcement record, with the id, title, content and record time all kept as strings.
 * The constructor fills all four values at once, and each setter can replace one of them later.
 */
package com.galbetra.heyuan.model;

import unnamed.BaseModel;

public class AnnoucementList extends BaseModel{
	private String AnnoucementId;
	private String Title;
	private String Content;
	private String RecordTime;
	
		
	/**
	 * This is the only constructor, so every instance is built with all four values. They are
	 * stored unchecked, so a null passes straight through.
	 */
	public AnnoucementList(String annoucementId, String title,
			String content, String recordTime) {
		super();
		AnnoucementId = annoucementId;
		Title = title;
		Content = content;
		RecordTime = recordTime;
	}
	public String getAnnoucementId() {
		return AnnoucementId;
	}
	public void setAnnoucementId(String annoucementId) {
		AnnoucementId = annoucementId;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public String getContent() {
		return Content;
	}
	public void setContent(String content) {
		Content = content;
	}
	public String getRecordTime() {
		return RecordTime;
	}
	public void setRecordTime(String recordTime) {
		RecordTime = recordTime;
	}
	
}
