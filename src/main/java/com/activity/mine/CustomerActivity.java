/*
 * Two-page customer screen: page 0 is a CustomerFragment and page 1 is a DetailFragment. An
 * item-click event, received over EventBus between onCreate and onDestroy, moves to page 1 and
 * hands the event message to the detail fragment. The back label and the back key step one page
 * left. At page 0 the label finishes the activity, and the key falls through to the superclass
 * handling.
 */
package com.activity.mine;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvero.publish.R;
import com.quarevex.customer.CustomerFragment;
import com.quarevex.customer.DetailFragment;
import com.eltaza.adapter.FragmentAdapter;
import com.eltaza.interfas.SimpleEvent;
import com.eltaza.widget.FixedPager;
import com.eltaza.widget.TransActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//我的客户
public class CustomerActivity extends TransActivity {
    @BindView(R.id.activity_customer_fp)
    FixedPager fp;

    /**
     * Kept so that onEvent can push data into the detail page; it stays null until initData runs.
     */
    private DetailFragment detail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer);
        EventBus.getDefault().register(this);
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
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initWidget() {

    }

    @Override
    public void initData() {
        List<Fragment> listFragments = new ArrayList<>();
        CustomerFragment customer = new CustomerFragment();
        listFragments.add(customer);
        detail = new DetailFragment();
        listFragments.add(detail);

        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), listFragments);
        // The offscreen limit equals the page count (2), so the pager keeps both fragments alive
        // and does not recreate either one on a page switch.
        fp.setOffscreenPageLimit(listFragments.size());
        fp.setAdapter(adapter);
    }


    @OnClick({R.id.activity_customer_tv_back})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.activity_customer_tv_back:
                // From page 1 this returns to page 0; from page 0 it closes the activity.
                if (fp.getCurrentItem()>0) {
                    fp.setCurrentItem(fp.getCurrentItem()-1);
                }else finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Boolean handled = false;
        // The back key is consumed here only on page 1; on page 0 it goes to the superclass, like
        // every other key.
        if (keyCode == KeyEvent.KEYCODE_BACK && fp.getCurrentItem() > 0) {
            fp.setCurrentItem(fp.getCurrentItem() - 1);
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SimpleEvent event) {
        // Every item-click event opens the detail page, whatever its id, and other event keys are
        // ignored.
        if (event.key== SimpleEvent.EVENT_ITEM_CLICK){
            fp.setCurrentItem(1);
            detail.setDetail(event.msg);
        }
    }
}
