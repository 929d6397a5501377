package com.nordania.xinan.server;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordania.xinan.app.activity.GuideActivity;
import com.nordania.xinan.app.activity.TabNewActvity;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.app.storage.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the stand-in server, then the app under Robolectric (its host here) from the
 * Application in the manifest, and opens the screen the splash hands on to (the guide on a first
 * run, else the tabs; the splash itself exits the process on a build not signed with the release
 * key, so the run begins behind it). Saves target/start.png and prints the texts shown.
 * Run: mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false [-Dxinan.start=tabs]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "zh-rCN-w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            if ("tabs".equals(System.getProperty("xinan.start"))) {
                PreferenceHelper.putValue(AppConfig.isFirstKey, false);
            }
            boolean showGuide = PreferenceHelper.getBoolean3(AppConfig.isFirstKey, true);
            Class<? extends Activity> screen = showGuide ? GuideActivity.class : TabNewActvity.class;
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            long until = System.currentTimeMillis() + 3000;
            while (System.currentTimeMillis() < until) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            View root = activity.getWindow().getDecorView();
            System.out.println("== " + activity.getClass().getSimpleName() + " (server " + server.baseUrl() + ")");
            printTexts(root);
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                    Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/start.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== screen saved to " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        boolean onScreen = view.getGlobalVisibleRect(new android.graphics.Rect());
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && onScreen) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof android.widget.ImageView && view.getContentDescription() != null && onScreen) {
            System.out.println("[" + view.getContentDescription() + "]"); // an image's description
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
