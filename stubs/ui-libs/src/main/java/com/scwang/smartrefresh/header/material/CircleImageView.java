// Stand-in for SmartRefreshHeader 1.1 (com.scwang.smartrefresh.header), written from this app's calls.
package com.scwang.smartrefresh.header.material;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.widget.ImageView;

/**
 * An ImageView on a filled circle of the given colour, raised a little above what lies behind it.
 */
public class CircleImageView extends ImageView {

    public CircleImageView(Context context, int color) {
        super(context);
        ShapeDrawable circle = new ShapeDrawable(new OvalShape());
        circle.getPaint().setColor(color);
        setBackground(circle);
        setElevation(4 * getResources().getDisplayMetrics().density);
    }
}
