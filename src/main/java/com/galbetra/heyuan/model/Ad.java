/*
 * Holds one ad entry: page and area ids as ints, and a platform id and link URL as strings. Each
 * value is read and written through plain accessors.
 */
package com.galbetra.heyuan.model;

import unnamed.BaseModel;

public class Ad extends BaseModel{
  private int PageId;
  private int AreaId;
  private String PlatformId;
  private String LinkUrl;
	public int getPageId() {
		return PageId;
	}
	public void setPageId(int pageId) {
		PageId = pageId;
	}
	public int getAreaId() {
		return AreaId;
	}
	public void setAreaId(int areaId) {
		AreaId = areaId;
	}
	public String getPlatformId() {
		return PlatformId;
	}
	public void setPlatformId(String platformId) {
		PlatformId = platformId;
	}
	public String getLinkUrl() {
		return LinkUrl;
	}
	public void setLinkUrl(String linkUrl) {
		LinkUrl = linkUrl;
	}
	
}
