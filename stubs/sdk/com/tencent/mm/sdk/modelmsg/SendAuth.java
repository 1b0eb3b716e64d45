// Stand-in for the old WeChat SDK's sign-in request/reply (com.tencent.mm.sdk.modelmsg.SendAuth).
package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public final class SendAuth {
    private SendAuth() {
    }

    public static class Req extends BaseReq {
        public String scope;
        public String state;
    }

    public static class Resp extends BaseResp {
        public String code;

        /** Reads the reply from the extras WeChat starts the entry activity with; null or empty is an error. */
        public Resp(Bundle bundle) {
            errCode = bundle == null ? ErrCode.ERR_COMM : bundle.getInt("_wxapi_baseresp_errcode", ErrCode.ERR_COMM);
            code = bundle == null ? null : bundle.getString("_wxapi_sendauth_resp_token");
        }
    }
}
