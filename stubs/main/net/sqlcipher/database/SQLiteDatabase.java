/*
 * Stand-in for SQLCipher's net.sqlcipher.database.SQLiteDatabase (the package is served, but its
 * native library does not load on the JVM): only the members the app calls. The database it opens
 * through SupportFactory is androidx.sqlite's framework one, unencrypted.
 */
package net.sqlcipher.database;

import android.content.Context;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class SQLiteDatabase {
    private SQLiteDatabase() {}

    /** SQLCipher loads its native libraries here; the framework's SQLite needs none. */
    public static void loadLibs(Context context) {}

    /** The passphrase as UTF-8 bytes, as SQLCipher hands it to its key. */
    public static byte[] getBytes(char[] data) {
        if (data == null || data.length == 0) return null;
        ByteBuffer encoded = StandardCharsets.UTF_8.encode(CharBuffer.wrap(data));
        return Arrays.copyOf(encoded.array(), encoded.limit());
    }
}
