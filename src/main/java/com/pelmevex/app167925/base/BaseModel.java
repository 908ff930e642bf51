/*
 * Plain holder for one mutable text value, null until setText is called.
 */
package com.pelmevex.app167925.base;

public class BaseModel {
	private String text;
	public void setText(String text){
		this.text=text;
	}

	public String getText()
	{
		return text;
	}
}
