/*
 * Shows another user's deleted message as a themed left bubble. The constructor looks up the tail
 * image and root layout inside innerView once. bind runs ChattingLeftViewHolder.bind first and
 * then sets the tail drawable and bubble background from the weather theme, so those two views end
 * up with the theme's left-side resources.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chatting;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.calnolix.nextok.kmutalk.ResourceIds;
import com.calnolix.nextok.kmutalk.db.entity.ChannelMessageDetail;

/**
 * Row for another user's deleted message. The "deleted" text is fixed in delete_message_left, so
 * bind only applies the left-side theme to the bubble.
 */
public final class ChattingLeftDeleteViewHolder extends ChattingLeftViewHolder {

    private final ImageView tailImageView;
    private final ConstraintLayout rootLayout;

    /**
     * Both children are looked up in innerView, not itemView; if either id is absent,
     * checkNotNullExpressionValue throws a NullPointerException at construction rather than a
     * failure later in bind.
     */
    public ChattingLeftDeleteViewHolder(View itemView, View innerView) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        Intrinsics.checkNotNullParameter(innerView, "innerView");

        View tailChild = innerView.findViewById(ResourceIds.id.tailImageView);
        Intrinsics.checkNotNullExpressionValue(tailChild, "findViewById(...)");
        this.tailImageView = (ImageView) tailChild;

        View rootChild = innerView.findViewById(ResourceIds.id.rootLayout);
        Intrinsics.checkNotNullExpressionValue(rootChild, "findViewById(...)");
        this.rootLayout = (ConstraintLayout) rootChild;
    }

    /**
     * Only the theme's left-side resources are used: getChatLeftTail for the tail and
     * getChatLeftBg for the background.
     */
    private final void applyWeatherTheme(ChattingWeatherTheme chattingWeatherTheme) {
        tailImageView.setImageResource(chattingWeatherTheme.getChatLeftTail());
        rootLayout.setBackgroundResource(chattingWeatherTheme.getChatLeftBg());
    }

    @Override
    public void bind(ChannelMessageDetail channelMessageDetail, String str, ChattingWeatherTheme chattingWeatherTheme) {
        Intrinsics.checkNotNullParameter(channelMessageDetail, "item");
        Intrinsics.checkNotNullParameter(chattingWeatherTheme, "weatherTheme");

        super.bind(channelMessageDetail, str, chattingWeatherTheme);

        applyWeatherTheme(chattingWeatherTheme);
    }
}
