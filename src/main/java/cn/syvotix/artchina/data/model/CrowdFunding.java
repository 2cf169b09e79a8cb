/*
 * Holds an item's name, creator, time and count fields, with two picture fields hidden behind one
 * getter.
 */
package cn.syvotix.artchina.data.model;

import android.text.TextUtils;

public class CrowdFunding extends BaseData {

	private static final long serialVersionUID = -5846859986721029356L;
	public int id;
	public String artName;
	public String artCreator;
	private String p0;	
	private String p00;
	public int massesTime;
	public String surplusCount;
	public String alreadyCount;

	/**
	 * Returns p00 when it is non-empty; TextUtils.isEmpty treats null like "", so both fall back
	 * to p0.
	 */
	public String getP0() {
		return !TextUtils.isEmpty(p00)?p00:p0;
	}
	

}
