/*
 * An image view that loads its picture with Glide from a source string, set in XML as src or at
 * runtime through setImageSrc. The string is tried first as a local file path and otherwise parsed
 * as a URI; either way the result is center-cropped into this view.
 */
package com.calnolix.nextok.kmutalk.component;

import kotlin.jvm.internal.DefaultConstructorMarker;

import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.calnolix.nextok.kmutalk.ResourceIds;

import java.io.File;

import com.bumptech.glide.request.BaseRequestOptions;

import androidx.appcompat.widget.AppCompatImageView;

public final class GalleryImageView extends AppCompatImageView {
    public static final int $stable = 8;
    private String imageSrc;

    public GalleryImageView(Context context) {
        this(context, null, 0, 6, null);
    }

    private final void setGalleryImage() {
        // A null source skips loading, and the view keeps its current image.
        if (this.imageSrc == null) {
            return;
        }

        String str = this.imageSrc;
        File file = new File(str);
        Log.d("GalleryImageView", String.valueOf(file));

        BaseRequestOptions requestBuilder;

        // load local files directly, anything else is treated as a URI
        if (file.exists()) {
            // Glide.with(this) ties the request to this view, so the load ends when the view's
            // host goes away.
            RequestManager requestManager = Glide.with(this);
            requestBuilder = requestManager.load(file);
        }
        else {
            requestBuilder = Glide.with(this).load(Uri.parse(this.imageSrc));
        }

		// Center-crop applies to both branches, filling the view and clipping overflow.
		RequestBuilder glideRequest = (RequestBuilder)requestBuilder.centerCrop();
        glideRequest.into(this);
    }

    public final String getImageSrc() {
        return this.imageSrc;
    }

    public final void setImageSrc(String str) {
        this.imageSrc = str;

        setGalleryImage();
    }

    public GalleryImageView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    public GalleryImageView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);

        if (attributeSet != null) {
            TypedArray a = context.obtainStyledAttributes(attributeSet, ResourceIds.styleable.GalleryImageView, 0, 0);

            // A missing src attribute yields null, which leaves the view empty.
            setImageSrc(a.getString(ResourceIds.styleable.GalleryImageView_src));

            a.recycle();
        }
    }

    public GalleryImageView(Context context, AttributeSet attributeSet, int defStyle, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 2 of mask drops the attribute set and bit 4 forces defStyle to 0.
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyle);
    }
}
