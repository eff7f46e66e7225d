/*
 * Shows a string resource, given by id, as a short Android toast.
 */
package com.raltazo.iweight.utils;

import android.content.Context;
import android.widget.Toast;

public class T {
    public static void showShort(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
