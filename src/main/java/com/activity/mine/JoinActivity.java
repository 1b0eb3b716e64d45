/*
 * Lets the user list, add and delete join-property entries that are kept on a server. initData
 * loads the list into a JoinAdapter, and the adapter's DoneEdit callback opens either the add
 * popup or the delete-confirm popup, both of which initWindow builds once. Taps on the popup
 * buttons come back to onClick, which calls addJoinProperty or deleteJoinProperty. Each request is
 * built from the user id, encoded with Des3Until.encode and posted through HttpPost, and its
 * success callback updates listJoin and refreshes the adapter. After a load or an add, listJoin
 * ends with one bean whose content is empty.
 */
package com.activity.mine;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralvero.publish.R;
import com.eltaza.adapter.JoinAdapter;
import com.eltaza.bean.JoinBean;
import com.eltaza.bean.UserBean;
import com.eltaza.data.Preferences;
import com.eltaza.interfas.HttpInterface;
import com.eltaza.net.HttpPost;
import com.eltaza.util.Des3Until;
import com.eltaza.widget.ParamsKiller;
import com.eltaza.widget.ToastUtil;
import com.eltaza.widget.TransActivity;

import java.util.ArrayList;
import java.util.List;

public class JoinActivity extends TransActivity implements View.OnClickListener {
    @BindView(R.id.activity_join_tv_back)
    TextView tvBack;
    @BindView(R.id.activity_join_tv_title)
    TextView tvTitle;
    @BindView(R.id.activity_join_tv_remind)
    TextView tvRemind;
    @BindView(R.id.activity_join_lv)
    ListView lv;
    /**
     * Alias of this activity, used for inflation, toasts, HttpPost and the adapter.
     */
    private final Context context = this;
    private PopupWindow windowDelete, windowAdd;
    private View vRoot;
    private List<JoinBean> listJoin;
    private JoinAdapter adapter;
    private HttpPost httpPost;
    private UserBean user;
    private EditText etAddProperty;
    /**
     * Set by the adapter callback when a delete is requested. deleteJoinProperty splits it at the
     * comma into a server id and a list position.
     */
    private String deleteContent;

