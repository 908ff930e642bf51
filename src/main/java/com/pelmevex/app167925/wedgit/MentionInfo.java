/*
 * Holds one mention: a prefix that starts as "@", a name and an int index, exposed through plain
 * getters and setters. Nothing in this class checks or combines these values.
 */
package com.pelmevex.app167925.wedgit;

public class MentionInfo {
	private String prefix = "@";
	private String name;
	private int index;
	public MentionInfo() {
		super();
	}
	public MentionInfo(String name) {
		super();
		this.name = name;
	}
	public String getPrefix() {
		return prefix;
	}
	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getIndex() {
		return index;
	}
	public void setIndex(int index) {
		this.index = index;
	}
}
