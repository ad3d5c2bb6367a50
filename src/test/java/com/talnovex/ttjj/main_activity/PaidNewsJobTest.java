/*
 * Checks the paid article with id 8. The detail screen first asks for payment, and cancelling
 * closes it. Confirming goes through the payment SDK, which fails in this environment and must not
 * start the paid screen. Opening NewsDetail2Activity directly then shows the article and loads its
 * body into the WebView.
 */
package com.talnovex.ttjj.main_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.talnovex.ttjj.Net;
import com.talnovex.ttjj.R;
import com.talnovex.ttjj.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PaidNewsJobTest {

    @Test
    public void paidContentAsksToPayAndTheUnpaidSdkOpensNoPaidScreen() throws InterruptedException {
        Ui.logIn("13800000111", "123456", R.id.rb_qita);
        NewsDetail_ShiPinActivity detail = open(NewsDetail_ShiPinActivity.class);
        AlertDialog pay = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("需支付9.9元查看详情", shadowOf(pay).getMessage().toString());
        // Here the dialog's positive button is the one that closes the detail screen.
        Ui.tap(pay.getButton(AlertDialog.BUTTON_POSITIVE)); // 取消
        assertTrue(detail.isFinishing());

        detail = open(NewsDetail_ShiPinActivity.class);
        // The negative button starts payment, so the screen must end up finished once the payment
        // fails.
        Ui.tap(((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_NEGATIVE)); // 确认
        long start = System.currentTimeMillis();
        // The payment answer arrives asynchronously, so the test polls every 50 ms and settles the
        // network between sleeps. It gives up after 20000 ms, and the assertion below then fails.
        while (!"支付失败".equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() - start < 20_000) {
            Thread.sleep(50);
            Net.settle();
        }
        System.out.println("took " + (System.currentTimeMillis() - start));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
        // Drains every start recorded by the application. An intent with no component passes, and
        // no start may name the paid screen.
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            assertTrue(started.getComponent() == null || !started.getComponent().getClassName().equals(NewsDetail2Activity.class.getName()));
        }

        NewsDetail2Activity paid = open(NewsDetail2Activity.class);
        assertEquals("如何培养孩子的专注力", ((TextView) paid.findViewById(R.id.tv_biaoti)).getText().toString());
        assertTrue(shadowOf((WebView) paid.findViewById(R.id.web_content)).getLastLoadDataWithBaseURL().data.contains("专注力训练的五个方法"));
    }

    /**
     * Builds the screen with extra id "8" and settles the network, so the screen's requests have
     * answered before it is returned.
     */
    private static <T extends android.app.Activity> T open(Class<T> screen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("id", "8");
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        Net.settle();
        return activity;
    }
}
