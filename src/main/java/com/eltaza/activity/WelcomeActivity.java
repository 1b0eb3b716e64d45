/*
 * Runs a start screen that installs a crash handler and asks a validation endpoint whether the app
 * may continue. A successful reply schedules a runnable two seconds later, which posts message 1
 * to the handler; the handler then opens LoginActivity and finishes. A failed reply either shows a
 * network toast or swaps the logo for the reminder text. Pausing closes the request, drops the
 * pending runnable and finishes, so leaving the screen cancels the jump. Each destroy posts
 * message 0, which runs SendMail.sendException.
 */
package com.eltaza.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvero.publish.R;
import com.eltaza.interfas.HttpInterface;
import com.eltaza.mail.SendMail;
import com.eltaza.net.HttpPost;
import com.eltaza.util.LogSwitch;
import com.eltaza.widget.ToastUtil;
import com.eltaza.widget.TransActivity;

public class WelcomeActivity extends TransActivity {
    @BindView(R.id.activity_welcome_iv_logo)
    ImageView ivLogo;
    @BindView(R.id.activity_welcome_tv_remind)
    TextView tvRemind;

    /**
     * Kept in a field so that onPause can remove the same instance from the handler.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            handler.sendEmptyMessage(1);
        }
    };
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) { // error
                new SendMail(context).sendException();
            }else if (msg.what == 1) {
                startActivity(new Intent(context, LoginActivity.class));
                finish();
            }
        }
    };
    private HttpPost httpPost;
    private final String TAG = getClass().getSimpleName();

    private final Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the layout is inflated, so an uncaught exception on any thread that has no
        // handler of its own goes to CrashHandler.
        Thread.setDefaultUncaughtExceptionHandler(new com.eltaza.util.CrashHandler(getApplicationContext()));
        setContentView(R.layout.activity_welcome);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogSwitch.e(TAG, "user cancel!");
        // Uses the httpPost assigned by the most recent initData call.
        httpPost.close();
        handler.removeCallbacks(runnable);
        finish();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The message is handled after onDestroy returns, since sendEmptyMessage only queues it.
        handler.sendEmptyMessage(0);
    }

    @Override
    public void initWidget() {
    }

    @Override
    public void initData() {
        // Each call builds a new HttpPost; onPause and requestFail close only this latest one.
        httpPost = new HttpPost(context);
        String address = "http://api.example/Service.ashx?action=Validate";
        address += "KingMellowappid=" + "YOUR_APP_ID";
        httpPost.setRequest(address, new HttpInterface() {
            @Override
            public void requestSuccess(String result) {
                // The two-second delay runs through the same handler, so removeCallbacks in
                // onPause can still cancel it before LoginActivity opens.
                handler.postDelayed(runnable, 2000L);
            }

            @Override
            public void requestFail(String describe) {
                //try to give a remind
                if (describe.equals(httpPost.errorRequestFail)) {
                    ToastUtil.show(context, getResources().getString(R.string.error_requestfialchecknet));
                    httpPost.close();
                } else {
                    ivLogo.setVisibility(View.GONE);
                    tvRemind.setVisibility(View.VISIBLE);
                }
            }
        });
    }

}
