/*
 * Gives javax.mail a fixed user name and password whenever a session asks for SMTP authentication,
 * with a new PasswordAuthentication on each request.
 */
package com.eltaza.mail;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;

/**
 * 发送邮件的账号验证
 */
public class VerifyAccount extends Authenticator {
    private final String userName;
    private final String password;

    public VerifyAccount(String userName, String password) {
        this.userName = userName;
        this.password = password;
    }

    @Override
    protected PasswordAuthentication getPasswordAuthentication() {
        return new PasswordAuthentication(userName, password);
    }
}
