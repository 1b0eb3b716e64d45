/*
 * One page of paged data; the defaults mean page 1 of an unknown total, with an empty, non-null
 * row array.
 */
package com.eltaza.bean;

import com.alibaba.fastjson.JSONArray;

/**
 * 分页数据
 */
public class PageBaen
{
	public int currentPage = 1;
	/** -1为未知*/
	public int totalpage = -1;
	public int totalCount;
	public JSONArray List = new JSONArray();
}
