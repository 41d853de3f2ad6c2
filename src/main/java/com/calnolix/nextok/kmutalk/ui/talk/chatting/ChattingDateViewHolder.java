package com.calnolix.nextok.kmutalk.ui.talk.chatting;

import kotlin.jvm.internal.Intrinsics;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import com.calnolix.nextok.kmutalk.ResourceIds;
import com.calnolix.nextok.kmutalk.db.entity.ChannelMessageDetail;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Day separator row for a date message (type "008"). Its layout, item_date_message, has no
 * message frame, so this holder extends ChattingViewHolder directly and gets no click listeners
 * from the adapter.
 */
public final class ChattingDateViewHolder extends ChattingViewHolder {

    private final TextView dateTextView;

    public ChattingDateViewHolder(View itemView) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");

        View dateChild = itemView.findViewById(ResourceIds.id.dateTextView);
        // item_date_message must contain dateTextView; without it the holder fails as soon as it
        // is made.
        Intrinsics.checkNotNullExpressionValue(dateChild, "findViewById(...)");
        this.dateTextView = (TextView) dateChild;
    }

    /**
     * Shows the day of regdate (epoch milliseconds), in the same "yyyy. MM. dd" form as the date
     * headers of the file and gallery lists.
     */
    @SuppressLint("SimpleDateFormat")
    @Override
    public void bind(ChannelMessageDetail item, String searchText, ChattingWeatherTheme weatherTheme) {
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(weatherTheme, "weatherTheme");
        // Gives a four-digit year with month and day zero-padded, in the default time zone, so the
        // same regdate can fall on a different day in another zone.
        this.dateTextView.setText(new SimpleDateFormat("yyyy. MM. dd").format(new Date(item.getRegdate())));
    }
}
