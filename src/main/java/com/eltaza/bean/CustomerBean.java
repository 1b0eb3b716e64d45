/*
 * One signed-up customer: article title, avatar, name, mobile, and the answers in content, which
 * starts empty.
 */
package com.eltaza.bean;

/**
 * 报名的客户
 */
public class CustomerBean
{
	public String title;
	public String headImg;
	public String aName;
	public String aMobile;
	/** 以;分隔*/
	public String content = "";
}
