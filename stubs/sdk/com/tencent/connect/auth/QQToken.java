package com.tencent.connect.auth;

// Stand-in for the QQ SDK's token holder: keeps the open id and access token set by the app.
public class QQToken {
    private String openId;
    private String accessToken;
    private long expireTime;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    /** expiresIn: seconds from now, as a string; an unreadable value leaves the token expired */
    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
        try {
            expireTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
        } catch (NumberFormatException e) {
            expireTime = 0;
        }
    }

    public boolean isSessionValid() {
        return accessToken != null && accessToken.length() > 0 && System.currentTimeMillis() < expireTime;
    }
}
