/*
 * One article as listed: id, title, author, images, type, review and like state, age in seconds,
 * four counters, and the banner adverts for an advert-bar entry.
 */
package com.eltaza.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * 文章
 */
public class ArticleBean
{
	public int aid;
	public String title = "";
	public String nickName;
	public String describe;
	/** 图片地址，以;分隔*/
	public String subImg = "";
	/** -1广告栏，1文章，2图文，3视频*/
	public int articleType;
	/** 审核状态0-3*/
	public int status;
	/** 1为已赞*/
	public int isLike;
	/** 发布至今的秒数*/
	public long intervalTime;
	public int plNumber;
	public int dzNumber;
	public int zfNumber;
	public int llNumber;
	public List<MAdverBean> listAd;
	public boolean isReview;

	/**
	 * Gives the count as text; serialize = false keeps fastjson from writing this getter out.
	 */
	@JSONField(serialize = false)
	public String getPlNumber()
	{
		return String.valueOf(plNumber);
	}

	@JSONField(serialize = false)
	public String getDzNumber()
	{
		return String.valueOf(dzNumber);
	}

	@JSONField(serialize = false)
	public String getZfNumber()
	{
		return String.valueOf(zfNumber);
	}
}
