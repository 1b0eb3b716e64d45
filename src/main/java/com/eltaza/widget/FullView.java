package com.eltaza.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 图片铺满宽度，高度按图片比例
 */
public class FullView extends ImageView {

	public FullView(Context context) {
		super(context);
	}

	public FullView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FullView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * A fixed height (EXACTLY) or an open width keeps the usual measuring; otherwise the height
	 * follows the image's aspect over the given width, within any height limit.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Drawable d = getDrawable();
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0
				|| widthMode == MeasureSpec.UNSPECIFIED || heightMode == MeasureSpec.EXACTLY) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = (width - getPaddingLeft() - getPaddingRight()) * d.getIntrinsicHeight() / d.getIntrinsicWidth()
				+ getPaddingTop() + getPaddingBottom();
		if (heightMode == MeasureSpec.AT_MOST) {
			height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
		}
		setMeasuredDimension(width, height);
	}
}
