/*
 * Robolectric test of the second tab: a list of category rows, each with a grid of child services
 * from servicePath. Signed out, a child needing a login opens the login screen; signed in as a
 * provider, one row gains 服务订单, which opens the service orders. open taps tab 1, waits for
 * categories and lays the shell out so row cells have views.
 */
package com.nordania.xinan.start;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.nordania.xinan.R;
import com.nordania.xinan.StandInTest;
import com.nordania.xinan.app.activity.LoginAllActivity;
import com.nordania.xinan.app.activity.TabNewActvity;
import com.nordania.xinan.app.activity.lr_activity.HomeCareProductOrderListActivity;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/** The services tab, categories with their child services from servicePath. */
public class ServicesTabTest extends StandInTest {

    private static ListView open(TabNewActvity tabs) {
        Tabs.tap(tabs, 1);
        ListView categories = Tabs.page(tabs, 1).findViewById(R.id.lv);
        await(() -> categories.getAdapter().getCount() > 0);
        // Without this layout pass the rows have no child views for cell and the grids to return.
        Tabs.layout(tabs);
        return categories;
    }

    private static GridView children(TabNewActvity tabs, ListView categories, int category) {
        return (GridView) Tabs.cell(tabs, categories, category).findViewById(R.id.gv);
    }

    @Test
    public void showsTheCatalogueAndAServiceNeedingLoginOpensLogin() {
        TabNewActvity tabs = Tabs.open();
        ListView categories = open(tabs);
        assertEquals("服务", Tabs.texts(Tabs.page(tabs, 1).findViewById(R.id.layout_title_bar)).get(0));
        // The texts of the whole list include the labels inside each row's grid; signed out, 其他
        // and 设置 sit next to each other.
        assertEquals(Arrays.asList("养老服务", "长者食堂", "居家养老", "日间照料", "社区生活", "老年活动", "社区资讯", "最新资讯",
                "办事指南", "其他", "设置"), Tabs.texts(categories));
        assertEquals(View.VISIBLE, categories.getVisibility());

        // 居家养老 needs a login
        GridView care = children(tabs, categories, 0);
        care.getChildAt(1).performClick();
        assertEquals(LoginAllActivity.class.getName(), Tabs.screen(Tabs.next(tabs)));

        // a service provider, signed in, also gets its service orders
        login("13800000003");
        TabNewActvity provider = Tabs.open();
        ListView mine = open(provider);
        // For the provider the third row has 服务订单 between 其他 and 设置, and its grid's first child
        // opens the order list.
        assertEquals(Arrays.asList("其他", "服务订单", "设置"), Tabs.texts(Tabs.cell(provider, mine, 2)));
        children(provider, mine, 2).getChildAt(0).performClick();
        assertEquals(HomeCareProductOrderListActivity.class.getName(), Tabs.screen(Tabs.next(provider)));
    }
}
