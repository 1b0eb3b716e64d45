/*
 * Shows the user's own articles in a paged list fetched over HTTP. initData builds a new empty
 * list, adapter and page tracker, then requests the first page; each successful response appends
 * its items and advances the page counter. The scroll listener asks for the next page when the
 * list comes to rest near its end, gated by isAutoLoad. That flag is false while a request is
 * pending and after a short page. Tapping a row opens ContentActivity with the article as JSON,
 * and onRestart closes the request and adapter, then reloads from a fresh page tracker.
 */
package com.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.activity.article.ContentActivity;
import com.alibaba.fastjson.JSON;
import com.ralvero.publish.R;
import com.eltaza.adapter.ReviewAdapter;
import com.eltaza.bean.ArticleBean;
import com.eltaza.bean.PageBaen;
import com.eltaza.bean.UserBean;
import com.eltaza.data.Preferences;
import com.eltaza.interfas.HttpInterface;
import com.eltaza.interfas.NotifyResult;
import com.eltaza.net.HttpPost;
import com.eltaza.util.Des3Until;
import com.eltaza.util.LogSwitch;
import com.eltaza.widget.TransActivity;

import java.util.ArrayList;
import java.util.List;

public class ArticleActivity extends TransActivity {
    private final String TAG = getClass().getSimpleName();
    private final Context context = this;

    @BindView(R.id.layout_nodata)
    RelativeLayout layoutNodata;//无文章
    @BindView(R.id.layout_nodata_tv)
    TextView tvNoData;

    @BindView(R.id.activity_article_lv)
    ListView lv;

    private UserBean user;
    private List<ArticleBean> listArticle;
    private HttpPost httpPost;
    private ReviewAdapter reviewAdapter;
    private PageBaen pageRequest;
    /**
     * True only when another page may follow and no request is pending, which stops the scroll
     * listener from starting overlapping requests.
     */
    private boolean isAutoLoad;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article);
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
    protected void onRestart() {
        super.onRestart();
        // The old request and adapter are closed before initData replaces them with new instances
        // and starts loading again.
        httpPost.close();
        reviewAdapter.dismiss();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        httpPost.close();
        reviewAdapter.dismiss();
    }

    @Override
    public void initWidget() {
        lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // Checks only when scrolling comes to rest and auto-load is allowed.
                if (isAutoLoad && scrollState==SCROLL_STATE_IDLE){
                    // For example, with 40 items and the last visible position at 37, count is 3,
                    // which lies inside 1..4 and triggers a load; at the very bottom, position 39
                    // gives 1.
                    int count = listArticle.size()-lv.getLastVisiblePosition();//相差条数
                    if (count>0 && count<5){//距底部小于5条，含已到底
                        requestArticleList();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    @Override
    public void initData() {
        tvNoData.setText(getResources().getString(R.string.noarticle));
        listArticle = new ArrayList<>();
        user = Preferences.getUserInfo();
        pageRequest = new PageBaen();
        httpPost = new HttpPost(context);
        // The adapter and the activity share listArticle, so appending to the list and then
        // calling notifyDataSetChanged is what makes new rows appear.
        reviewAdapter = new ReviewAdapter(context, listArticle);
        reviewAdapter.setReviewListener(new ReviewAdapter.ReviewSelect() {
            @Override
            public void index(int position) {
                // position indexes the shared list directly.
                ArticleBean article = listArticle.get(position);
                // The flag is set on the shared object before serialization, so the JSON passed to
                // ContentActivity carries it.
                article.isReview = true;
                String json = JSON.toJSONString(article);//json对象
                Intent intent = new Intent(context, ContentActivity.class);
                intent.putExtra("ArticleExtra", json);
                startActivity(intent);
            }
        });
        reviewAdapter.setNotify(new NotifyResult() {
            @Override
            public void isEmpty(boolean norecords) {
                // The adapter reports emptiness, and the empty-state container is shown only when
                // it reports no records.
                if (norecords){
                    layoutNodata.setVisibility(View.VISIBLE);
                }else layoutNodata.setVisibility(View.GONE);
            }
        });
        lv.setAdapter(reviewAdapter);
        requestArticleList();
    }

    @OnClick({R.id.activity_article_tv_back})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.activity_article_tv_back:
                finish();
                break;
        }
    }

    /**
     * 请求文章列表
     */
    private void requestArticleList() {
        // A totalpage of -1 skips the end check, so requests go on until a response sets a real
        // page count; for example, with totalpage 3 and currentPage 4 the method returns without a
        // request.
        if (pageRequest.totalpage!=-1 && pageRequest.currentPage>pageRequest.totalpage){
            LogSwitch.i(TAG,"requestAdvertList","已经是最后一页了");
            return;
        }
        // The page size of 20 matches the threshold in requestSuccess: a full page of 20
        // re-enables auto-load, and anything shorter is treated as the last page.
        String params = "userID="+user.userID+"&pageSize=20";
        params+="&pageNo="+pageRequest.currentPage;
        //我的文章
        String url = "http://articles.example/Handler/Ashx_Article.ashx?action=myArticle&parmsStr="+Des3Until.encode(params);
        // Cleared before sending, so that idle scroll events cannot start a second request while
        // this one is pending.
        isAutoLoad = false;
        httpPost.setRequest(url, new HttpInterface() {
            @Override
            public void requestSuccess(String result) {
                PageBaen page = JSON.parseObject(result, PageBaen.class);
                pageRequest.totalCount = page.totalCount;
                pageRequest.totalpage = page.totalpage;
                // currentPage advances only on success, so after a failure the same page is
                // requested again.
                pageRequest.currentPage = pageRequest.currentPage+1;
                List<ArticleBean> listTemp = JSON.parseArray(page.List.toString(),ArticleBean.class);
                listArticle.addAll(listTemp);
                reviewAdapter.notifyDataSetChanged();//刷新listview
                // Example: 20 items means more may follow; 7 items means the list has ended and
                // loading stops.
                if (listTemp.size()>= 20) {
                    isAutoLoad = true;
                }else isAutoLoad = false;
            }

            @Override
            public void requestFail(String result) {
                // A failure re-enables auto-load, so the next idle scroll near the end retries the
                // same page.
                isAutoLoad = true;
                reviewAdapter.notifyDataSetChanged();//刷新listview
            }
        });
    }
}
