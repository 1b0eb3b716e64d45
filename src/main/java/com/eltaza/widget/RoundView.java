/*
 * Draws its image clipped to the largest circle centred in the view, then strokes an optional ring
 * border on top. Border width and colour come from the CircleImageView styleable, with defaults of
 * 0 and white. CENTER_CROP makes the image fill the circle.
 */
package com.eltaza.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ralvero.publish.R;

/**
 * 圆形头像：图片裁成圆形，可带边框（border_width、border_color）
 */
public class RoundView extends ImageView {
	/**
	 * Reused on each draw instead of allocating a new Path.
	 */
	private final Path path = new Path();
	private final Paint paintBorder = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int borderWidth;

	public RoundView(Context context) {
		this(context, null);
	}

	public RoundView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, defStyleAttr, 0);
		borderWidth = a.getDimensionPixelSize(R.styleable.CircleImageView_border_width, 0);
		paintBorder.setColor(a.getColor(R.styleable.CircleImageView_border_color, Color.WHITE));
		a.recycle();
		paintBorder.setStyle(Paint.Style.STROKE);
		paintBorder.setStrokeWidth(borderWidth);
		setScaleType(ScaleType.CENTER_CROP);
		// Hardware canvases clip to a path only from API 18.
		if (Build.VERSION.SDK_INT < 18) {
			setLayerType(LAYER_TYPE_SOFTWARE, null);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f, cy = getHeight() / 2f;
		float radius = Math.min(cx, cy);
		// Saving before the clip and restoring after the image is drawn leaves the border
		// unclipped.
		int save = canvas.save();
		path.reset();
		path.addCircle(cx, cy, radius, Path.Direction.CW);
		canvas.clipPath(path);
		super.onDraw(canvas);
		canvas.restoreToCount(save);
		if (borderWidth > 0) {
			// The stroke is centred on its circle, so pulling the radius in by half the width
			// keeps it inside the view. In a 100x80 view the radius is 40, and a 4 px border is
			// drawn at 38, covering 36 to 40.
			canvas.drawCircle(cx, cy, radius - borderWidth / 2f, paintBorder);
		}
	}
}
