/*
 * Carries one content record as a flat set of String fields with one getter and setter each, plus
 * getCurrentLocalTitle, which chooses between title and p_title from the code
 * LanguageUtil.getLanguage() returns. No field is typed as a number, boolean or date, so values
 * such as msg_hit, iscancel, vieworder or end_date come back as text, and any counting, sorting or
 * comparing needs parsing first. Accessors do no validation, and an unset field reads as null.
 */
package com.welnonex.cdl.ptlearning.entity;

import com.welnonex.cdl.ptlearning.util.LanguageUtil;

public class PtRadio {
	/**
	 * id, refid, realid, msg_id, msg_mapid and runobjectid are separate identifier strings; no
	 * method here derives one from another or checks that they agree.
	 */
	private String id;
	private String refid;

	private String realid;
	/**
	 * appsrunmethod, runmethod and outrunmethod are held side by side, and nothing in this class
	 * picks one of them, so the reader decides which applies.
	 */
	private String appsrunmethod;
	private String realurl;
	private String protocol;
	/**
	 * iframeheight is text, so a value such as "300" must be parsed before it is used as a size,
	 * and a non-numeric value is kept without complaint.
	 */
	private String iframeheight;
	private String showdate;
	private String isrss;
	private String runobjectid;
	private String outrunmethod;
	private String runmethod;
	private String attachshowlist;
	/**
	 * start_date and end_date are unrelated strings here; no check makes the end come after the
	 * start.
	 */
	private String start_date;
	private String end_date;
	private String msg_id;
	private String msg_mapid;
	private String iscancel;
	private String createdate;
	private String uptime;
	private String msg_hit;
	private String msg_subject;
	private String e_title;
	/**
	 * Of the three title variants, getCurrentLocalTitle only ever returns title or p_title;
	 * e_title is reachable only through its own getter.
	 */
	private String title;
	private String p_title;
	/**
	 * remark and remark1 to remark7 are eight independent slots with no shared meaning in this
	 * class, each with its own accessor pair.
	 */
	private String remark;
	private String remark1;
	private String remark2;
	private String remark3;
	private String remark4;
	private String remark5;
	private String remark6;
	private String remark7;
	private String attachshow;
	private String ishtml;
	private String msg_digest;
	private String vieworder;
	private String treelimit;
	private String cansearch;

	/**
	 * linkmode, url, urltag and subpicurl are stored verbatim; nothing here builds or validates a
	 * link from them.
	 */
	private String linkmode;
	private String url;
	private String keyword;
	private String icon;
	private String subpicurl;
	private String urltag;
	private String unview;
	private String syskeyword;

	/**
	 * relatedept is declared apart from the other fields but behaves like them, as a plain String
	 * with one getter and setter.
	 */
	private String relatedept;

	/**
	 * The accessors below are not in field order, so look a member up by name rather than by
	 * position when adding or changing one.
	 */
	public String getRelatedept() {
		return relatedept;
	}

	public void setRelatedept(String relatedept) {
		this.relatedept = relatedept;
	}

