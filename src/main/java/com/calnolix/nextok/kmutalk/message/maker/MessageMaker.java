/*
 * Each method creates its own Gson and LinkedHashMap, fills the map, and returns the type code
 * with the map serialized to JSON. Nothing is kept between calls, so calls on the shared INSTANCE
 * do not affect each other. Because LinkedHashMap keeps insertion order, the JSON keys appear in
 * the order they are put.
 */
package com.calnolix.nextok.kmutalk.message.maker;

import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

/**
 * Builds outgoing message payloads. Each Pair pairs a type code with a JSON body whose
 * "message_type" repeats the same code. The two must be kept equal.
 */
public final class MessageMaker {
    public static final MessageMaker INSTANCE = new MessageMaker();
    public static final int $stable = 0;

    private MessageMaker() {
    }

    /**
     * Code 010 with the id written as a decimal string. For example, 42 becomes
     * {"message_type":"010","message":"42"}.
     */
    public final Pair<String, String> makeControlMessage(long messageId) {
        Gson gson = new Gson();
        Map data = new LinkedHashMap();
        data.put("message_type", "010");
        data.put("message", String.valueOf(messageId));
        return new Pair<>("010", gson.toJson(data));
    }

    /**
     * Same shape as makeControlMessage, but with code 014.
     */
    public final Pair<String, String> makeDeleteMessage(long messageId) {
        Gson gson = new Gson();
        Map data = new LinkedHashMap();
        data.put("message_type", "014");
        data.put("message", String.valueOf(messageId));
        return new Pair<>("014", gson.toJson(data));
    }

    /**
     * Both ids are written as JSON strings, not numbers. For example, emoticon 3 and detail 7 give
     * "eid":"3","edid":"7".
     */
    public final Pair<String, String> makeEmoticonMessage(int emoticonId, int detailId) {
        Gson gson = new Gson();
        Map data = new LinkedHashMap();
        data.put("message_type", "002");
        data.put("eid", String.valueOf(emoticonId));
        data.put("edid", String.valueOf(detailId));
        return new Pair<>("002", gson.toJson(data));
    }

    /**
     * Here size is a JSON string, for example "size":"1024". The image and video makers write size
     * as a JSON number.
     */
    public final Pair<String, String> makeFileMessage(String fileId, long size, String name) {
        Intrinsics.checkNotNullParameter(fileId, "fileId");
        Intrinsics.checkNotNullParameter(name, "name");
        Gson gson = new Gson();
        Map data = new LinkedHashMap();
        data.put("message_type", "005");
        data.put("message", fileId);
        data.put("size", String.valueOf(size));
        data.put("name", name);
        return new Pair<>("005", gson.toJson(data));
    }

    /**
     * Path variant of code 003. It carries image_src and thumbnail_src instead of a "message" file
     * id. Dimensions and size are written as JSON numbers.
     */
    public final Pair<String, String> makeImageMessage(String imagePath, String thumnailPath, int width, int height, int thumbWidth, int thumbHeight, long size) {
        Intrinsics.checkNotNullParameter(imagePath, "imagePath");
        Intrinsics.checkNotNullParameter(thumnailPath, "thumnailPath");
        Gson gson = new Gson();
        Map data = new LinkedHashMap();
        data.put("message_type", "003");
        data.put("image_src", imagePath);
        data.put("thumbnail_src", thumnailPath);
        data.put("width", Integer.valueOf(width));
        data.put("height", Integer.valueOf(height));
        data.put("thumbWidth", Integer.valueOf(thumbWidth));
        data.put("thumbHeight", Integer.valueOf(thumbHeight));
        data.put("size", Long.valueOf(size));
        return new Pair<>("003", gson.toJson(data));
    }

    /**
     * File-id variant of code 003. The id goes under "message" and no path keys are written. The
     * dimension and size fields match the path overload.
     */
    public final Pair<String, String> makeImageMessage(String fileId, int width, int height, int thumbWidth, int thumbHeight, long size) {
        Intrinsics.checkNotNullParameter(fileId, "fileId");
        Gson gson = new Gson();
        Map data = new LinkedHashMap();
        data.put("message_type", "003");
        data.put("message", fileId);
        data.put("width", Integer.valueOf(width));
        data.put("height", Integer.valueOf(height));
        data.put("thumbWidth", Integer.valueOf(thumbWidth));
        data.put("thumbHeight", Integer.valueOf(thumbHeight));
        data.put("size", Long.valueOf(size));
        return new Pair<>("003", gson.toJson(data));
    }

