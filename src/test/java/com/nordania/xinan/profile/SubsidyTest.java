/*
 * Checks the subsidy overview screen under Robolectric with the test server, once for a verified
 * account and once for an unverified one. row joins a list item's tag, type and amount with a bar,
 * so a single string compares a whole row. hasText walks the view tree for a visible TextView with
 * exact text. progress reads BaseActivity's private progressHud field to tell when loading has
 * ended.
 */
package com.nordania.xinan.profile;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nordania.xinan.R;
import com.nordania.xinan.StandInTest;
import com.nordania.xinan.app.activity.AdvancedUserActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The government subsidy overview from advancedUserPath (seeded subsidies, the user's home-care card). */
public class SubsidyTest extends StandInTest {

    /**
     * The list must already be laid out; otherwise findViewHolderForAdapterPosition returns null
     * and this throws.
     */
    static String row(RecyclerView lv, int position) {
        View item = lv.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) item.findViewById(R.id.tvTag)).getText() + "|" + ((TextView) item.findViewById(R.id.tvType)).getText()
                + "|" + ((TextView) item.findViewById(R.id.tvMoney)).getText();
    }

    /**
     * A depth-first search in which a matching TextView counts only if isShown is true, meaning it
     * and all its ancestors are visible and it is attached. A hidden match makes only its own
     * branch return false, and the siblings are still searched.
     */
    static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.isShown();
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (hasText(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The field is looked up on BaseActivity, since getDeclaredField on the subclass would not
     * find an inherited field.
     */
    static Object progress(AdvancedUserActivity screen) throws Exception {
        java.lang.reflect.Field hud = com.nordania.xinan.app.activity.BaseActivity.class.getDeclaredField("progressHud");
        hud.setAccessible(true);
        return hud.get(screen);
    }

    @Test
    public void listsTheSubsidiesOfAVerifiedUser() {
        login("13800000001");
        AdvancedUserActivity screen = Robolectric.buildActivity(AdvancedUserActivity.class).setup().get();
        RecyclerView lv = screen.findViewById(R.id.lv);
        // Waits for the asynchronous reply to fill the adapter before counting items.
        await(() -> lv.getAdapter().getItemCount() > 0);
        assertEquals(3, lv.getAdapter().getItemCount());
        // Measuring and laying out creates view holders for all three rows, which row needs.
        lv.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        lv.layout(0, 0, 800, 1600);
        assertEquals("政府补助", ((TextView) screen.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("高龄津贴|高龄津贴（75-79周岁）|100.00元/月", row(lv, 0));
        assertEquals("居家养老|居家养老服务卡|300.00", row(lv, 1));
        assertEquals("长者助餐|长者助餐补贴|3.00元/餐", row(lv, 2));
    }

    @Test
    public void anUnverifiedUserHasNone() {
        login("13800000002");
        AdvancedUserActivity screen = Robolectric.buildActivity(AdvancedUserActivity.class).setup().get();
        // No items ever arrive for this account, so a cleared progress field is the only sign that
        // the request has finished.
        await(() -> progress(screen) == null); // hidden once the reply is in
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.lv)).getAdapter().getItemCount());
        // An empty result hides the list and shows the no-subsidy message inside the loading view
        // instead.
        assertEquals(View.GONE, screen.findViewById(R.id.lv).getVisibility());
        assertTrue(hasText(screen.findViewById(R.id.loading), "当前用户尚未开通政府补助津贴～"));
    }
}
