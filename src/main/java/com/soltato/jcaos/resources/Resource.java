package com.soltato.jcaos.resources;

import java.util.HashMap;
import java.util.Map;

/**
 * The library's error messages, by key; the getErrMsg_* forms fill in what the message is about.
 */
public final class Resource {
    /**
     * Filled once in the static block and only read afterwards.
     */
    private static final Map<String, String> MESSAGES = new HashMap<>();

    static {
        MESSAGES.put("err.unknown.object", "unknown object in factory");
        MESSAGES.put("err.invalid.status", "invalid status");
        MESSAGES.put("err.must.set.content", "content must be set first");
        MESSAGES.put("err.invalid.format", "invalid %s format");
        MESSAGES.put("err.not.supported", "%s is not supported");
        MESSAGES.put("err.only.supported", "only %s is supported");
    }

    private Resource() {
    }

    /** The message for the key, or the key itself when it has none. */
    public static String getErrMsg(String key) {
        String message = MESSAGES.get(key);
        return message == null ? key : message;
    }

    public static String getErrMsg_InvalidFormat(String what) {
        // what fills the %s: "ASN.1" gives "invalid ASN.1 format"; a null what prints as "null".
        return String.format(getErrMsg("err.invalid.format"), what);
    }

    public static String getErrMsg_NotSupported(String what) {
        return String.format(getErrMsg("err.not.supported"), what);
    }

    public static String getErrMsg_OnlySupported(String what) {
        return String.format(getErrMsg("err.only.supported"), what);
    }
}
