/*
 * Holds an entry's share data, picture, action URL and an embedded Art whose sale price is
 * formatted for display.
 */
package cn.syvotix.artchina.data.model;

import cn.syvotix.artchina.support.util.StringUtil;

import java.io.Serializable;

public class News implements Serializable {
	private static final long serialVersionUID = -3367032719630690876L;

	public static class Art implements Serializable {
		private static final long serialVersionUID = -9054928978206182809L;
		public String artName;
		public String artistName;
		public String salePrice;
		public int views;

		/**
		 * StringUtil.iszero picks the branch: when it holds, a fixed label is returned. Otherwise
		 * salePrice is wrapped with a currency prefix and suffix, e.g. "1200" gives "¥ 1200元".
		 */
		public String getSalePrice() {
			return (StringUtil.iszero(salePrice))?"议价":"¥ "+salePrice+"元";
		}
	}

	public int id;
	public int type;
	public int location;
	public String shareTitle;
	public String sharePic;
	public String shareUrl;
	public String shareContent;
	public String pic;
	public String actionUrl;
	public Art art;

}
