/*
 * Holds the three-digit string codes for message kinds and classifies messages by them.
 * isChattingMessage and isNotChattingMessage are exact opposites over the code alone. The save
 * checks also parse the message body as JSON and read its type field.
 */
package com.calnolix.nextok.kmutalk.db.entity;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

public final class MessageType {
  public static final int $stable = 0;
  public static final MessageType INSTANCE = new MessageType();

  public static final String CONTROL = "010";
  public static final String COUNSEL = "011";
  public static final String DATE = "008";
  public static final String DELETE = "014";
  public static final String EMOTICON = "002";
  public static final String FILE = "005";
  public static final String IMAGE = "003";
  public static final String NOTICE = "007";
  public static final String NOTICE_CANCEL = "015";
  public static final String SHARE = "012";
  public static final String SURVEY = "006";
  public static final String SYSTEM = "009";
  public static final String TEXT = "001";
  public static final String VIDEO = "004";
  public static final String COMPLEX = "013";

  private MessageType() {
  }

  public static boolean isChattingMessage(@NotNull String messageType) {
    Intrinsics.checkNotNullParameter(messageType, "messageType");
    // Any code outside the non-chatting set counts as chatting, including codes not declared here.
    return !isNotChattingMessage(messageType);
  }

  public static boolean isNotChattingMessage(@NotNull String messageType) {
    Intrinsics.checkNotNullParameter(messageType, "messageType");
    // Only these three codes are non-chatting, matched by exact string equality.
    if(messageType.equals(MessageType.CONTROL) || messageType.equals(MessageType.NOTICE_CANCEL) || messageType.equals(MessageType.DELETE))
      return true;
    else
      return false;
  }

  /*
      시스템 메시지 타입이면서
      퇴장 메시지를 제외한 메시지 전부 DB에 저장
 */
  public static boolean isSaveSystemMessage(@NotNull ChannelMessage message) {
    Intrinsics.checkNotNullParameter(message, "message");

    String data = message.getMessage();
    // Every body is parsed before the type code is checked, so even a non-system message must hold
    // a JSON object; a body that parses to null makes checkNotNull throw.
    Map map = (Map) new Gson().fromJson(data, LinkedTreeMap.class);
    Intrinsics.checkNotNull(map);
    Object o = map.get("type");
    String type = (o instanceof String) ? (String) o : null;

    // Example: a SYSTEM message with body {"type":"exit"} gives false; a TEXT message with that
    // body, or a SYSTEM message whose type is missing or not a string, gives true.
    if(Intrinsics.areEqual(message.getMessageType(), MessageType.SYSTEM) && Intrinsics.areEqual(type, "exit")) {
      return false;
    } else {
      return true;
    }

  }

  public static boolean isNotSaveSystemMessage(@NotNull ChannelMessage message) {
    Intrinsics.checkNotNullParameter(message, "message");
    return !isSaveSystemMessage(message);
  }
}
