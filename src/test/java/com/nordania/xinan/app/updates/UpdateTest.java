/*
 * Exercises the update flow end to end. Opening TabNewActvity leads to a popup offering version
 * 1.0.8, and its submit button downloads the package into AppConfig's APK directory, after which
 * the signature check must refuse it with a toast and start no install. The second test skips the
 * download: it writes a truncated copy of the seeded package and broadcasts that file's path
 * straight to AppUpdateReceiver. Both tests grant read and write storage permissions before
 * opening the tabs.
 */
package com.nordania.xinan.app.updates;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nordania.xinan.R;
import com.nordania.xinan.StandInTest;
import com.nordania.xinan.app.activity.TabNewActvity;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.app.receiver.AppUpdateReceiver;
import com.nordania.xinan.app.utils.ApkSignatureUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The tabs find a newer version, the prompt downloads its package, and the signature check refuses it. */
public class UpdateTest extends StandInTest {

    @Test
    public void newerVersionIsOfferedDownloadedAndRefusedForItsSignature() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.buildActivity(TabNewActvity.class).setup();

        // The prompt does not exist yet when setup returns, so the test polls for it.
        await(() -> shadowOf(app).getLatestPopupWindow() != null);
        PopupWindow prompt = shadowOf(app).getLatestPopupWindow();
        TextView title = prompt.getContentView().findViewById(R.id.tvTitle);
        assertEquals("发现一个新版本：1.0.8", title.getText().toString());

        // The target path is fixed before the click, so the later byte comparison reads exactly
        // the file the download wrote.
        File apk = new File(AppConfig.getApkDir(app), "xinan_update.apk");
        prompt.getContentView().findViewById(R.id.tvSubmit).performClick();
        await(() -> "升级包安全校验失败,请重新升级".equals(ShadowToast.getTextOfLatestToast()));

        // The saved file must equal the seeded package byte for byte, which shows the refusal
        // comes from the signature and not from a damaged download.
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/seed/xinan-1.0.8.apk").toPath()),
                Files.readAllBytes(apk.toPath()));
        Intent started;
        // Drains every started intent; an install intent would carry the package archive MIME
        // type, so a null type on each proves none was sent.
        while ((started = shadowOf(app).getNextStartedActivity()) != null) {
            assertNull("no install is started", started.getType());
        }
    }

    /** A download that is no package (cut short) is refused with the same message; it used to crash the receiver. */
    @Test
    public void brokenDownloadIsRefused() throws Exception {
        // A static field keeps its value across tests in the same JVM, so it is cleared by
        // reflection to make the check begin with no package read.
        Field lastParsed = ApkSignatureUtil.class.getDeclaredField("archivePackageName");
        lastParsed.setAccessible(true);
        lastParsed.set(null, null); // as in a fresh process: no package read yet
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.buildActivity(TabNewActvity.class).setup();

        File broken = new File(AppConfig.getApkDir(app), "xinan_update.apk");
        broken.getParentFile().mkdirs();
        byte[] apk = Files.readAllBytes(new File("stubs/server/seed/xinan-1.0.8.apk").toPath());
        // Only the first 600 bytes of the real package, so the file is not a complete archive.
        Files.write(broken.toPath(), Arrays.copyOf(apk, 600));
        // setPackage keeps the broadcast inside the app, and filePath is the extra that names the
        // file to check.
        app.sendBroadcast(new Intent(AppUpdateReceiver.communicationAction).setPackage(app.getPackageName())
                .putExtra("filePath", broken.getAbsolutePath()));
        await(() -> "升级包安全校验失败,请重新升级".equals(ShadowToast.getTextOfLatestToast()));
    }
}
