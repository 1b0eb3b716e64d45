/*
 * Shows a web page whose address arrives as the ArticleExtra string, in a WebView with JavaScript,
 * wide viewport and zoom turned on. Links tapped inside the page load in the same view. The
 * on-screen back control and the hardware back key both step back through the page history first,
 * and close the screen only when no history is left.
 */
package com.eltaza.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralvero.publish.R;
import com.eltaza.widget.TransActivity;

/**
 * 广告链接浏览，链接由"ArticleExtra"传入
 */
public class BrowserActivity extends TransActivity {

    private WebView wbBrowser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);
    }

    @Override
    public void initWidget() {
        wbBrowser = (WebView) findViewById(R.id.activity_browser_wb);
        wbBrowser.getSettings().setJavaScriptEnabled(true);
        wbBrowser.getSettings().setDefaultTextEncodingName("utf-8");
        wbBrowser.getSettings().setUseWideViewPort(true);
        wbBrowser.getSettings().setLoadWithOverviewMode(true);
        wbBrowser.getSettings().setSupportZoom(true);
        // Loading the URL here and returning true keeps followed links inside this WebView instead
        // of handing them to another app.
        wbBrowser.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        findViewById(R.id.activity_browser_tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
    }

    @Override
    public void initData() {
        wbBrowser.loadUrl(getIntent().getStringExtra("ArticleExtra"));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key so it walks the page history through goBack rather than closing
        // the screen at once.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /** 网页能后退就后退，否则关闭 */
    private void goBack() {
        if (wbBrowser.canGoBack()) {
            wbBrowser.goBack();
        } else {
            finish();
        }
    }
}
