/*
 * Sign-up screen for one article: it asks the server which fields the article needs, shows them as
 * editable rows in a list, then checks the entries and submits them. initWidget reads the article
 * id from the intent, and initData builds the adapter over listJoin and starts the field request.
 * That request fills the shared list in place. The confirm button runs the adapter's check and
 * then addToJoin, which posts the joined entries and closes the screen on success.
 */
package com.activity.article;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralvero.publish.R;
import com.eltaza.adapter.ApplyAdAdapter;
import com.eltaza.bean.JoinBean;
import com.eltaza.bean.UserBean;
import com.eltaza.data.Preferences;
import com.eltaza.interfas.HttpInterface;
import com.eltaza.net.HttpPost;
import com.eltaza.util.Des3Until;
import com.eltaza.util.LogSwitch;
import com.eltaza.widget.ToastUtil;
import com.eltaza.widget.TransActivity;

import java.util.ArrayList;
import java.util.List;

public class ApplyActivity extends com.eltaza.widget.TransActivity {
    private final String TAG = getClass().getSimpleName();
    private final Context context = this;

    @BindView(R.id.activity_apply_tv_back)
    TextView tvBack;
    @BindView(R.id.activity_apply_tv_confirm)
    TextView tvFinish;
    @BindView(R.id.activity_apply_lv)
    ListView lv;

    @BindString(R.string.name)
    String sName;
    @BindString(R.string.mobilenumber)
    String sMobile;
    @BindString(R.string.contentlittle)
    String sMustInput;
    @BindString(R.string.error_mobilenumber)
    String sErrorMobile;
    @BindString(R.string.joinsuccess)
    String sJoinSuccess;

    private UserBean user;
    /**
     * Article id from the intent extra, or -1 when the extra is missing; it is sent unchanged in
     * both requests.
     */
    private int aid;
    /**
     * The adapter holds this same list, so rows added by getJoinProperty show once
     * notifyDataSetChanged is called.
     */
    private List<JoinBean> listJoin;
    private ApplyAdAdapter adapter;
    private HttpPost httpPost;//请求网络

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply);
        LogSwitch.v(TAG, "onCreate");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initWidget() {
        tvFinish.setVisibility(View.VISIBLE);

        aid = getIntent().getIntExtra("ArticleExtra", -1);
    }

    @Override
    public void initData() {
        httpPost = new HttpPost(context);
        user = Preferences.getUserInfo();

        listJoin = new ArrayList<>();
        adapter = new ApplyAdAdapter(context, listJoin);
        lv.setAdapter(adapter);

        getJoinProperty();
    }

    @OnClick({R.id.activity_apply_tv_back, R.id.activity_apply_tv_confirm})
    public void onclick(View v) {
        switch (v.getId()) {
            //返回
            case R.id.activity_apply_tv_back:
                finish();
                break;
            //输入完毕
            case R.id.activity_apply_tv_confirm:
                // addToJoin runs only when the adapter's check returns true; addToJoin then
                // applies its own per-field checks.
                if (adapter.checkToCommit(true)) {
                    addToJoin();
                }
                break;
        }
    }

    /**
     * Checks and joins every row in order. A row labelled sName must be non-empty, and a row
     * labelled sMobile must be exactly 11 digits. The first failure shows a toast and stops
     * without sending. Non-empty rows become "label:input;", so rows A="x", B="", C="y" give
     * "A:x;C:y".
     */
    private void addToJoin() {
        String content = "";
        for (int i = 0; i < listJoin.size(); i++) {
            JoinBean bean = listJoin.get(i);
            if (bean.content.equals(sName)) {
                if (bean.input.length() <= 0) {
                    ToastUtil.show(context, sMustInput);
                    return;
                } else {
                    String input = bean.input;
                }
            } else if (bean.content.equals(sMobile)) {
                // A wrong length reports sMustInput first. Only 11-character input reaches the
                // digit test, where "1380000000a" fails because removing non-digits changes it.
                if (bean.input.length() != 11) {
                    ToastUtil.show(context, sMustInput);
                    return;
                } else if (!bean.input.equals(bean.input.replaceAll("[^0-9]", ""))) {
                    ToastUtil.show(context, sErrorMobile);
                    return;
                } else {
                    String input = bean.input;
                }
            }

            if (bean.input.length() > 0) {
                content = content + bean.content + ":" + bean.input + ";";
            }
        }
        // Drops the separator after the last pair; if no row had input, content stays empty and is
        // still sent.
        if (content.endsWith(";")) {
            content = content.substring(0, content.length() - 1);
        }

        // Content is URI-encoded before the whole parameter string goes through Des3Until.encode
        // into parmsStr.
        String params = "userID=" + user.userID + "&aid=" + aid + "&content=" + Uri.encode(content);
        String requestUrl = "http://api.example/Handler/Ashx_Article.ashx?action=articleEntry&parmsStr="
                + Des3Until.encode(params);

        new HttpPost(context).setRequest(requestUrl, new HttpInterface() {
            @Override
            public void requestSuccess(String success) {
                // On success the user sees the joined message and the screen closes; on failure
                // the server's error text is shown and the entries remain.
                ToastUtil.show(context, sJoinSuccess);
                finish();
            }

            @Override
            public void requestFail(String err) {
                ToastUtil.show(context, err);
            }
        });
    }

    /**
     * Requests the field labels for aid. The response's "data" member is read as a string and
     * parsed as a JSON array, whose elements each become one JoinBean label appended to listJoin.
     * Each call appends, so calling it twice would repeat the rows.
     */
    private void getJoinProperty() {
        String params = "aid=" + aid;
        String requestUrl = "http://api.example/Handler/Ashx_Article.ashx?action=articleEntryList&parmsStr="
                + Des3Until.encode(params);
        httpPost.setRequest(requestUrl, new HttpInterface() {
            @Override
            public void requestSuccess(String success) {
                JSONObject object = JSON.parseObject(success);
                String dataStr = object.getString("data");
                JSONArray array = JSON.parseArray(dataStr);
                for (int i = 0; i < array.size(); i++) {
                    String show = array.getString(i);
                    JoinBean bean = new JoinBean();
                    bean.content = show;
                    listJoin.add(bean);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void requestFail(String err) {
                ToastUtil.show(context, err);
            }
        });
    }
}
