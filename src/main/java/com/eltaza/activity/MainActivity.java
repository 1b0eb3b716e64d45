/*
 * Hosts the home screen: a pager with a MainFragment at index 0 and a MeFragment at index 1, plus
 * three tab layouts whose clicks go to onclick. initData fills the pager through FragmentAdapter
 * and marks the home tab as selected. A tab click switches the page through setFragmentSelsected,
 * opens PublishActivity, or, for the Me tab when nobody is logged in, opens a LoginWindow instead.
 * The selected state of the two page tabs is kept in step with the pager's current item. The back
 * key sends the task to the background instead of finishing the activity.
 */
package com.eltaza.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvero.publish.R;
import com.quarevex.main.MainFragment;
import com.quarevex.main.MeFragment;
import com.eltaza.adapter.FragmentAdapter;
import com.eltaza.data.Preferences;
import com.eltaza.widget.FixedPager;
import com.eltaza.widget.LoginWindow;
import com.eltaza.widget.TransActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页主界面，承载两个主要的Fragment，提供Tab导航
 * @see MainFragment
 * @see MeFragment*/
public class MainActivity extends TransActivity{

    /**
     * These fields are filled by the view binder and are null before binding and after unbind, so
     * initData and onclick need binding to have happened first.
     */
    @BindView(R.id.activity_main_vp)
    FixedPager vp;
    @BindView(R.id.activity_main_layout_mainpage)
    RelativeLayout layoutMainPage;
    @BindView(R.id.activity_main_layout_publish)
    RelativeLayout layoutPublish;
    @BindView(R.id.activity_main_layout_me)
    RelativeLayout layoutMe;

    /**
     * Alias for this, used wherever an explicit Context is passed, such as the Intent and
     * LoginWindow constructors.
     */
    private final Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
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
    public void initWidget(){

    }

    @Override
    public void initData(){
        List<Fragment> listFragments = new ArrayList<>();
        MainFragment mainFragment = new MainFragment();
        listFragments.add(mainFragment);
        MeFragment meFragment = new MeFragment();
        listFragments.add(meFragment);

        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(),listFragments);
        vp.setAdapter(adapter);
        // With two fragments the limit is 2, which is more than the single neighbour a two-page
        // pager ever has.
        vp.setOffscreenPageLimit(listFragments.size()); //保持Fragment实例不会回收
        layoutMainPage.setSelected(true);   //默认主页Tab被选中
    }

    @OnClick({R.id.activity_main_layout_mainpage,R.id.activity_main_layout_publish,R.id.activity_main_layout_me})
    public void onclick(View v){
        // The publish tab never changes the page or a tab highlight; it only starts another
        // activity on top.
        switch (v.getId()){
            case R.id.activity_main_layout_mainpage://首页
                setFragmentSelsected(0);
                break;
            case R.id.activity_main_layout_publish://发布
                startActivity(new Intent(context,PublishActivity.class));
                break;
            case R.id.activity_main_layout_me://我的
                // When not logged in, the pager stays on its current page and no tab selection
                // changes.
                if(Preferences.isLogin()){//已登录
                    setFragmentSelsected(1);
                }else{//触发登录
                    new LoginWindow(context); //用户登录模块
                }
                break;
        }
    }

    /**
     * 对Tab 和 Fragment 进行刷新
     * @param selected 当前选中Tab和Fragment的下标*/
    private void setFragmentSelsected(int selected){
        // The previous index is read from the pager itself, so the highlight follows the page that
        // is actually shown. For example, moving from 0 to 1 clears layoutMainPage and then
        // selects layoutMe. Reselecting the current tab clears and then sets the same highlight,
        // and an index other than 0 or 1 changes no highlight.
        int lastSelected = vp.getCurrentItem(); //上次选中的Tab下标
        if(lastSelected == 0){
            layoutMainPage.setSelected(false);
        }else if(lastSelected == 1){
            layoutMe.setSelected(false);
        }

        if(selected == 0){
            layoutMainPage.setSelected(true);
        }else if(selected == 1){
            layoutMe.setSelected(true);
        }
        vp.setCurrentItem(selected);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Returning true consumes the key, so the activity is not finished; moveTaskToBack(true)
        // moves the task behind others even when this is not its root activity.
        if(keyCode==KeyEvent.KEYCODE_BACK){ //返回键退出程序置于后台
            moveTaskToBack(true);
            result = true;
        }else{
            result = super.onKeyDown(keyCode,event);
        }
        return result;
    }
}
