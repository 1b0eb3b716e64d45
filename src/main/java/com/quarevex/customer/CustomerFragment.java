/*
 * Lists the stored user's customers page by page from a server, adding 20 more whenever scrolling
 * stops close to the end, and broadcasts a tapped customer as JSON. initData builds the HTTP
 * helper, the list, the page state and the adapter, attaches the adapter and then sends the first
 * request. The scroll listener from initWidget asks for further pages while isAutoLoad allows it.
 * pageRequest holds the next page number and the server's page total, and it changes only on a
 * successful reply.
 */
package com.quarevex.customer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.ralvero.publish.R;
import com.eltaza.adapter.CustomerAdapter;
import com.eltaza.bean.CustomerBean;
import com.eltaza.bean.PageBaen;
import com.eltaza.bean.UserBean;
import com.eltaza.data.Preferences;
import com.eltaza.interfas.HttpInterface;
import com.eltaza.interfas.NotifyResult;
import com.eltaza.interfas.SimpleEvent;
import com.eltaza.net.HttpPost;
import com.eltaza.util.Des3Until;
import com.eltaza.util.LogSwitch;
import com.eltaza.widget.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CustomerFragment extends BaseFragment {
    private String TAG;
    private UserBean user;
    private HttpPost httpPost;
    private List<CustomerBean> listCustomer;
    private CustomerAdapter adapterCustomer;
    private PageBaen pageRequest;

    @BindView(R.id.layout_nodata)
    RelativeLayout layoutNodata;
    @BindView(R.id.layout_nodata_tv)
    TextView tvNoData;
    @BindView(R.id.fragment_customer_lv)
    ListView lv;

    /**
     * Allows scroll-triggered loading only between requests, and only after a full page has
     * arrived or a request has failed.
     */
    private boolean isAutoLoad;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TAG = this.getClass().getSimpleName();
        return inflater.inflate(R.layout.fragment_customer, container, false);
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
                    // For example, with 40 customers and position 37 last visible, count is 3 and
                    // the next page is requested. Nothing is requested while 5 or more rows remain
                    // below the last visible one.
                    int count = listCustomer.size() - lv.getLastVisiblePosition();
                    if(count > 0 && count < 5){
                        requestCustomerList();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped customer is sent as a JSON string in the same CustomerBean form that
                // DetailFragment.setDetail parses.
                String customer = JSON.toJSONString(listCustomer.get(position));
                EventBus.getDefault().post(new SimpleEvent(SimpleEvent.EVENT_ITEM_CLICK,
                        customer));
            }
        });
    }

    @Override
    public void initData() {
        tvNoData.setText(getResources().getString(R.string.nocustomer));
        httpPost = new HttpPost(getActivity());
        user = Preferences.getUserInfo(getActivity());
        listCustomer = new ArrayList<>();
        pageRequest = new PageBaen();

        adapterCustomer = new CustomerAdapter(getActivity(), listCustomer);
        adapterCustomer.setNotify(new NotifyResult() {
            @Override
            public void isEmpty(boolean isEmpty) {
                if (isEmpty) {
                    layoutNodata.setVisibility(View.VISIBLE);
                } else {
                    layoutNodata.setVisibility(View.GONE);
                }
            }
        });
        // The adapter is attached before the first request, so rows from the reply appear when
        // notifyDataSetChanged is called.
        lv.setAdapter(adapterCustomer);
        requestCustomerList();
    }

    /**
     * 请求客户列表
     */
    private void requestCustomerList() {
        // A totalpage of -1 means no count is known yet and lets the request through. Otherwise
        // paging stops once currentPage passes the total, for example page 6 of 5.
        if (pageRequest.totalpage != -1 && pageRequest.currentPage > pageRequest.totalpage) {
            LogSwitch.i(TAG, "requestAdvertList", "已经只最后一页");
            return;
        }
        String param = "userID=" + user.userID + "&pageSize=20";
        param += "&pageNo=" + pageRequest.currentPage;
        String url = "http://api.example/Handler/Ashx_Article.ashx?action=myEntry&parmsStr=" + Des3Until.encode(param);
        // Blocks the scroll listener from sending a duplicate request for the same page while this
        // one is pending.
        isAutoLoad = false;
        httpPost.setRequest(url, new HttpInterface() {
            @Override
            public void requestSuccess(String response) {
                PageBaen pageResponse = JSON.parseObject(response, PageBaen.class);

                pageRequest.totalCount = pageResponse.totalCount;
                pageRequest.totalpage = pageResponse.totalpage;
                // currentPage advances only here, so the next request asks for the following page.
                pageRequest.currentPage++;
                List<CustomerBean> listTemp = JSON.parseArray(pageResponse.List.toString(), CustomerBean.class);
                // Fewer than the 20 requested means the last page has arrived, so scrolling no
                // longer loads more.
                if (listTemp.size() >= 20) {
                    isAutoLoad = true;
                } else {
                    isAutoLoad = false;
                }
                // An empty page leaves the list and the adapter untouched.
                if (listTemp.size() > 0) {
                    listCustomer.addAll(listTemp);
                    adapterCustomer.notifyDataSetChanged();
                }
            }

            @Override
            public void requestFail(String failPhrase) {
                // Lets the next idle scroll near the end retry; currentPage was not advanced, so
                // the same page is requested again.
                isAutoLoad = true;
                adapterCustomer.notifyDataSetChanged();
            }
        });
    }

}
