package com.peldavia.book.activity.Mine;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;
import com.peldavia.book.R;
import com.peldavia.book.Screens;
import com.peldavia.book.ShelfSession;
import com.peldavia.book.net.Api;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VipActivityTest {

    /** Tests only: Play billing that sells the asked product and records what the app consumes. */
    static class PaidBilling extends IInAppBillingService.Stub {
        String payload;
        final List<String> consumed = new ArrayList<>();

        @Override
        public Bundle getSkuDetails(int v, String pkg, String type, Bundle skus) {
            Bundle b = new Bundle();
            b.putInt("RESPONSE_CODE", 0);
            String sku = skus.getStringArrayList("ITEM_ID_LIST").get(0);
            b.putStringArrayList("DETAILS_LIST", new ArrayList<>(Arrays.asList(
                    "{\"productId\":\"" + sku + "\",\"price\":\"USD 10\",\"title\":\"VIP\",\"description\":\"VIP\"}")));
            return b;
        }

        @Override
        public Bundle getBuyIntent(int v, String pkg, String sku, String type, String developerPayload) {
            payload = developerPayload;
            Bundle b = new Bundle();
            b.putInt("RESPONSE_CODE", 0);
            b.putParcelable("BUY_INTENT", PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0, new Intent("buy"), 0));
            return b;
        }

        @Override
        public Bundle getPurchases(int v, String pkg, String type, String token) {
            Bundle b = new Bundle();
            b.putInt("RESPONSE_CODE", 0);
            b.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<>());
            b.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<>());
            b.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<>());
            return b;
        }

        @Override
        public int consumePurchase(int v, String pkg, String token) {
            consumed.add(token);
            return 0;
        }
    }

    @After
    public void unpaid() throws Exception {
        IInAppBillingService.Stub.testService = null;
        Screens.set(Screens.store(), "play_public_key", "");
    }

    private static String isvip(ShelfSession me) {
        return Api.getLoginService().getUserInfo(me.uuid, me.token).toBlocking().first().getData().getIsvip();
    }

    private static String sign(PrivateKey key, String data) throws Exception {
        Signature s = Signature.getInstance("SHA1withRSA");
        s.initSign(key);
        s.update(data.getBytes("UTF-8"));
        return Base64.getEncoder().encodeToString(s.sign());
    }

    /** With the billing stand-in nothing is sold: an order is made, no purchase starts, no VIP. */
    @Test
    @SuppressWarnings("unchecked")
    public void unpaidPurchaseGrantsNoVip() throws Exception {
        ShelfSession me = ShelfSession.thirdParty("t3vip" + System.nanoTime()).keep();
        VipActivity a = Robolectric.buildActivity(VipActivity.class).setup().get();
        Screens.await("my name", () -> me.nickname.equals(Screens.text(a, R.id.user)));
        Screens.click(a, R.id.ll3);
        assertEquals("USD 10", Screens.text(a, R.id.tv_total));
        Map<String, Object> orders = (Map<String, Object>) Screens.field(Screens.store(), "orders");
        int before = orders.size();
        Screens.click(a, R.id.tv_pay);
        Screens.await("the order", () -> orders.size() > before);
        Thread.sleep(300);
        Screens.await("billing", () -> true);
        assertNull(shadowOf(a).getLastIntentSenderRequest());
        assertEquals("0", isvip(me));

        // pulling the goods list down shows no made-up goods
        XRecyclerView goods = ((XRecyclerContentLayout) a.findViewById(R.id.xRecyclerContentLayout)).getRecyclerView();
        goods.onRefresh();
        assertEquals(0, goods.getAdapter().getItemCount());
    }

    /** A paid purchase is verified by the server and consumed; a forged one is neither. */
    @Test
    public void paidPurchaseIsVerifiedAndAForgedOneIsNotConsumed() throws Exception {
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        gen.initialize(1024);
        KeyPair play = gen.generateKeyPair(), forger = gen.generateKeyPair();
        Screens.set(Screens.store(), "play_public_key", Base64.getEncoder().encodeToString(play.getPublic().getEncoded()));
        PaidBilling billing = new PaidBilling();
        IInAppBillingService.Stub.testService = billing;

        ShelfSession me = ShelfSession.thirdParty("t3paid" + System.nanoTime()).keep();
        VipActivity a = Robolectric.buildActivity(VipActivity.class).setup().get();
        Screens.await("my name", () -> me.nickname.equals(Screens.text(a, R.id.user)));
        Screens.click(a, R.id.ll3);
        for (int attempt = 0; attempt < 2; attempt++) {
            billing.payload = null;
            Screens.click(a, R.id.tv_pay);
            Screens.await("the Play purchase sheet", () -> billing.payload != null && shadowOf(a).getLastIntentSenderRequest() != null);
            assertEquals(1001, shadowOf(a).getLastIntentSenderRequest().requestCode);
            String token = "t3-token-" + attempt;
            String data = "{\"orderId\":\"GPA.t3\",\"packageName\":\"com.peldavia.book\",\"productId\":\"yvip\",\"purchaseState\":0,"
                    + "\"developerPayload\":\"" + billing.payload + "\",\"purchaseToken\":\"" + token + "\"}";
            Intent result = new Intent().putExtra("RESPONSE_CODE", 0).putExtra("INAPP_PURCHASE_DATA", data)
                    .putExtra("INAPP_DATA_SIGNATURE", sign(attempt == 0 ? forger.getPrivate() : play.getPrivate(), data));
            shadowOf(a).callOnActivityResult(1001, Activity.RESULT_OK, result);
            if (attempt == 0) {
                Screens.await("the refusal", () -> "支付校验失败，未能开通会员".equals(ShadowToast.getTextOfLatestToast()));
                assertFalse(billing.consumed.contains(token));
                assertEquals("0", isvip(me));
            } else {
                Screens.await("the congratulation", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
                assertTrue(billing.consumed.contains(token));
                assertEquals("2", isvip(me));
            }
        }
    }
}
