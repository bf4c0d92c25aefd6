/*
 * Immutable name/image pair: both values are fixed in the constructor and are only read back
 * through the getters.
 */
package com.belvinor.request.bean;

/**
 * 证件图片: 名称和图片地址
 */
public class Bean {
	private String name;
	private String img;

	public Bean(String name, String img) {
		this.name = name;
		this.img = img;
	}

	public String getName() {
		return name;
	}

	public String getImg() {
		return img;
	}
}
