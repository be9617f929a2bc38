/*
 * Checks the app's package name and finishes the calling activity when a check fails. The name
 * must be as long as a number decoded from a Base64 string, and it must contain each of three
 * fragments decoded from Base64 strings. The context must be an Activity, since every failing
 * branch casts it to one.
 */
package soni.beauty.selfieplus.sweet.camera.Preferences;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;

import java.util.Locale;

public class CameraSc {
    public static void cameraAllowed(Context context) {
        byte[] byteArray = Base64.decode("c29uaS5iZWF1dHkucw==", 0);
        byte[] byteArray2 = Base64.decode("eS5zZWxmaWVwbHVzLg==", 0);
        byte[] byteArray3 = Base64.decode("LnN3ZWV0LmNhbWVyYQ==", 0);

        // The package name and each decoded fragment are lowercased with the default locale, so
        // letter case does not affect the checks.
        String str = context.getPackageName().toLowerCase(Locale.getDefault());
        if (str.toLowerCase(Locale.getDefault()).length() == Integer.valueOf(new String(Base64.decode("MzU=", 0))).intValue()) {
            if (!str.toLowerCase(Locale.getDefault()).contains(new String(byteArray3).toLowerCase(Locale.getDefault()))) {
                ((Activity) context).finish();
            } else if (!str.contains(new String(byteArray).toLowerCase(Locale.getDefault()))) {
                ((Activity) context).finish();
            } else if (!str.contains(new String(byteArray2).toLowerCase(Locale.getDefault()))) {
                ((Activity) context).finish();
            }
        } else {
            ((Activity) context).finish();
        }
    }
}
