package com.dravezo.bean;

/**
 * The member profile from wxapp.member.babymk.getInfo, as shown on the account screen. All values
 * are text and stay null when the server leaves them out.
 */
public class AccountInfo {

    private String avatar;
    private String mobile;
    private String nickname;

    public String getAvatar() {
        return avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
