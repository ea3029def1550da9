/*
 * Parcelable entry for one word slot: its begin time and a list of Cw candidates, written to and
 * read from a Parcel in that order.
 */
package com.jalvivio.messenger.uikit.speech.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Ws implements Parcelable {

    /**
     * 开始时间
     */
    private int beginTime;

    /**
     * 字（词）的候选项
     */
    private List<Cw> candidates;

    public void setBg(int beginTime) {
        this.beginTime = beginTime;
    }

    public int getBg() {
        return this.beginTime;
    }

    /**
     * Keeps the caller's list itself, so later changes to it show through getCw and reach
     * writeToParcel.
     */
    public void setCw(List<Cw> candidates) {
        this.candidates = candidates;
    }

    public List<Cw> getCw() {
        return this.candidates;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.beginTime);
        dest.writeList(this.candidates);
    }

    public Ws() {
    }

    /**
     * Mirrors writeToParcel, begin time first and then the list. The list is read into a new
     * ArrayList with Cw's class loader, so Cw.CREATOR rebuilds each candidate.
     */
    protected Ws(Parcel in) {
        this.beginTime = in.readInt();
        this.candidates = new ArrayList<>();
        in.readList(this.candidates, Cw.class.getClassLoader());
    }

    public static final Parcelable.Creator<Ws> CREATOR = new Parcelable.Creator<Ws>() {
        @Override
        public Ws createFromParcel(Parcel source) {
            return new Ws(source);
        }

        @Override
        public Ws[] newArray(int size) {
            return new Ws[size];
        }
    };}
