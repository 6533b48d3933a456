package com.ku6.modelspeak.entity;

import java.io.Serializable;
import java.util.Map;

/**
 * The stored sizes of one photo, e.g. "220x800" -> its path.
 */
public class PhotoViewPicEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private Map<String, String> sizes;

	public Map<String, String> getSizes() {
		return sizes;
	}
}
