/*
 * Binds an incoming plain text message. The JSON payload's "message" field becomes the bubble
 * text, search keyword matches are highlighted, and the left-bubble tail and background follow the
 * weather theme. In both the highlighted and unhighlighted paths, a spannable already stored on
 * the item is preferred over the plain parsed text. Views are resolved once from innerView in the
 * constructor and reused on every rebind.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chatting;

import kotlin.jvm.internal.Intrinsics;

import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.calnolix.nextok.kmutalk.R;
import com.calnolix.nextok.kmutalk.db.entity.ChannelMessageDetail;

import java.util.Map;

import androidx.core.content.ContextCompat;
import kotlin.text.StringsKt;

public final class ChattingLeftTextViewHolder extends ChattingLeftViewHolder {

    private final TextView messageTextView;
    private final ImageView tailImageView;
    private final ConstraintLayout rootLayout;
    public ChattingLeftTextViewHolder(View itemView, View innerView) {
        super(itemView);

        View findView = innerView.findViewById(R.id.messageTextView);
        Intrinsics.checkNotNullExpressionValue(findView,"findViewById(...)");
        this.messageTextView = (TextView) findView;

        View findView2 = innerView.findViewById(R.id.tailImageView);
        Intrinsics.checkNotNullExpressionValue(findView2,"findViewById(...)");
        this.tailImageView = (ImageView) findView2;

        View findView3 = innerView.findViewById(R.id.rootLayout);
        Intrinsics.checkNotNullExpressionValue(findView3,"findViewById(...)");
        this.rootLayout = (ConstraintLayout) findView3;
    }

    private final void applyWeatherTheme(ChattingWeatherTheme weatherTheme) {
        this.tailImageView.setImageResource(weatherTheme.getChatLeftTail());
        this.rootLayout.setBackgroundResource(weatherTheme.getChatLeftBg());
    }

    /**
     * Parses the payload with Gson and returns its "message" field, or an empty string when that
     * field is missing or not a string. A null parse result, such as for a null message, makes the
     * not-null check throw.
     */
    private final String getMessage(String message) {
        Object fromJson = new Gson().fromJson(message, LinkedTreeMap.class);
        Intrinsics.checkNotNullExpressionValue(fromJson,"fromJson(...)");
        Object obj = ((Map) fromJson).get("message");
        return obj instanceof String ? (String) obj : "";
    }

    @Override
    public void bind(ChannelMessageDetail item, String keyword, ChattingWeatherTheme weatherTheme) {
        Intrinsics.checkNotNullParameter(item,"item");
        Intrinsics.checkNotNullParameter(weatherTheme,"weatherTheme");
        super.bind(item, keyword, weatherTheme);

        String message = getMessage(item.getMessage());

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(message);

        // The stored spannable is copied, so the highlight spans added below do not accumulate on
        // the item's builder across rebinds.
        if(item.getSpannableStringBuilder() != null){
            SpannableStringBuilder spannableStringBuilder2 = item.getSpannableStringBuilder();
            Intrinsics.checkNotNull(spannableStringBuilder2);
            spannableStringBuilder = new SpannableStringBuilder(spannableStringBuilder2);
        }

        if (keyword != null && keyword.length() > 0) {
            int color = ContextCompat.getColor(this.itemView.getContext(), R.color.colorMessageSearchBg);
            int color2 = ContextCompat.getColor(this.itemView.getContext(), R.color.colorTextPrimary);

            int i = 0;
            // Highlight every occurrence of the search keyword
            while (true) {
                // Match offsets are found in the plain parsed text and applied to the builder.
                // Matching is case-sensitive and resumes after each match: "lo" in "lolo" gives
                // 0–2 and 2–4.
                int indexOf = StringsKt.indexOf(message, keyword, i, false);
                if (indexOf <= -1) {
                    break;
                }
                int length = keyword.length() + indexOf;
                // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
                spannableStringBuilder.setSpan(new BackgroundColorSpan(color), indexOf, length, 33);
                spannableStringBuilder.setSpan(new ForegroundColorSpan(color2), indexOf, length, 33);
                i = length;
            }
            this.messageTextView.setText(spannableStringBuilder);
        } else {
            CharSequence text;
            if (item.getSpannableStringBuilder() == null) {
                // Parses the payload again; the result is the same text as message above.
                text = getMessage(item.getMessage());
            } else {
                text = item.getSpannableStringBuilder();
            }
            this.messageTextView.setText(text);
        }

        // The theme is applied after the text on every bind, so a recycled holder does not keep
        // another row's bubble style.
        applyWeatherTheme(weatherTheme);
    }

}
