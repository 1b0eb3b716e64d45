/*
 * Registration screen that collects a nickname, a password and a repeated password, checks them
 * locally, and posts the registration through HttpPost. The mobile number comes from
 * VerifyFragment.mobile, a static value written by that screen's successful code request, so this
 * screen depends on that step running first. initData must create httpPost before any click, since
 * onClick and onDestroy both use it. On success the response is stored as user info, the mobile
 * and password are saved under the Account key, a page-jump event goes out on EventBus, and
 * MainActivity replaces the current activity.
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

import com.alibaba.fastjson.JSONObject;
import com.ralvero.publish.R;
import com.eltaza.activity.MainActivity;
import com.eltaza.data.Preferences;
import com.eltaza.interfas.HttpInterface;
import com.eltaza.interfas.SimpleEvent;
import com.eltaza.net.HttpPost;
import com.eltaza.util.Des3Until;
import com.eltaza.widget.BaseFragment;
import com.eltaza.widget.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class RegistFragment extends BaseFragment implements TextView.OnEditorActionListener {

    @BindView(R.id.fragment_regist_et_name)
    EditText etName;
    @BindView(R.id.fragment_regist_et_password)
    EditText etPassword;
    @BindView(R.id.fragment_regist_et_verify)
    EditText etVerify;
    @BindView(R.id.fragment_regist_tv_confirm)
    TextView tvConfirm;

    /**
     * These messages are injected at bind time and shown by the validation toasts in onClick.
     */
    @BindString(R.string.error_nickname) String sErrorNickName;
    @BindString(R.string.error_password) String sErrorPassword;
    @BindString(R.string.error_nosamepassword) String sErrorNoSamePassword;

    private HttpPost httpPost;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_regist, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        httpPost.close();
    }

    @Override
    public void initWidget(View view) {
        etVerify.setOnEditorActionListener(this);
    }

    @Override
    public void initData() {
        httpPost = new HttpPost(getActivity());
        etVerify.setOnEditorActionListener(this);
    }

    @OnClick({R.id.fragment_regist_tv_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_regist_tv_confirm:
                String name = etName.getText().toString();
                String password = etPassword.getText().toString();
                String confirm = etVerify.getText().toString();
                // Both bounds are inclusive: a 2- or 11-character name passes, while 1 or 12
                // characters fails.
                if (name.length() < 2 || name.length() > 11) {
                    ToastUtil.show(getActivity(), sErrorNickName);
                    return;
                }
                // A 6- or 18-character password passes, while 5 or 19 characters fails; each
                // failing check returns before any request is made.
                if (password.length() < 6 || password.length() > 18) {
                    ToastUtil.show(getActivity(), sErrorPassword);
                    return;
                }
                // The match is checked only after both length checks pass, so a mismatch message
                // never hides a length error.
                if (!password.equals(confirm)) {
                    ToastUtil.show(getActivity(), sErrorNoSamePassword);
                    return;
                }
                // Only the nickname is URI-encoded. The whole query string is then passed through
                // Des3Until.encode and sent as the single parmsStr parameter.
                String params = "mobile=" + VerifyFragment.mobile + "&passWord=" + password + "&nickName=" + Uri.encode(name);
                String url = "http://api.example/Handler/Ashx_userInfo.ashx?action=register&parmsStr=" + Des3Until.encode(params);
                // The button is disabled while the request is in flight, so neither a second tap
                // nor the keyboard's Done action can submit twice. Only the failure path enables
                // it again.
                tvConfirm.setEnabled(false);
                httpPost.setRequest(url, new HttpInterface() {
                    @Override
                    public void requestSuccess(String data) {
                        Preferences.setUserInfo(data);
                        // saveAccountInfo reads etPassword again, so it has to run while the view
                        // is still bound, before the activity finishes.
                        saveAccountInfo();
                        startActivity(new Intent(getActivity(), MainActivity.class));
                        getActivity().finish();
                    }

                    @Override
                    public void requestFail(String data) {
                        tvConfirm.setEnabled(true);
                        ToastUtil.show(getActivity(), data);
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Done on the repeat-password field goes through performClick, so the same validation in
        // onClick applies.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            tvConfirm.performClick();
        }
        // Returns true for every action, including ones other than Done, so the editor treats all
        // of them as handled.
        return true;
    }

    private void saveAccountInfo() {
        JSONObject object = new JSONObject();
        object.put("mobile", VerifyFragment.mobile);
        object.put("password", etPassword.getText().toString());
        Preferences.apply("Account", object.toString());
        // The event carries "0" as its page argument, and the subscriber decides what to do with
        // it.
        EventBus.getDefault().post(new SimpleEvent(SimpleEvent.EVENT_JUMP_PAGE, "0"));
    }

}
