/*
 * Shows one article in a WebView and lets the user go back, report it, comment, like and share it
 * through two popup windows. initWidget parses the article JSON from the intent extra
 * "ArticleExtra", builds the page and share URLs, loads the page and records a view. initData
 * reads that parsed article, so it depends on initWidget having run first; it fills the counters,
 * starts the thumbnail download and registers the share callbacks. Like, view and share actions go
 * through stateArticle, which bumps the local counters when the server accepts them. onRestart
 * refetches the counts and reloads the page.
 */
package com.activity.article;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ralvero.publish.R;
import com.eltaza.activity.CommentActivity;
import com.eltaza.bean.ArticleBean;
import com.eltaza.bean.UserBean;
import com.eltaza.data.Preferences;
import com.eltaza.interfas.HttpInterface;
import com.eltaza.interfas.InterfaceMamager;
import com.eltaza.interfas.ShareWX;
import com.eltaza.net.HttpPost;
import com.eltaza.util.BitmapManage;
import com.eltaza.util.Des3Until;
import com.eltaza.util.LogSwitch;
import com.eltaza.widget.LoginWindow;
import com.eltaza.widget.ParamsKiller;
import com.eltaza.widget.ToastUtil;
import com.eltaza.widget.TransActivity;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

public class ContentActivity extends TransActivity implements View.OnClickListener {
    /**
     * The tag is used for LogSwitch output from requests and the thumbnail download.
     */
    private final String TAG = getClass().getSimpleName();
    private final Context context = this;

    @BindView(R.id.activity_content_tv_back)
    TextView tvBack;
    @BindView(R.id.activity_content_tv_report)
    TextView tvReport;
    @BindView(R.id.activity_content_wb)
    WebView wbArticle;
    @BindView(R.id.activity_content_tv_comment)
    TextView tvComment;
    @BindView(R.id.activity_content_tv_like)
    TextView tvLike;
    @BindView(R.id.activity_content_tv_share)
    TextView tvShare;

    /**
     * These strings are filled in by ContentActivity$$ViewBinder from resources at bind time.
     */
    @BindString(R.string.commintsuccess)
    String sCommitSuccess;
    @BindString(R.string.sharecomefrom)
    String sShareComeFrom;
    @BindString(R.string.copyed)
    String sCopyed;
    @BindString(R.string.sharesuccess)
    String sShareSuccess;
    @BindString(R.string.sharefail)
    String sShareFail;
    @BindString(R.string.sharecancel)
    String sShareCancel;
    @BindString(R.string.weixinnotinstall)
    String sNotInstallWeiXin;

