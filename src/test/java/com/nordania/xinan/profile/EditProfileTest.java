/*
 * Drives the profile-editing screen under Robolectric against the test server, then reads the user
 * back over the API to check what was stored. The avatar test taps through the photo sheet and
 * waits for the uploaded image URL to reach the application's cached user. It then edits each text
 * field by running the launched ChangeTextActivity through change, and compares userFromServer
 * with every edit. The second test clears the cached user and checks that no row opens anything.
 * Both tests call login from the base class before building the screen.
 */
package com.nordania.xinan.profile;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.nordania.xinan.R;
import com.nordania.xinan.StandInTest;
import com.nordania.xinan.app.BaseApplication;
import com.nordania.xinan.app.activity.ChangeTextActivity;
import com.nordania.xinan.app.activity.EditUserInfoActivity;
import com.nordania.xinan.app.bean.UserInfo;
import com.nordania.xinan.app.request.UserApiImpl;
import com.nordania.xinan.app.utils.SignUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Avatar through the camera and the upload, nickname, signature, real name and ID number; all come back in userPath. */
public class EditProfileTest extends StandInTest {

    /** The signed-in user as userPath (UserApiImpl.loadUserInfo) hands it out now. */
    static UserInfo userFromServer(android.app.Activity activity, String token) {
        // Receives the first three values the callback passes; a non-null first slot is the
        // signal, polled below, that the reply has arrived.
        final Object[] result = new Object[3];
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("token", token);
        // The token map is signed with SignUtils.sign before the request, and the callback copies
        // entries 0 to 2 of its array into result.
        new UserApiImpl().loadUserInfo(activity, SignUtils.sign(map), r -> System.arraycopy(r, 0, result, 0, 3));
        await(() -> result[0] != null);
        // The user is taken from the map in the third slot under the key userInfo, so a reply
        // without that key makes this return null.
        return (UserInfo) ((Map<?, ?>) result[2]).get("userInfo");
    }

    /** The bytes the stand-in serves at the address. */
    static byte[] served(String url) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        // Reads the whole body in 8 KB chunks; try-with-resources closes the stream even if a read
        // throws.
        try (InputStream in = new URL(url).openStream()) {
            byte[] buffer = new byte[8192];
            // read returns -1 at end of stream, and the condition also ends the loop on a
            // zero-length read.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return out.toByteArray();
    }

    /** Runs the ChangeTextActivity the screen started: types the text into the field shown and saves. */
    static void change(EditUserInfoActivity from, String text) {
        // Takes one started intent off the shadow, so a later call does not see the same launch
        // again.
        Intent intent = shadowOf(from).getNextStartedActivity();
        ChangeTextActivity change = Robolectric.buildActivity(ChangeTextActivity.class, intent).setup().get();
        // A flag of 2 selects the second field etText1; every other flag, including 0 when the
        // extra is missing, uses etText. So flags 3 and 4 below both type into etText.
        int field = intent.getIntExtra("flag", 0) == 2 ? R.id.etText1 : R.id.etText;
        ((TextView) change.findViewById(field)).setText(text);
        change.findViewById(R.id.tvRight).performClick();
        // The wait ends only once the save has made the activity call finish.
        await(change::isFinishing);
    }

    @Test
    public void avatarAndTextsReachTheServer() throws Exception {
        // The returned token is needed later to read the user back from the server.
        String token = login("13800000001");
        // Camera and storage permissions are granted before the screen is built, because the
        // avatar step goes through the camera row.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        EditUserInfoActivity edit = Robolectric.buildActivity(EditUserInfoActivity.class).setup().get();
        // Before any edit, the header rows show this seeded account's cached values.
        assertEquals("张大爷", ((TextView) edit.findViewById(R.id.tvNickName)).getText().toString());
        assertEquals("已认证", ((TextView) edit.findViewById(R.id.tvIdentity)).getText().toString());

        // avatar: the sheet's "拍照" row, the camera stand-in, the upload, the profile update
        edit.findViewById(R.id.rlayHead).performClick();
        // The sheet opened by the head row is the last dialog Robolectric recorded.
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.llayTakePicture).performClick();
        // The wait ends when the cached avatar URL starts with the server's image root, meaning
        // the uploaded address has been written into the app's user.
        await(() -> BaseApplication.getInstance().userInfo.getHeadimgurl().startsWith(server.imageRootPath()));
        String head = BaseApplication.getInstance().userInfo.getHeadimgurl();
        // More than 100 bytes at that URL shows that real image data was stored.
        assertTrue(served(head).length > 100);

        // Each row click launches a ChangeTextActivity, which change then fills in and saves.
        edit.findViewById(R.id.rlayNickName).performClick();
        change(edit, "张老汉");
        edit.findViewById(R.id.rlaySign).performClick();
        change(edit, "健康长寿");
        // real name and ID number: nothing opens them, so ChangeTextActivity's own start, flags 3 and 4
        UserInfo u = BaseApplication.getInstance().userInfo;
        // Every current profile value is passed along with the flag. The call for flag 4 passes
        // the newly saved real name directly rather than reading it from u.
        ChangeTextActivity.startActivity(edit, 3, u.getNickname(), u.getSelfdom(), u.getRelname(), u.getCreditno(), u.getSex(), head);
        change(edit, "张建民");
        ChangeTextActivity.startActivity(edit, 4, u.getNickname(), u.getSelfdom(), "张建民", u.getCreditno(), u.getSex(), head);
        change(edit, "110101195003120033");

        // The check reads the server's copy, not the cache, so the assertions cover what was
        // actually persisted.
        UserInfo user = userFromServer(edit, token);
        assertEquals("张老汉", user.getNickname());
        assertEquals("健康长寿", user.getSelfdom());
        assertEquals("张建民", user.getRelname());
        assertEquals("110101195003120033", user.getCreditno());
        assertEquals(head, user.getHeadimgurl());
        // The cached user carries the new nickname as well.
        assertEquals("张老汉", BaseApplication.getInstance().userInfo.getNickname());
    }

    @Test
    public void withoutACachedUserTheRowsOpenNothing() {
        login("13800000001");
        // signed in, but the user's profile never arrived
        BaseApplication.getInstance().userInfo = null;
        EditUserInfoActivity edit = Robolectric.buildActivity(EditUserInfoActivity.class).setup().get();
        edit.findViewById(R.id.rlayNickName).performClick();
        edit.findViewById(R.id.rlaySign).performClick();
        edit.findViewById(R.id.rlayIdentity).performClick();
        edit.findViewById(R.id.rlayHead).performClick();
        // After the four clicks neither an activity nor a dialog was recorded, so each row is
        // inert without a cached user.
        assertNull(shadowOf(edit).getNextStartedActivity());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
