package com.calnolix.nextok.kmutalk.ui.talk.chatting;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.FileDescriptor;

/**
 * Robolectric 4.18.1 runs libcore's native dup as a no-op that gives null, and androidx's ExifInterface reads a
 * picture's rotation through a duplicate of its file descriptor (ImageUtil.rotateBitmap); this hands back the
 * descriptor itself, which serves for that read. It needs androidx.exifinterface among the instrumented packages.
 */
@Implements(className = "androidx.exifinterface.media.ExifInterfaceUtils$Api21Impl", isInAndroidSdk = false)
public class ShadowExifDup {
    /**
     * The same object comes back rather than a copy, so anything the reader does to it, closing
     * included, also happens to the caller's descriptor.
     */
    @Implementation
    protected static FileDescriptor dup(FileDescriptor fileDescriptor) {
        return fileDescriptor;
    }
}
