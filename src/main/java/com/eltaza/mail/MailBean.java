/*
 * Holds the settings and content of one outgoing mail: server host and port, whether to
 * authenticate, sender, receiver, account name and password, subject and body. getProperties turns
 * the server part into the mail.smtp keys of a javax.mail session, and the other values are read
 * back through their getters. Host and port have setters only.
 */
package com.eltaza.mail;

import java.util.Properties;

/**
 * 邮件信息
 */
public class MailBean {
    private String mailServerHost;
    private String mailServerPort;
    private boolean validate;
    private String fromAddress;
    private String toAddress;
    private String userName;
    private String userPwd;
    private String mailTheme;
    private String mailContent;

    /**
     * 邮件会话属性
     */
    public Properties getProperties() {
        // A new Properties on each call, so setter changes show up only in sessions built
        // afterwards.
        Properties p = new Properties();
        // Host and port must be set first, because Properties, a Hashtable, throws on a null
        // value.
        p.put("mail.smtp.host", mailServerHost);
        p.put("mail.smtp.port", mailServerPort);
        // Stored as the text true or false, the form javax.mail reads for mail.smtp.auth.
        p.put("mail.smtp.auth", validate ? "true" : "false");
        return p;
    }

    public void setMailServerHost(String mailServerHost) {
        this.mailServerHost = mailServerHost;
    }

    public void setMailServerPort(String mailServerPort) {
        this.mailServerPort = mailServerPort;
    }

    public boolean isValidate() {
        return validate;
    }

    public void setValidate(boolean validate) {
        this.validate = validate;
    }

    public String getFromAddress() {
        return fromAddress;
    }

    public void setFromAddress(String fromAddress) {
        this.fromAddress = fromAddress;
    }

    public String getToAddress() {
        return toAddress;
    }

    public void setToAddress(String toAddress) {
        this.toAddress = toAddress;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPwd() {
        return userPwd;
    }

    public void setUserPwd(String userPwd) {
        this.userPwd = userPwd;
    }

    public String getMailTheme() {
        return mailTheme;
    }

    public void setMailTheme(String mailTheme) {
        this.mailTheme = mailTheme;
    }

    public String getMailContent() {
        return mailContent;
    }

    public void setMailContent(String mailContent) {
        this.mailContent = mailContent;
    }
}
