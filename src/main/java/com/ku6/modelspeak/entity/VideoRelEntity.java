/*
 * A serializable record of one viewer's relation to a video: three yes/no flags for collected,
 * liked and following the author, plus three counts for collections, likes and comments. Flags and
 * counts are independent fields, so setting a flag leaves its count unchanged; unset flags read
 * false and unset counts read 0.
 */
package com.ku6.modelspeak.entity;

import java.io.Serializable;

public class VideoRelEntity  implements Serializable{
	
	private static final long serialVersionUID = 1L;
	 private boolean collect;//是否收藏
	 private boolean enjoy;//是否喜欢
	 private boolean follow;//是否关注作者
	 
	 private int collectNum;//收藏次数
	 private int enjoyNum;//喜欢次数
	 private int commentNum;//评论次数
	 
	 
	 
	 public boolean isCollect() {
			return collect;
		}
		public void setCollect(boolean collect) {
			this.collect = collect;
		}
		public boolean isEnjoy() {
			return enjoy;
		}
		public void setEnjoy(boolean enjoy) {
			this.enjoy = enjoy;
		}
		public boolean isFollow() {
			return follow;
		}
		public void setFollow(boolean follow) {
			this.follow = follow;
		}
		public int getCollectNum() {
			return collectNum;
		}
		public void setCollectNum(int collectNum) {
			this.collectNum = collectNum;
		}
		public int getEnjoyNum() {
			return enjoyNum;
		}
		public void setEnjoyNum(int enjoyNum) {
			this.enjoyNum = enjoyNum;
		}
		public int getCommentNum() {
			return commentNum;
		}
		public void setCommentNum(int commentNum) {
			this.commentNum = commentNum;
		}
	 

}
