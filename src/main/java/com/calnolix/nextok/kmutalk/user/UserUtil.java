/*
 * Process-wide singleton that holds an application context and the user DAO from the shared
 * NextokDatabase, and builds a default profile string from a color resource array.
 * Companion.getInstance creates the single instance lazily under a lock. The context given on the
 * first call is the one the static field keeps from then on.
 */
package com.calnolix.nextok.kmutalk.user;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlin.random.Random;

import android.content.Context;

import com.calnolix.nextok.kmutalk.ResourceIds;
import com.calnolix.nextok.kmutalk.db.NextokDatabase;
import com.calnolix.nextok.kmutalk.db.dao.UserDao;

public final class UserUtil {
    public static final Companion Companion = new Companion(null);
    public static final int $stable = 8;
    private static UserUtil INSTANCE;
    private final Context context;
    private final NextokDatabase db;
    private final UserDao userDao;

    private UserUtil(Context context) {
        this.context = context;
        NextokDatabase nextokDatabase = NextokDatabase.Companion.getInstance(context);
        this.db = nextokDatabase;
        this.userDao = nextokDatabase.userDao();
    }

    public UserUtil(Context context, DefaultConstructorMarker marker) {
        this(context);
    }

    public final String getDefaultProfileString() {
        String[] stringArray = this.context.getResources().getStringArray(ResourceIds.array.colorProfileBgArray);
        Intrinsics.checkNotNullExpressionValue(stringArray, "getStringArray(...)");
        // The index comes from nextInt(length - 1), which ranges from 0 to length - 2. For a
        // 5-entry array this is nextInt(4), so the result is "default:" plus one of entries 0 to
        // 3. An array of length 1 or 0 gives a bound of 0 or less, and nextInt throws.
        return "default:" + stringArray[Random.Default.nextInt(stringArray.length - 1)];
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final UserUtil getInstance(Context context) {
            UserUtil util;
            Intrinsics.checkNotNullParameter(context, "context");
            UserUtil userUtil = UserUtil.INSTANCE;
            // Fast path: an existing instance is returned without taking the lock, and the context
            // argument is ignored.
            if (userUtil != null) {
                return userUtil;
            }
            synchronized (this) {
                // Read again inside the lock, so two threads that both saw null still create only
                // one instance.
                util = UserUtil.INSTANCE;
                if (util == null) {
                    util = new UserUtil(context, null);
                    UserUtil.INSTANCE = util;
                }
            }
            return util;
        }
    }
}
