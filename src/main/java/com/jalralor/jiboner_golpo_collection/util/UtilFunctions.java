/*
 * Shared static helpers: one tells whether a service class is listed as running, one turns seconds
 * into a clock string, and one blurs a copy of a bitmap with RenderScript.
 */
package com.jalralor.jiboner_golpo_collection.util;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public class UtilFunctions {

    /**
     * True when the ActivityManager lists a running service of that class name.
     */
    public static boolean isServiceRunning(String serviceName, Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every entry. Newer Android versions may list only the
        // caller's own services.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceName.equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * "m:ss" or "mm:ss" under an hour, "h:mm:ss" from an hour on.
     */
    public static String makeShortTimeString(Context context, long secs) {
        // For example, 3725 seconds gives hours 1, mins 2 and secs 5, shown as "1:02:05". 65
        // seconds gives "1:05", and 725 seconds gives "12:05".
        long hours = secs / 3600;
        long mins = secs % 3600 / 60;
        secs = secs % 60;
        if (hours == 0) {
            return String.format("%d:%02d", mins, secs);
        }
        return String.format("%d:%02d:%02d", hours, mins, secs);
    }

    /**
     * Returns a blurred copy of the bitmap; radius is RenderScript's, 0 < radius <= 25.
     */
    public static Bitmap blurRenderScript(Context context, Bitmap smallBitmap, int radius) {
        // Working on a mutable ARGB_8888 copy leaves the caller's bitmap untouched and matches the
        // four-byte U8_4 element the blur is created with.
        Bitmap bitmap = smallBitmap.copy(Bitmap.Config.ARGB_8888, true);
        RenderScript renderScript = RenderScript.create(context);
        Allocation input = Allocation.createFromBitmap(renderScript, bitmap);
        Allocation output = Allocation.createTyped(renderScript, input.getType());
        ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        // A radius outside the range throws here, before any blur runs.
        blur.setRadius(radius);
        blur.setInput(input);
        blur.forEach(output);
        // The result goes back into the copy before the RenderScript context is destroyed; the
        // allocations and the script can't be used after that.
        output.copyTo(bitmap);
        renderScript.destroy();
        return bitmap;
    }
}
