/*
 * Holds one menu entry: id, name, sequence, code, icon URL, menu URL, title and an extra menuStr
 * text. The constructor sets six of these, and name and menuStr stay null until their setters run.
 */
package com.galbetra.heyuan.model;

import unnamed.BaseModel;

public class Menu extends BaseModel {
	private String MenuId;
	private String Name;
	private String menuStr;

	public String getMenuStr() {
		return menuStr;
	}

	public void setMenuStr(String menuStr) {
		this.menuStr = menuStr;
	}

	private int Sequence;

	private String MenuCode;
	private String IconUrl;

	private String MenuUrl;
	private String Title;

	public String getMenuCode() {
		return MenuCode;
	}

	public void setMenuCode(String menuCode) {
		MenuCode = menuCode;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	/**
	 * No no-argument constructor exists, so every instance needs these six values up front.
	 */
	public Menu(String menuId, int sequence, String menuCode, String iconUrl,
			String menuUrl, String title) {
		super();

		MenuId = menuId;
		Sequence = sequence;
		MenuCode = menuCode;
		IconUrl = iconUrl;
		MenuUrl = menuUrl;
		Title = title;
	}

	/**
	 * @return the name
	 */
	@Override
	public String getName() {
		// This overrides the BaseModel accessor, so a name read through a BaseModel reference
		// comes from this class's own Name field.
		return Name;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	@Override
	public void setName(String name) {
		Name = name;
	}

	public String getMenuId() {
		return MenuId;
	}

	public void setMenuId(String menuId) {
		MenuId = menuId;
	}

	public int getSequence() {
		return Sequence;
	}

	public void setSequence(int sequence) {
		Sequence = sequence;
	}

	public String getIconUrl() {
		return IconUrl;
	}

	public void setIconUrl(String iconUrl) {
		IconUrl = iconUrl;
	}

	public String getMenuUrl() {
		return MenuUrl;
	}

	public void setMenuUrl(String menuUrl) {
		MenuUrl = menuUrl;
	}

}
