/*
 * Holds the top-level command strings a message can carry, as constants. PRIVATE maps to the value
 * "PRIVMSG".
 */
package com.calnolix.nextok.kmutalk.message;

public final class MessageCommand {
    public static final String CONTROL = "CONTROL";
    public static final String INVITE = "INVITE";
    public static final MessageCommand INSTANCE = new MessageCommand();
    public static final String PART = "PART";
    public static final String PRIVATE = "PRIVMSG";
    public static final int $stable = 0;

    private MessageCommand() {
    }
}
