/*
 * Caches emoticons read from the database in a process-wide singleton. loadEmoticon queries all
 * categories with their emoticons on the io scheduler and, on success, refills allEmoticons and
 * adds entries to two lookup maps. emoticonMap is keyed by category and emoticon id;
 * smallEmoticonMap holds decoded drawables for S-type categories keyed by emoticon name. The
 * getters only read these maps, so they return null until a load has completed.
 */
package com.calnolix.nextok.kmutalk.emoticon;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import com.calnolix.nextok.kmutalk.api.ApiServiceDispatcher;
import com.calnolix.nextok.kmutalk.common.util.FileUtil;
import com.calnolix.nextok.kmutalk.db.NextokDatabase;
import com.calnolix.nextok.kmutalk.db.dao.EmoticonDao;
import com.calnolix.nextok.kmutalk.db.entity.Emoticon;
import com.calnolix.nextok.kmutalk.db.entity.EmoticonCategoryAndEmoticions;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class EmoticonUtil {

    /**
     * volatile so that the double-checked lock in Companion.getInstance publishes a fully built
     * instance to other threads.
     */
    static private volatile EmoticonUtil INSTANCE = null;
    public static final Companion Companion = new Companion(null);
    public static final int $stable = 8;
    private final Context context;
    private final NextokDatabase db;
    private final EmoticonDao emoticonDao;

    /**
     * Written only by putListToMap and never cleared there, so a reload overwrites matching keys
     * but keeps entries that are no longer in the database.
     */
    private LinkedHashMap<String, Emoticon> emoticonMap = new LinkedHashMap<String, Emoticon>();
    private LinkedHashMap<String, Drawable> smallEmoticonMap = new LinkedHashMap<String, Drawable>();
    private ArrayList<EmoticonCategoryAndEmoticions> allEmoticons = new ArrayList<EmoticonCategoryAndEmoticions>();

    // Static bridges through which ApiServiceDispatcher (modes 14, 15) runs the loadEmoticon callbacks.
    public static void invokeOnSuccess(Function1 function, Object item) { function.invoke(item); }
    public static void invokeOnError(Function1 function, Object item) { function.invoke(item); }

    static public EmoticonUtil getInstance(Context context) {
       return Companion.getInstance(context);
    }

    private EmoticonUtil(Context context) {
        this.context = context;
        db = NextokDatabase.Companion.getInstance(context);
        emoticonDao = db.emoticonDao();
    }

    static public final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * The context of the first call builds the instance; contexts passed on later calls are
         * ignored.
         */
        public EmoticonUtil getInstance(Context context) {
            if(INSTANCE == null) {
                synchronized (this) {
                    if(INSTANCE == null) {
                        INSTANCE = new EmoticonUtil(context);
                    }
                }
            }
            return INSTANCE;
        }
    }

    public final void loadEmoticon() {

        // The query is subscribed on the io scheduler; the maps are filled in the success
        // callback, not when this method returns.
        Single emoticon = emoticonDao.selectAllEmoticons().subscribeOn(Schedulers.io());
        final Function1 onSuccess = new Function1() {

            public Object invoke(Object p1) {
                this.invoke((List) p1);
                return Unit.INSTANCE;
            }

            public final void invoke(List<EmoticonCategoryAndEmoticions> result) {
                // Cleared and refilled in place, so callers holding the list from getAllEmoticons
                // see the new contents.
                allEmoticons.clear();
                allEmoticons.addAll((Collection) result);
                putListToMap(result);
            }
        };
        // wraps the result and error callbacks for the subscription
        ApiServiceDispatcher s = new ApiServiceDispatcher(14, onSuccess);
        // Errors go to a no-op callback, so a failed query leaves the earlier cache contents as
        // they were and reports nothing.
        emoticon.subscribe(s, new ApiServiceDispatcher(15, EmoticonUtil$loadEmoticon$disposable$2.INSTANCE));
    }

    private final String makeKey(int categoryId, int emoticonId) {
        // Example: category 3 and emoticon 12 give the key "3_12".
        return categoryId + "_" + emoticonId;
    }

    private final void putListToMap(List<EmoticonCategoryAndEmoticions> list) {

        for (EmoticonCategoryAndEmoticions emoticoncategoryandemoticons : list) {
            String key = "";

            for (Emoticon emoticon : emoticoncategoryandemoticons.getEmoticonList()) {
                key = makeKey(emoticoncategoryandemoticons.getCategory().getId(), emoticon.getId());

                emoticonMap.put(key, emoticon);

                // Only categories typed "S" get decoded drawables; emoticons in other categories
                // are reachable only through getEmoticon.
                if (Intrinsics.areEqual(emoticoncategoryandemoticons.getCategory().getType(), "S")) {
                    File imageFile = FileUtil.INSTANCE.getFileFromInternalStoragePath(context, emoticon.getPath());
                    String emoticonName = emoticon.getName();
                    if (emoticonName == null) emoticonName = "";

                    Drawable drawable = Drawable.createFromPath(imageFile.getAbsolutePath());
                    if(drawable == null) {

                    } else {
                        // Keys are names alone, so two small emoticons with the same name in
                        // different categories leave only the later drawable; a file that fails to
                        // decode adds nothing.
                        smallEmoticonMap.put(emoticonName, (Drawable) drawable);
                    }
                }
            }
        }

        Log.d("EmoticonTextUtil", smallEmoticonMap.toString());
    }

    final public Emoticon getEmoticon(int categoryId, int emoticonId) {
        // Returns null for an unknown pair or before a load has finished.
        return (Emoticon) this.emoticonMap.get(this.makeKey(categoryId, emoticonId));
    }

    @Nullable
    public final Drawable getSmallEmoticonDrawable(@NotNull String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        return (Drawable) this.smallEmoticonMap.get(name);
    }

    @NotNull
    public final ArrayList<EmoticonCategoryAndEmoticions> getAllEmoticons() {
        // Returns the live list, not a copy, so changes made by the caller alter the cache.
        return this.allEmoticons;
    }

    public final void setAllEmoticons(@NotNull ArrayList<EmoticonCategoryAndEmoticions> arrayList) {
        Intrinsics.checkNotNullParameter(arrayList, "<set-?>");
        // Replaces the list reference; the next successful load clears and refills this new list.
        this.allEmoticons = arrayList;
    }
}
