/*
 * One comment, with its author and age in seconds, and with the user and text it answers when it
 * is a reply; replyContent starts empty rather than null.
 */
package com.eltaza.bean;

/**
 * 评论
 */
public class CommentBean
{
	public int id;
	public int userID;
	public String nickName;
	public String headImg;
	/** 发布至今的秒数*/
	public long intervalTime;
	public String content;
	public int replyUserid;
	public String replyNickname;
	public String replyContent = "";
}
