// Stand-in for hsw BannerView (com.hsw.bannerview), written from this app's calls.
package com.hsw.bannerview;

import android.content.Context;
import android.widget.ImageView;

/**
 * Puts one banner item into the page's ImageView. The item is passed as it was given to the banner;
 * a click listener set on the ImageView here is how a tap on that page is reported.
 */
public interface ImageLoader {

    void displayImage(Context context, Object path, ImageView imageView);
}
