/*
 * Kotlin function that turns a list of stored Log entities into the JSON string that
 * LogUtil.startSendLog uploads, with one JSON object per log.
 */
package com.calnolix.nextok.kmutalk.log;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.google.gson.Gson;
import com.calnolix.nextok.kmutalk.db.entity.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;

final class LogListToJsonMapper extends Lambda implements Function1 {
    public static final LogListToJsonMapper INSTANCE = new LogListToJsonMapper();

    public LogListToJsonMapper() {
        super(1);
    }

    @Override // Function1
    public Object invoke(Object obj) {
        return invoke((List) obj);
    }

    public final String invoke(List<Log> it) {
        Intrinsics.checkNotNullParameter(it, "it");
        Iterable<Log> iterable = it;
        // Presized to the list's size, or to 10 when the iterable's size is not known.
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (Log log : iterable) {
            // LinkedHashMap keeps insertion order, so every object lists id, type, message,
            // retrycount and regdate in that order, carrying the entity's seq, type, message,
            // trycount and regdate.
            Map map = new LinkedHashMap();
            map.put("id", log.getSeq());
            map.put("type", log.getType());
            map.put("message", log.getMessage());
            map.put("retrycount", log.getTrycount());
            map.put("regdate", log.getRegdate());
            arrayList.add(map);
        }
        // An empty list yields "" instead of "[]", which NonEmptyJsonCheck then filters out before
        // any upload.
        return arrayList.isEmpty() ? "" : new Gson().toJson(arrayList);
    }
}
