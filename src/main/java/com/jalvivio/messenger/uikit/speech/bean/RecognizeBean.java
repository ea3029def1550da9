/*
 * Parcelable record for one recognised sentence: its number, a last-sentence flag, begin and end
 * times, and a list of Ws entries, each holding Cw candidates. writeToParcel and the Parcel
 * constructor must keep the same field order, with the list last, or every value after the first
 * mismatch is read wrongly.
 */
package com.jalvivio.messenger.uikit.speech.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class RecognizeBean implements Parcelable {
    /**
     * 句子序号（第几句）
     */
    private int sentenceNumber;

    /**
     * 是否为最后句子
     */
    private boolean lastSentence;

    /**
     * 开始时间
     */
    private int beginTime;

    /**
     * 结束时间
     */
    private int endTime;

    /**
     * Stored and returned by reference; setWs and getWs do not copy it.
     */
    private List<Ws> words;

    public void setSn(int sentenceNumber) {
        this.sentenceNumber = sentenceNumber;
    }

    public int getSn() {
        return this.sentenceNumber;
    }

    public void setLs(boolean lastSentence) {
        this.lastSentence = lastSentence;
    }

    public boolean getLs() {
        return this.lastSentence;
    }

    public void setBg(int beginTime) {
        this.beginTime = beginTime;
    }

    public int getBg() {
        return this.beginTime;
    }

    public void setEd(int endTime) {
        this.endTime = endTime;
    }

    public int getEd() {
        return this.endTime;
    }

    public void setWs(List<Ws> words) {
        this.words = words;
    }

    public List<Ws> getWs() {
        return this.words;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.sentenceNumber);
        // The boolean is written as byte 1 or 0, and the reader treats any nonzero byte as true.
        dest.writeByte(this.lastSentence ? (byte) 1 : (byte) 0);
        dest.writeInt(this.beginTime);
        dest.writeInt(this.endTime);
        // writeList writes each Ws as a Parcelable, so the reader needs Ws's class loader to find
        // its CREATOR.
        dest.writeList(this.words);
    }

    public RecognizeBean() {
    }

    protected RecognizeBean(Parcel in) {
        this.sentenceNumber = in.readInt();
        this.lastSentence = in.readByte() != 0;
        this.beginTime = in.readInt();
        this.endTime = in.readInt();
        // readList fills a fresh ArrayList, so an unparcelled bean never shares its list with the
        // writer.
        this.words = new ArrayList<Ws>();
        in.readList(this.words, Ws.class.getClassLoader());
    }

    public static final Parcelable.Creator<RecognizeBean> CREATOR = new Parcelable.Creator<RecognizeBean>() {
        @Override
        public RecognizeBean createFromParcel(Parcel source) {
            return new RecognizeBean(source);
        }

        @Override
        public RecognizeBean[] newArray(int size) {
            return new RecognizeBean[size];
        }
    };
}
