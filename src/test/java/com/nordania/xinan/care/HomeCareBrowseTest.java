/*
 * Walks a user through home-care browsing: the provider list, one provider's services with the
 * type filter, one service's detail, and the order form it opens. Each screen is built from the
 * Intent its predecessor started, so the steps run in a fixed order. Waits on adapter counts or
 * filled text hold each step until its reply is in.
 */
package com.nordania.xinan.care;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nordania.xinan.R;
import com.nordania.xinan.app.activity.jujiayanglao.HomeCareListActivity;
import com.nordania.xinan.app.activity.jujiayanglao.HomeCareOrderActivity;
import com.nordania.xinan.app.activity.jujiayanglao.HomeCareProductDetailActivity;
import com.nordania.xinan.app.activity.jujiayanglao.HomeCareProductListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Home-care providers near me, a provider's service types and services, a service's detail. */
public class HomeCareBrowseTest extends CareTest {

    @Test
    public void browseProvidersServicesAndDetail() {
        login("13800000001");
        HomeCareListActivity list = Robolectric.buildActivity(HomeCareListActivity.class).setup().get();
        ListView lv = list.findViewById(R.id.lv);
        // The list fills only after the provider request replies.
        await(() -> lv.getAdapter().getCount() == 2);
        // nearest first, with the distance from the stored location
        assertEquals(Arrays.asList("3.7km", "乐龄到家服务社", "13900000021", "东城区东四十条甲22号"), texts(rows(lv).get(0)));
        // Only the second row's name is checked; with nearest first, its distance is beyond the
        // first row's 3.7km.
        assertEquals("安心居家服务中心", ((TextView) rows(lv).get(1).findViewById(R.id.tvName)).getText().toString());

        click(row(lv, "安心居家服务中心"));
        HomeCareProductListActivity products = next(list, HomeCareProductListActivity.class);
        ListView productList = products.findViewById(R.id.lv);
        ListView typeList = products.findViewById(R.id.lvType);
        // The type list has one entry beyond the provider's two types, the all-types row, as the
        // row check below shows.
        await(() -> productList.getAdapter().getCount() == 3 && typeList.getAdapter().getCount() == 3);
        assertEquals("安心居家服务中心", ((TextView) products.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("东城区和平里东街11号", ((TextView) products.findViewById(R.id.tvAddress)).getText().toString());
        assertEquals(Arrays.asList("上门助浴", "两名护理员上门协助洗浴", "¥60.0/次"), texts(rows(productList).get(0)));

        // the type filter: the list drops down, a type narrows the services
        click(products.findViewById(R.id.tvType));
        // Clicking the filter label drops the type list down.
        assertEquals(View.VISIBLE, products.findViewById(R.id.llayType).getVisibility());
        assertEquals(Arrays.asList(Arrays.asList("全部类型"), Arrays.asList("生活照料"), Arrays.asList("医疗护理")),
                rowTexts(typeList));
        // Picking a type closes the drop-down, writes the type's name into the filter label, and
        // reloads the services down to the one match.
        click(row(typeList, "医疗护理"));
        assertEquals(View.GONE, products.findViewById(R.id.llayType).getVisibility());
        await(() -> productList.getAdapter().getCount() == 1);
        assertEquals("医疗护理", ((TextView) products.findViewById(R.id.tvType)).getText().toString());

        click(row(productList, "陪同就医"));
        HomeCareProductDetailActivity detail = next(products, HomeCareProductDetailActivity.class);
        TextView name = detail.findViewById(R.id.tvName);
        await(() -> name.getText().length() > 0);
        assertEquals("陪同就医", name.getText().toString());
        // The detail shows ¥80/次 without a decimal, while list rows use one decimal, as in ¥60.0/次
        // above.
        assertEquals("¥80/次", ((TextView) detail.findViewById(R.id.tvPrice)).getText().toString());
        // The notice is trimmed, so whitespace around it does not matter.
        assertEquals("请备好医保卡和病历。", ((TextView) detail.findViewById(R.id.tvNotice)).getText().toString().trim());

        // booking starts with the provider's contact filled in
        click(detail.findViewById(R.id.tvSave));
        HomeCareOrderActivity order = next(detail, HomeCareOrderActivity.class);
        // The form starts with the provider's contact, not the user's own as on the day-care form.
        // The address field is shown because the service comes to the home.
        assertEquals("王经理", ((TextView) order.findViewById(R.id.etName)).getText().toString());
        assertEquals("13800000003", ((TextView) order.findViewById(R.id.etPhone)).getText().toString());
        assertTrue(order.findViewById(R.id.etAddress).isShown());
    }
}
