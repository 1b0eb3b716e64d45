/*
 * Edits one link block of an article. When an existing link is edited, its JSON PublishBean
 * arrives as the ArticleExtra extra and fills the description and address fields. On confirm, both
 * fields and the address format are checked. A valid entry goes back under ArticlePublish as a
 * two-element array, description then address, with result code 244, the link type in PublishBean.
 * The back control just finishes without setting a result.
 */
package com.activity.publish;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.ralvero.publish.R;
import com.eltaza.bean.PublishBean;
import com.eltaza.widget.ToastUtil;
import com.eltaza.widget.TransActivity;

import java.util.regex.Pattern;

/**
 * 链接编辑器
 */
public class LinkActivity extends TransActivity {
	private EditText etDescribe;
	private EditText etAddress;
	/**
	 * Kept as a field so the anonymous listener and the toasts can use the activity as their
	 * context.
	 */
	private final Context context = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_link);
	}

	// 初始化控件
	@Override
	public void initWidget() {
		etDescribe = (EditText) findViewById(R.id.activity_link_et_describe);
		etAddress = (EditText) findViewById(R.id.activity_link_et_address);
		// One listener serves both controls and hands the view to onclick, which switches on its
		// id.
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onclick(v);
			}
		};
		findViewById(R.id.activity_link_tv_back).setOnClickListener(listener);
		findViewById(R.id.activity_link_tv_add).setOnClickListener(listener);
	}

	// 初始化数据：修改时置入原来的链接
	@Override
	public void initData() {
		String blockJson = getIntent().getStringExtra("ArticleExtra");
		// No extra means a new link, so both fields start empty.
		if (blockJson != null) {
			PublishBean bean = JSON.parseObject(blockJson, PublishBean.class);
			etDescribe.setText(bean.linkDescribe);
			etAddress.setText(bean.linkAddress);
			// Puts the cursor after the description text that was filled in.
			etDescribe.setSelection(etDescribe.getText().length());
		}
	}

	private void onclick(View v) {
		switch (v.getId()) {
		case R.id.activity_link_tv_back:// 返回
			finish();
			break;
		case R.id.activity_link_tv_add:// 确认
			String describe = etDescribe.getText().toString();
			String address = etAddress.getText().toString();
			// Each failed check shows its own toast and breaks out of the switch, so the screen
			// stays open. Only empty text fails these two checks, so a lone space passes.
			if (describe.length() == 0) {
				ToastUtil.show(context, getString(R.string.error_inputrightdescribe));
				break;
			}
			if (address.length() == 0) {
				ToastUtil.show(context, getString(R.string.error_inputaddress));
				break;
			}
			// 判断填写的是否为网址
			Pattern pattern = Pattern.compile("((http|ftp|https)://)(([a-zA-Z0-9\\._-]+\\.[a-zA-Z]{2,6})|([0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}))(:[0-9]{1,4})*(/[a-zA-Z0-9\\&%_\\./-~-]*)?",Pattern.CASE_INSENSITIVE);
			if (!pattern.matcher(address).find()) {
				ToastUtil.show(context, getString(R.string.error_erroraddress));
				break;
			}
			// Reuses the launching intent, so its original extras, ArticleExtra included, travel
			// back with the result.
			Intent intent = getIntent();
			intent.putExtra("ArticlePublish", new String[] { describe, address });
			// 结果码244表示链接
			setResult(244, intent);
			finish();
			break;
		}
	}
}
