package com.talnovex.ttjj.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;

public class CommonUtil {

    /** Saves the bitmap as a JPEG among the app's pictures and returns its absolute path. */
    public static String saveImageToGallery2(Context context, Bitmap bitmap) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null)
            dir = context.getFilesDir();
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try {
            Utils.saveBitmapFile(bitmap, file);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file.getAbsolutePath();
    }
}
