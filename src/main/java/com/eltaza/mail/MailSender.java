/*
 * Sends one email through JavaMail, built from a MailBean, either as plain text or as a single
 * HTML body part. Both send methods follow the same path. They build a Session from the bean's
 * properties, add an authenticator when the bean asks for validation, and set sender, one TO
 * recipient, subject and send date. They then call Transport.send and return true, or return false
 * after logging a MessagingException. The constructor also installs StrictMode policies for the
 * calling thread and the process.
 */
package com.eltaza.mail;

import android.os.Build;
import android.os.StrictMode;

import com.eltaza.util.LogSwitch;

import java.util.Date;
import java.util.Properties;

import javax.mail.Address;
import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

public class MailSender {
    private final String TAG = getClass().getSimpleName();
 
    public MailSender() {
        // StrictMode exists from API 9, hence the check against 8. The thread policy names no
        // penalty, so its violations are only logged. The VM policy kills the process when a
        // leaked SQLite object is found.
        if (Build.VERSION.SDK_INT > 8) {
            StrictMode.ThreadPolicy.Builder builder = new StrictMode.ThreadPolicy.Builder();
            builder.detectDiskReads();
            builder.detectDiskWrites();
            builder.detectNetwork();
            StrictMode.setThreadPolicy(builder.build());
            StrictMode.VmPolicy.Builder VMBuilder = new StrictMode.VmPolicy.Builder();
            VMBuilder.detectLeakedSqlLiteObjects();
            VMBuilder.penaltyDeath();
            StrictMode.setVmPolicy(VMBuilder.build());
        }
    }

    /**
     * Session.getDefaultInstance returns the process-wide default session made on its first call,
     * so later sends reuse that first session's properties. Transport.send blocks until the SMTP
     * server replies, so call this from a background thread.
     */
    public boolean sendTextMail(MailBean mailInfo) {
        // 判断是否需要身份认证
        VerifyAccount authenticator = null;
        // 如果需要身份认证，则创建一个密码验证器
        Properties pro = mailInfo.getProperties();
        // When validation is off the authenticator stays null and the session sends without
        // logging in.
        if (mailInfo.isValidate()) {
            authenticator = new VerifyAccount(mailInfo.getUserName(),
                    mailInfo.getUserPwd());
        }
        // 根据邮件会话属性和密码验证器构造一个发送邮件的session
        Session sendMailSession = Session.getDefaultInstance(pro, authenticator);
        //判断是否完成发送
        boolean isEnd = true;
        try {
            // 根据session创建一个邮件消息
            Message mailMessage = new MimeMessage(sendMailSession);
            // 创建邮件发送者地址
            Address from = new InternetAddress(mailInfo.getFromAddress());
            // 设置邮件消息的发送者
            mailMessage.setFrom(from);
            // 创建邮件的接收者地址，并设置到邮件消息中
            Address to = new InternetAddress(mailInfo.getToAddress());
            // Message.RecipientType.TO属性表示接收者的类型为TO
            mailMessage.setRecipient(Message.RecipientType.TO, to);
            // 设置邮件消息的主题
            mailMessage.setSubject(mailInfo.getMailTheme());
            // 设置邮件消息发送的时间
            mailMessage.setSentDate(new Date());
            // 设置邮件消息的主要内容
            mailMessage.setText(mailInfo.getMailContent());
            // 发送邮件
            Transport.send(mailMessage);
        } catch (MessagingException ex) {
            // Only MessagingException is caught here; runtime exceptions from the bean or JavaMail
            // still reach the caller.
            LogSwitch.e(TAG, "sendTextMail", "MessagingException", ex);
            isEnd = false;
        }
        return isEnd;
    }
 
    /**
     * Works like sendTextMail, but wraps the content in a MimeMultipart so it is sent as UTF-8
     * HTML.
     */
    public boolean sendHtmlMail(MailBean mailInfo) {
        // 判断是否需要身份认证
        VerifyAccount authenticator = null;
        Properties pro = mailInfo.getProperties();
        // 如果需要身份认证，则创建一个密码验证器
        if (mailInfo.isValidate()) {
            authenticator = new VerifyAccount(mailInfo.getUserName(),
                    mailInfo.getUserPwd());
        }
        // 根据邮件会话属性和密码验证器构造一个发送邮件的session
        Session sendMailSession = Session.getDefaultInstance(pro, authenticator);
        //判断是否完成发送
        boolean isEnd = true;
        try {
            // 根据session创建一个邮件消息
            Message mailMessage = new MimeMessage(sendMailSession);
            // 创建邮件发送者地址
            Address from = new InternetAddress(mailInfo.getFromAddress());
            // 设置邮件消息的发送者
            mailMessage.setFrom(from);
            // 创建邮件的接收者地址，并设置到邮件消息中
            Address to = new InternetAddress(mailInfo.getToAddress());
            mailMessage.setRecipient(Message.RecipientType.TO, to);
            // 设置邮件消息的主题
            mailMessage.setSubject(mailInfo.getMailTheme());
            // 设置邮件消息发送的时间
            mailMessage.setSentDate(new Date());
            // MimeMultipart类是一个容器类，包含MimeBodyPart类型的对象
            Multipart mainPart = new MimeMultipart();
            // 创建一个包含HTML内容的MimeBodyPart
            BodyPart html = new MimeBodyPart();
            // 设置HTML内容
            html.setContent(mailInfo.getMailContent(), "text/html; charset=utf-8");
            // The multipart holds exactly this one HTML part.
            mainPart.addBodyPart(html);
            // 将MimeMultipart对象设置为邮件内容
            mailMessage.setContent(mainPart);
            // 发送邮件
            Transport.send(mailMessage);
        } catch (MessagingException ex) {
            LogSwitch.e(TAG, "sendHtmlMail", "MessagingException", ex);
            isEnd = false;
        }
        return isEnd;
    }
}
