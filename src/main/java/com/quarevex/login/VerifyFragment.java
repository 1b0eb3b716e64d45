/*
 * First step of the account flow: it requests a verification code for an 11-digit mobile number,
 * runs a 60-second resend countdown, and then checks the entered 4-digit code with the server.
 * isComeRegist, set through setComeType, chooses status 1 or 2 in both requests. It also decides
 * whether a successful check jumps to RegistFragment or to PasswordFragment, by way of an EventBus
 * event. The static mobile is written only when a code request succeeds, and RegistFragment reads
 * it later. The countdown Handler and onClick share timer, where -1 means no code has been
 * requested yet.
 */
package com.quarevex.login;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.ralvero.publish.R;
import com.eltaza.interfas.HttpInterface;
import com.eltaza.interfas.SimpleEvent;
import com.eltaza.net.HttpPost;
import com.eltaza.util.Des3Until;
import com.eltaza.widget.BaseFragment;
import com.eltaza.widget.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class VerifyFragment extends BaseFragment implements TextView.OnEditorActionListener {

    /**
     * This is a static value shared across instances and screens. It holds the number from the
     * last successful code request, not whatever is currently typed in etMobile.
     */
    public static String mobile;

    @BindView(R.id.fragment_verify_et_mobile)
    EditText etMobile;
    @BindView(R.id.fragment_verify_et_verify)
    EditText etVerify;
    @BindView(R.id.fragment_verify_tv_getcode)
    TextView tvRetry;
    @BindView(R.id.fragment_verify_tv_next)
    TextView tvNext;

    @BindString(R.string.error_mobile) String sErrorMobile;
    @BindString(R.string.getverifycode) String sGetVerifyCode;
    @BindString(R.string.error_needgetverifycode) String sNeedGetVerifyCode;
    @BindString(R.string.error_getingverifycode) String sGetingVerifyCode;
    @BindString(R.string.error_inputrightcode) String sInputRightCode;

    /**
     * Seconds left on the resend countdown. It is -1 before the first request, is set to 60 on
     * each request, and counts down to 0 in handleMessage.
     */
    private int timer;
    private HttpPost httpPost;
    private boolean isComeRegist; //true表示注册流程过来的，false表示非注册流程

    public void setComeType(boolean state) {
        this.isComeRegist = state;
    }

    /**
     * Ticks once a second: it sends a message to handler and then reschedules itself, until
     * handleMessage removes it at zero.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            handler.sendEmptyMessage(0);
            handler.postDelayed(this, 1000);
        }
    };

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The value is decremented before it is shown, so after timer = 60 the label reads 59s
            // down to 1s, and the next tick resets it.
            timer--;
            if (timer != 0) {
                String countdown = sGetVerifyCode + "(" + timer + "s)";
                tvRetry.setText(countdown);
            } else {
                // This removes the repost that run() scheduled just before sending the message,
                // which ends the loop. timer stays at 0, and the next button still accepts 0 as a
                // requested code.
                handler.removeCallbacks(runnable);
                tvRetry.setEnabled(true);
                tvRetry.setText(sGetVerifyCode);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_verify, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        httpPost.close();
        // Drops any queued tick or repost so the handler stops updating tvRetry once the fragment
        // is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void initWidget(View view) {

    }

    @Override
    public void initData() {
        // -1 marks that no code has been requested yet; the next button refuses to proceed until
        // get-code sets timer.
        timer = -1;
        httpPost = new HttpPost(getActivity());
        etVerify.setOnEditorActionListener(this);
    }

    @OnClick({R.id.fragment_verify_tv_getcode, R.id.fragment_verify_tv_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_verify_tv_getcode: {
                final String mobile = etMobile.getText().toString();
                if (mobile.length() != 11) {
                    ToastUtil.show(getActivity(), sErrorMobile);
                    return;
                }
                // The button is disabled here and enabled again only when the countdown reaches
                // zero, so it cannot start a second overlapping countdown.
                tvRetry.setEnabled(false);
                timer = 60;
                // post runs the first tick right away, so the label switches to 59s without
                // waiting a second.
                handler.post(runnable);
                String params;

                if(isComeRegist){
                    params = "mobile=" + mobile + "&status=1";
                }else {
                    params = "mobile=" + mobile + "&status=2";
                }

                String url = "http://api.example/Handler/Ashx_userInfo.ashx?action=getCode&parmsStr=" + Des3Until.encode(params);
                httpPost.setRequest(url, new HttpInterface() {
                    @Override
                    public void requestSuccess(String data) {
                        // The number is stored only on success. RegistFragment later sends this
                        // stored value, not the current text of etMobile.
                        VerifyFragment.mobile = mobile;
                    }

                    @Override
                    public void requestFail(String data) {
                        ToastUtil.show(getActivity(), data);
                        // On failure the countdown is cut short: with timer at 10, the next tick
                        // shows 9s, and the button is enabled about ten seconds later.
                        timer = 10;
                    }
                });
                break;
            }
            case R.id.fragment_verify_tv_next: {
                String mobile = etMobile.getText().toString();
                String code = etVerify.getText().toString();
                // timer is -1 only before any code request, so this blocks a check that has no
                // code behind it. Once a code is requested, timer stays at 0 or above, even after
                // the countdown ends.
                if (timer == -1) {
                    ToastUtil.show(getActivity(), sNeedGetVerifyCode);
                    return;
                }
                if (mobile.length() != 11) {
                    ToastUtil.show(getActivity(), sErrorMobile);
                    return;
                }
                // Only the length is checked here, so exactly 4 characters pass; the server
                // decides whether the code is correct.
                if (code.length() != 4) {
                    ToastUtil.show(getActivity(), sInputRightCode);
                    return;
                }

                String param;

                if(isComeRegist){
                    param = "mobile=" + mobile + "&code=" + code + "&status=1";
                }else {
                    param = "mobile=" + mobile + "&code=" + code + "&status=2";
                }

                String url = "http://api.example/Handler/Ashx_userInfo.ashx?action=checkCode&parmsStr=" + Des3Until.encode(param);
                httpPost.setRequest(url, new HttpInterface() {
                    @Override
                    public void requestSuccess(String data) {

                        SimpleEvent event;
                        if(isComeRegist){
                            // The event carries the target fragment's simple class name as its
                            // argument.
                            event = new SimpleEvent(SimpleEvent.EVENT_JUMP_PAGE, RegistFragment.class.getSimpleName());
                        }else {
                            event = new SimpleEvent(SimpleEvent.EVENT_JUMP_PAGE, PasswordFragment.class.getSimpleName());
                        }

                        // Clears the entered code before posting the page-jump event.
                        etVerify.setText("");
                        EventBus.getDefault().post(event);
                    }

                    @Override
                    public void requestFail(String data) {
                        ToastUtil.show(getActivity(), data);
                    }
                });
                break;
            }
            default:
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            tvNext.performClick();
        }
        // Returns true for all actions, marking each one as handled, not just Done.
        return true;
    }
}
