package com.nordania.xinan.canteen;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;

import com.nordania.xinan.R;
import com.nordania.xinan.app.activity.zhangzhe.CheckApplyStatusActivity;
import com.nordania.xinan.server.CanteenEndpoints;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Checking the status of a subsidy application by the applicant's ID number. */
public class ApplicationStatusTest extends CanteenTest {

    /** 刘桂兰, whose application (by 13800000002) waits for review in the seed. */
    static final String LIU = "110101195208150025";

    private static CheckApplyStatusActivity screen() {
        Activity caller = caller();
        CheckApplyStatusActivity.start(caller);
        return next(caller, CheckApplyStatusActivity.class);
    }

    /** Checks an ID number and returns what the status dialog says. */
    private static String check(CheckApplyStatusActivity screen, String identity) {
        ShadowAlertDialog.reset();
        ((EditText) screen.findViewById(R.id.etAccount)).setText(identity);
        click(screen.findViewById(R.id.tvCheck));
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("申请进度", shadowOf(dialog).getTitle().toString());
        String message = shadowOf(dialog).getMessage().toString();
        dialog.dismiss();
        return message;
    }

    static void review(String identity, String result, String reason) throws Exception {
        assertTrue(backOffice(CanteenEndpoints.REVIEW_PATH + "?identity=" + identity + "&result=" + result + "&reason="
                + URLEncoder.encode(reason, "UTF-8")).contains("\"code\":0"));
    }

    @Test
    public void anApplicationIsUnderReviewThenPassed() throws Exception {
        login("13800000002");
        CheckApplyStatusActivity screen = screen();
        assertEquals("查询申请状态", text(screen, R.id.tvTitle));
        assertEquals("申请已于2024-05-12提交，正在审核中", check(screen, LIU));

        // the street office passes it: 刘桂兰 becomes an elder of the account that applied
        review(LIU, "pass", "");
        assertEquals("审核已通过，刘桂兰为二类助餐补贴对象，每餐补贴3.00元", check(screen, LIU));
        assertEquals("13800000002", canteens().elderByIdentity(LIU).get("account").getAsString());
    }

    @Test
    public void theOtherAnswers() throws Exception {
        login("13800000002");
        CheckApplyStatusActivity screen = screen();
        // checked on the phone: nothing is asked for a wrong number
        ((EditText) screen.findViewById(R.id.etAccount)).setText("11010119500312");
        click(screen.findViewById(R.id.tvCheck));
        assertEquals("请输入正确的身份证号码", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        assertEquals("未查询到该身份证的申请记录", check(screen, "110101194001010012"));
        // a seeded elder; one of the first class
        assertEquals("审核已通过，张建国为二类助餐补贴对象，每餐补贴3.00元", check(screen, "110101195003120017"));
        assertEquals("审核已通过，李秀英为一类助餐补贴对象，每餐补贴5.00元", check(screen, "11010119480621002x"));
    }
}
