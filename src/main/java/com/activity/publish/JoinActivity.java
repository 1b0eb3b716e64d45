/*
 * Lets the user pick entries from a list loaded from the server and hands their ids back to the
 * caller. initData creates the HTTP helper, reads the stored user and attaches an empty list to a
 * JoinAdAdapter; then getJoinProperty fills that same list asynchronously and notifies the
 * adapter. The finish handler joins the ids of selected beans with semicolons and returns them
 * under "ArticlePublish" with result code 1, while back just finishes. The view fields are filled
 * by the generated binder, so binding must happen before initWidget or initData touch them.
 */
package com.activity.publish;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralvero.publish.R;
import com.eltaza.adapter.JoinAdAdapter;
import com.eltaza.bean.JoinBean;
import com.eltaza.bean.UserBean;
import com.eltaza.data.Preferences;
import com.eltaza.interfas.HttpInterface;
import com.eltaza.net.HttpPost;
import com.eltaza.util.Des3Until;
import com.eltaza.widget.ToastUtil;
import com.eltaza.widget.TransActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 展示加入项列表，返回所选项的ID
 */

public class JoinActivity extends TransActivity {

    /**
     * Held so anonymous callbacks below can pass the activity as a Context.
     */
    private final Context context = this;
    @BindView(R.id.activity_join_tv_back)
    TextView tvBack;
    @BindView(R.id.activity_join_tv_title)
    TextView tvTitle;
    @BindView(R.id.activity_join_tv_finish)
    TextView tvFinish;
    @BindView(R.id.activity_join_tv_remind)
    TextView tvRemind;
    @BindView(R.id.activity_join_lv)
    ListView lv;
    private UserBean user; // 用户信息
    private HttpPost httpPost; // post请求
    private List<JoinBean> listJoin;
    private JoinAdAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join);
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
        tvTitle.setText(getResources().getString(R.string.addjoin));
        tvRemind.setText(getResources().getString(R.string.addpublishjoin));
    }

    @Override
    public void initData() {
        httpPost = new HttpPost(context);
        user = Preferences.getUserInfo();
        // The adapter keeps this exact list instance, so later addAll calls show up once
        // notifyDataSetChanged runs.
        listJoin = new ArrayList<JoinBean>();
        adapter = new JoinAdAdapter(context, listJoin);
        lv.setAdapter(adapter);
        // Called last, after user, httpPost and the adapter exist, because the request and its
        // callback depend on all three.
        getJoinProperty();
    }

    @OnClick({R.id.activity_join_tv_back, R.id.activity_join_tv_finish})
    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.activity_join_tv_back:
                finish();
                break;
            case R.id.activity_join_tv_finish:
                // The launching intent is reused as the result carrier.
                Intent intent = getIntent();
                String result = "";
                // Example: selected ids 3 and 7 build "3;7;", and the trim below yields "3;7";
                // with nothing selected the result is "" but is still returned.
                for (int i = 0; i < listJoin.size(); i++) {
                    JoinBean bean = listJoin.get(i);
                    if (bean.isSelected) {
                        result += bean.id + ";";
                    }
                }
                if (result.endsWith(";")) {
                    result = result.substring(0, result.length() - 1);
                }
                intent.putExtra("ArticlePublish", result);
                // Code 1 is sent whether or not anything was selected.
                setResult(1, intent);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 获取加入项列表
     */
    private void getJoinProperty() {
        // The query is passed through Des3Until.encode before it goes into the parmsStr parameter;
        // user must already be set by initData.
        String parms = "userID=" + user.userID;
        String url = "http://api.example/Handler/Ashx_Article.ashx?action=entryList&parmsStr="
                + Des3Until.encode(parms);
        httpPost.setRequest(url, new HttpInterface() {
            @Override
            public void requestSuccess(String result) {
                // The response is read as an object whose "List" field holds a JSON array of
                // JoinBean; entries are appended, so a repeated call adds them again.
                JSONObject object = JSON.parseObject(result);
                listJoin.addAll(JSON.parseArray(object.getString("List"), JoinBean.class));
                adapter.notifyDataSetChanged();
            }

            @Override
            public void requestFail(String describe) {
                // On failure only a toast appears and the list stays as it was.
                ToastUtil.show(context, describe);
            }
        });
    }

}
