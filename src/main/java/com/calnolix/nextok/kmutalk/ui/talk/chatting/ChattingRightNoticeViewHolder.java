/*
 * Binds an outgoing notice row whose body is JSON nested twice: the outer map's message value is
 * itself a JSON string, and that string's message key holds the text. If the item carries a
 * prebuilt SpannableStringBuilder, that builder is displayed instead of the parsed text. With a
 * search keyword, matches are highlighted on a copy; without one, the plain text or the prebuilt
 * builder is shown. The weather theme then sets the tail and background.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chatting;

import kotlin.text.StringsKt;
import androidx.core.content.ContextCompat;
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
import com.calnolix.nextok.kmutalk.ResourceIds;
import com.calnolix.nextok.kmutalk.db.entity.ChannelMessageDetail;

public final class ChattingRightNoticeViewHolder extends ChattingRightViewHolder {

    private final TextView messageTextView;
    private final ImageView tailImageView;
    private final ConstraintLayout rootLayout;

    private final LinkedTreeMap<?, ?> getNoticeObj(String str) {
        return (LinkedTreeMap) MiscUtils.fromJsonString(LinkedTreeMap.class, str);
    }

    public ChattingRightNoticeViewHolder(View itemView, View innerView) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        Intrinsics.checkNotNullParameter(innerView, "innerView");

        View messageChild = innerView.findViewById(ResourceIds.id.messageTextView);
        Intrinsics.checkNotNullExpressionValue(messageChild, "findViewById(...)");
        this.messageTextView = (TextView) messageChild;

        View tailChild = innerView.findViewById(ResourceIds.id.tailImageView);
        Intrinsics.checkNotNullExpressionValue(tailChild, "findViewById(...)");
        this.tailImageView = (ImageView) tailChild;

        View rootChild = innerView.findViewById(ResourceIds.id.rootLayout);
        Intrinsics.checkNotNullExpressionValue(rootChild, "findViewById(...)");
        this.rootLayout = (ConstraintLayout) rootChild;
    }

    private final void applyWeatherTheme(ChattingWeatherTheme chattingWeatherTheme) {
        tailImageView.setImageResource(chattingWeatherTheme.getChatRightTail());
        rootLayout.setBackgroundResource(chattingWeatherTheme.getChatRightBg());
    }

    private final void setMessage(ChannelMessageDetail channelMessageDetail, LinkedTreeMap<?, ?> linkedTreeMap, String str) {
        Object obj;
        Object obj2;
        Gson gson = new Gson();
        String str2 = null;
        if (linkedTreeMap != null) {
            obj = linkedTreeMap.get("message");
        } else {
            obj = null;
        }
        if (!(obj instanceof String)) {
            obj = null;
        }
        String str3 = (String) obj;
        if (str3 == null) {
            str3 = "";
        }
        // the notice text is itself a JSON object holding the message
        String message = "";
        // Any parse failure is caught and leaves message empty, so a malformed inner notice shows
        // blank text instead of failing the bind.
        try {
            Object fromJson = gson.fromJson(str3, LinkedTreeMap.class);
            // Gson returns null for empty input, so an absent outer message reaches this point as
            // null and leaves message empty.
            if (!(fromJson instanceof LinkedTreeMap)) {
                fromJson = null;
            }
            LinkedTreeMap linkedTreeMap2 = (LinkedTreeMap) fromJson;
            if (linkedTreeMap2 != null) {
                obj2 = linkedTreeMap2.get("message");
            } else {
                obj2 = null;
            }
            if (obj2 instanceof String) {
                str2 = (String) obj2;
            }
            if (str2 != null) {
                message = str2;
            }
        } catch (Exception unused) {
        }
        SpannableStringBuilder valueOf = new SpannableStringBuilder(message);
        // A prebuilt builder on the item replaces the parsed text as the span target. Copying it
        // keeps the highlight spans added below off the item's own builder.
        if (channelMessageDetail.getSpannableStringBuilder() != null) {
            SpannableStringBuilder spannableStringBuilder = channelMessageDetail.getSpannableStringBuilder();
            Intrinsics.checkNotNull(spannableStringBuilder);
            valueOf = new SpannableStringBuilder(spannableStringBuilder);
        }
        if (str != null && str.length() > 0) {
            int c = ContextCompat.getColor(itemView.getContext(), ResourceIds.color.colorMessageSearchBg);
            int c2 = ContextCompat.getColor(itemView.getContext(), ResourceIds.color.colorTextPrimary);
            int i = 0;
            // highlight every occurrence of the search keyword
            while (true) {
                // Case-sensitive search over the parsed text that advances past each match.
                // Example: text "sale sale" with keyword "sale" gets spans at 0–4 and 5–9, then
                // the loop ends.
                int R = StringsKt.indexOf(message, str, i, false);
                if (R <= -1) {
                    break;
                }
                int length = str.length() + R;
                valueOf.setSpan(new BackgroundColorSpan(c), R, length, 33);
                valueOf.setSpan(new ForegroundColorSpan(c2), R, length, 33);
                i = length;
            }
            TextView textView = this.messageTextView;
            textView.setText(valueOf);
            return;
        }
        // Without a keyword, the item's prebuilt builder is shown if it exists; otherwise the
        // plain parsed message is shown.
        valueOf.clearSpans();
        if (channelMessageDetail.getSpannableStringBuilder() == null) {
            TextView textView2 = this.messageTextView;
            textView2.setText(message);
        } else {
            TextView textView3 = this.messageTextView;
            textView3.setText(channelMessageDetail.getSpannableStringBuilder());
        }
    }

    @Override
    public void bind(ChannelMessageDetail channelMessageDetail, String str, ChattingWeatherTheme chattingWeatherTheme) {
        Intrinsics.checkNotNullParameter(channelMessageDetail, "item");
        Intrinsics.checkNotNullParameter(chattingWeatherTheme, "weatherTheme");

        super.bind(channelMessageDetail, str, chattingWeatherTheme);

        // The notice is parsed from the current body on every bind, and the theme is applied after
        // the text is set.
        setMessage(channelMessageDetail, getNoticeObj(channelMessageDetail.getMessage()), str);

        applyWeatherTheme(chattingWeatherTheme);
    }

    public final TextView getMessageTextView() {
        return this.messageTextView;
    }
}
