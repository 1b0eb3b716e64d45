/*
 * A ViewPager that ignores touch. It never intercepts, and returning false from onTouchEvent
 * leaves every touch unconsumed, so swipes cannot change pages.
 */
package com.eltaza.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 不能滑动翻页的ViewPager，只由代码setCurrentItem切换
 */
public class FixedPager extends ViewPager {

	public FixedPager(Context context) {
		super(context);
	}

	public FixedPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return false;
	}
}
