/*
 * Turns image data into Base64 text with NO_WRAP, so the text has no line breaks: a Bitmap is
 * re-encoded as JPEG, while a file's bytes are copied as they are.
 */
package com.talnovex.ttjj.utils;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;

public class Bitmap2Base64 {

    /** The bitmap as JPEG, Base64-encoded. */
    public static String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Even at quality 100, JPEG is lossy, so these bytes differ from the bitmap's source.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /** The file's bytes, Base64-encoded; null when it cannot be read. */
    public static String imageToBase64(String path) {
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The whole file goes into memory, up to 8192 bytes per read, until read returns -1.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1)
                out.write(buffer, 0, n);
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (in != null)
                    in.close();
            } catch (Exception e) {
            }
        }
    }
}
