/*
 * Bundles a menu version code string, a list of Menu entries and one embedded Ad. Each is held by
 * reference with plain get and set pairs.
 */
package com.galbetra.heyuan.model;

import java.util.List;

import unnamed.BaseModel;

public class HomePageInitialization extends BaseModel {
	private String MenuVersionCode;
	private List<Menu> Menu;
	private Ad AdEmbeddedPage;

	public String getMenuVersionCode() {
		return MenuVersionCode;
	}

	public void setMenuVersionCode(String menuVersionCode) {
		MenuVersionCode = menuVersionCode;
	}

	public Ad getAdEmbeddedPage() {
		return AdEmbeddedPage;
	}

	public void setAdEmbeddedPage(Ad adEmbeddedPage) {
		AdEmbeddedPage = adEmbeddedPage;
	}

	public List<Menu> getMenu() {
		return Menu;
	}

	public void setMenu(List<Menu> menu) {
		Menu = menu;
	}

}
