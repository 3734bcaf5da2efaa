package com.dravezo.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * The login result of wxapp.member.babymk.login, also the greenDAO entity of table LOGIN (see
 * greendao/LoginDao). token is the primary key; the constructor takes the columns in LoginDao's
 * order: token, nickname, avatar.
 */
@Entity
public class Login {

    @Id
    private String token;
    private String nickname;
    private String avatar;

    public Login(String token, String nickname, String avatar) {
        this.token = token;
        this.nickname = nickname;
        this.avatar = avatar;
    }

    public Login() {
    }

    public String getToken() {
        return token;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