	public String getCreatedate() {
		return createdate;
	}

	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}

	public String getSyskeyword() {
		return syskeyword;
	}

	public void setSyskeyword(String syskeyword) {
		this.syskeyword = syskeyword;
	}

	public String getMsg_mapid() {
		return msg_mapid;
	}

	public void setMsg_mapid(String msg_mapid) {
		this.msg_mapid = msg_mapid;
	}

	public String getRunobjectid() {
		return runobjectid;
	}

	public void setRunobjectid(String runobjectid) {
		this.runobjectid = runobjectid;
	}

	public String getProtocol() {
		return protocol;
	}

	public void setProtocol(String protocol) {
		this.protocol = protocol;
	}

	public String getIsrss() {
		return isrss;
	}

	public void setIsrss(String isrss) {
		this.isrss = isrss;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getRefid() {
		return refid;
	}

	public void setRefid(String refid) {
		this.refid = refid;
	}

	public String getMsg_id() {
		return msg_id;
	}

	public void setMsg_id(String msg_id) {
		this.msg_id = msg_id;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public String getP_title() {
		return p_title;
	}

	public void setP_title(String p_title) {
		this.p_title = p_title;
	}

	public String getLinkmode() {
		return linkmode;
	}

	public void setLinkmode(String linkmode) {
		this.linkmode = linkmode;
	}

	public String getAttachshow() {
		return attachshow;
	}

	public void setAttachshow(String attachshow) {
		this.attachshow = attachshow;
	}

	public String getRemark5() {
		return remark5;
	}

	public void setRemark5(String remark5) {
		this.remark5 = remark5;
	}

	public String getRemark4() {
		return remark4;
	}

	public void setRemark4(String remark4) {
		this.remark4 = remark4;
	}

	public String getRunmethod() {
		return runmethod;
	}

	public void setRunmethod(String runmethod) {
		this.runmethod = runmethod;
	}

	public String getRemark7() {
		return remark7;
	}

	public void setRemark7(String remark7) {
		this.remark7 = remark7;
	}

	public String getSubpicurl() {
		return subpicurl;
	}

	public void setSubpicurl(String subpicurl) {
		this.subpicurl = subpicurl;
	}

	public String getRemark6() {
		return remark6;
	}

	public void setRemark6(String remark6) {
		this.remark6 = remark6;
	}

	public String getRemark1() {
		return remark1;
	}

	public void setRemark1(String remark1) {
		this.remark1 = remark1;
	}

	public String getRemark3() {
		return remark3;
	}

	public void setRemark3(String remark3) {
		this.remark3 = remark3;
	}

	public String getRemark2() {
		return remark2;
	}

	public void setRemark2(String remark2) {
		this.remark2 = remark2;
	}

	public String getEnd_date() {
		return end_date;
	}

	public void setEnd_date(String end_date) {
		this.end_date = end_date;
	}

	public String getTreelimit() {
		return treelimit;
	}

	public void setTreelimit(String treelimit) {
		this.treelimit = treelimit;
	}

	public String getIframeheight() {
		return iframeheight;
	}

	public void setIframeheight(String iframeheight) {
		this.iframeheight = iframeheight;
	}

	public String getCansearch() {
		return cansearch;
	}

	public void setCansearch(String cansearch) {
		this.cansearch = cansearch;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getMsg_hit() {
		return msg_hit;
	}

	public void setMsg_hit(String msg_hit) {
		this.msg_hit = msg_hit;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getMsg_subject() {
		return msg_subject;
	}

	public void setMsg_subject(String msg_subject) {
		this.msg_subject = msg_subject;
	}

	public String getUnview() {
		return unview;
	}

	public void setUnview(String unview) {
		this.unview = unview;
	}

	public String getVieworder() {
		return vieworder;
	}

	public void setVieworder(String vieworder) {
		this.vieworder = vieworder;
	}

	public String getStart_date() {
		return start_date;
	}

	public void setStart_date(String start_date) {
		this.start_date = start_date;
	}

	public String getIscancel() {
		return iscancel;
	}

	public void setIscancel(String iscancel) {
		this.iscancel = iscancel;
	}

	public String getIshtml() {
		return ishtml;
	}

	public void setIshtml(String ishtml) {
		this.ishtml = ishtml;
	}

	public String getMsg_digest() {
		return msg_digest;
	}

	public void setMsg_digest(String msg_digest) {
		this.msg_digest = msg_digest;
	}

	public String getUrltag() {
		return urltag;
	}

	public void setUrltag(String urltag) {
		this.urltag = urltag;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUptime() {
		return uptime;
	}

	public void setUptime(String uptime) {
		this.uptime = uptime;
	}

	public String getOutrunmethod() {
		return outrunmethod;
	}

	public void setOutrunmethod(String outrunmethod) {
		this.outrunmethod = outrunmethod;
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

	public String getAttachshowlist() {
		return attachshowlist;
	}

	public void setAttachshowlist(String attachshowlist) {
		this.attachshowlist = attachshowlist;
	}

	public String getE_title() {
		return e_title;
	}

	public void setE_title(String e_title) {
		this.e_title = e_title;
	}

	public String getRealid() {
		return realid;
	}

	public void setRealid(String realid) {
		this.realid = realid;
	}

	public String getShowdate() {
		return showdate;
	}

	public void setShowdate(String showdate) {
		this.showdate = showdate;
	}

	/**
	 * 根据当前语言返回对应的标题
	 */
	public String getCurrentLocalTitle(){
		// getLanguage() must return a non-null code, because a switch on a null String throws
		// NullPointerException before any case is tried.
		String language = LanguageUtil.getLanguage();
		switch (language){
			case "zh_CN":
			case "zh_TW":
				return title;
			// Only the exact string "pt" selects p_title; a code such as "pt_PT" goes to default
			// and yields title.
			case "pt":
				return p_title;
			// zh_CN, zh_TW and every unmatched code all give title, and for "pt" a null p_title is
			// still returned unchanged.
			default:
				return title;
		}
	}
}
