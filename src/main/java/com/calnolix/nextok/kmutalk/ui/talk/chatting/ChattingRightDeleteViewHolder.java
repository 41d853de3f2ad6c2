/*
 * Renders an outgoing row for a deleted message by reusing the right-side base binding and then
 * applying the current weather theme to the bubble. The tail image, bubble background and link
 * colour are all read from the theme on every bind, so a theme change takes effect on the next
 * rebind.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chatting;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.calnolix.nextok.kmutalk.ResourceIds;
import com.calnolix.nextok.kmutalk.db.entity.ChannelMessageDetail;

public final class ChattingRightDeleteViewHolder extends ChattingRightViewHolder {

    private final ImageView tailImageView;
    private final ConstraintLayout rootLayout;
    private final TextView messageTextView;

    /**
     * The three child views are looked up in innerView, not itemView, so these ids must exist in
     * the inner layout the caller passes. Each lookup fails at construction if an id is missing.
     */
    public ChattingRightDeleteViewHolder(View itemView, View innerView) {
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

    /**
     * The link colour is resolved through the row's context, unlike the two drawable resource ids.
     */
    private final void applyWeatherTheme(ChattingWeatherTheme chattingWeatherTheme) {
        tailImageView.setImageResource(chattingWeatherTheme.getChatRightTail());
        rootLayout.setBackgroundResource(chattingWeatherTheme.getChatRightBg());
        messageTextView.setLinkTextColor(chattingWeatherTheme.getRightLinkColor(itemView.getContext()));
    }

    @Override
    public void bind(ChannelMessageDetail channelMessageDetail, String str, ChattingWeatherTheme chattingWeatherTheme) {
        Intrinsics.checkNotNullParameter(channelMessageDetail, "item");
        Intrinsics.checkNotNullParameter(chattingWeatherTheme, "weatherTheme");

        // The theme is applied after the base binding, so if the base touches these views, the
        // theme's values are the last ones set.
        super.bind(channelMessageDetail, str, chattingWeatherTheme);

        applyWeatherTheme(chattingWeatherTheme);
    }
}
