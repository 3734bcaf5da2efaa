/*
 * Holds one shipping address as eight text fields and flattens it into a Parcel and back so it can
 * be handed between screens. The CREATOR passes each incoming Parcel to the Parcel constructor,
 * and newArray supplies typed arrays when a list of addresses is unparceled.
 */
package com.dravezo.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One shipping address of the member. It travels to the edit screen in a Bundle, so it is
 * Parcelable; the Parcel constructor reads the fields in the same order writeToParcel writes them.
 * isdefault is "1" for the default address and "0" otherwise; id is an integer as text.
 */
public class Address implements Parcelable {

    /**
     * Android finds this field by its exact name when it rebuilds the object, so it must stay
     * public, static, final and called CREATOR.
     */
    public static final Creator<Address> CREATOR = new Creator<Address>() {
        @Override
        public Address createFromParcel(Parcel in) {
            return new Address(in);
        }

        @Override
        public Address[] newArray(int size) {
            return new Address[size];
        }
    };

    private String id;
    private String realname;
    private String mobile;
    private String province;
    private String city;
    private String area;
    private String address;
    private String isdefault;

    /**
     * Leaves every field null, for a bean that is filled through its setters.
     */
    public Address() {

    }

    /**
     * Reads eight strings one after another with no keys, so reordering any line shifts every
     * later value; swapping realname and mobile here alone would put the phone number in the name.
     */
    protected Address(Parcel in) {
        id = in.readString();
        realname = in.readString();
        mobile = in.readString();
        province = in.readString();
        city = in.readString();
        area = in.readString();
        address = in.readString();
        isdefault = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString takes null, and readString gives it back as null, so fields left unset
        // survive the round trip unchanged.
        dest.writeString(id);
        dest.writeString(realname);
        dest.writeString(mobile);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(area);
        dest.writeString(address);
        dest.writeString(isdefault);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    public String getId() {
        return id;
    }

    public String getRealname() {
        return realname;
    }

    public String getMobile() {
        return mobile;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getArea() {
        return area;
    }

    public String getAddress() {
        return address;
    }

    /**
     * Text, not a boolean: test "1".equals(getIsdefault()), which is also false when the value is
     * null.
     */
    public String getIsdefault() {
        return isdefault;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setIsdefault(String isdefault) {
        this.isdefault = isdefault;
    }
}
