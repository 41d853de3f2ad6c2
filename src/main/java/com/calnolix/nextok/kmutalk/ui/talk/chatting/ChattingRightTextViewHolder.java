/*
 * Displays a text message in the right-hand common row: the JSON payload is decoded to its
 * "message" string, search matches in that string are highlighted, and the weather theme is
 * applied. bind runs the superclass chain first, which sets the send-status views, then builds the
 * text, then themes the bubble. The views are looked up once, in the constructor, from the body
 * view the factory inflated.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chatting;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.soltato.jcaos.MiscUtils;
import com.google.gson.internal.LinkedTreeMap;
import com.calnolix.nextok.kmutalk.ResourceIds;
import com.calnolix.nextok.kmutalk.db.entity.ChannelMessageDetail;
import kotlin.text.StringsKt;
import androidx.core.content.ContextCompat;

public final class ChattingRightTextViewHolder extends ChattingRightViewHolder {
    public static final int $stable = 8;
    private final ImageView tailImageView;
    private final ConstraintLayout rootLayout;
    private final TextView messageTextView;

    /**
     * Parses the payload into a map and returns its "message" entry. A null parse, a missing key
     * or a non-string value (Gson reads JSON numbers as Double) all give the empty string, so
     * callers never get null.
     */
    private final String getMessage(String message) {
        LinkedTreeMap messageObject = (LinkedTreeMap)MiscUtils.fromJsonString(LinkedTreeMap.class, message);
        if (messageObject == null) {
            return "";
        }
        Object value = messageObject.get("message");
        String result = value instanceof String ? (String)value : null;
        return result != null ? result : "";
    }

    public ChattingRightTextViewHolder(View itemView, View innerView) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        Intrinsics.checkNotNullParameter(innerView, "innerView");
        // Body views come from innerView rather than itemView, and each lookup throws at the null
        // check if the body lacks that id.
        View findViewById = innerView.findViewById(ResourceIds.id.messageTextView);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.messageTextView = (TextView)findViewById;
        findViewById = innerView.findViewById(ResourceIds.id.tailImageView);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.tailImageView = (ImageView)findViewById;
        findViewById = innerView.findViewById(ResourceIds.id.rootLayout);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.rootLayout = (ConstraintLayout)findViewById;
    }

    /**
     * Sets the bubble tail, the bubble background and the link colour from the theme; bind calls
     * this last, so a recycled row takes the current theme.
     */
    private final void applyWeatherTheme(ChattingWeatherTheme theme) {
        this.tailImageView.setImageResource(theme.getChatRightTail());
        this.rootLayout.setBackgroundResource(theme.getChatRightBg());
        TextView messageTextView = this.messageTextView;
        Context context = this.itemView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        messageTextView.setLinkTextColor(theme.getRightLinkColor(context));
    }

    @Override
    public void bind(ChannelMessageDetail item, String searchText, ChattingWeatherTheme weatherTheme) {
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(weatherTheme, "weatherTheme");
        super.bind(item, searchText, weatherTheme);
        String message = this.getMessage(item.getMessage());
        // The builder starts as the plain decoded text, but is replaced by a copy of the item's
        // own spannable when it has one, so highlight spans land on the copy and the stored
        // spannable stays unmarked.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder((CharSequence)message);
        if (item.getSpannableStringBuilder() != null) {
            spannableStringBuilder = new SpannableStringBuilder(item.getSpannableStringBuilder());
        }

        int matchStart;
        if (searchText != null) {
            int searchBgColor = ContextCompat.getColor(this.itemView.getContext(), ResourceIds.color.colorMessageSearchBg);
            int searchTextColor = ContextCompat.getColor(this.itemView.getContext(), ResourceIds.color.colorTextPrimary);
            int searchFrom = 0;

            // Highlight every occurrence of the search text
            while(true) {
                // Case-sensitive search of the decoded plain text from searchFrom; the indices
                // found are then applied to the builder.
                matchStart = StringsKt.indexOf(message, searchText, searchFrom, false);
                // No further match ends the loop; an empty search text also ends it, since it
                // would match at the same index forever without searchFrom advancing.
                if (matchStart <= -1 || searchText.length() == 0) {
                    break;
                }

                // searchFrom moves to the end of the match, so matches never overlap: in "abcab"
                // with "ab" the spans go on [0,2) and [3,5), then indexOf returns -1; in "aaa"
                // with "aa" only [0,2) is marked.
                searchFrom = searchText.length() + matchStart;
                // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so the highlight does not grow with
                // text inserted at its edges.
                spannableStringBuilder.setSpan(new BackgroundColorSpan(searchBgColor), matchStart, searchFrom, 33);
                spannableStringBuilder.setSpan(new ForegroundColorSpan(searchTextColor), matchStart, searchFrom, 33);
            }

            this.messageTextView.setText((CharSequence)spannableStringBuilder);
        } else {
            TextView textView;
            CharSequence text;
            spannableStringBuilder.clearSpans();
            textView = this.messageTextView;
            // Without a search the row shows the stored spannable, or else the decoded text, and
            // neither carries highlight spans, so highlights from an earlier search-mode bind of
            // this recycled holder disappear.
            if (item.getSpannableStringBuilder() == null) {
                text = this.getMessage(item.getMessage());
            } else {
                text = (CharSequence)item.getSpannableStringBuilder();
            }

            textView.setText(text);
        }

        this.applyWeatherTheme(weatherTheme);
    }
}
