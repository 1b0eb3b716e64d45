/*
 * Lets the user enter a video address, checks it, asks a server for that video's details and
 * returns them as a block. initData fills the field from a PublishBean passed as JSON under
 * "ArticleExtra". The add button runs onclick's checks for an empty field and for an address
 * pattern, then getVideoInfo sends the encoded address. On success it returns the server's first
 * "List" entry as PublishBean JSON under "ArticlePublish" with result code 0Xf3. Failures only
 * show a toast and keep the screen open.
 */
package com.activity.publish;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.ralvero.publish.R;
import com.eltaza.bean.PublishBean;
import com.eltaza.interfas.HttpInterface;
import com.eltaza.net.HttpPost;
import com.eltaza.util.Des3Until;
import com.eltaza.util.LogSwitch;
import com.eltaza.widget.ToastUtil;
import com.eltaza.widget.TransActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Pattern;

/**
 * 视频编辑器
 */
public class VideoActivity extends TransActivity {
	// ==========================================基本配置==========================================
	// 注册视图
	@BindView(R.id.activity_video_et_videoaddress)
	EditText etAddress;
	@BindString(R.string.error_erroraddress)
	String sErrorAddress;
	@BindString(R.string.error_inputaddress)
	String sInputAddress;
	// 自定义变量
	private final String TAG = getClass().getSimpleName();
	private final Context context = this;

	// ==========================================生命周期==========================================
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video);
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
		// Places the cursor at the end of whatever the field holds when the widgets are set up.
		etAddress.setSelection(etAddress.getText().toString().length());
	}

	// 初始化数据
	@Override
	public void initData() {
		// 置入内容
		String blockJson = getIntent().getStringExtra("ArticleExtra");
		if(blockJson!=null){
			PublishBean bean=JSON.parseObject(blockJson, PublishBean.class);
			etAddress.setText(bean.videoContent);
			// Puts the cursor after the restored address.
			etAddress.setSelection(bean.videoContent.length());
		}
	}

	// ==========================================按钮响应==========================================
	@OnClick({ R.id.activity_video_tv_back,R.id.activity_video_tv_add })
	public void onclick(View v) {
		Pattern pattern;
		String content;
		switch (v.getId()) {
		case R.id.activity_video_tv_back:// 返回
			finish();
			break;
		case R.id.activity_video_tv_add:// 确认
			content = etAddress.getText().toString();
			// An empty field shows sInputAddress and leaves before the pattern check.
			if (content.length() == 0) {// 判断非空
				ToastUtil.show(context, sInputAddress);
				break;
			}
			// 判断填写的是否为网址
			pattern = Pattern.compile("((http|ftp|https)://)(([a-zA-Z0-9\\._-]+\\.[a-zA-Z]{2,6})|([0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}))(:[0-9]{1,4})*(/[a-zA-Z0-9\\&%_\\./-~-]*)?",Pattern.CASE_INSENSITIVE);
			// find() accepts the text if a matching address appears anywhere in it, so words
			// around it do not cause a rejection. The address must start with http, ftp or https
			// followed by a host name or a dotted four-number address.
			if (!pattern.matcher(content).find()) {
				ToastUtil.show(context, sErrorAddress);
				break;
			}
			// 获取视频信息
			getVideoInfo();
			break;

		}
	}

	private void getVideoInfo() {
		String params,url;
		String encodedAddress;
		// Final so the callback can store exactly what was typed.
		final String typed=etAddress.getText().toString();
		try {
			// Encoded for the request only; the bean keeps the address as typed.
			encodedAddress=URLEncoder.encode(typed, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is a charset every Java platform must support, so this branch only satisfies
			// the checked exception.
			LogSwitch.e(TAG, "getVideoInfo", e);
			ToastUtil.show(context, sErrorAddress);
			return;
		}
		params="videoUrl="+encodedAddress;
		// The whole "videoUrl=..." string is passed through Des3Until.encode before going into the
		// address.
		params=Des3Until.encode(params);
		// The encoded parameters travel in the parmsStr query parameter alongside
		// action=getVideoInfo.
		url = "http://api.example/Handler/Ashx_Article.ashx?action=getVideoInfo&parmsStr=" + params;
		new HttpPost(context).setRequest(url, new HttpInterface() {
			@Override
			public void requestSuccess(String result) {
				// Takes the first element of the response's "List" array as a JSON string and
				// parses it as the block.
				result=JSON.parseObject(result).getJSONArray("List").getString(0);
				PublishBean bean=JSON.parseObject(result, PublishBean.class);
				// Stores the address as typed, so that editing the block can confirm it again.
				bean.videoContent=typed;
				Intent intent = getIntent();
				intent.putExtra("ArticlePublish", JSON.toJSON(bean).toString());
				// The starting intent carries the bean JSON back with result code 0Xf3 before the
				// screen closes.
				setResult(0Xf3, intent);
				finish();
			}
			
			@Override
			public void requestFail(String describe) {
				// The screen stays open showing the server's description, so the user can correct
				// the address and try again.
				ToastUtil.show(context, describe);
			}
		});
	}


}
