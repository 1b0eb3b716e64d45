/*
 * Shows a paged list of adverts for the stored user, loading 20 at a time from a server and
 * fetching the next page when scrolling stops near the end. initData sets up the user, the page
 * state, the HTTP helper and the adapter, and sends the first request. The scroll listener added
 * in initWidget calls requestAdvertList again, gated by isAutoLoad, which each request clears and
 * its callbacks set again. The list ends with one placeholder AdvertBean, and every page is
 * inserted ahead of it.
 */
package com.quarevex.advert;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.ralvero.publish.R;
import com.eltaza.adapter.AdvertAdapter;
import com.eltaza.bean.AdvertBean;
import com.eltaza.bean.PageBaen;
import com.eltaza.bean.UserBean;
import com.eltaza.data.Preferences;
import com.eltaza.interfas.HttpInterface;
import com.eltaza.interfas.NotifyResult;
import com.eltaza.net.HttpPost;
import com.eltaza.util.Des3Until;
import com.eltaza.util.LogSwitch;
import com.eltaza.widget.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class ListFragment extends BaseFragment {

    private String TAG;
    private UserBean user;
    private HttpPost httpPost;
    private List<AdvertBean> listAdvert;
    private AdvertAdapter adapter;
    private PageBaen pageRequest;

    @BindView(R.id.layout_nodata_small)
    LinearLayout layoutNodata;
    @BindView(R.id.layout_nodata_small_tv)
    TextView tvNoData;
    @BindView(R.id.activity_advertlist_lv)
    ListView lv;

    /**
     * True only while another page may be fetched: it is cleared when a request starts and set
     * again when a full page of 20 arrives or the request fails.
     */
    private boolean isAutoLoad;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG = getClass().getSimpleName();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_advertlist, container, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        adapter.dismiss();
    }

    @Override
    public void initWidget(View v) {
        lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (!isAutoLoad) {
                    return;
                }
                if(scrollState == SCROLL_STATE_IDLE) {
                    // Counts the rows left below the last visible one. For example, with 21 rows
                    // and position 18 last visible, count is 3 and the next page is requested;
                    // with position 10 last visible, count is 11 and nothing happens.
                    int count = listAdvert.size() - lv.getLastVisiblePosition();
                    if(count > 0 && count < 5){
                        requestAdvertList();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    @Override
    public void initData() {
        tvNoData.setText(getResources().getString(R.string.noadvertlist));
        user = Preferences.getUserInfo(getActivity());
        pageRequest = new PageBaen();
        httpPost = new HttpPost(getActivity());
        requestAdvertList();
        listAdvert = new ArrayList<>();
        listAdvert.add(new AdvertBean());
        adapter = new AdvertAdapter(getActivity(), listAdvert);
        adapter.setNotify(new NotifyResult() {
            @Override
            public void isEmpty(boolean isEmpty) {
                if (isEmpty) {
                    layoutNodata.setVisibility(View.VISIBLE);
                } else {
                    layoutNodata.setVisibility(View.GONE);
                }
            }
        });
        lv.setAdapter(adapter);
    }

    @OnClick({  })
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    /**
     * 请求广告列表
     */
    private void requestAdvertList() {
        // Stops once a known page count has been passed, for example currentPage 4 with totalpage
        // 3. A totalpage of -1 skips this check, so a request goes out while the count is still
        // unknown.
        if (pageRequest.totalpage != -1 && pageRequest.currentPage > pageRequest.totalpage) {
            LogSwitch.i(TAG, "requestAdvertList", "已经只最后一页");
            return;
        }
        String param = "userID=" + user.userID + "&pageSize=20";
        param += "&pageNo=" + pageRequest.currentPage;
        String url = "http://api.example/Handler/Ashx_Article.ashx?action=adList&parmsStr=" + Des3Until.encode(param);
        // Cleared before sending so that idle scroll events during the request do not start a
        // second request for the same page.
        isAutoLoad = false;

        httpPost.setRequest(url, new HttpInterface() {
            @Override
            public void requestSuccess(String response) {
                PageBaen pageResponse = JSON.parseObject(response, PageBaen.class);
                pageRequest.totalCount = pageResponse.totalCount;
                pageRequest.totalpage = pageResponse.totalpage;
                pageRequest.currentPage++;
                List<AdvertBean> listTemp = JSON.parseArray(pageResponse.List.toString(), AdvertBean.class);
                // Inserting at size - 1 keeps the placeholder last: with only the placeholder
                // present, 20 adverts go to indices 0 to 19 and the placeholder moves to 20.
                listAdvert.addAll(listAdvert.size() - 1, listTemp);
                adapter.notifyDataSetChanged();
                // A page shorter than the 20 requested is taken as the last page, so automatic
                // loading stops.
                if (listTemp.size() >= 20) {
                    isAutoLoad = true;
                } else {
                    isAutoLoad = false;
                }
            }

            @Override
            public void requestFail(String failPhrase) {
                // Re-enabling lets the next idle scroll near the end retry. Because currentPage
                // only advances on success, the retry asks for the same page again.
                isAutoLoad = true;
            }
        });
    }

}
