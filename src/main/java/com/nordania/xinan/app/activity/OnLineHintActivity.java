/*
 * Shows a hint layout for three seconds and then closes with a fade. Any call to finish stores
 * true under AppConfig.onLineShowKey. Pause and resume are reported to BackgroundSwitchNotifier.
 */
package com.nordania.xinan.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.nordania.xinan.R;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.app.storage.PreferenceHelper;
import com.nordania.xinan.app.utils.BackgroundSwitchNotifier;

public class OnLineHintActivity extends BaseActivity {
    public static final void start(Context context) {
        context.startActivity(new Intent(context, OnLineHintActivity.class));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_on_line_hint);
        // The Handler is created on the main thread in onCreate, so the timed close runs on the UI
        // thread after 3000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        }, 3000);
    }

    @Override
    public void finish() {
        // The flag is written here rather than in the timer, so it is stored no matter which
        // caller ends the screen.
        PreferenceHelper.putValue(AppConfig.onLineShowKey,true);
        super.finish();
    }

    @Override
    protected void onPause() {
        // The notifier is told before the superclass handles the pause, and on resume below
        // likewise before super.
        BackgroundSwitchNotifier.getInstance().onActivityPaused(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        BackgroundSwitchNotifier.getInstance().onActivityResumed();
        super.onResume();
    }
}
