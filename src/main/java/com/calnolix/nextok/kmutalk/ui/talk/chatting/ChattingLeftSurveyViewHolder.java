/*
 * Binds an incoming survey message. It parses the message JSON, shows its "subject" as the title,
 * highlights search keyword matches in that title, and applies the left-bubble weather theme. The
 * four views are resolved once from innerView in the constructor. bind never fills or changes the
 * detail layout; it is only reachable through its getter.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chatting;

import kotlin.jvm.internal.Intrinsics;

import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.calnolix.nextok.kmutalk.R;
import com.calnolix.nextok.kmutalk.db.entity.ChannelMessageDetail;

import java.util.Map;

import androidx.core.content.ContextCompat;
import kotlin.text.StringsKt;

public final class ChattingLeftSurveyViewHolder extends ChattingLeftViewHolder {

    private final TextView titleTextView;
    private final LinearLayout detailLayout;
    private final ImageView tailImageView;
    private final ConstraintLayout rootLayout;

    public ChattingLeftSurveyViewHolder(View itemView, View innerView) {
        super(itemView);

        View findView = innerView.findViewById(R.id.titleTextView);
        Intrinsics.checkNotNullExpressionValue(findView,"findViewById(...)");
        this.titleTextView = (TextView) findView;

        View findView2 = innerView.findViewById(R.id.detailLayout);
        Intrinsics.checkNotNullExpressionValue(findView2,"findViewById(...)");
        this.detailLayout = (LinearLayout) findView2;

        View findView3 = innerView.findViewById(R.id.tailImageView);
        Intrinsics.checkNotNullExpressionValue(findView3,"findViewById(...)");
        this.tailImageView = (ImageView) findView3;

        View findView4 = innerView.findViewById(R.id.rootLayout);
        Intrinsics.checkNotNullExpressionValue(findView4,"findViewById(...)");
        this.rootLayout = (ConstraintLayout) findView4;
    }

    private final void applyWeatherTheme(ChattingWeatherTheme weatherTheme) {
        this.tailImageView.setImageResource(weatherTheme.getChatLeftTail());
        this.rootLayout.setBackgroundResource(weatherTheme.getChatLeftBg());
    }

    @Override
    public void bind(ChannelMessageDetail item, String keyword, ChattingWeatherTheme weatherTheme) {
        Intrinsics.checkNotNullParameter(item,"item");
        Intrinsics.checkNotNullParameter(weatherTheme,"weatherTheme");
        super.bind(item, keyword, weatherTheme);

        // The payload is parsed directly with Gson, and a null result is not tolerated.
        // checkNotNull throws a NullPointerException, for example when the message itself is null.
        Object fromJson = new Gson().fromJson(item.getMessage(), LinkedTreeMap.class);
        Intrinsics.checkNotNull(fromJson);
        Map anyToMap = (Map) fromJson;

        Object obj = anyToMap.get("subject");
        // A missing or non-string subject shows as an empty title.
        String subject = (obj instanceof String) ? (String) obj : null;
        if (subject == null) {
            subject = "";
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(subject);

        // A null or empty keyword skips highlighting and sets the plain subject string, so no
        // highlight spans appear on the title.
        if (keyword != null && keyword.length() > 0) {
            int color = ContextCompat.getColor(this.itemView.getContext(), R.color.colorMessageSearchBg);
            int color2 = ContextCompat.getColor(this.itemView.getContext(), R.color.colorTextPrimary);
            int i = 0;
            // Highlight every occurrence of the search keyword
            while (true) {
                // This is a case-sensitive, non-overlapping scan: keyword "ab" in "abab" gives
                // spans 0–2 and 2–4. The offsets fit the builder because it was built from the
                // same subject string.
                int indexOf = StringsKt.indexOf(subject, keyword, i, false);
                if (indexOf <= -1) {
                    break;
                }
                int length = keyword.length() + indexOf;
                // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE. The background uses the search colour and
                // the foreground uses the primary text colour.
                spannableStringBuilder.setSpan(new BackgroundColorSpan(color), indexOf, length, 33);
                spannableStringBuilder.setSpan(new ForegroundColorSpan(color2), indexOf, length, 33);
                i = length;
            }
            this.titleTextView.setText(spannableStringBuilder);
        } else {
            this.titleTextView.setText(subject);
        }

        applyWeatherTheme(weatherTheme);
    }

    /**
     * Exposed only through this getter; nothing in this class writes to it after the constructor.
     */
    public final LinearLayout getDetailLayout() {
        return detailLayout;
    }

    public final TextView getTitleTextView() {
        return titleTextView;
    }
}
