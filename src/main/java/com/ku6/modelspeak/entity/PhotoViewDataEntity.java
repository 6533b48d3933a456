/*
 * Serializable record for one photo post. It combines the post content (PhotoViewContentEntity)
 * and the author (PhotoViewUserInfoEntity) with comment and vote counts and several int flags.
 * PhotoViewDataList holds a list of these records for one page.
 */
package com.ku6.modelspeak.entity;

import java.io.Serializable;

public class PhotoViewDataEntity implements Serializable{
	private int  commentNum;
	private int  commentSkyId;
	/**
	 * Content and userInfo are nested objects that stay null until set, so a chain such as
	 * getContent().getPicParam() must check each level.
	 */
	private PhotoViewContentEntity content;
	/**
	 * Kept as a String, so ordering posts by it follows its text format, not a parsed date.
	 */
	private String createTime;
	/**
	 * The post id is a String here, while commentSkyId is an int.
	 */
	private String  id;
	/**
	 * isVoted, top and viewerCandelete are ints rather than booleans; each defaults to 0, and
	 * nothing here limits them to 0 or 1.
	 */
	private int   isVoted;
	private int  top;
	private String  sourceKey;
	private int  type;
	private PhotoViewUserInfoEntity   userInfo;
	private int  viewerCandelete;
	/**
	 * voteHits and commentNum are only stored and returned; nothing here increments them or keeps
	 * them in step with votes or comments.
	 */
	private int  voteHits;
	public int getCommentNum() {
		return commentNum;
	}
	public void setCommentNum(int commentNum) {
		this.commentNum = commentNum;
	}
	public int getCommentSkyId() {
		return commentSkyId;
	}
	public void setCommentSkyId(int commentSkyId) {
		this.commentSkyId = commentSkyId;
	}
	public PhotoViewContentEntity getContent() {
		return content;
	}
	public void setContent(PhotoViewContentEntity content) {
		this.content = content;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public int getIsVoted() {
		return isVoted;
	}
	public void setIsVoted(int isVoted) {
		this.isVoted = isVoted;
	}
	public int getTop() {
		return top;
	}
	public void setTop(int top) {
		this.top = top;
	}
	public String getSourceKey() {
		return sourceKey;
	}
	public void setSourceKey(String sourceKey) {
		this.sourceKey = sourceKey;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public PhotoViewUserInfoEntity getUserInfo() {
		return userInfo;
	}
	public void setUserInfo(PhotoViewUserInfoEntity userInfo) {
		this.userInfo = userInfo;
	}
	public int getViewerCandelete() {
		return viewerCandelete;
	}
	public void setViewerCandelete(int viewerCandelete) {
		this.viewerCandelete = viewerCandelete;
	}
	public int getVoteHits() {
		return voteHits;
	}
	public void setVoteHits(int voteHits) {
		this.voteHits = voteHits;
	}
	
	

}
