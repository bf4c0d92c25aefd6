/*
 * Holds two shared string constants, a key and a table id.
 */
package com.belvinor.tool;

public class StringKey {
	public final static String key = "YOUR_MAP_API_KEY";
	public final static String tableid = "YOUR_TABLE_ID";
}
