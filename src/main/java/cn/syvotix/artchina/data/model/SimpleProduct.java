/*
 * Lightweight artwork summary, the element type of Product.tuiList, that can be widened into a
 * full Product.
 */
package cn.syvotix.artchina.data.model;

import java.io.Serializable;

public class SimpleProduct implements Serializable {

	private static final long serialVersionUID = 6957402753579090595L;

	public int id;
	public String name;
	public String description;
	public long createTime;
	public String p0;
	public String salePrice;
	public String leng;
	public String width;
	public String height;

	public String userName;
	
	/**
	 * Only the exact string "0" is mapped to 议价, unlike Product.getSalePrice, which asks
	 * StringUtil.iszero.
	 */
	public String getSalePrice() {
		if("0".equals(salePrice)){
			return "议价";
		}
		return salePrice;
	}

	/**
	 * Copies the summary fields into a fresh Product; every other field keeps its default, and the
	 * copy's getSalePrice applies its own zero test.
	 */
	public Product getProduct() {
		Product product = new Product();
		product.id = id;
		product.description = description;
		product.userName = userName;
		product.createTime = createTime;
		product.p0 = p0;
		product.salePrice = salePrice;
		product.leng = leng;
		product.width = width;
		product.height = height;
		product.name = name;
		return product;
	}
	
}
