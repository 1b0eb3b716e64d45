package com.tencent.mm.sdk.modelbase;

// Stand-in for the old WeChat SDK's response base (com.tencent.mm.sdk.modelbase.BaseResp).
public abstract class BaseResp {
    public int errCode;

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_COMM = -1;
    }
}
