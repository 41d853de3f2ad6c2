/*
 * Binds an incoming image message in the chat list. It reads a JSON payload from the message,
 * sizes the image view from the thumbnail dimensions in that payload, and loads the thumbnail with
 * Glide. The base class bind runs first, so shared row setup happens before the image-specific
 * work.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chatting;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.soltato.jcaos.MiscUtils;
import com.google.gson.internal.LinkedTreeMap;
import com.calnolix.nextok.kmutalk.R;
import com.calnolix.nextok.kmutalk.common.Define;
import com.calnolix.nextok.kmutalk.db.entity.ChannelMessageDetail;


public final class ChattingLeftImageViewHolder extends ChattingLeftViewHolder {

    private final ImageView imageView;
    /**
     * Parses the raw message text into an untyped map; a null map makes every field read in bind
     * fall back to its default.
     */
    private LinkedTreeMap<?,?> getImageObj(String message) {
        return (LinkedTreeMap<?,?>) MiscUtils.fromJsonString(LinkedTreeMap.class, message);
    }

    public ChattingLeftImageViewHolder(View itemView, View innerView) {
        super(itemView);

        // The image view is looked up in innerView rather than itemView, once per holder, and
        // reused on every rebind.
        View findView = innerView.findViewById(R.id.imageView);
        Intrinsics.checkNotNullExpressionValue(findView,"findViewById(...)");
        this.imageView = (ImageView) findView;
    }

    @Override
    public void bind(ChannelMessageDetail item, String keyword, ChattingWeatherTheme weatherTheme) {
        Intrinsics.checkNotNullParameter(item,"item");
        Intrinsics.checkNotNullParameter(weatherTheme,"weatherTheme");
        super.bind(item, keyword, weatherTheme);

        LinkedTreeMap<?,?> obj = getImageObj(item.getMessage());
        int mediaMessageSize = this.itemView.getContext().getResources().getDimensionPixelSize(R.dimen.chatting_media_message_size);

        Object message = obj != null ? obj.get("message") : null;
        String imgName = (message instanceof String) ? (String) message : null;

        Object thumbWidth = obj != null ? obj.get("thumbWidth") : null;
        Double d = (thumbWidth instanceof Double) ? (Double) thumbWidth : null;
        // A missing or non-Double width falls back to the media size, so a payload without
        // dimensions renders as a media-size square.
        double imgWidth = d != null ? d.doubleValue() : mediaMessageSize;

        Object thumbHeight = obj != null ? obj.get("thumbHeight") : null;
        Double d2 = (thumbHeight instanceof Double) ? (Double) thumbHeight : null;
        double imgHeight = d2 != null ? d2.doubleValue() : mediaMessageSize;

        // Shrink wide thumbnails to the media size, keeping the aspect ratio
        if(imgWidth > mediaMessageSize){
            // Example with a 600 px media size: a 1200x800 thumbnail gives a factor of 2 and
            // becomes 600x400. A 300x900 thumbnail is left as it is, because only the width is
            // capped.
            imgHeight = (float) imgHeight / ((float) imgWidth / mediaMessageSize);
            imgWidth = mediaMessageSize;
        }

        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = (int) imgWidth;
        layoutParams.height = (int) imgHeight;

        String url = Define.Companion.getTHUMBNAIL_URL() + "/" + imgName;
        RequestBuilder<Drawable> request = Glide.with(this.itemView).load(Uri.parse(url)).centerCrop();
        // The decode size matches the integer layout size set above, so centerCrop fills the
        // resized view box.
        RequestBuilder<Drawable> override = request.override((int)imgWidth, (int)imgHeight);
        override.into(imageView);
    }

}