    /**
     * The body holds only the type, giving {"message_type":"015"}.
     */
    public final Pair<String, String> makeNoticeCancelMessage() {
        Gson gson = new Gson();
        Map data = new LinkedHashMap();
        data.put("message_type", "015");
        return new Pair<>("015", gson.toJson(data));
    }

    public final Pair<String, String> makeNoticeMessage(String message, String registerName, String registerUserid) {
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(registerName, "registerName");
        Intrinsics.checkNotNullParameter(registerUserid, "registerUserid");
        Gson gson = new Gson();
        Map data = new LinkedHashMap();
        data.put("message_type", "007");
        data.put("message", message);
        data.put("register_name", registerName);
        data.put("register_userid", registerUserid);
        return new Pair<>("007", gson.toJson(data));
    }

    /**
     * values becomes a JSON array in list order through Gson's default mapping. For example, a
     * list of "a" and 2 becomes ["a",2].
     */
    public final Pair<String, String> makeSystemMessage(String type, ArrayList<Object> values) {
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(values, "values");
        Gson gson = new Gson();
        Map data = new LinkedHashMap();
        data.put("message_type", "009");
        data.put("type", type);
        data.put("value", values);
        return new Pair<>("009", gson.toJson(data));
    }

    public final Pair<String, String> makeTextMessage(String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        Gson gson = new Gson();
        Map data = new LinkedHashMap();
        data.put("message_type", "001");
        data.put("message", message);
        return new Pair<>("001", gson.toJson(data));
    }

    /**
     * Path variant of code 004. It writes video_src and thumbnail_src plus the thumbnail
     * dimensions as numbers.
     */
    public final Pair<String, String> makeVideoMessage(String videoPath, String thumnailPath, long size, int thumbWidth, int thumbHeight) {
        Intrinsics.checkNotNullParameter(videoPath, "videoPath");
        Intrinsics.checkNotNullParameter(thumnailPath, "thumnailPath");
        Gson gson = new Gson();
        Map data = new LinkedHashMap();
        data.put("message_type", "004");
        data.put("video_src", videoPath);
        data.put("thumbnail_src", thumnailPath);
        data.put("thumbWidth", Integer.valueOf(thumbWidth));
        data.put("thumbHeight", Integer.valueOf(thumbHeight));
        return new Pair<>("004", gson.toJson(data));
    }

    /**
     * File-id variant of code 004. The id goes under "message", and size and the thumbnail
     * dimensions are written as numbers.
     */
    public final Pair<String, String> makeVideoMessage(String fileId, long size, int thumbWidth, int thumbHeight) {
        Intrinsics.checkNotNullParameter(fileId, "fileId");
        Gson gson = new Gson();
        Map data = new LinkedHashMap();
        data.put("message_type", "004");
        data.put("message", fileId);
        data.put("size", Long.valueOf(size));
        data.put("thumbWidth", Integer.valueOf(thumbWidth));
        data.put("thumbHeight", Integer.valueOf(thumbHeight));
        return new Pair<>("004", gson.toJson(data));
    }

    /**
     * Builds code 005 from a local file. size is the file's length when called, as a string, and
     * File.length gives 0 for a missing file. name is the last path segment and local_url is the
     * absolute path. No "message" file id is set.
     */
    public final Pair<String, String> makeFileMessage(File file) {
        Intrinsics.checkNotNullParameter(file, "file");
        Gson gson = new Gson();
        Map data = new LinkedHashMap();
        data.put("message_type", "005");
        data.put("size", String.valueOf(file.length()));
        String name = file.getName();
        Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
        data.put("name", name);
        String absolutePath = file.getAbsolutePath();
        Intrinsics.checkNotNullExpressionValue(absolutePath, "getAbsolutePath(...)");
        data.put("local_url", absolutePath);
        return new Pair<>("005", gson.toJson(data));
    }
}
