/*
 * Lets the user edit one text block, including its size, alignment and colour, and hands the
 * result back to the screen that started it. initWidget records the base text size and left-top
 * alignment; initData then restores a block passed in as JSON under "ArticleExtra", using that
 * base size. Toolbar taps all reach onclick. It toggles size using the EditText's tag, toggles
 * alignment by comparing gravity, shows or hides the colour panel using that panel's tag, and sets
 * colours. Confirming packs content, size code, alignment and hex colour into a four-string array
 * under "ArticlePublish" and finishes with result code 0Xf1.
 */
package com.activity.publish;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.ralvero.publish.R;
import com.eltaza.bean.PublishBean;
import com.eltaza.data.FontColor;
import com.eltaza.util.MiniTool;
import com.eltaza.widget.ParamsKiller;
import com.eltaza.widget.TransActivity;

/**
 * 文字编辑器
 */
public class TxtActivity extends TransActivity {
	// ==========================================基本配置==========================================
	// 注册视图
	@BindView(R.id.activity_txt_et_content)
	EditText etContent;
	/**
	 * Colour swatch panel; its tag doubles as the shown/hidden flag for the colour button.
	 */
	@BindView(R.id.layout_richeditor_layout_color)
	LinearLayout layoutColor;
	@BindView(R.id.layout_richeditor_iv_color_black)
	ImageView ivColorBlack;
	@BindView(R.id.layout_richeditor_iv_hidden)
	ImageView ivHidden;
	// 自定义变量
	private final Context context = this;
	/**
	 * Base size in pixels: the layout's text size times ParamsKiller.getScale(). The enlarged size
	 * is this times 1.2, and confirm compares the current size with it to pick "14" or "17".
	 */
	private float txtSize;

