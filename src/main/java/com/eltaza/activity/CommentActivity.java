/*
 * Shows the comment list for one article and lets the user post a comment or a reply. initWidget
 * attaches the listeners: scrolling near the end of listComment pulls the next page, tapping a row
 * toggles the reply target, and typing enables the send button. initData creates the HTTP client,
 * page state and adapter, fires the first page request and restores a draft kept in the static
 * lastContent. requestCommentList appends pages to listComment, which the adapter displays;
 * requestToComment posts the text and, on success, reloads from page 1. isAutoLoad is shared
 * between the scroll listener and the request callbacks so scrolling does not start another page
 * load while one is pending.
 */
package com.eltaza.activity;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.ralvero.publish.R;
import com.eltaza.adapter.CommentAdapter;
import com.eltaza.bean.CommentBean;
import com.eltaza.bean.PageBaen;
import com.eltaza.bean.UserBean;
import com.eltaza.data.Preferences;
import com.eltaza.interfas.HttpInterface;
import com.eltaza.interfas.NotifyResult;
import com.eltaza.net.HttpPost;
import com.eltaza.util.Des3Until;
import com.eltaza.util.LogSwitch;
import com.eltaza.util.MiniTool;
import com.eltaza.widget.ToastUtil;
import com.eltaza.widget.TransActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论界面
 */
public class CommentActivity extends TransActivity {
    private final String TAG = getClass().getSimpleName();
    private final Context context = this;

    @BindView(R.id.layout_nodata)
    RelativeLayout layoutNodata;
    @BindView(R.id.layout_nodata_tv)
    TextView tvNoData;
    @BindView(R.id.activity_comment_lv)
    ListView lv;
    @BindView(R.id.activity_comment_et_comment)
    EditText etComment;
    @BindView(R.id.activity_comment_tv_finish)
    TextView tvFinish;

    @BindString(R.string.hint_inputcomment)
    String sInputComment;
    @BindString(R.string.reply_simple)
    String sReply;

    /**
     * Read from the "ArticleExtra" intent extra. It is -1 when the extra is absent, and then
     * requestCommentList returns without a request.
     */
    private int aid;
    private PageBaen pageRequest;
    private HttpPost httpPost;

