/*
 * Form for adding a new advert slot or editing an existing one. The host supplies either a photo
 * through setBitmap, which selects add mode, or an advert JSON through alertAdvert, which selects
 * edit mode and fills the form. onClick validates the description and link. It then either sends
 * an update for the stored advert, or first uploads the photo and sends an insert using the
 * returned image address. isAlert, advertAlert and bitmap are the state shared by these paths.
 * After either request succeeds the form is reset and a SimpleEvent is posted on the default
 * EventBus.
 */
package com.quarevex.advert;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.ralvero.publish.R;
import com.eltaza.bean.AdvertBean;
import com.eltaza.bean.UserBean;
import com.eltaza.data.Preferences;
import com.eltaza.interfas.HttpInterface;
import com.eltaza.interfas.SimpleEvent;
import com.eltaza.net.HttpPost;
import com.eltaza.util.Des3Until;
import com.eltaza.widget.BaseFragment;
import com.eltaza.widget.FullView;
import com.eltaza.widget.ToastUtil;
import com.eltaza.widget.ToastWindow;

import java.io.ByteArrayOutputStream;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

/**
 * 增加广告位
 * 
 */
public class AddFragment extends BaseFragment {
	/** 广告图片 */
	@BindView(R.id.fragment_advertadd_fv_photo)
	FullView fvPhoto;
	/** 广告描述 */
	@BindView(R.id.fragment_advertadd_et_describe)
	EditText etDescribe;
	/** 广告地址 */
	@BindView(R.id.fragment_advertadd_et_address)
	EditText etAddress;
	/** 提交 */
	@BindView(R.id.fragment_advertadd_tv_commit)
	TextView tvCommit;
	/** 用户信息 */
	private UserBean user;
	/** 请求 */
	private HttpPost httpPost;
	/** 提示框 */
	private ToastWindow window;
	/** 输入正确的广告描述 */
	@BindString(R.string.error_inputrightdescribe)
	String sInputRightDes;
	/** 错误的广告链接地址 */
	@BindString(R.string.error_erroraddress)
	String sErrorAddress;
	/** 输入广告链接地址 */
	@BindString(R.string.error_inputaddress)
	String sInputAddress;
	/** 错误的广告图片 */
	@BindString(R.string.error_errorphoto)
	String sErrorPhoto;
	/** 正在添加 */
	@BindString(R.string.adding)
	String sAdding;
	/** 增加成功 */
	@BindString(R.string.addingsuccess)
	String sAddingSuccess;
	/** 修改成功 */
	@BindString(R.string.updatesuccess)
	String sUpdateSuccess;
	/** 广告数据 */
	private AdvertBean advertAlert;
	/** 需要修改 相反是需要增加 */
	private boolean isAlert;
	/** 图片 */
	private Bitmap bitmap;

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_advertadd, container, false);
	}

	@Override
	public void initWidget(View contentView) {
	}

	@Override
	public void initData() {
		// onClick, the request methods and onDestroy all use these three fields, so they must be
		// set before any of those run.
		httpPost = new HttpPost(getActivity());
		user = Preferences.getUserInfo();
		window = new ToastWindow(getActivity());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Closes any loading or result prompt that window is still showing.
		window.dismiss();
	}

	@OnClick({ R.id.fragment_advertadd_tv_commit })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fragment_advertadd_tv_commit:
			// Through isAlertAdvert and alertAdvert, advertAlert is non-null only in edit mode,
			// where it supplies the existing image, so a photo is needed only when adding. When
			// both are null, only the photo error is shown and no text field is checked.
			if (bitmap != null || advertAlert != null) {
				String describe = etDescribe.getText().toString();
				String address = etAddress.getText().toString();
				if (describe.length() == 0) {
					ToastUtil.show(this.getActivity(), sInputRightDes);
				} else if (address.length() == 0) {
					ToastUtil.show(this.getActivity(), sInputAddress);
				} else {
					Pattern patternurl = Pattern.compile(
							"((http|ftp|https)://)(([a-zA-Z0-9\\._-]+\\.[a-zA-Z]{2,6})|([0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}))(:[0-9]{1,4})*(/[a-zA-Z0-9\\&%_\\./-~-]*)?",
							Pattern.CASE_INSENSITIVE);
					if (patternurl.matcher(address).find()) {
						// Every request path below ends in window.lastShowToParent, on success or
						// failure.
						window.showLoadingToParent(sAdding);
						// 修改广告，否则先上传图片再增加
						if (isAlert) {
							updateAdvert();
						} else {
							uploadImage();
						}
					} else {
						ToastUtil.show(this.getActivity(), sErrorAddress);
					}
				}
			} else {
				ToastUtil.show(this.getActivity(), sErrorPhoto);
			}
			break;
		}
	}

	/** 上传图片 */
	private void uploadImage() {
		// 上传图片
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// The photo is compressed only now, at full JPEG quality. It is then Base64-encoded, whose
		// DEFAULT flag inserts line breaks, and URL-escaped into the query of the URL given to
		// setRequest.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
		byte[] bitmapByte = output.toByteArray();
		// 转成base64格式
		String base64img = Base64.encodeToString(bitmapByte, Base64.DEFAULT);
		String param = "headImg=" + Uri.encode(base64img);
		param += "&type=jpeg";
		String url = "http://app-server.example/Handler/Ashx_Article.ashx?action=uploadAdImg&" + param;
		// The upload uses its own HttpPost with a 30 timeout. With Flag_ReturnUrl, the result
		// given to requestSuccess is forwarded unchanged to insertAdvert as the image address.
		new HttpPost(getActivity()).setTimeOut(30).setRequest(url, HttpPost.Flag_ReturnUrl,
				new HttpInterface() {
					@Override
					public void requestSuccess(String result) {
						// 成功获取到图片数据
						insertAdvert(result);
					}

					@Override
					public void requestFail(String error) {
						window.lastShowToParent(error);
					}
				});
	}

	/** 修改广告栏 */
	private void updateAdvert() {
		// imgUrl is the advert's existing image and is appended without Uri.encode, while the two
		// typed fields are escaped. The whole parameter string goes through Des3Until.encode and
		// is sent as parmsStr.
		String param = "adID=" + advertAlert.id + "&userID=" + user.userID
				+ "&imgUrl=" + advertAlert.imgUrl;
		param += "&linkUrl=" + Uri.encode(etAddress.getText().toString());
		param += "&remarks=" + Uri.encode(etDescribe.getText().toString());
		String url = "http://app-server.example/Handler/Ashx_Article.ashx?action=adUpdate&parmsStr="
				+ Des3Until.encode(param);
		httpPost.setRequest(url, new HttpInterface() {
			@Override
			public void requestSuccess(String result) {
				// The link box is reset to the urlhead string rather than emptied.
				etAddress.setText(AddFragment.this.getResources().getString(
						R.string.urlhead));
				etDescribe.setText("");
				window.lastShowToParent(sUpdateSuccess);
				// Leaves edit mode and drops advertAlert, so the next commit needs a new photo.
				isAlertAdvert(false);
				// Default-EventBus subscribers receive EVENT_ITEM_CLICK with 0; a successful
				// insert posts the same event.
				EventBus.getDefault().post(
						new SimpleEvent(SimpleEvent.EVENT_ITEM_CLICK, 0));
			}

			@Override
			public void requestFail(String error) {
				window.lastShowToParent(error);
			}
		});
	}

	/** 增加广告栏 */
	private void insertAdvert(String imageUrl) {
		// imageUrl is the upload result, appended as it arrived.
		String param = "userID=" + user.userID + "&imgUrl=" + imageUrl;
		param += "&linkUrl=" + Uri.encode(etAddress.getText().toString());
		param += "&remarks=" + Uri.encode(etDescribe.getText().toString());
		String url = "http://app-server.example/Handler/Ashx_Article.ashx?action=adInsert&parmsStr="
				+ Des3Until.encode(param);
		httpPost.setRequest(url, new HttpInterface() {
			@Override
			public void requestSuccess(String result) {
				etAddress.setText(AddFragment.this.getResources().getString(
						R.string.urlhead));
				// bitmap is not cleared here, so another commit in add mode uploads the same photo
				// again.
				etDescribe.setText("");
				window.lastShowToParent(sAddingSuccess);
				EventBus.getDefault().post(
						new SimpleEvent(SimpleEvent.EVENT_ITEM_CLICK, 0));
			}

			@Override
			public void requestFail(String error) {
				window.lastShowToParent(error);
			}
		});

	}

	/** 设置图片 */
	public void setBitmap(Bitmap bitmap) {
		// The photo is shown at once and kept for uploadImage, which compresses it only when
		// commit is pressed.
		BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(),
				bitmap);
		// 显示照片
		fvPhoto.setImageDrawable(bitmapDrawable);
		this.bitmap = bitmap;
		isAlertAdvert(false); // 只有新增广告会拍照，退出未提交的修改
	}

	/** 是否需要修改=true */
	public void isAlertAdvert(boolean alert) {
		this.isAlert = alert;
		// Only false clears advertAlert; true leaves it as it is until alertAdvert assigns it.
		if (!alert) {
			advertAlert = null;
		}
	}

	/** 显示待修改的广告 */
	public void alertAdvert(String object) {
		isAlertAdvert(true);
		// object must be AdvertBean JSON. Its imgUrl, remarks and linkUrl fill the form, and id is
		// kept for updateAdvert. Any earlier bitmap stays stored but is not sent in edit mode.
		advertAlert = JSON.parseObject(object, AdvertBean.class);
		Glide.with(getActivity()).load(advertAlert.imgUrl)
				.placeholder(R.drawable.ic_nodata).into(fvPhoto);
		etDescribe.setText(advertAlert.remarks);
		// Places the cursor after the loaded text; the same is done for the link below.
		etDescribe.setSelection(etDescribe.getText().toString().length());
		etAddress.setText(advertAlert.linkUrl);
		etAddress.setSelection(etAddress.getText().toString().length());
	}
}
