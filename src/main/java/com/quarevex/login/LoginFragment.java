/*
 * Drives the login screen: phone and password login, visitor entry, and QQ and WeChat sign-in that
 * both end in the same server call. initData fills the fields from the saved "Account" preference
 * and creates the HttpPost that every request and onDestroy use, so it must run before any click.
 * onClick dispatches on view id. Password login validates input, sends the Des3Until-encoded
 * parameters, then saves the response and account. QQ completes through onActivityResult,
 * iUiListener and detailListener; WeChat completes through a callback registered on
 * InterfaceMamager. Both third-party paths reach otherLoginWay, and every successful path ends in
 * startToActivity.
 */
package com.quarevex.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralvero.publish.R;
import com.eltaza.activity.MainActivity;
import com.eltaza.data.Preferences;
import com.eltaza.interfas.HttpInterface;
import com.eltaza.interfas.InterfaceMamager;
import com.eltaza.interfas.OtherLogin;
import com.eltaza.interfas.SimpleEvent;
import com.eltaza.net.HttpPost;
import com.eltaza.util.Des3Until;
import com.eltaza.util.LogSwitch;
import com.eltaza.widget.BaseFragment;
import com.eltaza.widget.ToastUtil;
import com.eltaza.widget.ToastWindow;
import com.tencent.connect.UserInfo;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.greenrobot.eventbus.EventBus;

public class LoginFragment extends BaseFragment implements TextView.OnEditorActionListener {
    @BindView(R.id.fragment_login_et_account) EditText etAccount;
    @BindView(R.id.fragment_login_et_password) EditText etPassword;
    @BindView(R.id.fragment_login_tv_login) TextView tvLogin;

    @BindString(R.string.error_mobile) String sErrorMobile;
    @BindString(R.string.error_password) String sErrorPassword;
    @BindString(R.string.holdon) String sHoldOn;

    /**
     * Only read by startToActivity, where true skips opening MainActivity; nothing in this class
     * assigns it, so it stays false unless set from outside.
     */
    public boolean isNotFirstLogin;

    private String TAG;

