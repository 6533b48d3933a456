/*
 * Abstract base that declares a user id and an int type, next to type codes 1 to 4 for enjoy,
 * collection, comment and follow.
 */
package com.ku6.modelspeak.entity;

public abstract class ISocialEntity {
	public  static final int ENJOY_TYPE = 1;
	public  static final int COLLECTION_TYPE = 2;
	public  static final int COMMENT_TYPE = 3;
	public  static final int FOLLOW_TYPE = 4;
	public abstract int getUid();

	public abstract int getType();
}
