package com.nordania.xinan.server;

import android.content.Context;
import android.os.Build;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * Host setup for runs under Robolectric: Robolectric's Toast.makeText makes a toast without a view,
 * while on a device an app targeting Android 10 or lower (this one targets 28) gets the text toast's
 * view from makeText, and the app styles it through getView(). Here that view is a plain TextView
 * holding the text; apps targeting Android 11 or later keep Robolectric's view-less toast.
 */
@Implements(Toast.class)
public class ShadowLegacyTextToast extends ShadowToast {

    @Implementation
    protected static Toast makeText(Context context, int resId, int duration) {
        return makeText(context, context.getResources().getString(resId), duration);
    }

    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        Toast toast = ShadowToast.makeText(context, text, duration);
        if (context.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.R) {
            TextView view = new TextView(context);
            view.setText(text);
            toast.setView(view);
        }
        return toast;
    }
}
