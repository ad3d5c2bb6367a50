/*
 * Stateless static helpers for toasts, empty checks, regex validation of input, an ID check digit,
 * two-decimal formatting and writing a bitmap to a file as JPEG.
 */
package com.talnovex.ttjj.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;

public class Utils {

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static boolean isEmptyEdit(EditText editText) {
        return TextUtils.isEmpty(editText.getText());
    }

    public static boolean isEmptyStr(String str) {
        return TextUtils.isEmpty(str);
    }

    /** Mainland mobile number: 11 digits, starting with 13 to 19. */
    public static boolean isPhoneNum(String phone) {
        // matches needs the whole string to fit, so longer or padded input fails; null gives
        // false.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /** 6 to 20 letters or digits. */
    public static boolean isPwd(String pwd) {
        return pwd != null && pwd.matches("[A-Za-z0-9]{6,20}");
    }

    public static boolean isSame(String a, String b) {
        // Two nulls give false, because a must be non-null.
        return a != null && a.equals(b);
    }

    /** 18-digit resident ID number; the last character is the ISO 7064 MOD 11-2 check (0-9 or x/X). */
    public static boolean isIDCard(String id) {
        if (id == null || !id.matches("\\d{17}[0-9xX]"))
            return false;
        int sum = 0;
        for (int i = 0; i < 17; i++)
            sum += (id.charAt(i) - '0') * ((1 << (17 - i)) % 11);
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    /** The number as text with 2 decimals, e.g. "45.5" gives "45.50". */
    public static String getFloat2(String num) {
        // HALF_UP turns "2.345" into "2.35"; toPlainString avoids exponent form; null or
        // non-numeric text throws.
        return new BigDecimal(num).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public static void saveBitmapFile(Bitmap bitmap, File file) throws IOException {
        OutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } finally {
            // Closing in finally releases the file even when compress throws.
            out.close();
        }
    }
}