    /**
     * True only when the last page request has answered and more rows may exist; the scroll
     * listener checks it before asking for another page.
     */
    private boolean isAutoLoad;
    private List<CommentBean> listComment;
    private CommentAdapter commentAdapter;
    private UserBean user;
    /**
     * The comment being replied to, or null for a top-level comment; its id is sent as cid.
     */
    private CommentBean selectBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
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
        // Saves the unsent text into the static lastContent so a later instance of this screen can
        // restore it.
        lastContent = etComment.getText().toString();
        commentAdapter.dismiss();
    }

    @Override
    public void initWidget() {
        aid = getIntent().getIntExtra("ArticleExtra", -1);
        lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Example: with 40 rows and last visible position 37, count is 3, so the next page
                // is requested. At position 30, count is 10 and nothing happens.
                if(isAutoLoad && scrollState == SCROLL_STATE_IDLE){
                    int count = listComment.size() - lv.getLastVisiblePosition();
                    if(count > 0 && count < 5){
                        requestCommentList(false);
                    }
                }
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}
        });
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the already selected comment again cancels the reply and restores the
                // default hint. Tapping another comment switches the reply target and shows sReply
                // followed by its nickName and a colon.
                if(selectBean != null && selectBean.equals(listComment.get(position))){
                    selectBean = null;
                    etComment.setHint(sInputComment);
                }else{
                    selectBean = listComment.get(position);
                    String hint = sReply + selectBean.nickName + ":";
                    etComment.setHint(hint);
                }
            }
        });
        etComment.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every text change, setText calls included, so the send button is enabled
                // only while the box holds at least one character.
                int length = etComment.getText().length();
                if(length > 0){
                    tvFinish.setEnabled(true);
                }else{
                    tvFinish.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void initData() {
        tvNoData.setText(getResources().getString(R.string.nocomment));
        pageRequest = new PageBaen();
        httpPost = new HttpPost(context);
        user = Preferences.getUserInfo();
        requestCommentList(false);

        listComment = new ArrayList<>();
        commentAdapter = new CommentAdapter(context, listComment);
        // The adapter reports whether it is empty, and the placeholder layout is shown only in
        // that case.
        commentAdapter.setNotify(new NotifyResult() {
            @Override
            public void isEmpty(boolean result) {
                if(result){
                    layoutNodata.setVisibility(View.VISIBLE);
                }else{
                    layoutNodata.setVisibility(View.GONE);
                }
            }
        });
        lv.setAdapter(commentAdapter);
        // lastContent is null until an instance has been destroyed. An empty string keeps the
        // setSelection below at index 0.
        if(lastContent == null){
            lastContent = "";
        }
        etComment.setText(lastContent);
        // Puts the cursor after the restored text.
        etComment.setSelection(lastContent.length());
    }

    @OnClick({R.id.activity_comment_tv_back, R.id.activity_comment_tv_finish})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.activity_comment_tv_back: finish(); break;
            case R.id.activity_comment_tv_finish: requestToComment(); break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 请求发布评论
     */
    private void requestToComment(){
        // The parameters are joined as a query string and passed through Des3Until.encode before
        // going into the parmsStr argument of the URL.
        String params = "userID=" + user.userID;
        if(selectBean != null){
            params += "&cid=" + selectBean.id;
        }else{
            // cid 0 is sent when no comment is selected, which makes it a top-level comment.
            params += "&cid=0";
        }
        // Uri.encode escapes characters such as & and = so the user's text cannot split the
        // parameter string.
        params += "&content=" + Uri.encode(etComment.getText().toString());
        params += "&aid=" + aid;
        String url = "http://api.example/Handler/Ashx_Article.ashx?action=userComment&parmsStr=" + Des3Until.encode(params);
        new HttpPost(context).setRequest(url, new HttpInterface() {
            @Override
            public void requestSuccess(String info) {
                // Clearing the static draft as well keeps a sent comment from reappearing in a
                // later instance.
                lastContent = "";
                etComment.setText(lastContent);
                new MiniTool().hiddenKeybord(context, etComment);
                // Reloads from page 1 so the new comment appears among the fetched rows.
                requestCommentList(true);
            }
            @Override
            public void requestFail(String describe) {
                ToastUtil.show(context, describe);
            }
        });
    }

    /**
     * 请求评论列表
     * @param isRefresh 是否从第一页重新加载
     */
    private void requestCommentList(boolean isRefresh){
        // A refresh drops all rows and resets paging; totalpage -1 means the page count is not yet
        // known.
        if(isRefresh){
            listComment.clear();
            pageRequest.currentPage = 1;
            pageRequest.totalpage = -1;
        }
        // Example: with totalpage 3, currentPage is 4 after three successful loads, so further
        // calls return here without a request.
        if(pageRequest.totalpage != -1 && pageRequest.currentPage > pageRequest.totalpage){
            LogSwitch.i(TAG, "requestAdvertList", "已经只最后一页");
            return;
        }
        if(aid == -1) return;
        String params = "aid=" + aid;
            // A page size of 20 matches the threshold used below to decide whether more pages may
            // exist.
            params += "&pageSize=20";
            params += "&pageNo=" + pageRequest.currentPage;
        String url = "http://api.example/Handler/Ashx_Article.ashx?action=userCommentList&parmsStr=" + Des3Until.encode(params);
        // Blocks scroll-triggered loads until this request answers.
        isAutoLoad = false;
        httpPost.setRequest(url, new HttpInterface() {
            @Override
            public void requestSuccess(String info) {
                PageBaen page = JSON.parseObject(info, PageBaen.class);
                pageRequest.totalCount = page.totalCount;
                pageRequest.totalpage = page.totalpage;
                // currentPage advances only on success, so a failed page is requested again on the
                // next call.
                pageRequest.currentPage ++;
                List<CommentBean> newComments = JSON.parseArray(page.List.toString(), CommentBean.class);
                listComment.addAll(newComments);
                commentAdapter.notifyDataSetInvalidated();
                commentAdapter.notifyDataSetChanged();
                // A full page suggests more rows, while a shorter page ends automatic loading.
                // Example: 20 rows set isAutoLoad to true; 7 rows set it to false.
                if(newComments.size() >= 20){
                    isAutoLoad = true;
                }else{
                    isAutoLoad = false;
                }
            }
            @Override
            public void requestFail(String describe) {
                // Re-enabling auto load after a failure lets the next idle scroll near the end
                // retry the same page.
                isAutoLoad = true;
                LogSwitch.e(TAG, "requestCommentList", describe);
                commentAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Static, so the draft outlives this activity instance and is shared by every instance in the
     * process.
     */
    private static String lastContent;
}
