package com.calnolix.nextok.kmutalk.ui.talk.chatting;

import android.graphics.ImageDecoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowImageDecoder;

import java.io.ByteArrayInputStream;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Robolectric 4.18.1's ImageDecoder shadow lacks the SDK 34+ form of the native nCreate(FileDescriptor, long, boolean,
 * Source) that ImageView.setImageURI reaches for a file (the decoder came back null), and its own file descriptor
 * form is unsupported; this decodes the file's bytes through the shadow's stream decoder.
 */
@Implements(value = ImageDecoder.class, isInAndroidSdk = false)
public class ShadowFdImageDecoder extends ShadowImageDecoder {
    /**
     * Only the SDK 34+ signature is replaced. length and preferAnimation go unused, so the bytes
     * read run from the descriptor's current position to its end.
     */
    @Implementation(minSdk = 34)
    protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation, ImageDecoder.Source src)
            throws IOException {
        // read now: the caller closes the descriptor before the picture is decoded
        byte[] data = new FileInputStream(fd).readAllBytes();
        // Decoding from the in-memory copy leaves the decoder with no tie to the descriptor once
        // the caller has closed it.
        return ImageDecoder_nCreateInputStream(new ByteArrayInputStream(data), new byte[8192], src);
    }
}
