/*
 * Hosts a two-page pager: page 0 is a ListFragment and page 1 is an AddFragment. The back label
 * reads the back string on page 0 and the cancel string on page 1. The back label and the hardware
 * back key both step one page left, and they finish the activity only from page 0. Events from
 * EventBus switch pages: an item click with id 0 returns to the list and reloads it, and a
 * jump-page event opens page 1 with the event message. onActivityResult returns to the list when
 * the result has no data, or loads an image file into page 1.
 */
package com.activity.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.ralvero.publish.R;
import com.quarevex.advert.AddFragment;
import com.quarevex.advert.ListFragment;
import com.eltaza.adapter.FragmentAdapter;
import com.eltaza.interfas.SimpleEvent;
import com.eltaza.widget.FixedPager;
import com.eltaza.widget.TransActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AdvertActivity extends TransActivity {
    @BindView(R.id.activity_advert_tv_back)
    TextView tvBack;

    @BindView(R.id.activity_advert_fp)
    FixedPager vp;

    @BindString(R.string.back)
    String sBack;
    @BindString(R.string.cancel)
    String sCancel;

    /**
     * Kept so that the result and event handlers can reach the fragments directly; both stay null
     * until initData creates them.
     */
    private ListFragment list;
    private AddFragment add;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advert);
        // Pairs with the unregister in onDestroy, and onEvent receives events only in between.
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
        // The order of insertion fixes the page indices, list at 0 and add at 1, and
        // onPageSelected, onActivityResult and onEvent all depend on them.
        List<Fragment> listFragments = new ArrayList<>();
        list = new ListFragment();
        listFragments.add(list);
        add = new AddFragment();
        listFragments.add(add);
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), listFragments);
        vp.setAdapter(adapter);
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Selecting a page only relabels the back view; for example, swiping to page 1
                // shows the cancel text, and a tap then steps back to page 0 through onclick.
                if (position == 0) {
                    tvBack.setText(sBack);
                } else if (position == 1) {
                    tvBack.setText(sCancel);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no intent sends the pager back to the list page.
        if (data==null){
            vp.setCurrentItem(0);
        }else if (data.getStringExtra("url")!=null) {
            Bitmap bitmap = BitmapFactory.decodeFile(data.getStringExtra("url"));
            if (bitmap!=null){
                vp.setCurrentItem(1);
                add.setBitmap(bitmap);
            }
        }
    }

    @OnClick({R.id.activity_advert_tv_back})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.activity_advert_tv_back:
                // From page 1 this moves to page 0; from page 0 it closes the activity.
                if (vp.getCurrentItem()!=0) {
                    vp.setCurrentItem(vp.getCurrentItem()-1);
                }else finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here, and every other key goes to the superclass
        // handling.
        Boolean handled = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (vp.getCurrentItem()!=0) {
                    vp.setCurrentItem(vp.getCurrentItem()-1);
                }else finish();
                handled = true;
                break;
            default:
                handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    /**
     * ThreadMode.MAIN delivers events on the main thread, so the handler can change the pager and
     * fragments directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SimpleEvent event) {
        // An item click reloads the list only when its id is 0; other ids are ignored.
        if (event.key== SimpleEvent.EVENT_ITEM_CLICK){
            if (event.id == 0){
                vp.setCurrentItem(0);
                list.initData();
            }
        }else if (event.key == SimpleEvent.EVENT_JUMP_PAGE){
            vp.setCurrentItem(1);
            add.alertAdvert(event.msg);
        }
    }
}
