/*
 * Plain int counters of the user's own statistics, one public field each.
 */
package com.eltaza.bean;

/**
 * 我的统计
 */
public class MineBean
{
	public int llNumber;
	public int plNumber;
	public int dzNumber;
	public int zfNumber;
	public int ArticleNumber;
	public int EntryNumber;
	public int AdNumber;
}
