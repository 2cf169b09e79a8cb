/*
 * Holds the application data entered across the two form screens; it is Serializable so it can
 * travel in an intent extra. Every field starts as an empty string rather than null.
 */
package cn.syvotix.artchina.ui.trade;

import java.io.Serializable;

public class AtProtocolBean implements Serializable{
	public String name="";
	public String address="";
	public String phone="";
	public String email="";
	public String qq="";
	public String idcard="";
	/**
	 * These hold local file paths, not uploaded URLs.
	 */
	public String idcard_file="";
	public String idcard_rev_file="";
	
	public String payname="";
	public String paybank="";
	public String paynumber="";
	public String alipayaccount="";
}
