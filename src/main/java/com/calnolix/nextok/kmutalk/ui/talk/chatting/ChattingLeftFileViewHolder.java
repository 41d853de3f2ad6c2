/*
 * Renders a file that another user sent as a left bubble. bind parses the message body as JSON
 * into a map and passes it with the search keyword to ChattingRightFileViewHolder.setFileInfoText
 * for the name and size. It then picks the status text from the map's local_url and the
 * isDownloading flag in the message's etc map. Progress visibility is set twice, once in
 * setProgressTextView and once more in bind, and the second setting decides. The theme is applied
 * last, after the parent bind.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chatting;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.soltato.jcaos.MiscUtils;
import com.google.gson.internal.LinkedTreeMap;
import com.calnolix.nextok.kmutalk.ResourceIds;
import com.calnolix.nextok.kmutalk.db.entity.ChannelMessageDetail;

import java.io.File;

/**
 * Row for a file another user sent. Like ChattingRightFileViewHolder it shows the name, size and
 * download state and highlights the search keyword in the name, but with the left-side theme and
 * no sending state.
 */
public final class ChattingLeftFileViewHolder extends ChattingLeftViewHolder {

    private final TextView titleTextView;
    private final TextView fileSizeTextView;
    private final TextView progressTextView;
    private final TextView statTextView;
    private final ConstraintLayout fileDetailLayout;
    private final ImageView tailImageView;
    private final ConstraintLayout rootLayout;

    /**
     * Parses the message text with MiscUtils.fromJsonString; setProgressTextView accepts a null
     * map and treats it as having no local file.
     */
    private final LinkedTreeMap<?, ?> getFileObj(String str) {
        return (LinkedTreeMap) MiscUtils.fromJsonString(LinkedTreeMap.class, str);
    }

    /**
     * Every child view is resolved once from innerView; a missing id makes
     * checkNotNullExpressionValue throw a NullPointerException here.
     */
    public ChattingLeftFileViewHolder(View itemView, View innerView) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        Intrinsics.checkNotNullParameter(innerView, "innerView");

        View titleChild = innerView.findViewById(ResourceIds.id.titleTextView);
        Intrinsics.checkNotNullExpressionValue(titleChild, "findViewById(...)");
        this.titleTextView = (TextView) titleChild;

        View fileSizeChild = innerView.findViewById(ResourceIds.id.fileSizeTextView);
        Intrinsics.checkNotNullExpressionValue(fileSizeChild, "findViewById(...)");
        this.fileSizeTextView = (TextView) fileSizeChild;

        View progressChild = innerView.findViewById(ResourceIds.id.progressTextView);
        Intrinsics.checkNotNullExpressionValue(progressChild, "findViewById(...)");
        this.progressTextView = (TextView) progressChild;

        View statChild = innerView.findViewById(ResourceIds.id.statTextView);
        Intrinsics.checkNotNullExpressionValue(statChild, "findViewById(...)");
        this.statTextView = (TextView) statChild;

        View detailChild = innerView.findViewById(ResourceIds.id.fileDetaillLayout);
        Intrinsics.checkNotNullExpressionValue(detailChild, "findViewById(...)");
        this.fileDetailLayout = (ConstraintLayout) detailChild;

        View tailChild = innerView.findViewById(ResourceIds.id.tailImageView);
        Intrinsics.checkNotNullExpressionValue(tailChild, "findViewById(...)");
        this.tailImageView = (ImageView) tailChild;

        View rootChild = innerView.findViewById(ResourceIds.id.rootLayout);
        Intrinsics.checkNotNullExpressionValue(rootChild, "findViewById(...)");
        this.rootLayout = (ConstraintLayout) rootChild;
    }

    private final void applyWeatherTheme(ChattingWeatherTheme chattingWeatherTheme) {
        tailImageView.setImageResource(chattingWeatherTheme.getChatLeftTail());
        rootLayout.setBackgroundResource(chattingWeatherTheme.getChatLeftBg());
    }

    /**
     * An existing local file shows "open" and hides the progress text. Otherwise the row shows
     * "downloading" with its progress while a download runs, and the download prompt when none
     * does.
     */
    private final void setProgressTextView(LinkedTreeMap<?, ?> linkedTreeMap, boolean z) {
        // A missing or non-string local_url becomes the empty string, which skips the File check,
        // so {"local_url": 5} counts as no local file.
        Object obj = linkedTreeMap != null ? linkedTreeMap.get("local_url") : null;
        String str = obj instanceof String ? (String) obj : null;
        if (str == null) {
            str = "";
        }
        boolean exists = str.length() != 0 && new File(str).exists();
        if (exists) {
            // 8 and 0 are View.GONE and View.VISIBLE.
            this.progressTextView.setVisibility(8);
            this.statTextView.setText(ResourceIds.string.open_file);
        } else if (z) {
            this.progressTextView.setVisibility(0);
            this.statTextView.setText(ResourceIds.string.downloading);
        } else {
            this.progressTextView.setVisibility(8);
            this.statTextView.setText(ResourceIds.string.download_file);
        }
    }

    @Override
    public void bind(ChannelMessageDetail channelMessageDetail, String str, ChattingWeatherTheme chattingWeatherTheme) {
        Intrinsics.checkNotNullParameter(channelMessageDetail, "item");
        Intrinsics.checkNotNullParameter(chattingWeatherTheme, "weatherTheme");

        super.bind(channelMessageDetail, str, chattingWeatherTheme);

        // A missing key or any non-Boolean value in etc counts as not downloading.
        Object obj = channelMessageDetail.getEtc().get("isDownloading");
        boolean isDownloading = obj instanceof Boolean && ((Boolean) obj).booleanValue();
        LinkedTreeMap<?, ?> fileObj = getFileObj(channelMessageDetail.getMessage());
        // The same static helper as the right-side row fills in the name and size, with str as the
        // keyword to highlight.
        ChattingRightFileViewHolder.setFileInfoText(this.titleTextView, this.fileSizeTextView, fileObj, str);
        // Only the stat text set here lasts, because the progress visibility it sets is replaced
        // by the following statement; an existing file that is mid-download therefore shows "open"
        // together with its progress.
        setProgressTextView(fileObj, isDownloading);
        // As on the right side, progress stays visible while downloading even when the local
        // file already exists.
        this.progressTextView.setVisibility(isDownloading ? 0 : 8);
        applyWeatherTheme(chattingWeatherTheme);
    }

    /**
     * Gives callers the file detail layout; this class changes nothing on it after the
     * constructor.
     */
    public final ConstraintLayout getFileDetailLayout() {
        return this.fileDetailLayout;
    }
}
