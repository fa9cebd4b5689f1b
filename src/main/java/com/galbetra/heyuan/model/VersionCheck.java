/*
 * Holds a version number, a client URL and a characteristic text, all strings with plain
 * accessors. Nothing here compares or parses versions, so callers do that themselves.
 */
package com.galbetra.heyuan.model;

import unnamed.BaseModel;

public class VersionCheck extends BaseModel {
	private String VersionNo;
	private String ClientUrl;
	private String Characteristic;

	public String getVersionNo() {
		return VersionNo;
	}

	public void setVersionNo(String versionNo) {
		VersionNo = versionNo;
	}

	public String getClientUrl() {
		return ClientUrl;
	}

	public void setClientUrl(String clientUrl) {
		ClientUrl = clientUrl;
	}

	public String getCharacteristic() {
		return Characteristic;
	}

	public void setCharacteristic(String characteristic) {
		Characteristic = characteristic;
	}

}
