/*
 * Holds one content entry with text variants, audio paths and an image path, and implements
 * Parcelable so Android can flatten it into a Parcel and rebuild it. writeToParcel writes every
 * field in a fixed order, and the Parcel constructor, reached through CREATOR, reads them back in
 * that same order, so the two lists must stay in step whenever a field is added, removed or
 * retyped.
 */
package com.welnonex.cdl.ptlearning.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ThemeContent implements Parcelable {
	/**
	 * The ints id, theme_id, order_num, status and publish default to 0 when unset, and parcelling
	 * carries that 0 across unchanged.
	 */
	private int id;
	private int theme_id;
	private String content_tw;
	private String content_pt;
	private String content_cn;
	private String audio_path_cn;
	private String audio_path_pt;
	private String img_path;
	private int order_num;
	private String create_date;
	private String update_date;
	private int status;
	private int publish;

	/**
	 * cnAudioFilePath and ptAudioFilePath are separate from audio_path_cn and audio_path_pt;
	 * nothing here copies one into the other, and both pairs are parcelled.
	 */
	private String cnAudioFilePath;
	private String ptAudioFilePath;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getTheme_id() {
		return theme_id;
	}

	public void setTheme_id(int theme_id) {
		this.theme_id = theme_id;
	}

	public String getContent_tw() {
		return content_tw;
	}

	public void setContent_tw(String content_tw) {
		this.content_tw = content_tw;
	}

	public String getContent_pt() {
		return content_pt;
	}

	public void setContent_pt(String content_pt) {
		this.content_pt = content_pt;
	}

	public String getContent_cn() {
		return content_cn;
	}

	public void setContent_cn(String content_cn) {
		this.content_cn = content_cn;
	}

	public String getAudio_path_cn() {
		return audio_path_cn;
	}

	public void setAudio_path_cn(String audio_path_cn) {
		this.audio_path_cn = audio_path_cn;
	}

	public String getAudio_path_pt() {
		return audio_path_pt;
	}

	public void setAudio_path_pt(String audio_path_pt) {
		this.audio_path_pt = audio_path_pt;
	}

	public String getImg_path() {
		return img_path;
	}

	public void setImg_path(String img_path) {
		this.img_path = img_path;
	}

	public int getOrder_num() {
		return order_num;
	}

	public void setOrder_num(int order_num) {
		this.order_num = order_num;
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

	public void setUpdate_date(String update_date) {
		this.update_date = update_date;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getPublish() {
		return publish;
	}

	public void setPublish(int publish) {
		this.publish = publish;
	}

	public String getCnAudioFilePath() {
		return cnAudioFilePath;
	}

	public void setCnAudioFilePath(String cnAudioFilePath) {
		this.cnAudioFilePath = cnAudioFilePath;
	}

	public String getPtAudioFilePath() {
		return ptAudioFilePath;
	}

	public void setPtAudioFilePath(String ptAudioFilePath) {
		this.ptAudioFilePath = ptAudioFilePath;
	}

	@Override
	public int describeContents() {
		// Returning 0 declares that the parcelled form holds no file descriptors, which fits
		// because only ints and strings are written.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order is the contract, since a reader sees a sequence of typed values, not names. If
		// theme_id were written before id, a record with id 5 and theme_id 2 would come back with
		// id 2 and theme_id 5.
		dest.writeInt(this.id);
		dest.writeInt(this.theme_id);
		// writeString accepts null and readString gives it back as null, so unset text fields
		// survive the round trip unchanged.
		dest.writeString(this.content_tw);
		dest.writeString(this.content_pt);
		dest.writeString(this.content_cn);
		dest.writeString(this.audio_path_cn);
		dest.writeString(this.audio_path_pt);
		dest.writeString(this.img_path);
		dest.writeInt(this.order_num);
		dest.writeString(this.create_date);
		dest.writeString(this.update_date);
		dest.writeInt(this.status);
		dest.writeInt(this.publish);
		dest.writeString(this.cnAudioFilePath);
		dest.writeString(this.ptAudioFilePath);
	}

	/**
	 * Needed explicitly, because declaring the Parcel constructor removes Java's implicit no-arg
	 * constructor.
	 */
	public ThemeContent() {
	}

	protected ThemeContent(Parcel in) {
		this.id = in.readInt();
		this.theme_id = in.readInt();
		this.content_tw = in.readString();
		this.content_pt = in.readString();
		this.content_cn = in.readString();
		this.audio_path_cn = in.readString();
		this.audio_path_pt = in.readString();
		this.img_path = in.readString();
		this.order_num = in.readInt();
		this.create_date = in.readString();
		this.update_date = in.readString();
		this.status = in.readInt();
		this.publish = in.readInt();
		this.cnAudioFilePath = in.readString();
		this.ptAudioFilePath = in.readString();
	}

	/**
	 * Android looks up this exact public static field named CREATOR when unparcelling, so renaming
	 * or removing it breaks reading ThemeContent from a Parcel.
	 */
	public static final Parcelable.Creator<ThemeContent> CREATOR = new Parcelable.Creator<ThemeContent>() {
		@Override
		public ThemeContent createFromParcel(Parcel source) {
			return new ThemeContent(source);
		}

		@Override
		public ThemeContent[] newArray(int size) {
			// Returns an array of the requested size filled with nulls, for the framework to fill
			// in.
			return new ThemeContent[size];
		}
	};
}
