/*
 * Robolectric test of the fourth tab in three sign-in states (signed out, a signed-in user with a
 * balance, and a provider account whose grid gains 服务订单), plus a session whose stored token the
 * server never issued. After each login a new TabNewActvity is opened so the page is built for
 * that session. open taps tab 3 and returns its page; text reads a TextView by id.
 */
package com.nordania.xinan.start;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.nordania.xinan.R;
import com.nordania.xinan.StandInTest;
import com.nordania.xinan.app.BaseApplication;
import com.nordania.xinan.app.activity.LoginAllActivity;
import com.nordania.xinan.app.activity.SettingActivity;
import com.nordania.xinan.app.activity.TabNewActvity;
import com.nordania.xinan.app.activity.lr_activity.ActivityApplyListActivity;
import com.nordania.xinan.app.activity.lr_activity.HomeCareProductOrderListActivity;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.app.storage.PreferenceHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The My tab, the profile summary from userPath and the entry grid. */
public class MyTabTest extends StandInTest {

    /**
     * Nine entries, the same signed out and signed in; the provider's grid inserts 服务订单 at
     * position 4, so that grid is not checked against this list.
     */
    private static final List<String> ENTRIES = Arrays.asList("我的活动", "我的预约", "我的核验", "助餐订单", "信息反馈",
            "政府补助", "健康管理", "时间积分", "设置");

    private static View open(TabNewActvity tabs) {
        Tabs.tap(tabs, 3);
        return Tabs.page(tabs, 3);
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheSignedInUserAndTheEntriesOpenTheirScreensOrLogin() {
        // signed out: 未登录, no balance; an entry asks for a login, 设置 opens without one
        TabNewActvity tabs = Tabs.open();
        View page = open(tabs);
        GridView grid = page.findViewById(R.id.lv);
        assertEquals("个人中心", text(page, R.id.tvTitle));
        assertEquals("未登录", text(page, R.id.tvLogin));
        assertEquals(View.GONE, page.findViewById(R.id.tvMoney).getVisibility());
        assertEquals(ENTRIES, Tabs.texts(grid));
        // Position 0 needs a login and opens the login screen; position 8, 设置, opens without one.
        Tabs.cell(tabs, grid, 0).performClick();
        assertEquals(LoginAllActivity.class.getName(), Tabs.screen(Tabs.next(tabs)));
        Tabs.cell(tabs, grid, 8).performClick();
        assertEquals(SettingActivity.class.getName(), Tabs.screen(Tabs.next(tabs)));

        // signed in: the user the server holds, with the balance; 我的活动 opens the sign-ups
        login("13800000001");
        TabNewActvity mine = Tabs.open();
        View minePage = open(mine);
        // The name comes back from userPath, so it is awaited before the balance and its
        // visibility are checked.
        await(() -> "张大爷".equals(text(minePage, R.id.tvLogin)));
        assertEquals("300.00", text(minePage, R.id.tvMoney));
        assertEquals(View.VISIBLE, minePage.findViewById(R.id.tvMoney).getVisibility());
        GridView mineGrid = minePage.findViewById(R.id.lv);
        assertEquals(ENTRIES, Tabs.texts(mineGrid));
        Tabs.cell(mine, mineGrid, 0).performClick();
        assertEquals(ActivityApplyListActivity.class.getName(), Tabs.screen(Tabs.next(mine)));

        // a service provider also gets its service orders
        login("13800000003");
        TabNewActvity provider = Tabs.open();
        View providerPage = open(provider);
        GridView providerGrid = providerPage.findViewById(R.id.lv);
        // is_fuwu comes with the user record from the server, not with the cached user
        await(() -> Tabs.texts(providerGrid).contains("服务订单"));
        assertEquals("安心居家服务中心", text(providerPage, R.id.tvLogin));
        // The inserted entry sits at position 4 and is the cell clicked next.
        assertEquals("服务订单", Tabs.texts(providerGrid).get(4));
        Tabs.cell(provider, providerGrid, 4).performClick();
        assertEquals(HomeCareProductOrderListActivity.class.getName(), Tabs.screen(Tabs.next(provider)));
    }

    @Test
    public void aTokenTheServerNoLongerKnowsEndsTheSessionAndAsksForALogin() {
        login("13800000002");
        // The token is overwritten after login, so a user is stored locally but the server rejects
        // the token on the tab's request.
        PreferenceHelper.putValue(AppConfig.userTokenKey, "a-token-the-server-never-gave");
        TabNewActvity tabs = Tabs.open();
        open(tabs);
        await(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(LoginAllActivity.class.getName(), Tabs.screen(Tabs.next(tabs)));
        // After the rejection the stored token is emptied and the in-memory user cleared, leaving
        // the app signed out.
        assertTrue(PreferenceHelper.getString2(AppConfig.userTokenKey).isEmpty());
        assertNull(BaseApplication.getInstance().userInfo);
    }
}
