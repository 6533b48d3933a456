/*
 * Null-safe equality: two nulls are equal, a null and a non-null are not, otherwise a.equals(b)
 * decides.
 */
package com.ku6.modelspeak.util;

public class ObjectTools {

	public static boolean isEquals(Object a, Object b) {
		return a == null ? b == null : a.equals(b);
	}
}
