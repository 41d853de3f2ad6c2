/*
 * Abstract root for chat row holders. Subclasses implement bind, which receives the message, an
 * optional search text and the current weather theme, and each holder carries one mutable
 * character string through its getter and setter.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chatting;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calnolix.nextok.kmutalk.db.entity.ChannelMessageDetail;

public abstract class ChattingViewHolder extends RecyclerView.ViewHolder {
    public static final int $stable = 8;
    private String character;

    public abstract void bind(ChannelMessageDetail item, String searchText, ChattingWeatherTheme weatherTheme);

    public final String getCharacter() {
        return this.character;
    }

    public final void setCharacter(String character) {
        this.character = character;
    }

    public ChattingViewHolder(View itemView) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
    }
}
