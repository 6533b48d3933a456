package com.ku6.modelspeak.entity;

/**
 * The banner2 entry: its picture and the video it opens, as a banner1 entry holds them.
 */
public class Banner2InfoEntity extends Banner1InfoEntity {
	private static final long serialVersionUID = 1L;
}
