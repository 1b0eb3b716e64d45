/*
 * Callback that reports whether a refresh produced an empty result.
 */
package com.eltaza.interfas;

/**
 * @category 接口：刷新结果的返回值
 */
public interface NotifyResult {
    public  void isEmpty(boolean result);
}
