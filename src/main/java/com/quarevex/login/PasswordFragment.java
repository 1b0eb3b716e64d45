/*
 * Sets a new password for the mobile number in the static VerifyFragment.mobile, which must hold
 * the number by the time confirm is pressed. The confirm handler checks the length and that both
 * entries match, then sends a Des3Until-encoded request. On success it saves the account under the
 * same "Account" key LoginFragment reads back. It also posts a page-jump event and clears both
 * fields. initData must run before any click, since it creates the HttpPost.
 */
package com.quarevex.login;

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
import com.eltaza.data.Preferences;
import com.eltaza.interfas.HttpInterface;
import com.eltaza.interfas.SimpleEvent;
import com.eltaza.net.HttpPost;
import com.eltaza.util.Des3Until;
import com.eltaza.widget.BaseFragment;
import com.eltaza.widget.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class PasswordFragment extends BaseFragment implements TextView.OnEditorActionListener {
    @BindView(R.id.fragment_password_et_first) EditText etPassword;
    @BindView(R.id.fragment_password_et_confirm) EditText etConfirm;
    @BindView(R.id.fragment_password_tv_confirm) TextView tvConfirm;

    @BindString(R.string.error_password) String sErrorPassword;
    @BindString(R.string.error_nosamepassword) String sErrorNoSame;

    private HttpPost httpPost;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.fragment_password, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // httpPost exists only after initData has run.
        httpPost.close();
    }

    @Override
    public void initWidget(View v) {

    }

    @Override
    public void initData() {
        httpPost = new HttpPost(getActivity());

        etConfirm.setOnEditorActionListener(this);
    }

    @OnClick({ R.id.fragment_password_tv_confirm
    })
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.fragment_password_tv_confirm:
                String password = etPassword.getText().toString();
                String confirm = etConfirm.getText().toString();
                // Only the first field's length is checked (6 to 18 inclusive); the mismatch check
                // below covers the confirmation field.
                if(password.length() < 6 || password.length() > 18) {
                    ToastUtil.show(getActivity(), sErrorPassword);
                    break;
                }

                if(!password.equals(confirm)) {
                    ToastUtil.show(getActivity(), sErrorNoSame);
                    break;
                }

                // Built the same way as a login: the joined key=value string is encoded with
                // Des3Until and sent as parmsStr.
                String parmas = "mobile=" + VerifyFragment.mobile + "&password=" + password;
                String address = "http://api.example/Handler/Ashx_userInfo.ashx?action=userEditPwd&parmsStr="
                        + Des3Until.encode(parmas);

                // The button stays disabled while the request is pending, and both outcomes
                // re-enable it, because this fragment stays on screen after success.
                tvConfirm.setEnabled(false);
                httpPost.setRequest(address, new HttpInterface() {
                    @Override
                    public void requestSuccess(String result) {
                        tvConfirm.setEnabled(true);
                        saveAccountInfo();
                    }

                    @Override
                    public void requestFail(String describe) {
                        tvConfirm.setEnabled(true);
                        ToastUtil.show(getActivity(), describe);
                    }
                });
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_DONE:
                tvConfirm.performClick();
                break;
        }
        // True is returned for every action id, so all editor actions on the confirmation field
        // are consumed.
        return true;
    }

    private void saveAccountInfo() {
        JSONObject object = new JSONObject();
        object.put("mobile", VerifyFragment.mobile);
        object.put("password", etPassword.getText().toString());
        // The new password replaces the saved account, so the login screen fills in these values
        // when it next reads "Account".
        Preferences.apply("Account", object.toString());

        // Posts a jump-page event with "0" to any EventBus subscriber; clearing the fields
        // afterwards leaves the form empty for the next use.
        EventBus.getDefault().post(new SimpleEvent(SimpleEvent.EVENT_JUMP_PAGE, "0"));
        etPassword.setText("");
        etConfirm.setText("");
    }
}
