package com.eltaza.bean;

/**
 * 接口返回的外层数据
 */
public class ResultBean
{
	/** 1为成功*/
	public int status;
	/** 提示信息，或返回的地址*/
	public String message = "";
	/** 加密后的数据*/
	public String data;
}
