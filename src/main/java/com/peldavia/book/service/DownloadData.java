/*
 * Carries one book's download record between the SQLite table, Android components and the event
 * bus. Db fills instances through setters from cursor columns, while the long constructor builds
 * new records with addtime set to the current time. Parcelable support writes and reads all
 * fourteen fields in one fixed order, and the class can be posted as an IBus event.
 */
package com.peldavia.book.service;

import android.os.Parcel;
import android.os.Parcelable;

import cn.droidlover.xdroidmvp.event.IBus;

import com.peldavia.book.R;

public class DownloadData implements  Parcelable,IBus.IEvent{

    /**
     * 文件名字
     */
    private String name;

    /**
     * 下载的网址
     */
    private String urls;

    /**
     *本次开始位置
     */
    private  int start;

    /**
     * 本次结束位置
     */
    private int end;

    /**
     * 下载状态，如 down、wait
     */
    private String downstate;

    private String isfinish;

    private String author;

    private String sourceid;

    private String bookid;

    /**
     * 当前页的地址
     */
    private String chapterUrl;

    /**
     * 进度条的状态
     */
    private String progessstate;

    /**
     * Milliseconds since the epoch, taken from System.currentTimeMillis in the long constructor or
     * from the addtime column when Db loads the record.
     */
    private long addtime;

    private String sourcename;

    private String lastchapter;

    public String getSourcename() {
        return sourcename;
    }

    public void setSourcename(String sourcename) {
        this.sourcename = sourcename;
    }

    public String getLastchapter() {
        return lastchapter;
    }

    public void setLastchapter(String lastchapter) {
        this.lastchapter = lastchapter;
    }

    public long getAddtime() {
        return addtime;
    }

    public void setAddtime(long addtime) {
        this.addtime = addtime;
    }

    public String getProgessstate() {
        return progessstate;
    }

    public void setProgessstate(String progessstate) {
        this.progessstate = progessstate;
    }

    public String getBookid() {
        return bookid;
    }

    public void setBookid(String bookid) {
        this.bookid = bookid;
    }

    public String getAuthor() {
        return author;
    }

    public String getSourceid() {
        return sourceid;
    }

    public void setSourceid(String sourceid) {
        this.sourceid = sourceid;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    /**
     * Used by Db, which fills each field through setters; fields stay null or zero until they are
     * set.
     */
    public DownloadData() {
    }

    /**
     * Argument order differs from field order: bookid comes first, and progessstate and addtime
     * are not parameters but are derived inside.
     */
    public DownloadData(String bookid, String name, String urls, int start , int end
            , String downstate, String isfinish,String author,String sourceid,String chapterUrl,String sourcename,String lastchapter) {
        this.bookid = bookid;
        this.name = name;
        this.urls = urls;
        this.start = start;
        this.end = end;
        this.downstate = downstate;
        this.isfinish = isfinish;
        this.author = author;
        this.sourceid = sourceid;
        // Stores the integer resource id of suspend as decimal text, not the text of that
        // resource. Db has no column for this field, so the value is lost after a save and reload.
        this.progessstate = R.string.suspend+"";
        this.chapterUrl = chapterUrl;
        this.addtime = System.currentTimeMillis();
        this.sourcename = sourcename;
        this.lastchapter = lastchapter;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrls() {
        return urls;
    }

    public void setUrls(String urls) {
        this.urls = urls;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public String getDownstate() {
        return downstate;
    }

    public void setDownstate(String downstate) {
        this.downstate = downstate;
    }

    public String getIsfinish() {
        return isfinish;
    }

    public String getChapterUrl() {
        return chapterUrl;
    }

    public void setChapterUrl(String chapterUrl) {
        this.chapterUrl = chapterUrl;
    }

    public void setIsfinish(String isfinish) {
        this.isfinish = isfinish;
    }

    /**
     * Must read in exactly the order writeToParcel writes.
     */
    protected DownloadData(Parcel in) {
        name = in.readString();
        urls = in.readString();
        start = in.readInt();
        end = in.readInt();
        downstate = in.readString();
        isfinish = in.readString();
        author = in.readString();
        sourceid = in.readString();
        bookid = in.readString();
        chapterUrl = in.readString();
        progessstate = in.readString();
        addtime = in.readLong();
        sourcename = in.readString();
        lastchapter = in.readString();
    }

    @Override
    public int getTag() {
        return 36; // 返回Event的tag,用于过滤接收方式。
    }

    /**
     * Rebuilds records through the Parcel constructor; newArray lets the framework allocate typed
     * arrays.
     */
    public static final Creator<DownloadData> CREATOR = new Creator<DownloadData>() {
        @Override
        public DownloadData createFromParcel(Parcel in) {
            return new DownloadData(in);
        }

        @Override
        public DownloadData[] newArray(int size) {
            return new DownloadData[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.urls);
        dest.writeInt(this.start);
        dest.writeInt(this.end);
        dest.writeString(this.downstate);
        dest.writeString(this.isfinish);
        dest.writeString(this.author);
        dest.writeString(this.sourceid);
        dest.writeString(this.bookid);
        dest.writeString(this.chapterUrl);
        dest.writeString(this.progessstate);
        dest.writeLong(this.addtime);
        dest.writeString(this.sourcename);
        dest.writeString(this.lastchapter);
    }

}
