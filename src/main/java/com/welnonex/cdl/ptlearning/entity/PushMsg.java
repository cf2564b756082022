/*
 * Holds one push message record as plain String fields with one getter and setter each and no
 * logic. Its language is a per-record field, so unlike News or PtRadio it never consults
 * LanguageUtil, and the stored code is read back exactly as it was set.
 */
package com.welnonex.cdl.ptlearning.entity;

public class PushMsg {
	/**
	 * id, app_id and client_id are separate strings; no method links them or checks client_id
	 * against send_target_type.
	 */
	private String id;
	private String app_id;
	private String content;
	private String add_content;
	private String button;
	private String button_content;
	private String language;
	private String send_target_type;
	private String client_id;
	private String send_by;
	/**
	 * send_date and create_date are text, not dates, so ordering or scheduling by them needs
	 * parsing first.
	 */
	private String send_date;
	private String create_date;
	/**
	 * status is a free String with no allowed set enforced here; any value, null included, is
	 * stored as given.
	 */
	private String status;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getApp_id() {
		return app_id;
	}

	public void setApp_id(String app_id) {
		this.app_id = app_id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getAdd_content() {
		return add_content;
	}

	public void setAdd_content(String add_content) {
		this.add_content = add_content;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getSend_target_type() {
		return send_target_type;
	}

	public void setSend_target_type(String send_target_type) {
		this.send_target_type = send_target_type;
	}

	public String getSend_by() {
		return send_by;
	}

	public void setSend_by(String send_by) {
		this.send_by = send_by;
	}

	public String getClient_id() {
		return client_id;
	}

	public void setClient_id(String client_id) {
		this.client_id = client_id;
	}

	public String getButton() {
		return button;
	}

	public void setButton(String button) {
		this.button = button;
	}

	public String getButton_content() {
		return button_content;
	}

	public void setButton_content(String button_content) {
		this.button_content = button_content;
	}

	public String getSend_date() {
		return send_date;
	}

	public void setSend_date(String send_date) {
		this.send_date = send_date;
	}

	public String getCreate_date() {
		return create_date;
	}

	public void setCreate_date(String create_date) {
		this.create_date = create_date;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
