/*
 * Holds one news item's fields as strings, and getCurrentLocalTitle picks a title variant from the
 * code that LanguageUtil.getLanguage() returns. Every other member is a plain accessor with no
 * checks.
 */
package com.welnonex.cdl.ptlearning.entity;

import com.welnonex.cdl.ptlearning.util.LanguageUtil;

public class News {

	/**
	 * id and realid are both Strings stored independently; nothing here keeps them equal or links
	 * one to the other.
	 */
	private String id;

	private String realid;
	private String realurl;
	private String appsrunmethod;
	private String createdate;
	private String uptime;
	private String start_date;
	private String msg_hit;
	private String title;
	private String e_title;
	private String p_title;
	private String icon;
	private String release_date;

	/**
	 * 根据当前语言返回对应的标题
	 */
	public String getCurrentLocalTitle(){
		// getLanguage() must return a non-null code, because a Java switch on a null String throws
		// NullPointerException before any case is tried.
		String language = LanguageUtil.getLanguage();
		switch (language){
			case "zh_CN":
			case "zh_TW":
				return title;
			// Only the exact code "pt" selects p_title; for example "pt_BR" falls to default and
			// returns title.
			case "pt":
				return p_title;
			// zh_CN, zh_TW and every other code return title, so e_title is never chosen here, and
			// for "pt" a null p_title is returned as is.
			default:
				return title;
		}
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getRealid() {
		return realid;
	}

	public void setRealid(String realid) {
		this.realid = realid;
	}

	public String getRealurl() {
		return realurl;
	}

	public void setRealurl(String realurl) {
		this.realurl = realurl;
	}

	public String getAppsrunmethod() {
		return appsrunmethod;
	}

	public void setAppsrunmethod(String appsrunmethod) {
		this.appsrunmethod = appsrunmethod;
	}

	public String getCreatedate() {
		return createdate;
	}

	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}

	public String getUptime() {
		return uptime;
	}

	public void setUptime(String uptime) {
		this.uptime = uptime;
	}

	public String getStart_date() {
		return start_date;
	}

	public void setStart_date(String start_date) {
		this.start_date = start_date;
	}

	public String getMsg_hit() {
		return msg_hit;
	}

	public void setMsg_hit(String msg_hit) {
		this.msg_hit = msg_hit;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getE_title() {
		return e_title;
	}

	public void setE_title(String e_title) {
		this.e_title = e_title;
	}

	public String getP_title() {
		return p_title;
	}

	public void setP_title(String p_title) {
		this.p_title = p_title;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getRelease_date() {
		return release_date;
	}

	public void setRelease_date(String release_date) {
		this.release_date = release_date;
	}
}
