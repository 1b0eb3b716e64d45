/*
 * Template-method base for fragments. onCreateView records the subclass name as the log tag and
 * has the subclass build the root view. It then passes that view through ParamsKiller, binds
 * ButterKnife fields to it, and calls initWidget and then initData. The other lifecycle overrides
 * only log under the tag before handing off to the superclass.
 */
package com.eltaza.widget;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.eltaza.util.LogSwitch;

/**
 * Fragment的基类
 *
 */

public abstract class BaseFragment extends Fragment {
    /**
     * Holds the concrete subclass's simple name, so every subclass logs under its own tag. It is
     * assigned in onCreateView, not at construction.
     */
    private String TAG;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        TAG = this.getClass().getSimpleName();

        LogSwitch.i(TAG, "onCreateView");

        // 父类控制View的创建，具体实现由各子类提供
        View rootView = createView(inflater, container, savedInstanceState);
        // ParamsKiller runs on the subclass's view before binding, so initWidget sees the view
        // after that pass.
        ParamsKiller paramsKiller = new ParamsKiller();
        // 初始化View的大小（控件相对位置大小尺寸等）
        paramsKiller.setViewsSize(rootView);

        // Binding comes before initWidget and initData, so both hooks can use the bound fields.
        ButterKnife.bind(this, rootView);

        // 初始化控件
        initWidget(rootView);

        // 初始化数据
        initData();

        return rootView;
    }

    @Override
    public void onStart() {
        LogSwitch.v(TAG, "onStart");
        super.onStart();
    }

    @Override
    public void onResume() {
        LogSwitch.d(TAG, "onResume");
        super.onResume();
    }

    @Override
    public void onPause() {
        LogSwitch.d(TAG, "onPause");
        super.onPause();
    }

    @Override
    public void onStop() {
        LogSwitch.v(TAG, "onStop");
        super.onStop();
    }

    @Override
    public void onDestroy() {
        LogSwitch.i(TAG, "onDestroy");
        super.onDestroy();
    }

    /**
     * 由子类实现 初始化View
     *
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return
     */
    public abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * 由子类实现 初始化控件监听等
     *
     * @param rootView
     */
    public abstract void initWidget(View rootView);

    /**
     * 由子类实现 初始化数据
     */
    public abstract void initData();

}
