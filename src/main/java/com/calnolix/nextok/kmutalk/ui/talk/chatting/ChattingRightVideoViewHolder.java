/*
 * Displays a video message as a thumbnail sized from its JSON payload, plus a caption that is
 * either the running time of a locally stored video or the payload's byte size. bind runs the
 * superclass chain for send status, hides the progress bar and cancel button, computes the
 * thumbnail box, loads the image with Glide from a local path or the remote thumbnail address,
 * then fills the caption. The parsed map is handed to setFileInfoText rather than parsed again.
 * Getters let code outside the class reach the thumbnail, caption, progress bar and buttons.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chatting;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.soltato.jcaos.MiscUtils;
import com.google.gson.internal.LinkedTreeMap;
import com.calnolix.nextok.kmutalk.ResourceIds;
import com.calnolix.nextok.kmutalk.common.Define;
import com.calnolix.nextok.kmutalk.common.util.FileUtil;
import com.calnolix.nextok.kmutalk.common.util.VideoUtil;
import com.calnolix.nextok.kmutalk.db.entity.ChannelMessageDetail;

import java.io.File;

public final class ChattingRightVideoViewHolder extends ChattingRightViewHolder {
    public static final int $stable = 8;
    private final ImageView imageView;
    private final TextView fileInfoTextView;
    private final ProgressBar fileProgress;
    private final ImageView btnCancel;
    private final ImageView btnPlay;

    /**
     * May return null; every reader below checks the map before calling get.
     */
    private final LinkedTreeMap<?, ?> getImageObj(String message) {
        return (LinkedTreeMap)MiscUtils.fromJsonString(LinkedTreeMap.class, message);
    }

    @Override
    public void bind(ChannelMessageDetail item, String searchText, ChattingWeatherTheme weatherTheme) {
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(weatherTheme, "weatherTheme");
        super.bind(item, searchText, weatherTheme);
        // Pixel size used both as the fallback for a missing thumbnail dimension and as the width
        // cap.
        int mediaSize = this.itemView.getContext().getResources().getDimensionPixelSize(ResourceIds.dimen.chatting_media_message_size);
        LinkedTreeMap imageObj = this.getImageObj(item.getMessage());
        Object value;
        if (imageObj != null) {
            value = imageObj.get("thumbnail_src");
        } else {
            value = null;
        }

        String thumbnailSrc = value instanceof String ? (String)value : null;
        if (thumbnailSrc == null) {
            thumbnailSrc = "";
        }

        String fileName;
        if (imageObj != null) {
            value = imageObj.get("message");
        } else {
            value = null;
        }

        if (value instanceof String) {
            fileName = (String)value;
        } else {
            fileName = null;
        }

        if (imageObj != null) {
            value = imageObj.get("thumbWidth");
        } else {
            value = null;
        }

        // Only a Double counts, which is how Gson stores JSON numbers; any other value or a
        // missing key falls back to mediaSize.
        value = value instanceof Double ? value : null;
        double width = value != null ? (Double)value : (double)mediaSize;
        if (imageObj != null) {
            value = imageObj.get("thumbHeight");
        } else {
            value = null;
        }

        value = value instanceof Double ? value : null;
        double height = value != null ? (Double)value : (double)mediaSize;
        // Shrink a wide thumbnail to the media size, keeping its aspect ratio
        if (width > (double)mediaSize) {
            // Height shrinks by the same factor as width, in float arithmetic: with thumbWidth
            // 400, thumbHeight 300 and mediaSize 200, height becomes 300 / (400 / 200) = 150 and
            // width becomes 200. Only width is capped, so a narrow, tall thumbnail keeps its full
            // height.
            height = (float)height / ((float)width / mediaSize);
            width = (double)mediaSize;
        }

        // 8 is View.GONE; both views are hidden on every bind, so a recycled holder does not start
        // out showing a previous row's progress or cancel button.
        this.fileProgress.setVisibility(8);
        this.btnCancel.setVisibility(8);
        // The layout params take the truncated box size, and the same ints go to Glide's override,
        // so the thumbnail is decoded and center-cropped at exactly that size.
        int imageWidth = this.imageView.getLayoutParams().width = (int)width;
        int imageHeight = this.imageView.getLayoutParams().height = (int)height;
        Log.d("ChattingViewHolder", "iamge : " + imageObj);
        RequestBuilder request;
        // A non-empty local thumbnail path is loaded as a file. Otherwise the address is Define's
        // THUMBNAIL_URL, a slash and the "message" value, parsed as a Uri.
        if (thumbnailSrc.length() > 0) {
            RequestManager requestManager = Glide.with(this.itemView);
            File file = new File(thumbnailSrc);
            request = requestManager.load(file);
        } else {
            String thumbnailUrl = Define.Companion.getTHUMBNAIL_URL() + "/" + fileName;
            request = Glide.with(this.itemView).load(Uri.parse(thumbnailUrl));
        }

        ((RequestBuilder)((RequestBuilder)request.centerCrop()).override(imageWidth, imageHeight)).into(this.imageView);
        this.setFileInfoText(imageObj);
    }

    /**
     * Body views come from innerView; the status views were already found in itemView by the
     * superclass constructor.
     */
    public ChattingRightVideoViewHolder(View itemView, View innerView) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        Intrinsics.checkNotNullParameter(innerView, "innerView");
        View findViewById = innerView.findViewById(ResourceIds.id.imageView);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.imageView = (ImageView)findViewById;
        findViewById = innerView.findViewById(ResourceIds.id.fileInfoTextView);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.fileInfoTextView = (TextView)findViewById;
        findViewById = innerView.findViewById(ResourceIds.id.fileProgress);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.fileProgress = (ProgressBar)findViewById;
        findViewById = innerView.findViewById(ResourceIds.id.btnCancel);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.btnCancel = (ImageView)findViewById;
        findViewById = innerView.findViewById(ResourceIds.id.btnPlay);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.btnPlay = (ImageView)findViewById;
    }

    /**
     * Chooses the caption. The video path is "video_src" when that is a string; otherwise it is
     * the "message" name resolved inside FileUtil's video directory. If that file exists,
     * VideoUtil's running time is shown; if not, the "size" entry is formatted by
     * FileUtil.byteToText, using 0 when size is missing.
     */
    private final void setFileInfoText(LinkedTreeMap<?, ?> map) {
        Object value;
        if (map != null) {
            value = map.get("video_src");
        } else {
            value = null;
        }

        String videoPath;
        if (value instanceof String) {
            videoPath = (String)value;
        } else {
            videoPath = null;
        }

        if (map != null) {
            value = map.get("size");
        } else {
            value = null;
        }

        Double size = value instanceof Double ? (Double)value : null;
        // The size is truncated to long before formatting, so 1536.9 becomes 1536.
        double fileSize = size != null ? size.doubleValue() : 0.0;
        File file;
        if (videoPath == null) {
            // No local path given: look for the video in the app's video directory
            Object message;
            if (map != null) {
                message = map.get("message");
            } else {
                message = null;
            }

            String fileName = message instanceof String ? (String)message : null;
            FileUtil fileUtil = FileUtil.INSTANCE;
            Context context = this.itemView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            File videoDirectory = fileUtil.getVideoDirectory(context);
            // Without a file name there is no local file to look for.
            file = fileName != null ? new File(videoDirectory, fileName) : null;
            // videoPath takes the resolved path, so the running-time lookup below reads the same
            // file that passed the exists check.
            videoPath = file != null ? file.getPath() : null;
        } else {
            file = new File(videoPath);
        }

        // A null map reaches here with file null and fileSize 0, so the caption is the formatted
        // zero size.
        this.fileInfoTextView.setText(file != null && file.exists() ? VideoUtil.INSTANCE.getRunningTime(videoPath)
                : FileUtil.INSTANCE.byteToText((long)fileSize));
    }

    /**
     * Expose this holder's views to code outside the class.
     */
    public final ImageView getBtnCancel() {
        return this.btnCancel;
    }

    public final ImageView getBtnPlay() {
        return this.btnPlay;
    }

    public final TextView getFileInfoTextView() {
        return this.fileInfoTextView;
    }

    public final ProgressBar getFileProgress() {
        return this.fileProgress;
    }

    public final ImageView getImageView() {
        return this.imageView;
    }
}
