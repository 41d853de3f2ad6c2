/*
 * String constants that serve as keys for event-bus events; the class holds no logic and no state
 * beyond these fixed values and an empty companion object.
 */
package com.calnolix.nextok.kmutalk.eventbus;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class EventBusName {
    public static final int $stable = 0;
    /**
     * Every value spells out its own constant name, so a key met as a raw string maps straight
     * back to its constant, and two events can only collide if their strings are equal.
     */
    public static final String ADD_CHAT_MESSAGE = "ADD_CHAT_MESSAGE";
    public static final String ADD_FRIEND = "ADD_FRIEND";
    public static final String BOTTOM_NAV_SHOW = "BOTTOM_NAV_SHOW";
    public static final String CHANGE_DELETE_CHAT_MESSAGE = "CHANGE_DELETE_CHAT_MESSAGE";
    /**
     * The Companion has no members; its public marker constructor only delegates to the private
     * one, so this static field is the one place it is created.
     */
    public static final Companion Companion = new Companion(null);
    public static final String DELETE_FRIEND = "DELETE_FRIEND";
    public static final String ENTER_BACKGROUND = "ENTER_BACKGROUND";
    public static final String ENTER_FOREGROUND = "ENTER_FOREGROUND";
    public static final String EXIT_CHANNEL = "EXIT_CHANNEL";
    public static final String GO_CHATTING_ROOM = "GO_CHATTING_ROOM";
    public static final String GO_CHATTING_ROOM_BY_CHANNELDETAIL = "GO_CHATTING_ROOM_BY_CHANNELDETAIL";
    public static final String RELOAD_MESSAGE = "RELOAD_MESSAGE";
    public static final String RELOAD_PROFLIE = "RELOAD_PROFLIE";
    public static final String SELECT_KOOKMIN_LIFE_TAB = "SELECT_KOOKMIN_LIFE_TAB";
    public static final String SELECT_OPEN_CAMPUS_TAB = "SELECT_OPEN_CAMPUS_TAB";
    public static final String SELECT_TALK_TAB = "SELECT_TALK_TAB";
    public static final String SET_CHAT_NEW_ICON = "SET_CHAT_NEW_ICON";
    public static final String UPDATE_CHANNEL_NAME = "UPDATE_CHANNEL_NAME";
    public static final String UPDATE_COMMENT_COUNT = "UPDATE_COMMENT_COUNT";
    public static final String UPDATE_DISLIKE = "UPDATE_DISLIKE";
    public static final String UPDATE_LAST_READ_MESSAGE = "UPDATE_LAST_READ_MESSAGE";
    public static final String UPDATE_LIKE = "UPDATE_LIKE";

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