	// ==========================================生命周期==========================================
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_txt);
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

	// ==========================================初始化方法==========================================
	// 初始化控件
	@Override
	public void initWidget() {
		// 获取默认显示字号
		txtSize = etContent.getTextSize()*ParamsKiller.getScale();
		// 设置初始文字位置
		etContent.setGravity(Gravity.START | Gravity.TOP);
	}

	// 初始化数据
	@Override
	public void initData() {
		// 置入内容
		String blockJson = getIntent().getStringExtra("ArticleExtra");
		// Without the extra, the editor keeps the defaults set in initWidget.
		if(blockJson!=null){
			PublishBean bean=JSON.parseObject(blockJson, PublishBean.class);
			// Read as content, size code, alignment and colour at indices 0 to 3, so the array
			// needs four entries.
			String[] richTxt=bean.txtContent;
			etContent.setText(richTxt[0]);
			// Puts the cursor after the restored text.
			etContent.setSelection(richTxt[0].length());
			// 置入文字大小
			if(richTxt[1].equals("17")){
				etContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, txtSize*1.2f);
				// A non-null tag marks the enlarged state, which the font button reads when
				// toggling back. For example, a base of 40 px gives 48 px here.
				etContent.setTag("");
			}else{
				etContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, txtSize);
				etContent.setTag(null);
			}
			// 置入文字位置
			if(richTxt[2].equals("center")){
				// Any value other than "center" keeps the left-top gravity set in initWidget.
				etContent.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
			}
			// 置入文字颜色
			if(richTxt[3].startsWith("#")){
				// Strips a leading '#', so "#FF8800" and "FF8800" are handled alike.
				richTxt[3]=richTxt[3].substring(1, richTxt[3].length());
			}
			// Only exactly six hex digits are applied; otherwise the layout's colour stays. For
			// example, "FF8800" gives red 255, green 136 and blue 0.
			if(richTxt[3].length()==6&&richTxt[3].replaceAll("[^0-9a-fA-F]", "").length()==6){
				int red=Integer.parseInt(richTxt[3].substring(0, 2), 16);
				int green=Integer.parseInt(richTxt[3].substring(2, 4), 16);
				int blue=Integer.parseInt(richTxt[3].substring(4, 6), 16);
				etContent.setTextColor(Color.rgb(red, green, blue));
			}
		}
	}

	// ==========================================按钮响应==========================================
	@OnClick({ R.id.activity_txt_tv_back, R.id.activity_txt_tv_finish,
			R.id.layout_richeditor_iv_font, R.id.layout_richeditor_iv_position,
			R.id.layout_richeditor_iv_color, R.id.layout_richeditor_iv_hidden,
			R.id.layout_richeditor_iv_color_black,
			R.id.layout_richeditor_iv_color_gray, R.id.layout_richeditor_iv_color_red,
			R.id.layout_richeditor_iv_color_orange, R.id.layout_richeditor_iv_color_green,
			R.id.layout_richeditor_iv_color_blue, R.id.layout_richeditor_iv_color_purple, })
	public void onclick(View v) {
		// Each bound view forwards here, and the branch is chosen by the clicked view's id.
		switch (v.getId()) {
		case R.id.activity_txt_tv_back:// 返回
			finish();
			break;
		case R.id.activity_txt_tv_finish:// 确认
			// Reuses the starting intent, so the result carries its original extras along with
			// "ArticlePublish".
			Intent intent = getIntent();
			String[] richTxt = { "", "", "", "" };
			// 置入内容
			richTxt[0] = etContent.getText().toString();
			// 置入文字大小
			richTxt[1] = etContent.getTextSize()==txtSize ? "14" : "17";
			// 置入文字位置
			richTxt[2] = etContent.getGravity() == (Gravity.CENTER_HORIZONTAL | Gravity.TOP) ? "center"
					: "left";
			// 置入文字颜色
			String color = Integer.toHexString(etContent.getCurrentTextColor());
			// getCurrentTextColor returns ARGB, so opaque orange 0xFFFF8800 prints as "ffff8800"
			// and becomes "ff8800". Strings shorter than eight digits are kept as they are.
			if (color.length() == 8) {// 剔除颜色中的透明度部分
				color = color.substring(2, color.length());// 从第二个字符开始截取,截取到末尾
			}
			richTxt[3] = color;
			// 返回内容
			intent.putExtra("ArticlePublish", richTxt);
			// Leaving through the back button only calls finish, so this is the branch that sets
			// the result.
			setResult(0Xf1, intent);
			finish();
			break;

		case R.id.layout_richeditor_iv_color:
			// A null tag means the panel is hidden; the empty-string tag means it is shown.
			if (layoutColor.getTag() == null) {
				layoutColor.setVisibility(View.VISIBLE);
				layoutColor.setTag("");// 随便置入点东西
			} else {
				layoutColor.setVisibility(View.GONE);
				layoutColor.setTag(null);
			}
			break;
		case R.id.layout_richeditor_iv_color_black:
			// FontColor values are applied as colour ints directly, and confirm later converts
			// whichever colour is current to hex.
			etContent.setTextColor(FontColor.black);
			break;
		case R.id.layout_richeditor_iv_color_gray:
			etContent.setTextColor(FontColor.gray);
			break;
		case R.id.layout_richeditor_iv_color_red:
			etContent.setTextColor(FontColor.red);
			break;
		case R.id.layout_richeditor_iv_color_orange:
			etContent.setTextColor(FontColor.orange);
			break;
		case R.id.layout_richeditor_iv_color_green:
			etContent.setTextColor(FontColor.green);
			break;
		case R.id.layout_richeditor_iv_color_blue:
			etContent.setTextColor(FontColor.blue);
			break;
		case R.id.layout_richeditor_iv_color_purple:
			etContent.setTextColor(FontColor.purple);
			break;

		case R.id.layout_richeditor_iv_font:
			// Uses the same tag convention as initData: null is the base size and non-null is 1.2
			// times the base, so the two stay in step.
			if (etContent.getTag() == null) {
				etContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, txtSize*1.2f);
				etContent.setTag("");// 随便置入点东西
			} else {
				etContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, txtSize);
				etContent.setTag(null);
			}
			break;

		case R.id.layout_richeditor_iv_position:
			// Only the two known gravities are swapped; any other gravity is left unchanged.
			if (etContent.getGravity() == (Gravity.CENTER_HORIZONTAL | Gravity.TOP)) {
				etContent.setGravity(Gravity.START | Gravity.TOP);
			} else if (etContent.getGravity() == (Gravity.START | Gravity.TOP)) {
				etContent.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
			}
			break;
		case R.id.layout_richeditor_iv_hidden:
			// Hides the soft keyboard for etContent through MiniTool.
			new MiniTool().hiddenKeybord(context, etContent);
			break;
		}
	}






}
