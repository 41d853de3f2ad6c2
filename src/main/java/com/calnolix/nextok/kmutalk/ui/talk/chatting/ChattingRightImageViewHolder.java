/*
 * Binds an outgoing image row. It reads the thumbnail path, image name and thumbnail size from the
 * message JSON and fits the size within the configured maximum media width. It then loads the
 * image with Glide. A non-empty thumbnail_src is loaded as a local file; otherwise the image is
 * fetched from the thumbnail base URL joined with the message value.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chatting;

import kotlin.jvm.internal.Intrinsics;

import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.BaseRequestOptions;
import com.soltato.jcaos.MiscUtils;
import com.google.gson.internal.LinkedTreeMap;
import com.calnolix.nextok.kmutalk.ResourceIds;
import com.calnolix.nextok.kmutalk.common.Define;
import com.calnolix.nextok.kmutalk.db.entity.ChannelMessageDetail;

import java.io.File;

public final class ChattingRightImageViewHolder extends ChattingRightViewHolder {

    private final ImageView imageView;

    private final LinkedTreeMap<?, ?> getImageObj(String str) {
        return (LinkedTreeMap) MiscUtils.fromJsonString(LinkedTreeMap.class, str);
    }

    /**
     * Only the image view is looked up, and from innerView, so the inner layout must contain that
     * id.
     */
    public ChattingRightImageViewHolder(View itemView, View innerView) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        Intrinsics.checkNotNullParameter(innerView, "innerView");

        View child = innerView.findViewById(ResourceIds.id.imageView);
        Intrinsics.checkNotNullExpressionValue(child, "findViewById(...)");
        this.imageView = (ImageView) child;
    }

    @Override
    public void bind(ChannelMessageDetail channelMessageDetail, String str, ChattingWeatherTheme chattingWeatherTheme) {
        Intrinsics.checkNotNullParameter(channelMessageDetail, "item");
        Intrinsics.checkNotNullParameter(chattingWeatherTheme, "weatherTheme");

        super.bind(channelMessageDetail, str, chattingWeatherTheme);
        // dimension is the maximum width in pixels. It is also the default width and height when
        // thumbWidth or thumbHeight is absent. Gson parses JSON numbers in a map as Double, which
        // is why only Double values are accepted.
        int dimension = itemView.getContext().getResources().getDimensionPixelSize(ResourceIds.dimen.chatting_media_message_size);
        LinkedTreeMap<?, ?> imageObj = getImageObj(channelMessageDetail.getMessage());
        Object obj = imageObj != null ? imageObj.get("thumbnail_src") : null;
        if (!(obj instanceof String)) {
            obj = null;
        }
        String str3 = (String) obj;
        if (str3 == null) {
            str3 = "";
        }
        Object obj2 = imageObj != null ? imageObj.get("message") : null;
        if (!(obj2 instanceof String)) {
            obj2 = null;
        }
        String str4 = (String) obj2;
        double d = dimension;
        Object obj3 = imageObj != null ? imageObj.get("thumbWidth") : null;
        if (!(obj3 instanceof Double)) {
            obj3 = null;
        }
        Double d2 = (Double) obj3;
        double doubleValue = d2 != null ? d2.doubleValue() : d;
        Object obj4 = imageObj != null ? imageObj.get("thumbHeight") : null;
        Double d3 = null;
        if (obj4 instanceof Double) {
            d3 = (Double) obj4;
        }
        if (d3 != null) {
            d = d3.doubleValue();
        }
        // scale down to the maximum media size, keeping the aspect ratio
        if (doubleValue > dimension) {
            // Only the width is capped; the height is divided by the same factor. Example:
            // dimension 600 with a 1200×800 thumbnail divides by 1200/600 = 2, giving 600×400. A
            // 300×900 thumbnail is left as is because its width is within bounds.
            d = ((float) d) / (((float) doubleValue) / dimension);
            doubleValue = dimension;
        }
        BaseRequestOptions m;
        // The layout params and the Glide override use the same truncated integers, so the
        // requested bitmap matches the view's box, and centerCrop fills it without distortion.
        this.imageView.getLayoutParams().width = (int) doubleValue;
        this.imageView.getLayoutParams().height = (int) d;
        Log.d("ChattingViewHolder", "iamge : " + imageObj);
        // A non-empty thumbnail_src is treated as a path on the device and loaded from disk.
        if (str3.length() > 0) {
            RequestManager requestManager = Glide.with(itemView);
            File file = new File(str3);
            requestManager.getClass();
            m = requestManager.load(file);
        } else {
            String imageThumbUrl = Define.Companion.getTHUMBNAIL_URL() + "/" + str4;
            m = Glide.with(itemView).load(Uri.parse(imageThumbUrl));
        }
        ((RequestBuilder) ((RequestBuilder) m.centerCrop()).override((int) doubleValue, (int) d)).into(this.imageView);
    }

    public final ImageView getImageView() {
        return this.imageView;
    }
}
