/*
 * Holds fourteen text fields, each with a getter and a setter, and has no other behaviour. Every
 * setter stores its argument as given and every getter returns it, so unset fields read as null.
 * No value, including status or applytime, is parsed or checked.
 */
package com.dravezo.bean;

/**
 * With no constructor declared, the implicit no-argument one is the only way to create an
 * instance. equals falls back to identity because it is not overridden.
 */
public class EnterBusiness {

    private String id;
    private String uniacid;
    private String uname;
    /**
     * Stored and returned as plain text like the other fields; the class applies no transformation
     * to it.
     */
    private String upass;
    private String realname;
    private String mobile;
    /**
     * The field is named desc, so its accessors are getDesc and setDesc, and code looking fields
     * up by name must use that spelling.
     */
    private String desc;
    private String salecate;
    private String status;
    private String merchname;
    private String address;
    private String applytime;
    private String license;
    private String openid;

    public String getId() {
        return id;
    }

    public String getUniacid() {
        return uniacid;
    }

    public String getUname() {
        return uname;
    }

    public String getUpass() {
        return upass;
    }

    public String getRealname() {
        return realname;
    }

    public String getMobile() {
        return mobile;
    }

    public String getDesc() {
        return desc;
    }

    public String getSalecate() {
        return salecate;
    }

    public String getStatus() {
        return status;
    }

    public String getMerchname() {
        return merchname;
    }

    public String getAddress() {
        return address;
    }

    public String getApplytime() {
        return applytime;
    }

    public String getLicense() {
        return license;
    }

    public String getOpenid() {
        return openid;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUniacid(String uniacid) {
        this.uniacid = uniacid;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public void setUpass(String upass) {
        this.upass = upass;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setSalecate(String salecate) {
        this.salecate = salecate;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setMerchname(String merchname) {
        this.merchname = merchname;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setApplytime(String applytime) {
        this.applytime = applytime;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }
}
