/*
 * Stand-in for the Umeng social SDK (not served): the error a sign-in reports.
 */
package com.umeng.socialize.exception;

public class SocializeException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public SocializeException(String msg) {
        super(msg);
    }
}
