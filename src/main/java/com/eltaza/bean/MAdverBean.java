/*
 * One home banner: an image address and a link address, the link empty rather than null by
 * default.
 */
package com.eltaza.bean;

/**
 * 首页广告栏
 */
public class MAdverBean
{
	public String imgurl;
	public String linkurl = "";
}
