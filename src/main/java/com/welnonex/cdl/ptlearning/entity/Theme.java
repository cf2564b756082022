/*
 * A plain bean with a getter and setter for each field and no logic of its own. title_tw, title_cn
 * and title_pt each keep one language's title. Nothing here derives title from them, so it stays
 * null until a caller sets it. update_date is kept as a raw string and is never parsed here.
 */
package com.welnonex.cdl.ptlearning.entity;

/**
 * Theme of a type as appIndex sends it. title is set for the app language after parsing.
 */
public class Theme {
	private int id;
	private String title_tw;
	private String title_cn;
	private String title_pt;
	private String update_date;
	/**
	 * The one title to show; a caller fills it from the language fields.
	 */
	private String title;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle_tw() {
		return title_tw;
	}

	public void setTitle_tw(String title_tw) {
		this.title_tw = title_tw;
	}

	public String getTitle_cn() {
		return title_cn;
	}

	public void setTitle_cn(String title_cn) {
		this.title_cn = title_cn;
	}

	public String getTitle_pt() {
		return title_pt;
	}

	public void setTitle_pt(String title_pt) {
		this.title_pt = title_pt;
	}

	public String getUpdate_date() {
		return update_date;
	}

	public void setUpdate_date(String update_date) {
		this.update_date = update_date;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
