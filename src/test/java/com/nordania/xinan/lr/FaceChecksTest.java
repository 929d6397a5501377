package com.nordania.xinan.lr;

import android.widget.ListView;

import com.nordania.xinan.R;
import com.nordania.xinan.StandInTest;
import com.nordania.xinan.app.activity.heyan.HeYanListActivity;
import com.nordania.xinan.app.bean.TencentSign;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.server.FaceCheckEndpoints;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * My identity checks and their states. A pending one gets its face order from the stand-in; the
 * face-id request needs an address that does not ship, and the Webank SDK refuses (no app id, no
 * licence). Behind that check: the face of the order matched at Webank, the screen submits the order
 * and the check shows as passed.
 */
public class FaceChecksTest extends StandInTest {

    @Test
    public void pendingCheckPassedBehindTheSdk() throws Exception {
        login("13800000001");
        HeYanListActivity screen = Robolectric.buildActivity(HeYanListActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.lv);
        await(() -> list.getAdapter().getCount() == 3);
        assertTrue(Screens.texts(Screens.row(list, 0)).toString().matches(
                "\\[第三季度高龄津贴资格核验, \\d{4}-\\d\\d-\\d\\d 至 \\d{4}-\\d\\d-\\d\\d, 未核验]"));
        assertEquals("已过期", Screens.texts(Screens.row(list, 1)).get(2));
        assertEquals("已核验", Screens.texts(Screens.row(list, 2)).get(2));

        // an expired check starts nothing; the pending one gets its face order
        Screens.click(Screens.row(list, 1));
        assertEquals(null, field(screen, "tencentSign"));
        Screens.click(Screens.row(list, 0));
        await(() -> Screens.lastToast() != null && Screens.lastToast().startsWith("faceId请求失败"));
        assertEquals("faceId请求失败:code=-1,message=unexpected url: ", Screens.lastToast());
        TencentSign order = (TencentSign) field(screen, "tencentSign");
        assertTrue(order.getOrder_no().startsWith("HY"));
        assertEquals("13800000001", order.getUserId());

        // what the face-id request would have handed on reaches the SDK, which refuses
        screen.startFaceVerify(AppConfig.qqAppId, order.getOrder_no(), order.getSign(), "faceId-from-webank");
        await(() -> Screens.lastToast().startsWith("传入参数有误！"));
        assertEquals("传入参数有误！传入openApiAppId为空", Screens.lastToast());

        // behind the check: Webank found the face of this order matching; the screen reports it
        Method reportResult = HeYanListActivity.class.getDeclaredMethod("submitFaceVerifyResult");
        reportResult.setAccessible(true);
        reportResult.invoke(screen);
        await(() -> "未查询到刷脸结果".equals(Screens.lastToast()));
        FaceCheckEndpoints.faceChecked(server, order.getOrder_no(), true);
        reportResult.invoke(screen);
        await(() -> "未核验".equals(Screens.texts(Screens.row(list, 0)).get(2)) == false);
        assertEquals("已核验", Screens.texts(Screens.row(list, 0)).get(2));
    }

    static Object field(Object screen, String name) throws Exception {
        Field field = screen.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(screen);
    }
}
