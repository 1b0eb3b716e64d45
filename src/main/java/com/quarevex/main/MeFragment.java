/*
 * Shows the logged-in user's profile page. The name and photo come from saved preferences, and
 * seven activity counts come from a server request. Five tappable rows each open another screen.
 * initData does the loading, and onResume repeats it only after an onPause, so the data refreshes
 * when the fragment returns to view but not on the first resume. One HttpPost is held across
 * calls: it is replaced on each load and closed in onDestroy. When no user is logged in, nothing
 * is loaded and the labels keep what the layout shows.
 */
package com.quarevex.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.activity.mine.AdvertActivity;
import com.activity.mine.ArticleActivity;
import com.activity.mine.CustomerActivity;
import com.activity.mine.JoinActivity;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.ralvero.publish.R;
import com.eltaza.activity.MeActivity;
import com.eltaza.bean.MineBean;
import com.eltaza.bean.UserBean;
import com.eltaza.data.Preferences;
import com.eltaza.interfas.HttpInterface;
import com.eltaza.net.HttpPost;
import com.eltaza.util.Des3Until;
import com.eltaza.widget.BaseFragment;
import com.eltaza.widget.RoundView;
import com.eltaza.widget.ToastUtil;

public class MeFragment extends BaseFragment {

    @BindView(R.id.fragment_me_rv_user)
    RoundView rvPhoto;
    @BindView(R.id.fragment_me_tv_user)
    TextView tvUser;

    @BindView(R.id.fragment_me_tv_read)
    TextView tvRead;
    @BindView(R.id.fragment_me_tv_comment)
    TextView tvComment;
    @BindView(R.id.fragment_me_tv_like)
    TextView tvLike;
    @BindView(R.id.fragment_me_tv_share)
    TextView tvShare;

    @BindView(R.id.fragment_me_tv_article)
    TextView tvArticle;
    @BindView(R.id.fragment_me_tv_customer)
    TextView tvCustomer;
    @BindView(R.id.fragment_me_tv_advert)
    TextView tvAdvert;

    @BindView(R.id.fragment_me_layout_article)
    LinearLayout layoutArticle;

    private HttpPost httpPost;

    /**
     * onPause sets this flag and onResume consumes it, so a reload happens once per pause and
     * resume cycle and never on a resume without a pause before it.
     */
    private boolean hasOnPause;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_me, container, false);
    }

    @Override
    public void initWidget(View view) {

    }

    @Override
    public void onResume() {
        super.onResume();
        if (hasOnPause) {
            hasOnPause = false;
            initData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        hasOnPause = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the HttpPost from the latest initData call; earlier ones were already closed when
        // they were replaced.
        httpPost.close();
    }

    @Override
    public void initData() {
        // Every call creates a new HttpPost and replaces the previous reference, closing it first.
        if (httpPost != null) httpPost.close();
        httpPost = new HttpPost(getActivity());
        // 判断是否已经登陆
        if (Preferences.isLogin()) {
            UserBean userBean = Preferences.getUserInfo();
            // Saved user info can be missing even when the user is logged in. In that case an
            // empty UserBean is used so the request can still be built from its userID, and the
            // name and photo are left unset.
            if (userBean != null) {
                tvUser.setText(userBean.nickName);
                // 加载图片
                Glide.with(getActivity()).load(userBean.headImg).into(rvPhoto);
            } else {
                userBean = new UserBean();
            }
            // The query has the form userID=<id>, for example userID=42, and Des3Until encodes it
            // before it is appended to the URL as parmsStr.
            String parmas = "userID=" + userBean.userID;
            String address = "http://api.example/Handler/Ashx_Article.ashx?action=userAction&parmsStr="
                    + Des3Until.encode(parmas);
            httpPost.setRequest(address, new HttpInterface() {
                @Override
                public void requestSuccess(String result) {
                    // The response is read as an object whose List array holds, at index 0, an
                    // element that is turned into a string and parsed again into MineBean.
                    JSONObject object = JSON.parseObject(result);
                    String counts = object.getJSONArray("List").getString(0);
                    MineBean bean = JSON.parseObject(counts, MineBean.class);
                    // If a count were passed to setText as an int, it would be read as a string
                    // resource id; String.valueOf avoids that by passing text.
                    tvRead.setText(String.valueOf(bean.llNumber));
                    tvComment.setText(String.valueOf(bean.plNumber));
                    tvLike.setText(String.valueOf(bean.dzNumber));
                    tvShare.setText(String.valueOf(bean.zfNumber));

                    // ArticleNumber, EntryNumber and AdNumber fill the article, customer and
                    // advert labels respectively.
                    tvArticle.setText(String.valueOf(bean.ArticleNumber));
                    tvCustomer.setText(String.valueOf(bean.EntryNumber));
                    tvAdvert.setText(String.valueOf(bean.AdNumber));
                }

                @Override
                public void requestFail(String describe) {
                    // A failure shows the describe text as a toast and leaves the previous counts
                    // on screen.
                    ToastUtil.show(getActivity(), describe);
                }
            });

        }
    }

    /**
     * Maps each of the five layout ids to the screen it opens. Starting that screen pauses this
     * fragment, so when the user comes back, onResume reloads the data.
     */
    @OnClick({R.id.fragment_me_layout_personal, R.id.fragment_me_layout_article, R.id.fragment_me_layout_customer
            , R.id.fragment_me_layout_advert, R.id.fragment_me_layout_join})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_me_layout_personal: {
                startActivity(new Intent(getActivity(), MeActivity.class));
                break;
            }
            case R.id.fragment_me_layout_article: {
                startActivity(new Intent(getActivity(), ArticleActivity.class));
                break;
            }
            case R.id.fragment_me_layout_customer: {
                startActivity(new Intent(getActivity(), CustomerActivity.class));
                break;
            }
            case R.id.fragment_me_layout_advert: {
                startActivity(new Intent(getActivity(), AdvertActivity.class));
                break;
            }
            case R.id.fragment_me_layout_join: {
                startActivity(new Intent(getActivity(), JoinActivity.class));
                break;
            }
        }
    }
}
