/*
 * Base for right-hand message holders. After the common bind, it shows the message's send state
 * through a progress bar and a failure layout, both found in the outer row. Subclasses extend it
 * with their own body views.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chatting;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.calnolix.nextok.kmutalk.ResourceIds;
import com.calnolix.nextok.kmutalk.db.entity.ChannelMessageDetail;

public class ChattingRightViewHolder extends ChattingCommonViewHolder {
    public static final int $stable = 8;
    private final ProgressBar progressBar;
    private final LinearLayout failLayout;

    @Override
    public void bind(ChannelMessageDetail item, String searchText, ChattingWeatherTheme weatherTheme) {
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(weatherTheme, "weatherTheme");
        super.bind(item, searchText, weatherTheme);
        int messageStatus = item.getMessageStatus();
        // Status 1 shows progress and hides failure, 2 hides both, and 9 shows failure and hides
        // progress. Any other status returns without touching either view, so a recycled row keeps
        // whatever the previous bind set.
        if (messageStatus != 1) {
            if (messageStatus != 2) {
                if (messageStatus != 9) {
                    return;
                }

                this.failLayout.setVisibility(0);
            } else {
                this.failLayout.setVisibility(8);
            }

            this.progressBar.setVisibility(8);
        } else {
            this.failLayout.setVisibility(8);
            this.progressBar.setVisibility(0);
        }

    }

    /**
     * The status views are searched in itemView, the common outer row, not in the inflated body.
     */
    public ChattingRightViewHolder(View itemView) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        View findViewById = itemView.findViewById(ResourceIds.id.failLayout);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.failLayout = (LinearLayout)findViewById;
        findViewById = itemView.findViewById(ResourceIds.id.progressBar);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.progressBar = (ProgressBar)findViewById;
    }

    public final LinearLayout getFailLayout() {
        return this.failLayout;
    }
}
