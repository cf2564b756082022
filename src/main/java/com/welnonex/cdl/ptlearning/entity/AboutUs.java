/*
 * Holds one record of text blocks that each come in three variants, under the suffixes _tw, _pt
 * and _cn, plus an int id and two date strings. It is a plain mutable bean: every getter returns
 * its field as stored and every setter overwrites it, with no checks, copying or derived values.
 * Unlike News or PtRadio, it has no method that picks a variant from LanguageUtil, so whoever
 * reads it must choose the suffix.
 */
package com.welnonex.cdl.ptlearning.entity;

public class AboutUs {

	/**
	 * Primitive int, so an instance that was never given an id reports 0 rather than null, and a
	 * check for a missing record cannot tell 0 from unset.
	 */
	private int id;
	/**
	 * Each of the six topics below comes as a _tw, _pt, _cn triple. Adding a topic means adding
	 * all three fields and their six accessors, since the class has no map or loop over the
	 * variants.
	 */
	private String center_introduction_tw;
	private String center_introduction_pt;
	private String center_introduction_cn;
	private String course_attention_tw;
	private String course_attention_pt;
	private String course_attention_cn;
	private String active_query_register_tw;
	private String active_query_register_pt;
	private String active_query_register_cn;
	private String exhibition_statistics_tw;
	private String exhibition_statistics_pt;
	private String exhibition_statistics_cn;
	private String periodical_tw;
	private String periodical_pt;
	private String periodical_cn;
	private String central_holiday_table_tw;
	private String central_holiday_table_pt;
	private String central_holiday_table_cn;
	/**
	 * Both dates are kept as raw strings that nothing here parses or validates, so their format is
	 * whatever was set and sorting by them needs parsing first.
	 */
	private String create_date;
	private String update_date;


	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * A getter returns null for any variant that was never set; this class never falls back to
	 * another suffix.
	 */
	public String getCenter_introduction_tw() {
		return center_introduction_tw;
	}

	public void setCenter_introduction_tw(String center_introduction_tw) {
		this.center_introduction_tw = center_introduction_tw;
	}

	public String getCenter_introduction_pt() {
		return center_introduction_pt;
	}

	public void setCenter_introduction_pt(String center_introduction_pt) {
		this.center_introduction_pt = center_introduction_pt;
	}

	public String getCenter_introduction_cn() {
		return center_introduction_cn;
	}

	public void setCenter_introduction_cn(String center_introduction_cn) {
		this.center_introduction_cn = center_introduction_cn;
	}

	public String getCourse_attention_tw() {
		return course_attention_tw;
	}

	public void setCourse_attention_tw(String course_attention_tw) {
		this.course_attention_tw = course_attention_tw;
	}

	public String getCourse_attention_pt() {
		return course_attention_pt;
	}

	public void setCourse_attention_pt(String course_attention_pt) {
		this.course_attention_pt = course_attention_pt;
	}

	public String getCourse_attention_cn() {
		return course_attention_cn;
	}

	public void setCourse_attention_cn(String course_attention_cn) {
		this.course_attention_cn = course_attention_cn;
	}

	public String getActive_query_register_tw() {
		return active_query_register_tw;
	}

	public void setActive_query_register_tw(String active_query_register_tw) {
		this.active_query_register_tw = active_query_register_tw;
	}

	public String getActive_query_register_pt() {
		return active_query_register_pt;
	}

	public void setActive_query_register_pt(String active_query_register_pt) {
		this.active_query_register_pt = active_query_register_pt;
	}

	public String getActive_query_register_cn() {
		return active_query_register_cn;
	}

	public void setActive_query_register_cn(String active_query_register_cn) {
		this.active_query_register_cn = active_query_register_cn;
	}

	public String getExhibition_statistics_tw() {
		return exhibition_statistics_tw;
	}

	public void setExhibition_statistics_tw(String exhibition_statistics_tw) {
		this.exhibition_statistics_tw = exhibition_statistics_tw;
	}

	public String getExhibition_statistics_pt() {
		return exhibition_statistics_pt;
	}

	public void setExhibition_statistics_pt(String exhibition_statistics_pt) {
		this.exhibition_statistics_pt = exhibition_statistics_pt;
	}

	public String getExhibition_statistics_cn() {
		return exhibition_statistics_cn;
	}

	public void setExhibition_statistics_cn(String exhibition_statistics_cn) {
		this.exhibition_statistics_cn = exhibition_statistics_cn;
	}

	public String getPeriodical_tw() {
		return periodical_tw;
	}

	public void setPeriodical_tw(String periodical_tw) {
		this.periodical_tw = periodical_tw;
	}

	public String getPeriodical_pt() {
		return periodical_pt;
	}

	public void setPeriodical_pt(String periodical_pt) {
		this.periodical_pt = periodical_pt;
	}

	public String getPeriodical_cn() {
		return periodical_cn;
	}

	public void setPeriodical_cn(String periodical_cn) {
		this.periodical_cn = periodical_cn;
	}

	public String getCentral_holiday_table_tw() {
		return central_holiday_table_tw;
	}

	public void setCentral_holiday_table_tw(String central_holiday_table_tw) {
		this.central_holiday_table_tw = central_holiday_table_tw;
	}

	public String getCentral_holiday_table_pt() {
		return central_holiday_table_pt;
	}

	public void setCentral_holiday_table_pt(String central_holiday_table_pt) {
		this.central_holiday_table_pt = central_holiday_table_pt;
	}

	public String getCentral_holiday_table_cn() {
		return central_holiday_table_cn;
	}

	public void setCentral_holiday_table_cn(String central_holiday_table_cn) {
		this.central_holiday_table_cn = central_holiday_table_cn;
	}

	public String getCreate_date() {
		return create_date;
	}

	public void setCreate_date(String create_date) {
		this.create_date = create_date;
	}

	public String getUpdate_date() {
		return update_date;
	}

	/**
	 * Setters take null and empty strings alike and do not touch the other date, so update_date
	 * changes only when it is set explicitly.
	 */
	public void setUpdate_date(String update_date) {
		this.update_date = update_date;
	}
}