    /**
     * Created in initData and closed in onDestroy; any click before initData would find it null.
     */
    private HttpPost httpPost;
    private ToastWindow window;
    /**
     * Replaced with a new instance on each qqLogin; both IUiListeners read it, so they depend on
     * qqLogin having run first.
     */
    private Tencent tencent;
    /**
     * Assigned only by wxLogin, which is why onDestroy checks it for null.
     */
    private InterfaceMamager interfaceMamager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TAG = getClass().getSimpleName();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.fragment_login, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        httpPost.close();
        // The shared InterfaceMamager instance holds a callback that calls back into this
        // fragment, so it is cleared here to stop WeChat results reaching a destroyed fragment.
        if(interfaceMamager != null) interfaceMamager.setOtherLoginl(null);
    }

    @Override
    public void initWidget(View v) {
        window = new ToastWindow(getActivity());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The QQ login result comes back as an activity result; passing it to Tencent with
        // iUiListener is what triggers that listener's onComplete or onError.
        Tencent.onActivityResultData(requestCode, resultCode, data, iUiListener);
    }

    @Override
    public void initData() {
        // Runs before httpPost exists, which is fine because reading saved values makes no
        // request.
        accountInfo(false);

        httpPost = new HttpPost(getActivity());

        etPassword.setOnEditorActionListener(this);
    }

    @OnClick({
            R.id.fragment_login_tv_login,
            R.id.fragment_login_tv_forgetpwd,
            R.id.fragment_login_tv_visitor,
            R.id.fragment_login_layout_qq,
            R.id.fragment_login_layout_weixin
    })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_login_tv_login: //登录
                userLogin();
                break;
            case R.id.fragment_login_tv_forgetpwd: //忘记密码
                // The fragment does not handle this itself; it posts the button id as an
                // item-click event for an EventBus subscriber.
                EventBus.getDefault().post(new SimpleEvent(SimpleEvent.EVENT_ITEM_CLICK, v.getId()));
                break;
            case R.id.fragment_login_tv_visitor: //游客登录
                visitorLogin();
                break;
            case R.id.fragment_login_layout_qq:
                window.lastShowToParent(sHoldOn);
                qqLogin(); //qq登录
                break;
            case R.id.fragment_login_layout_weixin:
                window.lastShowToParent(sHoldOn);
                wxLogin(); //微信登录
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_DONE:
                // Pressing done on the keyboard goes through the login button's click path,
                // including the debouncing listener and the same validation.
                tvLogin.performClick();
                break;
        }
        // True is returned for every action id, so all editor actions on the password field are
        // consumed, not only done.
        return true;
    }

    private void wxLogin() {
        final IWXAPI wxApi = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID", true);
        // When WeChat is missing, only a toast is shown and no callback is registered.
        if(!wxApi.isWXAppInstalled()) {
            ToastUtil.show(getActivity(), getResources().getString(R.string.notinstallweixin));
        } else {
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            wxApi.sendReq(req);

            interfaceMamager = InterfaceMamager.getInstance();
            // The authorization result arrives later through this callback; on success its JSON
            // goes to otherLoginWay as type 1.
            interfaceMamager.setOtherLoginl(new OtherLogin() {
                @Override
                public void success(JSONObject object) {
                    otherLoginWay(object, 1);
                }

                @Override
                public void fail(String remind) {
                    ToastUtil.show(getActivity(), remind);
                }
            });
        }
    }

    private void userLogin() {
        String mobile = etAccount.getText().toString();
        String password = etPassword.getText().toString();

        // The account must be exactly 11 characters, and the password 6 to 18 inclusive: a
        // 5-character password is rejected, 18 passes, 19 fails.
        if(mobile.length() != 11) {
            ToastUtil.show(getActivity(), sErrorMobile);
            return;
        }
        if(password.length() < 6 || password.length() > 18) {
            ToastUtil.show(getActivity(), sErrorPassword);
            return;
        }

        // The parameters travel as a single Des3Until-encoded value in parmsStr, not as separate
        // query parameters.
        String parmas = "Mobile=" + mobile + "&PassWord=" + password;
        String address = "http://api.example/Handler/Ashx_userInfo.ashx?action=login&parmsStr="
                + Des3Until.encode(parmas);

        // This blocks repeat submissions while the request is pending; it is re-enabled only on
        // failure, because success finishes the activity.
        tvLogin.setEnabled(false);
        httpPost.setRequest(address, new HttpInterface() {
            @Override
            public void requestSuccess(String result) {
                Preferences.setUserInfo(result);
                // accountInfo(true) reads the fields again at response time and saves their
                // current text.
                accountInfo(true);
                startToActivity();
            }

            @Override
            public void requestFail(String describe) {
                ToastUtil.show(getActivity(), describe);
                tvLogin.setEnabled(true);
            }
        });
    }

    private void visitorLogin() {
        // Visitor entry makes no request: it marks the user as not logged in and leaves the screen
        // the same way a login does.
        Preferences.setLogin(false);
        startToActivity();
    }

    /**
     * Handles the QQ login result: it copies access_token, expires_in and openid into tencent,
     * then asks for the user's profile through detailListener. Any exception, such as an
     * unparsable result, is only logged, so the flow stops without a message to the user.
     */
    private IUiListener iUiListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            try {
                JSONObject result = JSON.parseObject(o.toString());
                String accesstoken = result.getString("access_token");
                String expires_in = result.getString("expires_in");
                tencent.setOpenId(result.getString("openid"));
                tencent.setAccessToken(accesstoken, expires_in);

                UserInfo info = new UserInfo(getActivity(), tencent.getQQToken());
                info.getUserInfo(detailListener);

            } catch(Exception e) {
                LogSwitch.e(TAG, "onComplete", e);
            }

        }

        @Override
        public void onError(UiError uiError) {
            ToastUtil.show(getActivity(), uiError.errorDetail);
        }

        @Override
        public void onCancel() {

        }
    };

    public void qqLogin() {
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getActivity().getApplicationContext());

        // tencent.login runs only when the session is not already valid.
        if(!tencent.isSessionValid()) { //不是有效会话
            tencent.login(getActivity(), "all", iUiListener);
        }
    }

    private IUiListener detailListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            // The QQ profile JSON becomes otherLoginWay's type 2, alongside the openid already
            // stored on tencent.
            otherLoginWay(JSON.parseObject(o.toString()), 2);
        }

        @Override
        public void onError(UiError uiError) {
            ToastUtil.show(getActivity(), uiError.errorDetail);
        }

        @Override
        public void onCancel() {

        }
    };

    /**
     * Builds the third-party login parameters and sends them, with type 2 meaning QQ and type 1
     * meaning WeChat. For QQ, loginKey comes from tencent.getOpenId() and the avatar from
     * figureurl_qq_2; for WeChat both come from the object (openid, headimgurl). For QQ the string
     * becomes "loginKey=<openid>&nickName=<encoded>&headImg=<url>&LoginType=2". Only these two
     * types are handled.
     */
    private void otherLoginWay(JSONObject object, int type) {
        String parmas = null;
        if(type == 2) {
            parmas = "loginKey=" + tencent.getOpenId();
            // The nickname goes through Uri.encode so characters such as & or = in it cannot split
            // the key=value string.
            parmas = parmas + "&nickName=" + Uri.encode(object.getString("nickname"));
            parmas = parmas + "&headImg=" + object.getString("figureurl_qq_2");
            parmas = parmas + "&LoginType=" + type;
        } else if(type == 1) {
            parmas = "loginKey=" + object.getString("openid");
            parmas = parmas + "&nickName=" + Uri.encode(object.getString("nickname"));
            parmas = parmas + "&headImg=" + object.getString("headimgurl");
            parmas = parmas + "&LoginType=" + type;
        }

        String address = "http://api.example/Handler/Ashx_userInfo.ashx?action=oAuthLogin&parmsStr="
                + Des3Until.encode(parmas);
        httpPost.setRequest(address, new HttpInterface() {
            @Override
            public void requestSuccess(String result) {
                JSONObject response = JSON.parseObject(result);
                JSONArray list = response.getJSONArray("List");
                // The response must contain a non-empty "List" array; if it is missing or empty,
                // this line throws inside the callback.
                JSONObject user = list.getJSONObject(0);

                // The first user entry is tagged otherLogin=true before saving, which marks the
                // stored user info as a third-party login.
                user.put("otherLogin", true);
                list.set(0, user);
                response.put("List", list);

                Preferences.setLogin(true);
                Preferences.setUserInfo(response.toString());
                startToActivity();
            }

            @Override
            public void requestFail(String describe) {
                ToastUtil.show(getActivity(), describe);
            }
        });
    }

    @SuppressWarnings("ConstantConditions")
    private void accountInfo(boolean isSave) {
        // With true, the field text is saved as JSON {"mobile", "password"} under "Account"; with
        // false, that entry is read back into the fields.
        if(isSave) {
            JSONObject object = new JSONObject();
            object.put("mobile", etAccount.getText().toString());
            object.put("password", etPassword.getText().toString());
            Preferences.apply("Account", object.toString());

        } else {

            JSONObject object = Preferences.getInstance(getActivity()).getJsonObject("Account");
            // With no saved account the fields stay as inflated.
            if(object != null) {
                etAccount.setText(object.getString("mobile"));
                // Each cursor is moved to the end of the restored text so typing continues after
                // it.
                etAccount.setSelection(etAccount.getText().toString().length());
                etPassword.setText(object.getString("password"));
                etPassword.setSelection(etPassword.getText().toString().length());
            }
        }
    }

    private void startToActivity() {
        // The host activity is finished in both cases; MainActivity is started first only when
        // isNotFirstLogin is false.
        if(!isNotFirstLogin) startActivity(new Intent(getActivity(), MainActivity.class));
        getActivity().finish();
    }
}
