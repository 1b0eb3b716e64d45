/*
 * Hosts the login flow as four pages of a FixedPager: login (0), verify (1), password (2) and
 * register (3). The top back and next labels, the hardware back key and EventBus events from the
 * fragments move between pages. A page listener relabels the two buttons for each page. The verify
 * page is shared, so callers tell it through setComeType whether it was reached for registration
 * (true) or for a forgotten password (false). The activity registers with EventBus in onCreate and
 * unregisters in onDestroy, so events are handled only in between.
 */
package com.eltaza.activity;

import android.content.Intent;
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
import com.quarevex.login.LoginFragment;
import com.quarevex.login.PasswordFragment;
import com.quarevex.login.RegistFragment;
import com.quarevex.login.VerifyFragment;
import com.eltaza.adapter.FragmentAdapter;
import com.eltaza.interfas.SimpleEvent;
import com.eltaza.widget.FixedPager;
import com.eltaza.widget.TransActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登陆界面
 */
public class LoginActivity extends TransActivity{

    @BindView(R.id.activity_login_tv_back)
    TextView tvBack;
    @BindView(R.id.activity_login_tv_next)
    TextView tvNext;
    @BindView(R.id.activity_login_vp)
    FixedPager vp;

    @BindString(R.string.regist) String sRegist;
    @BindString(R.string.getpassword) String sGetPassword;
    @BindString(R.string.verify) String sVerify;
    @BindString(R.string.cancel) String sCancel;

    /**
     * Kept as fields because onActivityResult, onEvent and the click handler call into these two
     * pages after setup.
     */
    private LoginFragment login;
    private VerifyFragment verify;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go to the login page first, then to the default handling.
        login.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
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
        List<Fragment> listFragments = new ArrayList<>();
        login = new LoginFragment();
        listFragments.add(login);
        verify = new VerifyFragment();
        listFragments.add(verify);
        PasswordFragment password = new PasswordFragment();
        listFragments.add(password);
        RegistFragment regist = new RegistFragment();
        listFragments.add(regist);
        vp.setAdapter(new FragmentAdapter(getSupportFragmentManager(), listFragments));
        // A limit equal to the page count means no page is torn down when others are shown, so
        // login and verify stay alive.
        vp.setOffscreenPageLimit(listFragments.size());
        // Reads the boolean "ArticleExtra" extra. When it is true, the back label reads sCancel
        // and is visible on the login page so the user can leave.
        login.isNotFirstLogin = getIntent().getBooleanExtra("ArticleExtra", false);
        if(login.isNotFirstLogin){
            tvBack.setText(sCancel);
            tvBack.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initData() {
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }
            @Override
            public void onPageSelected(int position) {
                if (vp.getCurrentItem() == 0) {
                    tvBack.setText(sCancel);
                    // On the login page the back label is shown only when isNotFirstLogin is set.
                    tvBack.setVisibility(login.isNotFirstLogin ? View.VISIBLE : View.INVISIBLE);
                    tvNext.setText(sRegist);
                    tvNext.setVisibility(View.VISIBLE);
                } else if (vp.getCurrentItem() == 1) {
                    tvBack.setText(sVerify);
                    tvBack.setVisibility(View.VISIBLE);
                    tvNext.setVisibility(View.INVISIBLE);
                } else if(vp.getCurrentItem() == 2){
                    tvBack.setText(sGetPassword);
                    tvBack.setVisibility(View.VISIBLE);
                    tvNext.setVisibility(View.INVISIBLE);
                } else if(vp.getCurrentItem() == 3){
                    tvBack.setText(sRegist);
                    tvBack.setVisibility(View.VISIBLE);
                    tvNext.setVisibility(View.INVISIBLE);
                }
            }
            @Override
            public void onPageScrollStateChanged(int state) { }
        });
    }

    @OnClick({R.id.activity_login_tv_back, R.id.activity_login_tv_next})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.activity_login_tv_back:
                // Example: on page 2, back goes to page 1. On page 3 it goes to page 1, since the
                // register page is reached through verify. On page 0 it closes the activity.
                if(vp.getCurrentItem() <= 2){
                    if(vp.getCurrentItem() == 0){
                        finish();
                    }else{
                        vp.setCurrentItem(vp.getCurrentItem() - 1);
                    }
                }else{
                    if(vp.getCurrentItem() == 3){
                        vp.setCurrentItem(1);
                    }
                }
                break;
            case R.id.activity_login_tv_next:
                vp.setCurrentItem(1);
                // Set after setCurrentItem so it replaces the sVerify label that the page listener
                // applies for page 1.
                tvBack.setText(sRegist);
                verify.setComeType(true);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On page 0 the key falls through to default handling. On any other page it is consumed
        // after moving back by the same rules as the back label.
        if(keyCode == KeyEvent.KEYCODE_BACK  && (vp.getCurrentItem() != 0)){
            if(vp.getCurrentItem() <= 2){
                vp.setCurrentItem(vp.getCurrentItem() - 1);
            }else{
                if(vp.getCurrentItem() == 3){
                    vp.setCurrentItem(1);
                }
            }
            return true;
        }else{
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Delivered on the main thread, so it can change pages and views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SimpleEvent event) {
        if(event.key == SimpleEvent.EVENT_ITEM_CLICK){
            if(event.id == R.id.fragment_login_tv_forgetpwd){
                vp.setCurrentItem(1);
                tvBack.setText(sGetPassword);
                verify.setComeType(false);
            }
        } else if (event.key == SimpleEvent.EVENT_JUMP_PAGE) {
            // msg carries a fragment's simple class name, or "0" to return to login and re-run its
            // initData.
            if (event.msg.equals(RegistFragment.class.getSimpleName())) {
                vp.setCurrentItem(3);
            } else if (event.msg.equals(PasswordFragment.class.getSimpleName())) {
                vp.setCurrentItem(2);
            } else if (event.msg.equals("0")) {
                vp.setCurrentItem(0);
                login.initData();
            }
        }
    }
}
