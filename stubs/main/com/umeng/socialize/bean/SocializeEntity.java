/*
 * Stand-in for the Umeng social SDK (not served): the entity a controller reports with
 * SocializeClientListener.onComplete. The app reads nothing from it.
 */
package com.umeng.socialize.bean;

public class SocializeEntity {
}
