/*
 * One sign-up field: its id and label, the text entered (empty at first), and whether it is
 * chosen.
 */
package com.eltaza.bean;

/**
 * 报名项
 */
public class JoinBean
{
	public int id;
	public String content;
	/** 填写的内容*/
	public String input = "";
	public boolean isSelected;
}
