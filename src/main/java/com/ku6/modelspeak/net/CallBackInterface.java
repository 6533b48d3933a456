/*
 * Lets a network request report its status, action id and data.
 */
package com.ku6.modelspeak.net;

public interface CallBackInterface {
	public void callBack(int status,int actionid,Object netData);
}
