/*
 * Binds an incoming video message. It sizes and loads the thumbnail the same way as an image
 * message. It shows either the running time of an already downloaded file or the file size. It
 * switches the play, cancel and progress controls depending on whether a download is in progress.
 * bind calls the base setup first, then setProgress and setFileInfoText, then sets the layout size
 * and starts the Glide load. The download flag is read from the item's etc map, and the controls
 * are exposed through getters.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chatting;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.soltato.jcaos.MiscUtils;
import com.google.gson.internal.LinkedTreeMap;
import com.calnolix.nextok.kmutalk.R;
import com.calnolix.nextok.kmutalk.common.Define;
import com.calnolix.nextok.kmutalk.common.util.FileUtil;
import com.calnolix.nextok.kmutalk.common.util.VideoUtil;
import com.calnolix.nextok.kmutalk.db.entity.ChannelMessageDetail;

import java.io.File;


public final class ChattingLeftVideoViewHolder extends ChattingLeftViewHolder {

    private final ImageView imageView;
    private final ImageView btnCancel;
    private final ImageView btnPlay;
    private final TextView fileInfoTextView;
    private final ProgressBar fileProgress;

    /**
     * Parses the raw message into an untyped map; a null map makes every field read below fall
     * back to its default.
     */
    private LinkedTreeMap<?, ?> getImageObj(String message) {
        return (LinkedTreeMap) MiscUtils.fromJsonString(LinkedTreeMap.class, message);
    }

    public ChattingLeftVideoViewHolder(View itemView, View innerView) {
        super(itemView);

        View findView = innerView.findViewById(R.id.imageView);
        Intrinsics.checkNotNullExpressionValue(findView,"findViewById(...)");
        this.imageView = (ImageView) findView;
        View findView2 = innerView.findViewById(R.id.fileInfoTextView);
        Intrinsics.checkNotNullExpressionValue(findView2,"findViewById(...)");
        this.fileInfoTextView = (TextView) findView2;
        View findView3 = innerView.findViewById(R.id.fileProgress);
        Intrinsics.checkNotNullExpressionValue(findView3,"findViewById(...)");
        this.fileProgress = (ProgressBar) findView3;
        View findView4 = innerView.findViewById(R.id.btnCancel);
        Intrinsics.checkNotNullExpressionValue(findView4,"findViewById(...)");
        this.btnCancel = (ImageView) findView4;
        View findView5 = innerView.findViewById(R.id.btnPlay);
        Intrinsics.checkNotNullExpressionValue(findView5,"findViewById(...)");
        this.btnPlay = (ImageView) findView5;
    }

    private final void setFileInfoText(LinkedTreeMap<?, ?> obj) {
        Object size;
        String size2;
        Object message2 = obj != null ? obj.get("message") : null;
        // The "message" value is the file name. It names the local video file here and the
        // thumbnail in bind.
        String str = (message2 instanceof String) ? (String) message2 : null;

        // The size may arrive either as a string or as a number
        Object size3 = obj != null ? obj.get("size") : null;
        String str2 = (size3 instanceof String) ? (String) size3 : null;
        if (str2 == null) {
            double d = 0.0d;
            if (obj != null) {
                size = obj.get("size");
            } else {
                size = null;
            }
            Double d2 = (size instanceof Double) ? (Double) size : null;
            if (d2 != null) {
                d = d2.doubleValue();
            }
            // A numeric size is truncated to whole bytes: 1536.9 becomes "1536", and a missing
            // size becomes "0".
            size2 = String.valueOf((long) d);
        } else {
            size2 = str2;
        }

        Log.d("ChattingViewHolder", "obj ===> " + obj);

        FileUtil fileUtil = FileUtil.INSTANCE;
        Context context = this.itemView.getContext();
        Intrinsics.checkNotNullExpressionValue(context,"getContext(...)");
        File videoDirectory = fileUtil.getVideoDirectory(context);
        // The local copy is looked for under the app's video directory with the payload's file
        // name; without a name there is no local file.
        File localFile = str != null ? new File(videoDirectory, str) : null;
        String local = localFile != null ? localFile.getPath() : null;

        // Downloaded videos show their running time, others their file size
        if(localFile != null && localFile.exists()){
            // When the file exists, its path goes to VideoUtil to read the running time, and the
            // size is not shown.
            this.fileInfoTextView.setText(VideoUtil.INSTANCE.getRunningTime(local));
        }else{
            // A string size must hold a plain integer, or Long.parseLong throws
            // NumberFormatException. FileUtil then turns the byte count into display text.
            this.fileInfoTextView.setText(fileUtil.byteToText(Long.parseLong(size2)));
        }
    }

    private final void setProgress(ChannelMessageDetail item) {
        boolean z;

        boolean z2;
        // Anything other than a Boolean under "downloading", including a missing entry, counts as
        // not downloading.
        Object obj = item.getEtc().get("downloading");
        Boolean bool = (Boolean) (obj instanceof Boolean ? obj : null);
        if (bool != null) {
            z = bool.booleanValue();
        } else {
            z = false;
        }
        if (!z) {
            this.fileProgress.setVisibility(View.GONE);
            // Resetting to 0 stops a recycled holder from showing an earlier download's progress
            // when the bar becomes visible again.
            this.fileProgress.setProgress(0);
            this.btnCancel.setVisibility(View.GONE);
            this.btnPlay.setVisibility(View.VISIBLE);
            z2 = true;
        } else {
            this.fileProgress.setVisibility(View.VISIBLE);
            this.btnCancel.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the play button's space in the layout while cancel
            // and progress are shown.
            this.btnPlay.setVisibility(View.INVISIBLE);
            z2 = false;
        }

        // Play is clickable and focusable only when no download is running.
        this.btnPlay.setClickable(z2);
        this.btnPlay.setFocusable(z2);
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
        double imgWidth = d != null ? d.doubleValue() : mediaMessageSize;

        Object thumbHeight = obj != null ? obj.get("thumbHeight") : null;
        Double d2 = (thumbHeight instanceof Double) ? (Double) thumbHeight : null;
        double imgHeight = d2 != null ? d2.doubleValue() : mediaMessageSize;

        // Shrink wide thumbnails to the media size, keeping the aspect ratio
        if(imgWidth > mediaMessageSize){
            // This is the same scaling as for images: with a 600 px media size, a 1000x500
            // thumbnail becomes 600x300.
            imgHeight = (float) imgHeight / ((float) imgWidth / mediaMessageSize);
            imgWidth = mediaMessageSize;
        }

        // Control state and file info are refreshed on every bind, so a recycled holder reflects
        // this item's download state.
        setProgress(item);
        setFileInfoText(obj);

        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = (int) imgWidth;
        layoutParams.height = (int) imgHeight;

        String url = Define.Companion.getTHUMBNAIL_URL() + "/" + imgName;
        RequestBuilder<Drawable> request = Glide.with(this.itemView).load(Uri.parse(url)).centerCrop();
        RequestBuilder<Drawable> override = request.override((int)imgWidth, (int)imgHeight);
        override.into(imageView);
    }

    public final ImageView getBtnCancel() {
        return btnCancel;
    }

    public final ImageView getBtnPlay() {
        return btnPlay;
    }

    public final TextView getFileInfoTextView() {
        return fileInfoTextView;
    }

    public final ProgressBar getFileProgress() {
        return fileProgress;
    }
}
