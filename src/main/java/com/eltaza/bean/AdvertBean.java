/*
 * Plain fields of one user advert: ids, image and link addresses, remarks and review status.
 */
package com.eltaza.bean;

/**
 * 用户的广告
 */
public class AdvertBean
{
	public int id;
	public int userID;
	public String imgUrl;
	public String linkUrl;
	public String remarks;
	/** 审核状态0-3*/
	public int status;
}
