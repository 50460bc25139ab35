/*
 * Stand-in for the QuickSDK account and payment SDK, which is not rebuilt here:
 * the signed-in account that login reports.
 */
package com.quicksdk.entity;

public class UserInfo {
    private String uid;
    private String userName;
    private String platformUid;
    private String platformUsername;
    private String token;
    private String channelToken;
    private boolean isQGPay;
    private String stopCreateTime;

    public String getUID() { return uid; }
    public void setUID(String uid) { this.uid = uid; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getPlatformUid() { return platformUid; }
    public void setPlatformUid(String platformUid) { this.platformUid = platformUid; }
    public String getPlatformUsername() { return platformUsername; }
    public void setPlatformUsername(String platformUsername) { this.platformUsername = platformUsername; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public String getChannelToken() { return channelToken; }
    public void setChannelToken(String channelToken) { this.channelToken = channelToken; }
    public boolean getIsQGPay() { return isQGPay; }
    public void setIsQGPay(boolean isQGPay) { this.isQGPay = isQGPay; }
    public String getStopCreateTime() { return stopCreateTime; }
    public void setStopCreateTime(String stopCreateTime) { this.stopCreateTime = stopCreateTime; }
}