    /**
     * These strings are filled in from resources by the view binder. initWindow uses three of them
     * for popup text, and onClick uses sNeedContent for the empty-input toast.
     */
    @BindString(R.string.confirmtodelete)
    String sConfirmToDelete;
    @BindString(R.string.addjoinproperty)
    String sJoinProperty;
    @BindString(R.string.contentlittle)
    String sNeedContent;
    @BindString(R.string.add)
    String sAdd;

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
        // Both popups are dismissed so that neither stays attached to this activity's window after
        // it is destroyed.
        windowAdd.dismiss();
        windowDelete.dismiss();
    }

    @Override
    public void initWidget() {
        // The content root that both popups are shown centered over.
        vRoot =  getWindow().getDecorView().findViewById(android.R.id.content);
        tvTitle.setText(getResources().getString(R.string.joinsetting));
        tvRemind.setText(getResources().getString(R.string.mustinputcontent));
        // initWindow reads sJoinProperty, sAdd and sConfirmToDelete, so those bound strings must
        // already be set.
        initWindow();
    }

    @Override
    public void initData() {
        httpPost = new HttpPost(context);
        user = Preferences.getUserInfo();
        listJoin = new ArrayList<>();
        adapter = new JoinAdapter(context, listJoin);
        // When isAdd is true, the add popup opens. Otherwise the content is stored as the pending
        // delete target and the confirm popup is shown. Both windows must already exist from
        // initWindow.
        adapter.setDoneListener(new JoinAdapter.DoneEdit() {
            @Override
            public void result(boolean isAdd, String content) {
                if (isAdd) {
                    windowAdd.showAtLocation(vRoot, Gravity.CENTER, 0, 0);
                } else {
                    deleteContent = content;
                    windowDelete.showAtLocation(vRoot, Gravity.CENTER, 0, 0);
                }
            }
        });
        lv.setAdapter(adapter);
        getJoinProperty();
    }

    @Override
    @OnClick(R.id.activity_join_tv_back)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_join_tv_back:
                finish();
                break;
            case R.id.window_exit_tv_cancel:
                windowDelete.dismiss();
                break;
            case R.id.window_exit_tv_confirm:
                // Uses the deleteContent saved by the adapter callback. The popup closes at once,
                // without waiting for the server to answer.
                deleteJoinProperty(deleteContent);
                windowDelete.dismiss();
                break;
            case R.id.window_myinfo_tv_cancel:
                windowAdd.dismiss();
                break;
            case R.id.window_myinfo_tv_confirm:
                // Empty input is not sent; a toast shows sNeedContent instead and the popup still
                // closes. The typed text is cleared only by a successful add.
                String content = etAddProperty.getText().toString();
                if (content.length() > 0) {
                    addJoinProperty(content);
                } else {
                    ToastUtil.show(context, sNeedContent);
                }
                windowAdd.dismiss();
                break;
        }
    }

    private void getJoinProperty() {
        // Only the user id is sent, and the whole parameter string is encoded before it goes into
        // parmsStr.
        final String params = "userID=" + user.userID;
        String url = "http://app.example/Handler/Ashx_Article.ashx?action=entryList&parmsStr=" + Des3Until.encode(params);
        httpPost.setRequest(url, new HttpInterface() {
            @Override
            public void requestSuccess(String result) {
                JSONObject jsonObject = JSON.parseObject(result);
                // Server items are appended to what listJoin already holds; this method does not
                // clear the list first.
                listJoin.addAll(JSON.parseArray(jsonObject.getString("List"), JoinBean.class));
                // A trailing bean with empty content is added after the server items.
                JoinBean bean = new JoinBean();
                bean.content = "";
                listJoin.add(bean);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void requestFail(String describe) {
                ToastUtil.show(context, describe);
            }
        });
    }

    private void addJoinProperty(String content) {
        // The content is URI-encoded so that '&' or '=' in the text cannot split the parameter
        // string; for example, "a&b" is sent as "a%26b".
        String params = "userID=" + user.userID
                + "&content=" + Uri.encode(content);
        String url = "http://app.example/Handler/Ashx_Article.ashx?action=entryAdd&parmsStr=" + Des3Until.encode(params);
        httpPost.setRequest(url, new HttpInterface() {
            @Override
            public void requestSuccess(String result) {
                // On success the input is cleared and the list is rebuilt from the response's
                // List, replacing the local copy rather than adding a single row.
                etAddProperty.setText("");
                listJoin.clear();
                JSONObject jsonObject = JSON.parseObject(result);
                listJoin.addAll(JSON.parseArray(jsonObject.getString("List"), JoinBean.class));
                JoinBean bean = new JoinBean();
                bean.content = "";
                listJoin.add(bean);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void requestFail(String describe) {
                ToastUtil.show(context, describe);
            }
        });

    }

    private void deleteJoinProperty(String content) {
        // condition[0] is the server id and condition[1] the list position. For "17,2", the
        // request sends id=17 and a success removes index 2.
        final String[] condition = content.split(",");
        String params = "userID=" + user.userID
                + "&id=" + condition[0];
        String url = "http://app.example/Handler/Ashx_Article.ashx?action=entryDelete&parmsStr=" + Des3Until.encode(params);
        httpPost.setRequest(url, new HttpInterface() {
            @Override
            public void requestSuccess(String result) {
                // Only the local row is removed, with no reload, so later rows shift down one
                // position.
                listJoin.remove(Integer.parseInt(condition[1]));
                adapter.notifyDataSetChanged();
            }

            @Override
            public void requestFail(String describe) {
                ToastUtil.show(context, describe);
            }
        });
    }

    /**
     * Builds both popups once. Each is full-screen with a translucent background, focusable so
     * that its views can take input, and not closed by outside touches.
     */
    private void initWindow() {
        windowAdd = new PopupWindow(context);
        windowAdd.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        windowAdd.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // This two-argument inflate attaches the layout to the new LinearLayout and returns that
        // LinearLayout, which becomes the popup's content.
        View v = LayoutInflater.from(context).inflate(R.layout.window_myinfo, new LinearLayout(context));
        TextView tvTitle = (TextView) v.findViewById(R.id.window_myinfo_tv_title);
        tvTitle.setText(sJoinProperty);
        etAddProperty = (EditText) v.findViewById(R.id.window_myinfo_et_content);
        v.findViewById(R.id.window_myinfo_tv_cancel).setOnClickListener(this);
        TextView tvConfirm = (TextView) v.findViewById(R.id.window_myinfo_tv_confirm);
        tvConfirm.setText(sAdd);
        tvConfirm.setOnClickListener(this);
        windowAdd.setContentView(v);
        new ParamsKiller().setViewsParams(v);
        windowAdd.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.rect_blacktrans));
        // ADJUST_RESIZE lets the popup resize when the soft keyboard opens over the input field.
        windowAdd.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        windowAdd.setOutsideTouchable(false);
        windowAdd.setFocusable(true);


        windowDelete = new PopupWindow(context);
        windowDelete.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        windowDelete.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        View vDelete = LayoutInflater.from(context).inflate(R.layout.window_exit, new LinearLayout(context));
        // The delete popup uses window_exit; only its message text is set here, to
        // sConfirmToDelete.
        TextView tvDelete = (TextView) vDelete.findViewById(R.id.window_exit_tv_content);
        tvDelete.setText(sConfirmToDelete);
        vDelete.findViewById(R.id.window_exit_tv_cancel).setOnClickListener(this);
        vDelete.findViewById(R.id.window_exit_tv_confirm).setOnClickListener(this);
        windowDelete.setContentView(vDelete);
        new ParamsKiller().setViewsParams(vDelete);
        windowDelete.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.rect_blacktrans));
        windowDelete.setOutsideTouchable(false);
        windowDelete.setFocusable(true);
    }
}
