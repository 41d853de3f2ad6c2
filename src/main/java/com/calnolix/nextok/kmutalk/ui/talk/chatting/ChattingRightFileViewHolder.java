/*
 * Binds an outgoing file-message row. It parses the message body as JSON and shows the file name,
 * with every search-keyword match highlighted, and a formatted size. It then picks a status label
 * from whether the file exists locally, is downloading, or is still sending. Download state comes
 * from the item's etc map, sending state from messageStatus equal to 1, and the file path from the
 * body's local_url key. bind sets the progress view's visibility last, which overrides the
 * visibility chosen while the label is picked. The bubble tail and background follow the weather
 * theme.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chatting;

import kotlin.text.StringsKt;
import androidx.core.content.ContextCompat;
import kotlin.jvm.internal.Intrinsics;

import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.soltato.jcaos.MiscUtils;
import com.google.gson.internal.LinkedTreeMap;
import com.calnolix.nextok.kmutalk.ResourceIds;
import com.calnolix.nextok.kmutalk.common.util.FileUtil;
import com.calnolix.nextok.kmutalk.db.entity.ChannelMessageDetail;

import java.io.File;

public final class ChattingRightFileViewHolder extends ChattingRightViewHolder {

    private final TextView titleTextView;
    private final TextView fileSizeTextView;
    private final TextView progressTextView;
    private final TextView statTextView;
    private final ConstraintLayout fileDetailLayout;
    private final ImageView tailImageView;
    private final ConstraintLayout rootLayout;

    /**
     * Parses the body through MiscUtils into a raw map. Both setFileInfoText and
     * setProgressTextView accept a null map and fall back to defaults for every field.
     */
    private final LinkedTreeMap<?, ?> getFileObj(String str) {
        return (LinkedTreeMap) MiscUtils.fromJsonString(LinkedTreeMap.class, str);
    }

    /**
     * All seven views come from innerView, so the inner layout must contain every one of these
     * ids; a missing id fails at construction.
     */
    public ChattingRightFileViewHolder(View itemView, View innerView) {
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

    /**
     * Only the tail and background follow the theme here; no link colour is set for file rows.
     */
    private final void applyWeatherTheme(ChattingWeatherTheme chattingWeatherTheme) {
        tailImageView.setImageResource(chattingWeatherTheme.getChatRightTail());
        rootLayout.setBackgroundResource(chattingWeatherTheme.getChatRightBg());
    }

    /**
     * Static, so it works only on the views passed in. Title and size come from the map's name and
     * size keys, and the keyword in str drives highlighting.
     */
    static void setFileInfoText(TextView titleTextView, TextView fileSizeTextView, LinkedTreeMap<?, ?> linkedTreeMap, String str) {
        Object obj;
        Object obj2;
        String str2 = null;
        if (linkedTreeMap != null) {
            obj = linkedTreeMap.get("name");
        } else {
            obj = null;
        }
        if (!(obj instanceof String)) {
            obj = null;
        }
        String str3 = (String) obj;
        if (linkedTreeMap != null) {
            obj2 = linkedTreeMap.get("size");
        } else {
            obj2 = null;
        }
        if (obj2 instanceof String) {
            str2 = (String) obj2;
        }
        // The size must be a string of decimal digits. It defaults to "0" when absent or not a
        // string, because Long.parseLong below throws on anything else.
        if (str2 == null) {
            str2 = "0";
        }
        SpannableStringBuilder valueOf = new SpannableStringBuilder(str3);
        // Highlighting runs only when there is both a name and a non-empty keyword; otherwise the
        // plain name is set without spans.
        if (str3 != null && str != null && str.length() > 0) {
            int c = ContextCompat.getColor(titleTextView.getContext(), ResourceIds.color.colorMessageSearchBg);
            int c2 = ContextCompat.getColor(titleTextView.getContext(), ResourceIds.color.colorTextPrimary);
            int i = 0;
            // highlight every occurrence of the search keyword
            while (true) {
                // The search is case-sensitive and starts at i. After each match, i jumps past it,
                // so matches never overlap. Example: name "report_report.pdf" with keyword
                // "report" gets spans at 0–6 and 7–13, then indexOf returns -1 and the loop ends.
                int R = StringsKt.indexOf(str3, str, i, false);
                if (R <= -1) {
                    break;
                }
                int length = str.length() + R;
                // Each match gets a background span and a foreground span. Flag 33 is
                // SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge is not coloured.
                valueOf.setSpan(new BackgroundColorSpan(c), R, length, 33);
                valueOf.setSpan(new ForegroundColorSpan(c2), R, length, 33);
                i = length;
            }
            titleTextView.setText(valueOf);
        } else {
            titleTextView.setText(str3);
        }
        TextView textView = fileSizeTextView;
        FileUtil fileUtil = FileUtil.INSTANCE;
        // byteToText receives the parsed byte count, so a missing size shows the formatting of 0.
        textView.setText(fileUtil.byteToText(Long.parseLong(str2)));
    }

    /**
     * Picks the status label. If a local file exists at local_url, the label is open_file and
     * progress is hidden. Otherwise downloading (z) takes priority over sending (z2), and with
     * neither, download_file shows with progress hidden.
     */
    private final void setProgressTextView(LinkedTreeMap<?, ?> linkedTreeMap, boolean z, boolean z2) {
        Object obj;
        TextView appCompatTextView;
        int i;
        String str = null;
        if (linkedTreeMap != null) {
            obj = linkedTreeMap.get("local_url");
        } else {
            obj = null;
        }
        if (obj instanceof String) {
            str = (String) obj;
        }
        if (str == null) {
            str = "";
        }
        boolean z3;
        // An empty path counts as missing without touching the file system; a non-empty path is
        // checked with File.exists on every bind.
        if (str.length() == 0) {
            z3 = false;
        } else {
            z3 = new File(str).exists();
        }

        Log.d("RightFileViewHolder", "filePath => " + str + ", f --> " + z3);
        if (z3) {
            this.progressTextView.setVisibility(8);
            appCompatTextView = this.statTextView;
            i = ResourceIds.string.open_file;
        } else {
            this.progressTextView.setVisibility(0);
            if (z) {
                appCompatTextView = this.statTextView;
                i = ResourceIds.string.downloading;
            } else if (z2) {
                appCompatTextView = this.statTextView;
                i = ResourceIds.string.sending_file;
            } else {
                this.progressTextView.setVisibility(8);
                appCompatTextView = this.statTextView;
                i = ResourceIds.string.download_file;
            }
        }
        appCompatTextView.setText(i);
    }

    @Override
    public void bind(ChannelMessageDetail channelMessageDetail, String str, ChattingWeatherTheme chattingWeatherTheme) {
        Intrinsics.checkNotNullParameter(channelMessageDetail, "item");
        Intrinsics.checkNotNullParameter(chattingWeatherTheme, "weatherTheme");

        super.bind(channelMessageDetail, str, chattingWeatherTheme);

        // isDownloading defaults to false when the etc entry is absent or not a Boolean.
        Object obj = channelMessageDetail.getEtc().get("isDownloading");
        if (!(obj instanceof Boolean)) {
            obj = null;
        }
        Boolean bool = (Boolean) obj;
        boolean booleanValue = bool != null ? bool.booleanValue() : false;
        // A messageStatus of 1 selects the sending state passed to setProgressTextView.
        boolean z = channelMessageDetail.getMessageStatus() == 1;
        LinkedTreeMap<?, ?> fileObj = getFileObj(channelMessageDetail.getMessage());
        setFileInfoText(this.titleTextView, this.fileSizeTextView, fileObj, str);
        setProgressTextView(fileObj, booleanValue, z);
        // This runs after setProgressTextView and replaces its visibility choice. Progress shows
        // whenever the row is downloading or sending, even if the local file already exists, and
        // is hidden otherwise.
        this.progressTextView.setVisibility((booleanValue || z) ? 0 : 8);
        applyWeatherTheme(chattingWeatherTheme);
    }

    public final ConstraintLayout getFileDetailLayout() {
        return this.fileDetailLayout;
    }

    public final TextView getFileSizeTextView() {
        return this.fileSizeTextView;
    }

    public final TextView getProgressTextView() {
        return this.progressTextView;
    }

    public final TextView getStatTextView() {
        return this.statTextView;
    }

    public final TextView getTitleTextView() {
        return this.titleTextView;
    }
}
