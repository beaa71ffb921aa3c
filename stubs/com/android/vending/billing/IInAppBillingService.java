// Stand-in for the Play In-App Billing v3 AIDL interface (com.android.vending.billing), which
// no registry serves. Billing is not rebuilt: whatever binder VipActivity gets, asInterface
// answers with a service that sells nothing and owns nothing (unpaid).
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.ArrayList;

public interface IInAppBillingService extends IInterface {

    Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) throws RemoteException;

    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException;

    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException;

    int consumePurchase(int apiVersion, String packageName, String purchaseToken) throws RemoteException;

    abstract class Stub extends Binder implements IInAppBillingService {
        /** Billing response code "billing unavailable". */
        static final int BILLING_UNAVAILABLE = 3;

        /**
         * Tests only: a test may put its own service here; asInterface then returns it. Nothing
         * in the app sets it, so the app always gets the unpaid service.
         */
        public static IInAppBillingService testService;

        public static IInAppBillingService asInterface(IBinder binder) {
            return testService != null ? testService : new Unpaid();
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

    /** Sells nothing and owns nothing. */
    final class Unpaid extends Stub {

        private static Bundle response(int code) {
            Bundle bundle = new Bundle();
            bundle.putInt("RESPONSE_CODE", code);
            return bundle;
        }

        @Override
        public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
            return response(BILLING_UNAVAILABLE);
        }

        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
            return response(BILLING_UNAVAILABLE);
        }

        /** Answers OK with empty lists: no purchases. */
        @Override
        public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
            Bundle bundle = response(0);
            bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<String>());
            bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>());
            bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<String>());
            return bundle;
        }

        @Override
        public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
            return BILLING_UNAVAILABLE;
        }
    }
}
