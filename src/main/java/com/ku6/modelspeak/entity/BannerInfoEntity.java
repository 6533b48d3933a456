/*
 * Serializable holder that pairs a list of Banner1InfoEntity items with one Banner2InfoEntity.
 * Both fields stay null until their setters run, and each getter returns the stored reference.
 */
package com.ku6.modelspeak.entity;

import java.io.Serializable;
import java.util.List;

public class BannerInfoEntity implements Serializable {
	
	private static final long serialVersionUID = 1L;
	private List<Banner1InfoEntity> banner1;
	private Banner2InfoEntity banner2;

	public List<Banner1InfoEntity> getBanner1() {
		return banner1;
	}

	public void setBanner1(List<Banner1InfoEntity> banner1) {
		this.banner1 = banner1;
	}

	public Banner2InfoEntity getBanner2() {
		return banner2;
	}

	public void setBanner2(Banner2InfoEntity banner2) {
		this.banner2 = banner2;
	}

}
