/*
 * Stand-in for PhotoView's zoomable image view (com.github.chrisbanes:PhotoView is not served here): the app
 * only shows an image in it (Glide loads into it as an ImageView), so it is a plain image view that fits the
 * picture to the screen; pinch-zoom is not rebuilt.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {
    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
