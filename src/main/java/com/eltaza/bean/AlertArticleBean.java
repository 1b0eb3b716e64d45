/*
 * One paragraph of an article fetched for editing, holding its content and its text styling as
 * strings.
 */
package com.eltaza.bean;

/**
 * 修改文章时返回的段落
 */
public class AlertArticleBean
{
	/** 1文字，2图片，3视频，4链接*/
	public int contentType;
	public String content;
	public String fontsize;
	public String textAlign;
	public String color;
}
