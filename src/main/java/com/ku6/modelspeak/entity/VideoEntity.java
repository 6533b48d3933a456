/*
 * A serializable holder for one video's listing data: identifiers, title, cover path, uploader,
 * category, counts, timing, and a status code with its message, each reached through a plain
 * getter and setter pair. Every field except statusCode and columnId is a String, so counts and
 * sizes are held as text and any arithmetic needs parsing by the caller; nothing here converts,
 * validates or derives a value.
 */
package com.ku6.modelspeak.entity;

import java.io.Serializable;

public class VideoEntity implements Serializable {
    /**
     * Public constant holding the text "videoentity"; nothing in this class reads it, so changing
     * it affects only code elsewhere that uses it.
     */
    public static final String VIDEOENTITY = "videoentity";
    /**
     * Fixed at 1, so an instance written by Java serialization can be read back while this value
     * stays the same; changing the type of an existing field still makes reading old data fail.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Held as text, as are liked, disliked and viewed: a count of 12 is stored as "12", and the
     * field stays null until its setter runs.
     */
    private String comments; //评论次数

    private String localFilepath;

    private String vid;

    private String title;

    private String picpath;

    private String userid;   //用户id

    private String tag;

    private String nick; //用户昵称

    private String videotime;

    private String videosize;

    private String uploadtime;

    /**
     * Ready-made display text supplied by whoever fills the object; it is not computed from
     * uploadtime here.
     */
    private String uploadtimedesc; //2小时前

    private String lastmodified;

    private String desc;

    private String categoryid; //分类id

    private String catename; //分类名称

    private String liked; //喜欢次数

    private String disliked;

    private String viewed; //观看次数

    private String statusMsg;
    /**
     * An unset status code reads 0, while every unset String field reads null.
     */
    private int statusCode;
    private String srctype;
    private String isnew; //是否是新视频
    private String fromtype;
    /**
     * Defaults to 0 when setColumnId is never called; it is set through the setter whose parameter
     * is named id.
     */
    private long columnId;  //视频栏目id

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getLocalFilepath() {
        return localFilepath;
    }

    public void setLocalFilepath(String localFilepath) {
        this.localFilepath = localFilepath;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPicpath() {
        return picpath;
    }

    public void setPicpath(String picpath) {
        this.picpath = picpath;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getVideotime() {
        return videotime;
    }

    public void setVideotime(String videotime) {
        this.videotime = videotime;
    }

    public String getVideosize() {
        return videosize;
    }

    public void setVideosize(String videosize) {
        this.videosize = videosize;
    }

    public String getUploadtime() {
        return uploadtime;
    }

    public void setUploadtime(String uploadtime) {
        this.uploadtime = uploadtime;
    }

    public String getUploadtimedesc() {
        return uploadtimedesc;
    }

    public void setUploadtimedesc(String uploadtimedesc) {
        this.uploadtimedesc = uploadtimedesc;
    }

    public String getLastmodified() {
        return lastmodified;
    }

    public void setLastmodified(String lastmodified) {
        this.lastmodified = lastmodified;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getCategoryid() {
        return categoryid;
    }

    public void setCategoryid(String categoryid) {
        this.categoryid = categoryid;
    }

    public String getCatename() {
        return catename;
    }

    public void setCatename(String catename) {
        this.catename = catename;
    }

    public String getLiked() {
        return liked;
    }

    public void setLiked(String liked) {
        this.liked = liked;
    }

    public String getDisliked() {
        return disliked;
    }

    public void setDisliked(String disliked) {
        this.disliked = disliked;
    }

    public String getViewed() {
        return viewed;
    }

    public void setViewed(String viewed) {
        this.viewed = viewed;
    }

    public String getStatusMsg() {
        return statusMsg;
    }

    public void setStatusMsg(String statusMsg) {
        this.statusMsg = statusMsg;
    }

    /**
     * Static, so it returns the class-wide constant 1 without needing an instance.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getSrctype() {
        return srctype;
    }

    public void setSrctype(String srctype) {
        this.srctype = srctype;
    }

    public String getIsnew() {
        return isnew;
    }

    public void setIsnew(String isnew) {
        this.isnew = isnew;
    }

    public String getFromtype() {
        return fromtype;
    }

    public void setFromtype(String fromtype) {
        this.fromtype = fromtype;
    }

    public void setColumnId(long id){
        this.columnId=id;
    }

    public long getColumnId(){
        return columnId;
    }
}
