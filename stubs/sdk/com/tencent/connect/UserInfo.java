// Stand-in for the QQ SDK's profile query: with no QQ app on this device it answers onError("未安装QQ").
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

public class UserInfo {
    public UserInfo(Context context, QQToken token) {
    }

    public void getUserInfo(IUiListener listener) {
        listener.onError(Tencent.notInstalled());
    }
}
