package com.eltaza.interfas;

/**
 * 网络加载返回接口
 */

public interface HttpInterface {
    /* string接收成功 */
    void requestSuccess(String result);

    /* 加载失败 */
    void requestFail(String errMsg);

    /*超时失败*/
    int Handler_TimeOutException = 0;
    /*无法打开超链接*/
    int Handler_URLException = 1;
    /*打开链接，连接中无法读取数据*/
    int Handler_IOException = 2;
    /*未知异常*/
    int Handler_NullExcption = 3;
    /*链接数据成功*/
    int Handler_Success = 4;
    /*返回数据为空*/
    int Handler_Empty = 5;
    /*下载完成*/
    int Handler_Download_Done = 6;
    /*下载提醒*/
    int Handler_Download_Remind = 7;
    /*文件创建失败*/
    int Handler_File_NotCreate = 8;
}
