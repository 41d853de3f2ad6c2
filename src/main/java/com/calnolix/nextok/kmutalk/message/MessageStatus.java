/*
 * Numeric codes for a message's send state: 1 while sending, 2 once sent, 9 when failed.
 */
package com.calnolix.nextok.kmutalk.message;

public final class MessageStatus {
    public static final MessageStatus INSTANCE = new MessageStatus();
    public static final int SENDING = 1;
    public static final int FAILED = 9;
    public static final int SENT = 2;
    public static final int $stable = 0;

    private MessageStatus() {
    }
}
