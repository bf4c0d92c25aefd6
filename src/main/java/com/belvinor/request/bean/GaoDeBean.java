/*
 * Four fields without accessors. Renaming a field changes the key it is written under.
 */
package com.belvinor.request.bean;

/**
 * 地图云图的一条位置数据, 按字段名转成 JSON
 */
public class GaoDeBean {
	private String _id;
	private String _location;
	private String _name;
	private String _address;
}
