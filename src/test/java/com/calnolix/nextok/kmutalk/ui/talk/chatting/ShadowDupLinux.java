package com.calnolix.nextok.kmutalk.ui.talk.chatting;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLinux;

import java.io.FileDescriptor;

/**
 * Robolectric 4.18.1 runs libcore's native Linux.dup as a no-op that returns null, and androidx's ExifInterface reads a
 * picture's rotation through a duplicate of its file descriptor (ImageUtil.rotateBitmap); this hands back the
 * descriptor itself, which serves for that read.
 */
@Implements(className = "libcore.io.Linux", isInAndroidSdk = false)
public class ShadowDupLinux extends ShadowLinux {
    @Implementation
    protected FileDescriptor dup(FileDescriptor oldFd) {
        return oldFd;
    }
}
