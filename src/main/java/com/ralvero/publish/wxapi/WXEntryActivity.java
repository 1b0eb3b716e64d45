/*
 * Receives the WeChat result intent for login and sharing, and closes itself right after handing
 * the result to a Handler. handleIntent reads the extras as a SendAuth.Resp and posts message 1
 * with the authorization code on success, or 0 otherwise. When a login callback is registered, the
 * Handler exchanges the code for an access token and openid, fetches the user profile and reports
 * it through OtherLogin. Otherwise a success message goes to the share callback. Both callbacks
 * are read from InterfaceMamager once, when the activity object is constructed.
 */
package com.ralvero.publish.wxapi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralvero.publish.R;
import com.eltaza.interfas.HttpInterface;
import com.eltaza.interfas.InterfaceMamager;
import com.eltaza.interfas.OtherLogin;
import com.eltaza.interfas.ShareWX;
import com.eltaza.net.HttpPost;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

/**
 * 微信登录及分享回调
 * 
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    /** 登陆失败提示语 */
    private String sLoginFail;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super .handleMessage(msg);
            // Login takes priority: when both callbacks are set, only otherLogin is served and
            // shareWX is never told.
            if (otherLogin != null) {
                if (msg.what == 0) {
                    otherLogin.fail(sLoginFail);
                } else if (msg.what == 1) {
                    // A success message without a code does nothing further.
                    if (msg.obj != null) {
                        // 调取url地址
                        String url = "https://api.weixin.qq.com/sns/oauth2/access_token?";
                        url += "appid=YOUR_WECHAT_APP_ID";
                        url += "&secret=YOUR_WECHAT_APP_SECRET";
                        url += "&code=" + msg.obj.toString();
                        url += "&grant_type=authorization_code";
                        // The response text is passed whole to getUserInfo, which checks it for an
                        // error.
                        new HttpPost(context).setRequest(url, HttpPost.Flag_ReturnHtml, new HttpInterface() {
                            @Override
                            public void requestSuccess(String result) {
                                getUserInfo(result);
                            }

                            @Override
                            public void requestFail(String error) {
                                otherLogin.fail(error);
                                finish();
                            }
                        });
                    }
                }
            } else if (shareWX != null) {
                if (msg.what == 1) {
                    shareWX.success();
                }
            }
        }

    };
    private final Context context = this;
    private OtherLogin otherLogin = InterfaceMamager.getInstance().getOtherLoginl();
    private ShareWX shareWX = InterfaceMamager.getInstance().getShareWX();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sLoginFail = getResources().getString(R.string.loginfail);
        handleIntent(getIntent());
        // finish runs right after the message is posted, so the Handler and network callbacks run
        // after this activity has started finishing; context still refers to it for those
        // requests.
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super .onNewIntent(intent);
        handleIntent(intent);
        finish();
    }

    @Override
    protected void onPause() {
        super .onPause();
    }

    @Override
    protected void onRestart() {
        super .onRestart();
    }

    private void handleIntent(Intent intent) {
        // Extras are read as an auth response even for share results, where only errCode is used.
        SendAuth.Resp baseResp = new SendAuth.Resp(intent.getExtras());
        Message message = new Message();
        if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            // 用户同意
            message.what = 1;
            message.obj = baseResp.code;
        } else {
            message.what = 0;
        }
        // Sent rather than handled directly, so the work runs on the Handler's thread after
        // onCreate or onNewIntent has returned.
        handler.sendMessage(message);
    }

    // 获取登入用户信息
    private void getUserInfo(String result) {
        // 转换成json数据处理
        JSONObject object = JSON.parseObject(result);
        // An errcode key marks a failed token response. Any other body counts as success, and its
        // access_token and openid build the profile request.
        if (object.containsKey("errcode")) {
            // 获取失败
            otherLogin.fail(sLoginFail);
        } else {
            String userInfoUrl = "https://api.weixin.qq.com/sns/userinfo?";
            userInfoUrl += "access_token=" + object.getString("access_token");
            userInfoUrl += "&openid=" + object.getString("openid");
            new HttpPost(context).setRequest(userInfoUrl, HttpPost.Flag_ReturnHtml, new HttpInterface() {
                @Override
                public void requestSuccess(String result) {
                    JSONObject object = JSON.parseObject(result);
                    // A profile without errcode is passed whole to OtherLogin.success.
                    if (object.containsKey("errcode")) {
                        // 获取失败
                        otherLogin.fail(sLoginFail);
                    } else {
                        otherLogin.success(object);
                    }
                }

                @Override
                public void requestFail(String error) {
                    otherLogin.fail(error);
                }
            });
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
    }
}
