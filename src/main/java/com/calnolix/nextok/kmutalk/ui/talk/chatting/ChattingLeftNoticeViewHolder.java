/*
 * Binds an incoming notice message whose payload nests one JSON document inside another. The outer
 * object's "message" field is a JSON string, and the "message" field inside it holds the text
 * shown. bind runs the base setup, then setMessage to fill the text, then applyWeatherTheme. When
 * a search keyword is given, each case-sensitive match is highlighted with a background and a text
 * colour span; otherwise the text is set without highlights.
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

import com.soltato.jcaos.MiscUtils;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.calnolix.nextok.kmutalk.R;
import com.calnolix.nextok.kmutalk.db.entity.ChannelMessageDetail;

import androidx.core.content.ContextCompat;
import kotlin.text.StringsKt;

public final class ChattingLeftNoticeViewHolder extends ChattingLeftViewHolder {

    private final ImageView tailImageView;
    private final ConstraintLayout rootLayout;
    private final TextView messageTextView;
    private LinkedTreeMap<?,?> getNoticeObj(String message) {
        return (LinkedTreeMap<?,?>) MiscUtils.fromJsonString(LinkedTreeMap.class, message);
    }

    public ChattingLeftNoticeViewHolder(View itemView, View innerView) {
        super(itemView);

        View findView = innerView.findViewById(R.id.messageTextView);
        Intrinsics.checkNotNullExpressionValue(findView,"findViewById(...)");
        this.messageTextView = (TextView) findView;
        View findViewById = innerView.findViewById(R.id.tailImageView);
        Intrinsics.checkNotNullExpressionValue(findViewById,"findViewById(...)");
        this.tailImageView = (ImageView) findViewById;
        View findViewById2 = innerView.findViewById(R.id.rootLayout);
        Intrinsics.checkNotNullExpressionValue(findViewById2,"findViewById(...)");
        this.rootLayout = (ConstraintLayout) findViewById2;
    }

    /**
     * The tail image and bubble background are taken from the theme on every bind, so a recycled
     * holder picks up the current theme.
     */
    private final void applyWeatherTheme(ChattingWeatherTheme weatherTheme) {
        this.tailImageView.setImageResource(weatherTheme.getChatLeftTail());
        this.rootLayout.setBackgroundResource(weatherTheme.getChatLeftBg());
    }

    private final void setMessage(ChannelMessageDetail item, LinkedTreeMap<?,?> obj, String keyword) {
        String message;
        CharSequence text;
        Gson gson = new Gson();

        Object message2 = obj != null ? obj.get("message") : null;
        String str = (message2 instanceof String) ? (String) message2 : null;
        // A missing or non-string outer field becomes an empty string, which is then passed to the
        // inner parse.
        String message3 = str == null ? "" : str;

        // The notice text is itself a JSON object nested in the "message" field
        try {
            // If the outer field holds the string {"message":"Hi"}, the shown text is Hi.
            // Malformed inner JSON throws and is caught below, giving an empty text. A null map
            // from Gson also ends in an empty text.
            LinkedTreeMap linkedTreeMap = (LinkedTreeMap) gson.fromJson(message3, LinkedTreeMap.class);

            Object message4 = linkedTreeMap != null ? linkedTreeMap.get("message") : null;
            String str2 = (message4 instanceof String) ? (String) message4 : null;
            message = str2 == null ? "" : str2;
        } catch (Exception unused) {
            message = "";
        }

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(message);
        // A spannable stored on the item takes precedence over the plain parsed text. It is copied
        // into a new builder, so the highlight spans added below land on the copy and not on the
        // item's own builder.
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
                // Matching is case-sensitive and resumes at the end of the previous match, so
                // matches never overlap: keyword "aa" in "aaaa" marks 0–2 and 2–4.
                int indexOf = StringsKt.indexOf(message, keyword, i, false);
                if (indexOf <= -1) {
                    break;
                }
                int length = keyword.length() + indexOf;
                // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so the span does not expand when
                // text is inserted at its edges.
                spannableStringBuilder.setSpan(new BackgroundColorSpan(color), indexOf, length, 33);
                spannableStringBuilder.setSpan(new ForegroundColorSpan(color2), indexOf, length, 33);
                i = length;
            }
            this.messageTextView.setText(spannableStringBuilder);
        } else {
            spannableStringBuilder.clearSpans();

            // Without a keyword, the item's own spannable is shown as stored if it exists;
            // otherwise the parsed plain text is shown.
            if(item.getSpannableStringBuilder() == null){
                text = message;
            }else{
                text = item.getSpannableStringBuilder();
            }

            this.messageTextView.setText(text);
        }
    }

    @Override
    public void bind(ChannelMessageDetail item, String keyword, ChattingWeatherTheme weatherTheme) {
        Intrinsics.checkNotNullParameter(item,"item");
        Intrinsics.checkNotNullParameter(weatherTheme,"weatherTheme");
        super.bind(item, keyword, weatherTheme);

        setMessage(item, getNoticeObj(item.getMessage()), keyword);
        applyWeatherTheme(weatherTheme);
    }

    public final TextView getMessageTextView() {
        return messageTextView;
    }
}
