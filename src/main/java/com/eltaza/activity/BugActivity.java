/*
 * Lets the user act on the log kept by LogFile, with every action routed through onclick: copy the
 * log to the clipboard, share it as plain text through a system chooser, or delete it and go to
 * WelcomeActivity. onCreate sets the layout and initData fetches the clipboard service. Copying
 * needs initData to have run first, since clipboardManager stays null until then. Each action
 * builds a fresh LogFile on the activity's context and reads or deletes the log through it.
 */
package com.eltaza.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvero.publish.R;
import com.eltaza.util.LogFile;
import com.eltaza.widget.TransActivity;

public class BugActivity extends TransActivity {

    private final Context context = this;

    @BindView(R.id.activity_bug_tv_copy)
    TextView tvCopy;
    @BindView(R.id.activity_bug_tv_share)
    TextView tvShare;

    private ClipboardManager clipboardManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bug);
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

    @Override
    public void initWidget() {

    }

    @Override
    public void initData() {
        clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
    }

    /**
     * One handler serves all three views by switching on the clicked view's id; any other id does
     * nothing.
     */
    @OnClick({R.id.activity_bug_tv_copy, R.id.activity_bug_tv_share, R.id.activity_bug_tv_close})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.activity_bug_tv_copy: {
                LogFile logFile = new LogFile(context);
                String logstring = logFile.getLogs();
                // An empty log leaves the clipboard as it was instead of placing an empty clip on
                // it.
                if (logstring.length() > 0) {
                    ClipData clipData = ClipData.newPlainText("错误日志", logstring);
                    clipboardManager.setPrimaryClip(clipData);
                }
                break;
            }
            case R.id.activity_bug_tv_share: {
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                // Unlike copy, share sends the log even when it is empty.
                shareIntent.putExtra(Intent.EXTRA_TEXT, new LogFile(context).getLogs());
                shareIntent.setType("text/plain");
                // createChooser makes the system show an app picker every time instead of reusing
                // a default target.
                startActivity(Intent.createChooser(shareIntent, "发送给开发者"));
                break;
            }
            case R.id.activity_bug_tv_close: {
                // WelcomeActivity is started before the log is deleted and this screen finishes,
                // so the user lands there once this activity closes.
                startActivity(new Intent(context, WelcomeActivity.class));
                LogFile logFile = new LogFile(context);
                logFile.deleteLogs();
                finish();
                break;
            }
        }
    }
}
