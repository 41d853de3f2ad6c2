/*
 * Decodes bitmaps from content URIs through file descriptors. rotateBitmap also reads the EXIF
 * orientation so the returned bitmap is upright.
 */
package com.calnolix.nextok.kmutalk.common.util;

import androidx.exifinterface.media.ExifInterface;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.io.FileDescriptor;
import java.io.IOException;

public final class ImageUtil {
    public static final ImageUtil INSTANCE = new ImageUtil();
    public static final int $stable = 0;
    private static final String TAG = "ImageUtil";

    private ImageUtil() {}

    public static final Bitmap getBitmapFromUri(Context context, Uri uri) throws IOException {
        ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(uri, "r");
        FileDescriptor fileDescriptor = pfd != null ? pfd.getFileDescriptor() : null;
        // The descriptor stays open until decoding finishes; it is closed only afterwards.
        Bitmap image = BitmapFactory.decodeFileDescriptor(fileDescriptor);
        if (pfd != null) pfd.close();
        return image;
    }

    public static final Bitmap rotateBitmap(Context context, Uri uri) throws IOException {
        FileDescriptor fileDescriptor = FileUtil.INSTANCE.getReadFileDescriptor(context, uri);
        if (fileDescriptor == null) return null;
        Bitmap bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor);
        ExifInterface exifInterface = new ExifInterface(fileDescriptor);

        Log.d(TAG, "rotationDegrees : " + exifInterface.getRotationDegrees());
        int rotationDegrees = exifInterface.getRotationDegrees();

        // A rotation of 0 returns the decoded bitmap itself, with no copy made.
        if (rotationDegrees == 0) return bitmap;

        Matrix matrix = new Matrix();
        matrix.setRotate(rotationDegrees);
        // Rotating a 4000x3000 image by 90 degrees yields a 3000x4000 bitmap; the filter flag
        // smooths the resampled pixels.
        Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // The unrotated source is recycled because only the rotated copy is returned and the
        // source must not be used after this.
        bitmap.recycle();
        return newBitmap;
    }
}
