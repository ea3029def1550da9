/*
 * Parcelable holder pairing a word with an integer score; it goes through a Parcel as the word
 * first, then the score.
 */
package com.jalvivio.messenger.uikit.speech.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Cw implements Parcelable {

    public void setW(String word) {
        this.word = word;
    }

    public String getW() {
        return this.word;
    }

    public void setSc(int score) {
        this.score = score;
    }

    public int getSc() {
        return this.score;
    }

    private String word;

    private int score;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.word);
        dest.writeInt(this.score);
    }

    public Cw() {
    }

    /**
     * Reads the fields in the same order writeToParcel wrote them; changing one order without the
     * other corrupts every value read.
     */
    protected Cw(Parcel in) {
        this.word = in.readString();
        this.score = in.readInt();
    }

    /**
     * Parcel uses this, including readList in Ws, to rebuild instances.
     */
    public static final Parcelable.Creator<Cw> CREATOR = new Parcelable.Creator<Cw>() {
        @Override
        public Cw createFromParcel(Parcel source) {
            return new Cw(source);
        }

        @Override
        public Cw[] newArray(int size) {
            return new Cw[size];
        }
    };

}
