package com.ku6.modelspeak.entity;

/**
 * One page of the home banner: its picture, and the texts shown beside it.
 */
public class AdDomainEntity {
	private String imgUrl;
	private boolean ad;
	private String title;
	private String date;
	private String topicFrom;
	private String topic;

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public void setAd(boolean ad) {
		this.ad = ad;
	}

	public String getTitle() {
		return title;
	}

	public String getDate() {
		return date;
	}

	public String getTopicFrom() {
		return topicFrom;
	}

	public String getTopic() {
		return topic;
	}
}
