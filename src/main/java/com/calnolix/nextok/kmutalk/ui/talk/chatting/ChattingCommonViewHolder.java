package com.calnolix.nextok.kmutalk.ui.talk.chatting;

import kotlin.jvm.internal.Intrinsics;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calnolix.nextok.kmutalk.ResourceIds;
import com.calnolix.nextok.kmutalk.db.entity.ChannelMessageDetail;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Shared part of every left and right message row: the frame that holds the message body, the
 * send time and the unread count. These views exist in both item_message_common_left_layout and
 * item_message_common_right_layout, so they are looked up on the outer item view.
 */
public class ChattingCommonViewHolder extends ChattingViewHolder {
    public static final int $stable = 8;
    private final FrameLayout frameLayout;
    private final TextView dateTextView;
    private final TextView unreadCountTextView;

    public ChattingCommonViewHolder(View itemView) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        View findViewById = itemView.findViewById(ResourceIds.id.frameLayout);
        // Both common layouts must contain these three ids. A missing one fails here, when the
        // holder is made, not later in bind.
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.frameLayout = (FrameLayout) findViewById;
        findViewById = itemView.findViewById(ResourceIds.id.dateTextView);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.dateTextView = (TextView) findViewById;
        findViewById = itemView.findViewById(ResourceIds.id.unreadCountTextView);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.unreadCountTextView = (TextView) findViewById;
    }

    /**
     * Shows the send time from regdate (epoch milliseconds) and the unread count, which is hidden
     * when no one is left to read the message. Subclasses call this first, then fill the body.
     */
    @SuppressLint("SimpleDateFormat")
    @Override
    public void bind(ChannelMessageDetail item, String searchText, ChattingWeatherTheme weatherTheme) {
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(weatherTheme, "weatherTheme");
        // Without a locale, SimpleDateFormat uses the default locale and time zone. "a" is the
        // locale's AM/PM marker, so 21:05 shows as "PM 9:05" in English.
        this.dateTextView.setText(new SimpleDateFormat("a h:mm").format(new Date(item.getRegdate())));
        int unreadCount = item.getUnreadCount();
        // A count of zero or less hides the badge instead of showing "0".
        if (unreadCount > 0) {
            this.unreadCountTextView.setText(String.valueOf(unreadCount));
            this.unreadCountTextView.setVisibility(View.VISIBLE);
        } else {
            this.unreadCountTextView.setVisibility(View.GONE);
        }
    }

    public final FrameLayout getFrameLayout() {
        return this.frameLayout;
    }

    public final TextView getDateTextView() {
        return this.dateTextView;
    }

    public final TextView getUnreadCountTextView() {
        return this.unreadCountTextView;
    }
}
