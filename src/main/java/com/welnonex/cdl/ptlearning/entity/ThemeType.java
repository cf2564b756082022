/*
 * A plain bean with a getter and setter for each field and no logic. There is one name and one
 * icon path for each of the tw, cn and pt languages, plus name and iconPath for the values to
 * show. The class never derives name or iconPath from the language fields, so both are null until
 * a caller sets them.
 */
package com.welnonex.cdl.ptlearning.entity;

/**
 * Theme type as appIndex sends it. name and iconPath are set for the app language after parsing.
 */
public class ThemeType {
	private int id;
	private String name_tw;
	private String name_cn;
	private String name_pt;
	private String icon_tw_path;
	private String icon_cn_path;
	private String icon_pt_path;
	/**
	 * Chosen by a caller from name_tw, name_cn or name_pt.
	 */
	private String name;
	/**
	 * Chosen by a caller from the three icon paths.
	 */
	private String iconPath;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName_tw() {
		return name_tw;
	}

	public void setName_tw(String name_tw) {
		this.name_tw = name_tw;
	}

	public String getName_cn() {
		return name_cn;
	}

	public void setName_cn(String name_cn) {
		this.name_cn = name_cn;
	}

	public String getName_pt() {
		return name_pt;
	}

	public void setName_pt(String name_pt) {
		this.name_pt = name_pt;
	}

	public String getIcon_tw_path() {
		return icon_tw_path;
	}

	public void setIcon_tw_path(String icon_tw_path) {
		this.icon_tw_path = icon_tw_path;
	}

	public String getIcon_cn_path() {
		return icon_cn_path;
	}

	public void setIcon_cn_path(String icon_cn_path) {
		this.icon_cn_path = icon_cn_path;
	}

	public String getIcon_pt_path() {
		return icon_pt_path;
	}

	public void setIcon_pt_path(String icon_pt_path) {
		this.icon_pt_path = icon_pt_path;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIconPath() {
		return iconPath;
	}

	public void setIconPath(String iconPath) {
		this.iconPath = iconPath;
	}
}
