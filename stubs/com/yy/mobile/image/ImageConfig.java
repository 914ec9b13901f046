// Stand-in for the host app's image config: the scale type ImageLoader applies to a view.
package com.yy.mobile.image;

import android.widget.ImageView;

public class ImageConfig {
    public final ImageView.ScaleType scaleType;

    private ImageConfig(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    /** Shows the whole image, scaled to fit the view. */
    public static ImageConfig fullImageConfig() {
        return new ImageConfig(ImageView.ScaleType.FIT_CENTER);
    }
}
