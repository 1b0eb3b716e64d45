// Stand-in for the QQ SDK (com.tencent.tauth.Tencent): no QQ app is on this device,
// so sign-in and share answer the listener with onError("未安装QQ"); nothing is sent.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;

public class Tencent {
    public static final String NOT_INSTALLED = "未安装QQ";

    private final QQToken token = new QQToken();

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /** Any result reaching here: cancelled or empty is onCancel, anything else an error (QQ is not installed). */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (listener == null) return false;
        if (resultCode != Activity.RESULT_OK || data == null) listener.onCancel();
        else listener.onError(notInstalled());
        return true;
    }

    public static UiError notInstalled() {
        return new UiError(-1, NOT_INSTALLED, NOT_INSTALLED);
    }

    public boolean isSessionValid() {
        return token.isSessionValid();
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        listener.onError(notInstalled());
        return -1;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(notInstalled());
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(notInstalled());
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public String getOpenId() {
        return token.getOpenId();
    }

    public QQToken getQQToken() {
        return token;
    }
}
