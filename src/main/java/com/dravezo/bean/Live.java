/*
 * Holds one live entry's ten text fields and makes it Parcelable, so it can be passed through an
 * Android Parcel, for example in a Bundle. The Parcel constructor and writeToParcel read and write
 * the fields in the same fixed order, and CREATOR rebuilds instances through that constructor.
 * equals and hashCode look only at id.
 */
package com.dravezo.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Live implements Parcelable {

    /**
     * Android looks up this field by name to unmarshal a Live, so it must stay public, static,
     * final and named CREATOR.
     */
    public static final Creator<Live> CREATOR = new Creator<Live>() {
        @Override
        public Live createFromParcel(Parcel in) {
            return new Live(in);
        }

        @Override
        public Live[] newArray(int size) {
            return new Live[size];
        }
    };
    private String id;
    private String title;
    private String thumb;
    private String covertype;
    private String cover;
    private String livetime;
    private String subscribe;
    private String living;
    private String lastlivetime;
    private String link;

    /**
     * Leaves every field null; values come from the setters.
     */
    public Live() {

    }

    /**
     * Reads in exactly the order writeToParcel writes, from id through link. Adding, removing or
     * reordering a field on one side only shifts every later value into the wrong field.
     */
    protected Live(Parcel in) {
        id = in.readString();
        title = in.readString();
        thumb = in.readString();
        covertype = in.readString();
        cover = in.readString();
        livetime = in.readString();
        subscribe = in.readString();
        living = in.readString();
        lastlivetime = in.readString();
        link = in.readString();
    }

    public String getCover() {
        return cover;
    }

    public String getCovertype() {
        return covertype;
    }

    public String getId() {
        return id;
    }

    public String getLastlivetime() {
        return lastlivetime;
    }

    public String getLink() {
        return link;
    }

    public String getLivetime() {
        return livetime;
    }

    public String getLiving() {
        return living;
    }

    public String getSubscribe() {
        return subscribe;
    }

    public String getThumb() {
        return thumb;
    }

    public String getTitle() {
        return title;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCovertype(String covertype) {
        this.covertype = covertype;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLastlivetime(String lastlivetime) {
        this.lastlivetime = lastlivetime;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setLivetime(String livetime) {
        this.livetime = livetime;
    }

    public void setLiving(String living) {
        this.living = living;
    }

    public void setSubscribe(String subscribe) {
        this.subscribe = subscribe;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        // 0 tells the platform no special objects such as file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(thumb);
        dest.writeString(covertype);
        dest.writeString(cover);
        dest.writeString(livetime);
        dest.writeString(subscribe);
        dest.writeString(living);
        dest.writeString(lastlivetime);
        dest.writeString(link);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison means a subclass instance never equals a plain Live, even with
        // the same id.
        if (o == null || getClass() != o.getClass()) return false;

        Live live = (Live) o;

        // Only id counts: entries with the same id are equal whatever their other fields hold, and
        // two entries with null ids are equal to each other.
        return id != null ? id.equals(live.id) : live.id == null;
    }

    @Override
    public int hashCode() {
        // Hashes id alone, with a null id giving 0, to match equals. Changing id after the object
        // is placed in a HashSet or used as a HashMap key makes it unfindable there.
        return id != null ? id.hashCode() : 0;
    }
}
