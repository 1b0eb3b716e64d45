/*
 * Shows a paged list of the user's adverts and returns the selection held by the adapter as the
 * result code. requestAdvertList fetches one page of 20, advances pageRequest and keeps only
 * adverts with status 3 in listAdvert. The scroll listener asks for the next page when scrolling
 * stops near the end of the list. isAutoLoad is false while a request is in flight, so scrolling
 * cannot start a second one.
 */
package com.activity.publish;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.ralvero.publish.R;
import com.eltaza.adapter.SelectAdAdapter;
import com.eltaza.bean.AdvertBean;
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

public class AdvertActivity extends TransActivity {
    @BindView(R.id.activity_selectad_tv_finish)
    TextView tvFinish;
    @BindView(R.id.layout_nodata)
    RelativeLayout layoutNodata;
    @BindView(R.id.activity_selectad_lv)
    ListView lv;
    @BindView(R.id.layout_nodata_tv)
    TextView tvNoData;
    private List<AdvertBean> listAdvert;
    private SelectAdAdapter adapter;
    private UserBean user;
    private HttpPost httpPost;
    private PageBaen pageRequest;
    private boolean isAutoLoad;
    private String TAG = getClass().getSimpleName();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectad);
    }

    @Override
    public void initWidget() {
        lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if(isAutoLoad&&scrollState==SCROLL_STATE_IDLE){
                    // count is the number of items after the last visible position. With 20 items
                    // and the last visible at 17, count is 3 and the next page loads; a count of 0
                    // or less loads nothing.
                    int count=listAdvert.size()-lv.getLastVisiblePosition();
                    if(count>0&&count<5){
                        requestAdvertList();
                    }
                }
            }
            @Override
            public  void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) { }
        });
    }

    @Override
    public void initData() {
        tvNoData.setText(getResources().getString(R.string.noadvert));
        user = Preferences.getUserInfo();
        pageRequest=new PageBaen();
        httpPost = new HttpPost(this);
        requestAdvertList();
        listAdvert = new ArrayList<>();
        adapter = new SelectAdAdapter(this, listAdvert);
        // When isEmpty is true, the finish button is hidden and the no-data layout is shown;
        // otherwise the reverse.
        adapter.setNotify(new NotifyResult() {
            @Override
            public void isEmpty(boolean isEmpty) {
                if (isEmpty) {
                    tvFinish.setVisibility(View.GONE);
                    layoutNodata.setVisibility(View.VISIBLE);
                } else {
                    tvFinish.setVisibility(View.VISIBLE);
                    layoutNodata.setVisibility(View.GONE);
                }
            }
        });
        lv.setAdapter(adapter);
    }
    @OnClick({R.id.activity_selectad_tv_back,R.id.activity_selectad_tv_finish})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()){
            case R.id.activity_selectad_tv_finish:
                intent=getIntent();
                // The result code is the adapter's static lastSectedID rather than a RESULT_
                // constant.
                setResult(SelectAdAdapter.lastSectedID,intent);
                finish();
                break;
            case R.id.activity_selectad_tv_back:
                // Back resets the static selection to -1 before returning RESULT_OK.
                SelectAdAdapter.lastSectedID=-1;
                intent=getIntent();
                setResult(RESULT_OK,intent);
                finish();
                break;
        }
    }
    private void requestAdvertList() {
        // Stops once currentPage has passed totalpage, except when totalpage is -1. For example,
        // totalpage 3 with currentPage 4 logs and returns.
        if(pageRequest.totalpage!=-1&&pageRequest.currentPage>pageRequest.totalpage){
            LogSwitch.i(TAG,"requestAdvertList","已经只最后一页");
            return;
        }
        String params="userID=" + user.userID;
        params+="&pageSize=20";
        params+="&pageNo="+pageRequest.currentPage;
        String url = "http://app.example/Handler/Ashx_Article.ashx?action=adList&parmsStr=" + Des3Until.encode(params);
        // Cleared before sending, and set back to true by both callbacks.
        isAutoLoad=false;
        httpPost.setRequest(url, new HttpInterface() {
            @Override
            public void requestSuccess(String result){
                PageBaen pageBaen=JSON.parseObject(result,PageBaen.class);
                pageRequest.totalCount=pageBaen.totalCount;
                pageRequest.totalpage=pageBaen.totalpage;
                // currentPage advances only on success, so after a failure the same page is
                // requested again on the next qualifying scroll.
                pageRequest.currentPage+=1;
                isAutoLoad=true;
                listAdvert.addAll(JSON.parseArray(pageBaen.List.toString(), AdvertBean.class));
                // keep only adverts with status 3
                for (int i=0;i<listAdvert.size();i++){
                    // After each removal, i-- rechecks the same index, because the next element
                    // shifts into it; statuses [3,1,1,3] become [3,3]. The whole list is filtered
                    // each time, including earlier pages.
                    if(listAdvert.get(i).status!=3){
                        listAdvert.remove(i);
                        i--;
                    }
                }
                adapter.notifyDataSetChanged();
            }
            @Override
            public void requestFail(String describe) {
                // On failure, loading is re-enabled without moving the page, and the adapter is
                // refreshed.
                isAutoLoad=true;
                adapter.notifyDataSetChanged();
            }
        });
    }
}
