/*
 * Video helpers: formats a file's running time as a clock string, loads a MediaStore thumbnail for
 * a content URI, and builds a path inside the app's video directory. The thumbnail size constant
 * is only exposed through its getter here.
 */
package com.calnolix.nextok.kmutalk.common.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Size;

import java.io.File;

public final class VideoUtil {
    public static final VideoUtil INSTANCE = new VideoUtil();
    private static final Size THUMBNAIL_SIZE = new Size(1024, 768);

    public static final int $stable = 8;

    private VideoUtil() {}

    public static final String getRunningTime(String videoFile) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(videoFile);
        // Reads the duration metadata as a string of milliseconds; it may be null.
        String time = retriever.extractMetadata(9);

        // A missing duration counts as 0 and formats as "0:00"; a non-numeric string would make
        // parseLong throw.
        long runningTime = Long.parseLong(time != null ? time : "0");
        runningTime /= 1000; // remove mili-seconds

        /* parse seconds to hours, minutes, seconds*/
        long hour = runningTime / 3600;
        runningTime = runningTime - (hour * 3600);
        long minute = runningTime / 60;
        runningTime = runningTime - (minute * 60);
        long second = runningTime;

        String hours = String.format("%d", hour);
        String minutes;
        if (hour > 0) minutes = String.format("%02d", minute);
        else minutes = String.format("%d", minute);
        String seconds = String.format("%02d", second);

        // Hours and leading zeros on minutes appear only when the length is an hour or more. For
        // example, 3725000 ms becomes 3725 s, which gives 1 h, 2 min and 5 s, so the result is
        // "1:02:05". 65000 ms gives "1:05".
        return hour > 0 ? hours + ":" + minutes + ":" + seconds : minutes + ":" + seconds;
    }

    public static final Size getTHUMBNAIL_SIZE() {
        return THUMBNAIL_SIZE;
    }

    public static final Bitmap getThumbnail(Context context, Uri uri) {
        Cursor vCursor = context.getContentResolver().query(uri, null, null, null, null);
        // A query that yields no cursor gives a null thumbnail.
        if (vCursor == null) return null;

        vCursor.moveToFirst();
        // Only the first row's _ID is used to look up the thumbnail.
        long videoId = vCursor.getLong(vCursor.getColumnIndex(MediaStore.Video.Media._ID));

        return MediaStore.Video.Thumbnails.getThumbnail(context.getContentResolver(), videoId, 1, null);
    }

    public static final String getVideoPath(Context context, String filename) {
        File dir = FileUtil.INSTANCE.getVideoDirectory(context);
        // Returns null when no video directory is available. Otherwise only the path string is
        // built, and no file is created.
        if (dir == null) return null;

        File output = new File(dir, filename);

        return output.getAbsolutePath();
    }
}
