/*
 * Stores a last known position in preferences before the screen starts, then checks that
 * YiLiaoJianKanListActivity lists three institutions, nearest first. Each row shows distance,
 * name, phone and address; under a kilometre the distance is in metres (266m), above it in
 * kilometres with one decimal (1.3km).
 */
package com.nordania.xinan.lr;

import android.widget.ListView;

import com.nordania.xinan.R;
import com.nordania.xinan.StandInTest;
import com.nordania.xinan.app.activity.health.YiLiaoJianKanListActivity;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.app.storage.PreferenceHelper;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

/** The medical institutions nearest the last fix first, with their distance. */
public class InstitutionsTest extends StandInTest {

    @Test
    public void nearestInstitutionsFirst() {
        // the last fix the app saved, longitude first
        PreferenceHelper.putValue(AppConfig.latLngKey, "116.401,39.914");
        // Set up only after putValue, so the screen finds the saved fix when it loads.
        YiLiaoJianKanListActivity screen = Robolectric.buildActivity(YiLiaoJianKanListActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.lv);
        await(() -> list.getAdapter().getCount() == 3);
        assertEquals("医疗健康", Screens.text(screen, R.id.tvTitle));
        assertEquals("[266m, 东华门社区卫生服务中心, 010-65122345, 东城区东华门大街35号]",
                Screens.texts(Screens.row(list, 0)).toString());
        assertEquals("[1.3km, 景山社区卫生服务站, 010-64031122, 东城区景山东街20号]",
                Screens.texts(Screens.row(list, 1)).toString());
        // For the farthest row only the name, at index 1, is checked.
        assertEquals("和平里医院", Screens.texts(Screens.row(list, 2)).get(1));
    }
}