    /**
     * Set from the intent in initWidget; its counters are changed in place by request callbacks
     * and shown in the text views.
     */
    private ArticleBean article;
    private PopupWindow windowReport;
    private PopupWindow windowShare;
    private View vRoot;
    private UserBean user;
    /**
     * Makes copying the link record a share at most once per activity instance.
     */
    private boolean isCopied;
    private String urlArticle;
    /**
     * This is urlArticle plus "&stpc=1" and is the URL used by every outgoing share.
     */
    private String urlArticleShare;
    private Tencent tencent;
    private ShareListener shareListener;
    /**
     * The share thumbnail: the launcher icon at first, replaced once the download finishes, and
     * recycled in onDestroy.
     */
    private Bitmap bitmapShare;
    /**
     * The title, share URL and sShareComeFrom joined by newlines, used for the SMS body and the
     * clipboard text.
     */
    private String shareContent;
    private InterfaceMamager interfaceMamager;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Hands the result to the Tencent SDK so that QQ and QZone share outcomes reach
        // shareListener.
        Tencent.onActivityResultData(requestCode,resultCode,data,shareListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the layout is set here; view setup is done in initWidget, which needs the bound
        // views.
        setContentView(R.layout.activity_content);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onRestart() {
        // Returning to this screen, for example from CommentActivity, refetches the counts and
        // reloads the page so new comments show.
        super.onRestart();
        //刷新评论点赞转发数据
        getArticleInfo();
        //刷新评论
        wbArticle.loadUrl(urlArticle);
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both popups are dismissed so they are not left attached to a finished window; they exist
        // once initWindow has run.
        windowReport.dismiss();
        windowShare.dismiss();
        // Clears the callback registered in initData, so the InterfaceMamager instance no longer
        // holds this activity.
        interfaceMamager.setShareWX(null);
        // recycle frees the pixel memory of whichever bitmap is current, the default or the
        // downloaded one.
        if (bitmapShare != null) {
            bitmapShare.recycle();
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    public void initWidget() {
        // The content view serves as the anchor for showAtLocation on both popups.
        vRoot = getWindow().getDecorView().findViewById(android.R.id.content);
        //添加window
        initWindow();
        //接收文章
        String item = getIntent().getStringExtra("ArticleExtra");
        // Reviewed articles hide the report button but keep its space, because INVISIBLE rather
        // than GONE is used.
        article = JSON.parseObject(item, ArticleBean.class);
        if (article.isReview) tvReport.setVisibility(View.INVISIBLE);
        // user.userID is read later by stateArticle and reportArticle.
        user = Preferences.getUserInfo();
        //添加点击
        stateArticle(2);
        //添加url
        urlArticle = "http://publish.example/Admin/Articleview.htm?aid=" + article.aid;
        // Example: aid 42 gives a page URL ending in aid=42 and a share URL ending in
        // aid=42&stpc=1.
        urlArticleShare = urlArticle + "&stpc=1";
        //WebView
        wbArticle.getSettings().setJavaScriptEnabled(true);
        wbArticle.getSettings().setDefaultTextEncodingName("utf-8");
        wbArticle.loadUrl(urlArticle);
        wbArticle.addJavascriptInterface(new JsObject(), "app");
        //分享内容
        shareContent = article.title + "\n" + urlArticleShare + "\n" + sShareComeFrom;
    }

    @Override
    public void initData() {
        //分享需要请求数据的
        String bitmapUrl = "http://api.open.qq.com/tfs/show_img.php?appid=YOUR_QQ_APP_ID&uuid=512x512.png%7C1048576%7C1474343279.6637";
        // subImg holds image URLs separated by semicolons, and the first one becomes the
        // thumbnail; for example "a.jpg;b.jpg" gives "a.jpg". An empty subImg keeps the default
        // URL.
        if (article.subImg.length() > 0)
            bitmapUrl = article.subImg.split(";")[0];
        getBitmapFromNetBitmap(bitmapUrl);
        // shareListener must exist before any QQ share or forwarded activity result uses it.
        shareListener = new ShareListener();
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        //赋值显示
        tvComment.setText(String.valueOf(article.plNumber));
        // plNumber, dzNumber and zfNumber feed the comment, like and share counters.
        tvLike.setText(String.valueOf(article.dzNumber));
        tvShare.setText(String.valueOf(article.zfNumber));
        //初始化自定义接口
        interfaceMamager = InterfaceMamager.getInstance();
        // The success callback records the share only on confirmed WeChat success; the WeChat
        // branches of onClick record nothing themselves.
        interfaceMamager.setShareWX(new ShareWX() {
            @Override
            public void success() {
                //微信分享成功
                stateArticle(3);
            }
        });
    }

    private void getArticleInfo() {
        // The parameters are encoded with Des3Until.encode and passed as parmsStr in the query.
        String parmas = "aid=" + article.aid;
        String url = "http://publish.example/Handler/Ashx_Article.ashx?action=articleInfo&parmsStr=" + Des3Until.encode(parmas);
        new HttpPost(context).setRequest(url, new HttpInterface() {
            @Override
            public void requestSuccess(String response) {
                // The response's "List" field is a JSON array whose first element is the current
                // article.
                String strArticle = JSON.parseObject(response).getString("List");
                String strOne = JSON.parseArray(strArticle).getString(0);
                ArticleBean latest = JSON.parseObject(strOne, ArticleBean.class);
                // Only the three counters are copied. initData then refreshes the views, and it
                // also re-downloads the thumbnail and re-registers the share callbacks.
                article.plNumber = latest.plNumber;
                article.dzNumber = latest.dzNumber;
                article.zfNumber = latest.zfNumber;
                initData();
            }

            @Override
            public void requestFail(String result) {
                // On failure the counters keep their old values.
                LogSwitch.e(TAG, "getArticleInfo", result);
            }
        });
    }

    @OnClick({R.id.activity_content_tv_back, R.id.activity_content_tv_report,
            R.id.activity_content_layout_msg, R.id.activity_content_layout_like, R.id.activity_content_layout_share})
    @Override
    public void onClick(View v) {
        // One handler serves both the bound activity views and the popup buttons wired in
        // initWindow.
        switch (v.getId()) {
            case R.id.activity_content_tv_back:
                //返回
                finish();
                break;
            // Report, comment, like and share all require login; otherwise a LoginWindow is shown
            // instead.
            case R.id.activity_content_tv_report:
                //投诉
                if (Preferences.isLogin())
                    windowReport.showAtLocation(vRoot, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                else new LoginWindow(context);
                break;
            case R.id.activity_content_layout_msg:
                //评论
                if (Preferences.isLogin()) {
                    Intent intentComment = new Intent(ContentActivity.this, CommentActivity.class);
                    // CommentActivity receives only the aid under "ArticleExtra", not the whole
                    // article JSON.
                    intentComment.putExtra("ArticleExtra", article.aid);
                    startActivity(intentComment);
                } else new LoginWindow(context);
                break;
            case R.id.activity_content_layout_like:
                //点赞
                if (Preferences.isLogin()) stateArticle(1);
                else new LoginWindow(context);
                break;
            case R.id.activity_content_layout_share:
                //分享
                if (Preferences.isLogin())
                    windowShare.showAtLocation(vRoot, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                else new LoginWindow(context);
                break;
            // The three report reasons are sent to reportArticle as status 1, 2 and 3; the popup
            // closes only when the report succeeds.
            case R.id.window_report_yellow:
                //投诉 色情
                reportArticle(1);
                break;
            case R.id.window_report_defraud:
                //投诉 诈骗
                reportArticle(2);
                break;
            case R.id.window_report_violence:
                //投诉 暴力
                reportArticle(3);
                break;
            case R.id.window_report_cancel:
                //取消
                windowReport.dismiss();
                break;
            // The two WeChat branches build the same webpage message and differ only in scene:
            // WXSceneTimeline here, WXSceneSession for a chat.
            case R.id.window_share_layout_friends:
                //微信朋友圈
                IWXAPI apiFriend = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
                apiFriend.registerApp("YOUR_WECHAT_APP_ID");
                // If WeChat is not installed, a toast is shown and the share popup stays open.
                if (!apiFriend.isWXAppInstalled()) ToastUtil.show(context, sNotInstallWeiXin);
                else {
                    WXWebpageObject webpageFriend = new WXWebpageObject();
                    webpageFriend.webpageUrl = urlArticleShare;
                    WXMediaMessage msgFriend = new WXMediaMessage(webpageFriend);
                    msgFriend.title = article.title;
                    msgFriend.description = article.describe;
                    msgFriend.setThumbImage(bitmapShare);
                    SendMessageToWX.Req reqFriend = new SendMessageToWX.Req();
                    // The current time in milliseconds serves as the request's transaction string.
                    reqFriend.transaction = String.valueOf(System.currentTimeMillis());
                    reqFriend.message = msgFriend;
                    reqFriend.scene = SendMessageToWX.Req.WXSceneTimeline;
                    apiFriend.sendReq(reqFriend);
                    windowShare.dismiss();
                }
                break;
            case R.id.window_share_layout_weixin:
                //微信
                IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
                api.registerApp("YOUR_WECHAT_APP_ID");
                if (!api.isWXAppInstalled()) ToastUtil.show(context, sNotInstallWeiXin);
                else {
                    WXWebpageObject webpage = new WXWebpageObject();
                    webpage.webpageUrl = urlArticleShare;
                    WXMediaMessage msg = new WXMediaMessage(webpage);
                    msg.title = article.title;
                    msg.description = article.describe;
                    msg.setThumbImage(bitmapShare);
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = String.valueOf(System.currentTimeMillis());
                    req.message = msg;
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    api.sendReq(req);
                    windowShare.dismiss();
                }
                break;
            case R.id.window_share_layout_msg:
                //短信
                Uri smsToUri = Uri.parse("smsto:");
                Intent iSMS = new Intent(Intent.ACTION_SENDTO, smsToUri);
                iSMS.putExtra("sms_body", shareContent);
                startActivity(iSMS);
                windowShare.dismiss();
                //记录分享
                stateArticle(3);
                break;
            case R.id.window_share_layout_qq:
                //QQ
                Bundle params = new Bundle();
                // The result of shareToQQ goes to shareListener, which records the share only on
                // completion.
                params.putInt("req_type", 1);
                params.putString("title", article.title);
                params.putString("summary", article.describe);
                params.putString("targetUrl", urlArticleShare);
                String[] sQQ = new String[]{"http://a3.qpic.cn/psb?/V11apAMQ42KzpV/B4GeX3tTMaRqGU3ZC32IuHJbJOp*yjUrrkZs6wzzsSc!/b/dK0AAAAAAAAA&bo=mACYAAAAAAADByI!&rf=viewer_4"};
                // The QQ share uses the first subImg entry, or the fallback image when subImg is
                // empty.
                if (article.subImg.length() > 0) sQQ = article.subImg.split(";");
                params.putString("imageUrl", sQQ[0]);
                tencent.shareToQQ(this, params, shareListener);
                windowShare.dismiss();
                break;
            case R.id.window_share_layout_qzone:
                //QQ空间 QZone
                Bundle paramsZone = new Bundle();
                // Unlike the QQ share, QZone receives every subImg entry; "a.jpg;b.jpg" becomes a
                // two-item list.
                paramsZone.putInt("cflag", 1);
                paramsZone.putString("title", article.title);
                paramsZone.putString("summary", article.describe);
                paramsZone.putString("targetUrl", urlArticleShare);
                ArrayList<String> listQzone = new ArrayList<>();
                String[] sQzone = new String[]{"http://a3.qpic.cn/psb?/V11apAMQ42KzpV/B4GeX3tTMaRqGU3ZC32IuHJbJOp*yjUrrkZs6wzzsSc!/b/dK0AAAAAAAAA&bo=mACYAAAAAAADByI!&rf=viewer_4"};
                if (article.subImg.length() > 0) sQzone = article.subImg.split(";");
                for (int i = 0; i < sQzone.length; i++) listQzone.add(sQzone[i]);
                paramsZone.putStringArrayList("imageUrl", listQzone);
                tencent.shareToQzone(this, paramsZone, shareListener);
                windowShare.dismiss();
                break;
            case R.id.window_share_layout_link:
                //复制
                ToastUtil.show(context, sCopyed);
                //记录分享，每个页面只记录一次
                if (!isCopied) {
                    stateArticle(3);
                    isCopied = true;
                }
                ClipboardManager clipboard = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
                // sShareComeFrom serves as the clip label and shareContent as its text.
                clipboard.setPrimaryClip(ClipData.newPlainText(sShareComeFrom, shareContent));
                windowShare.dismiss();
                break;
            case R.id.window_share_cancel:
                //取消
                windowShare.dismiss();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes whichever popup is showing; only when neither is showing does the
        // default back handling run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (windowReport.isShowing()) {
                windowReport.dismiss();
                return true;
            }
            if (windowShare.isShowing()) {
                windowShare.dismiss();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void stateArticle(final int status) {
        //status 1为点赞，2为浏览，3为分享
        String parmas = "addUserid=" + user.userID + "&status=" + status + "&aid=" + article.aid;
        String url = "http://publish.example/Handler/Ashx_Article.ashx?action=articleAction&parmsStr=" + Des3Until.encode(parmas);
        new HttpPost(context).setRequest(url, new HttpInterface() {
            @Override
            public void requestSuccess(String response) {
                if (status == 1) {
                    article.dzNumber += 1;
                    // The tag marks that the like count was already shown once. After that,
                    // further successful likes raise dzNumber without updating the text until
                    // initData runs again. Example: with 5 likes, the first like shows 6, and a
                    // second leaves 6 shown while dzNumber becomes 7.
                    if (tvLike.getTag() == null) {
                        tvLike.setText(String.valueOf(article.dzNumber));
                        tvLike.setTag("");
                    }
                } else if (status == 2) {
                    // The view count is kept only in memory, since no widget shows it.
                    article.llNumber += 1;
                } else if (status == 3) {
                    article.zfNumber += 1;
                    // Unlike likes, the share count text is updated on every successful share.
                    tvShare.setText(String.valueOf(article.zfNumber));
                }
            }

            @Override
            public void requestFail(String result) {

            }
        });
    }

    private void reportArticle(int status) {
        // A complaint carries the user, the article and the reason code, encoded the same way as
        // the other requests.
        String parmas = "userID=" + user.userID + "&aid=" + article.aid + "&status=" + status;
        String url = "http://publish.example/Handler/Ashx_Article.ashx?action=complaint&parmsStr=" + Des3Until.encode(parmas);
        new HttpPost(context).setRequest(url, new HttpInterface() {
            @Override
            public void requestSuccess(String response) {
                ToastUtil.show(context, sCommitSuccess);
                windowReport.dismiss();
            }

            @Override
            public void requestFail(String result) {
                // On failure the server's result text is shown as a toast, and the popup stays
                // open.
                ToastUtil.show(context, result);
            }
        });
    }

    /**
     * Both popups fill the screen over a translucent background, and their buttons route to this
     * activity's onClick.
     */
    private void initWindow() {
        //投诉 选择框
        windowReport = new PopupWindow(context);
        windowReport.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        windowReport.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        View vReport = LayoutInflater.from(context).inflate(R.layout.window_report, new LinearLayout(context));
        vReport.findViewById(R.id.window_report_yellow).setOnClickListener(this);
        vReport.findViewById(R.id.window_report_defraud).setOnClickListener(this);
        vReport.findViewById(R.id.window_report_violence).setOnClickListener(this);
        vReport.findViewById(R.id.window_report_cancel).setOnClickListener(this);
        windowReport.setContentView(vReport);
        //设置可弹窗变形
        new ParamsKiller().setViewsParams(vReport);
        //背景半透明
        windowReport.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.rect_blacktrans));
        // Touches outside do not close the popups, so they close only through their buttons or the
        // back key in onKeyDown.
        windowReport.setOutsideTouchable(false);
        windowReport.setFocusable(true);

        //分享 选择框
        windowShare = new PopupWindow(context);
        windowShare.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        windowShare.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        View vShare = LayoutInflater.from(context).inflate(R.layout.window_share, new LinearLayout(context));
        vShare.findViewById(R.id.window_share_cancel).setOnClickListener(this);
        vShare.findViewById(R.id.window_share_layout_friends).setOnClickListener(this);
        vShare.findViewById(R.id.window_share_layout_weixin).setOnClickListener(this);
        vShare.findViewById(R.id.window_share_layout_msg).setOnClickListener(this);
        vShare.findViewById(R.id.window_share_layout_qq).setOnClickListener(this);
        vShare.findViewById(R.id.window_share_layout_qzone).setOnClickListener(this);
        vShare.findViewById(R.id.window_share_layout_link).setOnClickListener(this);
        vShare.findViewById(R.id.window_share_cancel).setOnClickListener(this);
        windowShare.setContentView(vShare);
        new ParamsKiller().setViewsParams(vShare);
        windowShare.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.rect_blacktrans));
        windowShare.setOutsideTouchable(false);
        windowShare.setFocusable(true);
    }

    /**
     * Serves both QQ and QZone shares; only onComplete records a share, and errors and cancels are
     * ignored.
     */
    private class ShareListener implements IUiListener {
        public ShareListener() {
        }

        @Override
        public void onComplete(Object o) {
            stateArticle(3);
        }

        @Override
        public void onError(UiError uiError) {
        }

        @Override
        public void onCancel() {
        }
    }

    /**
     * 获取网络图片
     */
    public void getBitmapFromNetBitmap(String url) {
        //初始化一个默认的，防止空
        bitmapShare = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher1);
        // The launcher icon is set first so a share started before the download finishes still has
        // a thumbnail. Glide then replaces it asynchronously with a copy made by
        // BitmapManage.compressBitmap(resource, 200, 152).
        Glide.with(context).load(url)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        bitmapShare = BitmapManage.compressBitmap(resource, 200, 152);
                        LogSwitch.i(TAG,"onResourceReady","have got the bitmap");
                    }
                });
    }

    /**
     * The page reaches this object as "app"; callJavaMethod opens ApplyActivity with the article's
     * aid.
     */
    class JsObject {
        @JavascriptInterface
        public void callJavaMethod() {
            // the page calls this on the WebView's own thread; the login popup needs the UI thread
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Login is checked when the page calls in, so a login done earlier on this
                    // screen takes effect without a reload.
                    if (Preferences.isLogin()){
                        Intent intent=new Intent(context,ApplyActivity.class);
                        intent.putExtra("ArticleExtra",article.aid);
                        startActivity(intent);
                    }
                    else new LoginWindow(context);
                }
            });
        }
    }
}
