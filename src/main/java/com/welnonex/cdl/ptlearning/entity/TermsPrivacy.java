/*
 * Holds a record with three title and three msg_body variants and returns the body variant that
 * matches LanguageUtil.getLanguage().
 */
package com.welnonex.cdl.ptlearning.entity;

import com.welnonex.cdl.ptlearning.util.LanguageUtil;

public class TermsPrivacy {
	private String realid; //数据id
	private String start_date;
	/**
	 * There is no title selector here, unlike the body, so callers pick among title, e_title and
	 * p_title themselves.
	 */
	private String title;
	private String e_title;
	private String p_title;
	private String msg_body;
	private String e_msg_body;
	private String p_msg_body;

	public String getRealid() {
		return realid;
	}

	public void setRealid(String realid) {
		this.realid = realid;
	}

	public String getStart_date() {
		return start_date;
	}

	public void setStart_date(String start_date) {
		this.start_date = start_date;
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

	public String getMsg_body() {
		return msg_body;
	}

	public void setMsg_body(String msg_body) {
		this.msg_body = msg_body;
	}

	public String getE_msg_body() {
		return e_msg_body;
	}

	public void setE_msg_body(String e_msg_body) {
		this.e_msg_body = e_msg_body;
	}

	public String getP_msg_body() {
		return p_msg_body;
	}

	public void setP_msg_body(String p_msg_body) {
		this.p_msg_body = p_msg_body;
	}

	/**
	 * Only the exact code "pt" yields p_msg_body; zh_CN, zh_TW and any other code yield msg_body,
	 * so e_msg_body is never returned here, and a null code makes the switch throw
	 * NullPointerException.
	 */
	public String getCurrentLocalMsgBody(){
		String language = LanguageUtil.getLanguage();
		switch (language){
			case "zh_CN":
			case "zh_TW":
				return msg_body;
			case "pt":
				return p_msg_body;
			default:
				return msg_body;
		}
	}
}
