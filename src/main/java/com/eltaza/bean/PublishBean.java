/*
 * One block of an article being edited; type decides which fields matter, e.g. 244 uses
 * linkDescribe and linkAddress, as the link editor fills them.
 */
package com.eltaza.bean;

/**
 * 编辑中的文章段落
 */
public class PublishBean
{
	/** 240标题，241文字，243视频，244链接，0图片*/
	public int type;
	public String title = "";
	/** 文字，字号，对齐，颜色*/
	public String[] txtContent;
	public String videoID;
	public String thumbnail;
	public String videoContent;
	public double duration;
	public String linkDescribe;
	public String linkAddress;
	public String localImageUrl;
	public String imageUrl;
	public String subImg;
}
