/*
 * Coupon data that Android can pass between components as a Parcelable. writeToParcel flattens the
 * fields into a Parcel in one fixed order, and the Parcel constructor, called through CREATOR,
 * reads them back in exactly that order. Most values are kept as text; past and backpre are the
 * only booleans and each travels as one byte. The no-argument constructor leaves every field at
 * its default so that a JSON reader or caller can fill it in through the setters.
 */
package com.dravezo.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Coupon implements Parcelable {

    /**
     * Android finds this field by reflection when it unparcels a Coupon, so it must stay public
     * static final and keep the name CREATOR.
     */
    public static final Creator<Coupon> CREATOR = new Creator<Coupon>() {
        @Override
        public Coupon createFromParcel(Parcel in) {
            // Hands the parcel to the protected constructor, which reads fields in the same order
            // writeToParcel wrote them.
            return new Coupon(in);
        }

        @Override
        public Coupon[] newArray(int size) {
            // Used when an array of Coupon is unparcelled; the slots start as null and are filled
            // in afterwards.
            return new Coupon[size];
        }
    };

    /**
     * Text, not a boolean, unlike past and backpre.
     */
    private String used;
    private String id;
    private String couponid;
    private String gettime;
    private String timelimit;
    private String timedays;
    private String timestart;
    private String timeend;
    private String thumb;
    private String couponname;
    private String enough;
    private String backtype;
    private String deduct;
    private String discount;
    private String backmoney;
    private String backcredit;
    private String backredpack;
    private String bgcolor;
    private String merchid;
    /**
     * Has no JSON-shaped text form; a missing value reads as false.
     */
    private boolean past;
    private String merchname;
    private String timestr;
    private String css;
    private String backstr;
    private boolean backpre;
    /**
     * The leading underscore keeps this name apart from backmoney, and both travel in the parcel
     * as separate strings.
     */
    private String _backmoney;

    /**
     * Leaves every String field null and both booleans false.
     */
    public Coupon() {

    }

    /**
     * Reads must follow writeToParcel's order value for value. Inserting, removing or reordering a
     * field on only one side shifts every later read, so the strings land in the wrong fields or
     * the byte reads get string data.
     */
    protected Coupon(Parcel in) {
        used = in.readString();
        id = in.readString();
        couponid = in.readString();
        gettime = in.readString();
        timelimit = in.readString();
        timedays = in.readString();
        timestart = in.readString();
        timeend = in.readString();
        thumb = in.readString();
        couponname = in.readString();
        enough = in.readString();
        backtype = in.readString();
        deduct = in.readString();
        discount = in.readString();
        backmoney = in.readString();
        backcredit = in.readString();
        backredpack = in.readString();
        bgcolor = in.readString();
        merchid = in.readString();
        // Any nonzero byte reads as true; writeToParcel only ever writes 1 or 0, so true goes to 1
        // and comes back as true.
        past = in.readByte() != 0;
        merchname = in.readString();
        timestr = in.readString();
        css = in.readString();
        backstr = in.readString();
        // The second and last byte-encoded boolean; its position between backstr and _backmoney
        // must match the write side.
        backpre = in.readByte() != 0;
        _backmoney = in.readString();
    }

    public String getBackcredit() {
        return backcredit;
    }

    public String getBackmoney() {
        return backmoney;
    }

    public String getBackredpack() {
        return backredpack;
    }

    public String getBackstr() {
        return backstr;
    }

    public String getBacktype() {
        return backtype;
    }

    public String getBgcolor() {
        return bgcolor;
    }

    public String getCouponid() {
        return couponid;
    }

    public String getCouponname() {
        return couponname;
    }

    public String getCss() {
        return css;
    }

    public String getDeduct() {
        return deduct;
    }

    public String getDiscount() {
        return discount;
    }

    public String getEnough() {
        return enough;
    }

    public String getGettime() {
        return gettime;
    }

    public String getId() {
        return id;
    }

    public String getMerchid() {
        return merchid;
    }

    public String getMerchname() {
        return merchname;
    }

    public String getThumb() {
        return thumb;
    }

    public String getTimedays() {
        return timedays;
    }

    public String getTimeend() {
        return timeend;
    }

    public String getTimelimit() {
        return timelimit;
    }

    public String getTimestart() {
        return timestart;
    }

    public String getTimestr() {
        return timestr;
    }

    public String getUsed() {
        return used;
    }

    /**
     * May return null; writeString and readString carry a null through the parcel as null.
     */
    public String get_backmoney() {
        return _backmoney;
    }

    /**
     * Boolean getters use the is prefix, which JavaBean-style readers expect for a primitive
     * boolean.
     */
    public boolean isBackpre() {
        return backpre;
    }

    public boolean isPast() {
        return past;
    }

    public void setBackcredit(String backcredit) {
        this.backcredit = backcredit;
    }

    public void setBackmoney(String backmoney) {
        this.backmoney = backmoney;
    }

    public void setBackpre(boolean backpre) {
        this.backpre = backpre;
    }

    public void setBackredpack(String backredpack) {
        this.backredpack = backredpack;
    }

    public void setBackstr(String backstr) {
        this.backstr = backstr;
    }

    public void setBacktype(String backtype) {
        this.backtype = backtype;
    }

    public void setBgcolor(String bgcolor) {
        this.bgcolor = bgcolor;
    }

    public void setCouponid(String couponid) {
        this.couponid = couponid;
    }

    public void setCouponname(String couponname) {
        this.couponname = couponname;
    }

    public void setCss(String css) {
        this.css = css;
    }

    public void setDeduct(String deduct) {
        this.deduct = deduct;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setEnough(String enough) {
        this.enough = enough;
    }

    public void setGettime(String gettime) {
        this.gettime = gettime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMerchid(String merchid) {
        this.merchid = merchid;
    }

    public void setMerchname(String merchname) {
        this.merchname = merchname;
    }

    public void setPast(boolean past) {
        this.past = past;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setTimedays(String timedays) {
        this.timedays = timedays;
    }

    public void setTimeend(String timeend) {
        this.timeend = timeend;
    }

    public void setTimelimit(String timelimit) {
        this.timelimit = timelimit;
    }

    public void setTimestart(String timestart) {
        this.timestart = timestart;
    }

    public void setTimestr(String timestr) {
        this.timestr = timestr;
    }

    public void setUsed(String used) {
        this.used = used;
    }

    public void set_backmoney(String _backmoney) {
        this._backmoney = _backmoney;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors, which holds true because every field is
        // a string or a byte.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each new field must be added here and in the Parcel constructor at the same position, or
        // every later value is read into the wrong field.
        dest.writeString(used);
        dest.writeString(id);
        dest.writeString(couponid);
        dest.writeString(gettime);
        dest.writeString(timelimit);
        dest.writeString(timedays);
        dest.writeString(timestart);
        dest.writeString(timeend);
        dest.writeString(thumb);
        dest.writeString(couponname);
        dest.writeString(enough);
        dest.writeString(backtype);
        dest.writeString(deduct);
        dest.writeString(discount);
        dest.writeString(backmoney);
        dest.writeString(backcredit);
        dest.writeString(backredpack);
        dest.writeString(bgcolor);
        dest.writeString(merchid);
        // A boolean has no direct write call at this API level here, so it is sent as one byte: 1
        // for true, 0 for false.
        dest.writeByte((byte) (past ? 1 : 0));
        dest.writeString(merchname);
        dest.writeString(timestr);
        dest.writeString(css);
        dest.writeString(backstr);
        dest.writeByte((byte) (backpre ? 1 : 0));
        // The last write; the constructor's last read must be this same field.
        dest.writeString(_backmoney);
    }
}
