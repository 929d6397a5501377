/*
 * Posts a sign-up for activity 7 straight through ActivityApi with signed parameters, as the
 * sign-up form does, then opens ActivityApplyListActivity with type "" and then with "1". The list
 * shows the festival sign-up and the new one; the more button on a row reveals who signed up, and
 * tapping the row starts the detail for activity 7. open builds the screen for a type and returns
 * once its list has rows.
 */
package com.nordania.xinan.lr;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nordania.xinan.R;
import com.nordania.xinan.StandInTest;
import com.nordania.xinan.app.activity.lr_activity.ActivityApplyListActivity;
import com.nordania.xinan.app.activity.lr_activity.ActivityDetailActivity;
import com.nordania.xinan.app.request.ActivityApi;
import com.nordania.xinan.app.utils.SignUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My sign-ups, each with who signed up; a new sign-up shows among them. */
public class MyActivitiesTest extends StandInTest {

    @Test
    public void mySignUps() {
        // login returns the session token, which goes first among the parameters.
        String token = login("13800000001");
        // a sign-up for the volunteer day, sent as the sign-up form sends it
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("token", token);
        params.put("activity", "7");
        params.put("apply_name", "张建国");
        params.put("apply_phone", "13911112222");
        params.put("sex", "1");
        params.put("age", "74");
        params.put("community", "东华门社区");
        Object[] reply = new Object[3];
        // The callback's first three values are copied into reply. reply[0] turning non-null ends
        // the wait, and reply[2] holds the reply map whose code 0 the next check expects.
        new ActivityApi().submitActivityApplication(null, SignUtils.sign(params), r -> System.arraycopy(r, 0, reply, 0, 3));
        await(() -> reply[0] != null);
        assertEquals(0, ((Map<?, ?>) reply[2]).get("code"));

        ActivityApplyListActivity screen = open("");
        RecyclerView list = screen.findViewById(R.id.lv);
        assertEquals(2, list.getAdapter().getItemCount());
        View festival = Screens.row(list, 0);
        assertTrue(Screens.texts(festival).toString().startsWith("[迎新春联欢会, 待评价, "));
        View volunteering = Screens.row(list, 1);
        assertTrue(Screens.texts(volunteering).contains("已报名"));
        Screens.click(volunteering.findViewById(R.id.tvMore));
        // Expanding changes the row's nested list, so the window is laid out again before its
        // texts are read.
        Screens.layout(list.getRootView());
        assertEquals("[参与人：张建国, 手机号：13911112222]",
                Screens.texts(volunteering.findViewById(R.id.rv)).toString());

        Screens.click(volunteering);
        Intent detail = Screens.started(screen);
        assertEquals(ActivityDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("7", detail.getStringExtra("id"));

        // the elders' activities alone
        RecyclerView elders = open("1").findViewById(R.id.lv);
        // Type "1" narrows the sign-ups from two to one.
        assertEquals(1, elders.getAdapter().getItemCount());
    }

    private static ActivityApplyListActivity open(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityApplyListActivity.class)
                .putExtra("type", type);
        ActivityApplyListActivity screen = Robolectric.buildActivity(ActivityApplyListActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.lv);
        // Waits only for a non-empty list; each caller checks the exact count itself.
        await(() -> list.getAdapter().getItemCount() > 0);
        return screen;
    }
}
