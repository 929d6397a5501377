/*
 * Checks the application's start. After a user and a language are saved, a second onCreate must
 * read both back. A version check signed by SignUtils and sent through AccountApi must then return
 * the server's seeded version through the callback.
 */
package com.nordania.xinan.app;

import com.nordania.xinan.StandInTest;
import com.nordania.xinan.app.bean.UserInfo;
import com.nordania.xinan.app.bean.VersionBean;
import com.nordania.xinan.app.request.AccountApi;
import com.nordania.xinan.app.service.ResultCallback;
import com.nordania.xinan.app.utils.LanguageUtil;
import com.nordania.xinan.app.utils.SignUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The Application from the manifest starts, reads back a stored user and the saved locale, and a request round-trips. */
public class BootstrapTest extends StandInTest {

    @Test
    public void applicationStartsReadsStateAndReachesServer() {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        assertSame(app, BaseApplication.getInstance());

        UserInfo user = new UserInfo();
        user.setNickname("老张");
        app.saveUserInfo(user);
        LanguageUtil.getInstance().saveLanguage(2);
        // userInfo is cleared so the nickname checked after onCreate can only come from storage.
        app.userInfo = null;
        app.onCreate();
        assertEquals("老张", app.userInfo.getNickname());
        assertEquals(LanguageUtil.getInstance().getSavedLocale().getLanguage(),
                app.getResources().getConfiguration().locale.getLanguage());

        // The callback fills this array, and await polls result[0], which stays null until then;
        // arraycopy throws if fewer than three values arrive.
        final Object[] result = new Object[3];
        new AccountApi().checkVersionUpdate(SignUtils.sign(new LinkedHashMap<String, String>(), app), new ResultCallback() {
            @Override
            public void onResult2(Object... params) {
                System.arraycopy(params, 0, result, 0, 3);
            }
        });
        await(() -> result[0] != null);
        assertTrue((Boolean) result[0]);
        assertEquals(10, result[1]);
        // result[2] is a map holding the parsed VersionBean under "bean".
        VersionBean bean = (VersionBean) ((Map<?, ?>) result[2]).get("bean");
        assertNotNull(bean);
        assertEquals(server.seed.getAsJsonObject("version").get("versionCode").getAsInt(), bean.getVersionCode());
    }
}
