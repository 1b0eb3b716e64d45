/*
 * Emails the app's stored log files, with app and device details in front, using MailSender.
 * makeMail returns null when LogFile reports no logs, and sendException then only logs and stops.
 * When the send works, the logs are deleted; when it fails, they stay on disk for the next call.
 */
package com.eltaza.mail;

import android.content.Context;
import android.os.Build;

import com.jph.takephoto.R;
import com.eltaza.util.LogFile;
import com.eltaza.util.LogSwitch;
import com.eltaza.util.MiniTool;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SendMail {

    private final String TAG = getClass().getSimpleName();
    private final Context context;

    public SendMail(Context context) {
        this.context = context;
    }

    /**
     * Runs the whole send on the calling thread, so it blocks on the network.
     */
    public void sendException() {

        MailBean mailBean = makeMail();
        if (mailBean == null) {
            LogSwitch.i(TAG, "sendException", "no logs to send");
        } else {
            MailSender sender = new MailSender();
            if (sender.sendTextMail(mailBean)) {
                // Logs are deleted only after a successful send, so a failed report is kept and
                // sent again on a later call.
                new LogFile(context).deleteLogs();
                LogSwitch.i(TAG, "sendException", "send success!");
            } else {
                LogSwitch.e(TAG, "sendException", "send fail!");
            }
        }
    }

    /**
     * Fills a MailBean with a fixed SMTP host on port 25, authentication on, and fixed account and
     * addresses. Returns null when there is no log, which tells the caller there is nothing to
     * send.
     */
    private MailBean makeMail() {

        MailBean mailBean = new MailBean();
        mailBean.setMailServerHost("smtp.163.com");//邮箱的服务主机
        mailBean.setMailServerPort("25");//服务主机端口
        mailBean.setValidate(true);//是否认证
        mailBean.setToAddress("reports@mail.example");//发送目标邮箱
        mailBean.setUserName("mailuser");//账号
        mailBean.setUserPwd("YOUR_MAIL_PASSWORD");//密码
        mailBean.setFromAddress("sender@mail.example");//发件地址
        // The subject ends with the app_name string resource, so reports from different apps can
        // be told apart.
        String mailSubject = "Exception_Android_" + this.context.getResources().getString(R.string.app_name);
        mailBean.setMailTheme(mailSubject);
        //判断有没有日志,没有的话返回null
        if (!new LogFile(this.context).isExists()) {
            mailBean = null;
        } else {
            // The mail body is the device info header followed directly by the text of the logs.
            mailBean.setMailContent(getLocalInfo() + new LogFile(context).getLogs());
        }
        return mailBean;
    }

    /**
     * Builds one "label:value" line per item: package, version name and code, brand, model, screen
     * size, OS release with SDK level, and the current time.
     */
    private String getLocalInfo() {
        String logText = "软件包名:" + this.context.getPackageName() + "\n";
        try {
            //获取软件版本
            String packageName = this.context.getPackageName();
            String packageVersionName = this.context.getPackageManager()
                    .getPackageInfo(packageName, 0).versionName;
            int packageVersionCode = this.context.getPackageManager()
                    .getPackageInfo(packageName, 0).versionCode;
            logText += "软件版本:" + packageVersionName + "\n";
            logText += "代码版本:" + packageVersionCode + "\n";
        } catch (Exception e) {
            LogSwitch.e(TAG, "makeMail", "Exception", e);
        }
        //手机品牌
        String mobileBrand = Build.BRAND;
        logText += "手机品牌:" + mobileBrand + "\n";
        //手机型号
        String mobileModel = Build.MODEL;
        logText += "手机型号:" + mobileModel + "\n";
        //屏幕大小
        MiniTool mt = new MiniTool();
        logText += "屏幕大小:" + mt.getScreenSize(this.context) + "\n";
        //系统版本
        String osVersion = Build.VERSION.RELEASE;
        String osSDK = String.valueOf(Build.VERSION.SDK_INT);
        logText += "系统版本:" + osVersion;
        logText += " (SDK:" + osSDK + ")" + "\n";
        //获取系统时间
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        // The time uses the pattern yyyy-MM-dd HH:mm:ss in the device's default locale.
        logText += "发送日期:" + dateFormat.format(new Date()) + "\n";
        return logText;
    }

}
