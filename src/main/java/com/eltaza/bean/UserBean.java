/*
 * Login user data; extending ResultBean lets one parse also carry the reply's status and message,
 * and the text fields default to empty.
 */
package com.eltaza.bean;

/**
 * 用户信息
 */
public class UserBean extends ResultBean
{
	public int userID;
	public String nickName = "";
	public String name = "";
	public String mobile = "";
	public String headImg;
	/** 第三方登录*/
	public boolean otherLogin;
}
