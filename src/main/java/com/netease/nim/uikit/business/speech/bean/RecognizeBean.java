/*
 * Holds one recognised sentence segment: its index, start and end positions, whether the long
 * sentence ended, and a list of words. It can be moved through a Parcel and can append its text to
 * a StringBuffer.
 */
package com.netease.nim.uikit.business.speech.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import smartisan.cloud.im.util.ListUtils;

public class RecognizeBean implements Parcelable {
	/** 句子索引 */
	private int sn;
	/** 长句是否结束 */
	private boolean ls;
	/** 句子起点位置 */
	private int bg;
	/** 句子结束点位置 */
	private int ed;
	private List<Ws> ws;

	public int getBg() {
		return bg;
	}

	public int getEd() {
		return ed;
	}

	public boolean getLs() {
		return ls;
	}

	public int getSn() {
		return sn;
	}

	public List<Ws> getWs() {
		return ws;
	}

	/**
	 * Concatenates the first candidate of each word. Each word's candidate list must be non-empty,
	 * or get(0) throws. A null or empty word list leaves sb unchanged.
	 */
	public StringBuffer parseWs(StringBuffer sb) {
		if (ListUtils.isNotEmpty(ws)) {
			for (Ws word : ws) {
				// 获取第一个候选词
				sb.append(word.getCw().get(0).getW());
			}
		}
		return sb;
	}

	public void setBg(int bg) {
		this.bg = bg;
	}

	public void setEd(int ed) {
		this.ed = ed;
	}

	public void setLs(boolean ls) {
		this.ls = ls;
	}

	public void setSn(int sn) {
		this.sn = sn;
	}

	public void setWs(List<Ws> ws) {
		this.ws = ws;
	}

	public static final Creator<RecognizeBean> CREATOR = new Creator<RecognizeBean>() {
		@Override
		public RecognizeBean createFromParcel(Parcel source) {
			return new RecognizeBean(source);
		}

		@Override
		public RecognizeBean[] newArray(int size) {
			return new RecognizeBean[size];
		}
	};

	public RecognizeBean() {
	}

	/**
	 * Must read fields in exactly the order writeToParcel writes them (sn, ls as a byte, bg, ed,
	 * ws), or values shift.
	 */
	protected RecognizeBean(Parcel in) {
		this.sn = in.readInt();
		this.ls = in.readByte() != 0;
		this.bg = in.readInt();
		this.ed = in.readInt();
		this.ws = new ArrayList<>();
		in.readList(this.ws, Ws.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.sn);
		// Booleans travel as a byte: 1 for true and 0 for false, which the constructor reads back
		// as != 0.
		dest.writeByte(this.ls ? (byte) 1 : (byte) 0);
		dest.writeInt(this.bg);
		dest.writeInt(this.ed);
		dest.writeList(this.ws);
	}
}
