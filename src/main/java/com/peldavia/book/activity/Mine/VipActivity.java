/*
 * Sells VIP plans through the in-app billing service. initData binds that service, shows a loading
 * dialog, asks for the user's profile and selects the first plan. When the service connects,
 * getPurchases sends each owned item to the presenter for server verification. Pay asks the
 * presenter to create an order. getOrderno then runs initRn on a worker thread, which loads the
 * SKU details into the list and launches the buy flow with request code 1001. onActivityResult
 * sends the result for verification, and checkResult consumes the purchase and congratulates the
 * user when the server answers "200". mService, sku, price, purchaseToken and list are touched by
 * both the main thread and the worker threads.
 */
package com.peldavia.book.activity.Mine;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.android.vending.billing.IInAppBillingService;
import com.bumptech.glide.Glide;
import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.peldavia.book.App;
import com.peldavia.book.R;
import com.peldavia.book.adapter.GoodsAdapter;
import com.peldavia.book.bean.SkuDetailBean;
import com.peldavia.book.bean.login.IsexistBean;
import com.peldavia.book.bean.login.UserInfoBean;
import com.peldavia.book.bean.orderBean;
import com.peldavia.book.event.LoginStateEvent;
import com.peldavia.book.present.Mine.VipPresent;
import com.peldavia.book.utils.LogUtils;
import com.peldavia.book.utils.ToastUtils;
import com.peldavia.book.widget.dialog.GifLoadingDialog;
import com.peldavia.book.widget.page.VipType;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VipActivity extends XActivity<VipPresent> {
    private static String TAG = "VipActivity";
    @BindView(R.id.back)
    LinearLayout mBack;
    @BindView(R.id.head)
    CircleImageView mHead;
    @BindView(R.id.user)
    TextView mUser;
    @BindView(R.id.state)
    TextView mState;
    @BindView(R.id.ll1)
    LinearLayout mLl1;
    @BindView(R.id.ll2)
    LinearLayout mLl2;
    @BindView(R.id.ll3)
    LinearLayout mLl3;
    @BindView(R.id.tv_total)
    TextView mTvTotal;
    @BindView(R.id.tv_pay)
    TextView mTvPay;
    @BindView(R.id.xRecyclerContentLayout)
    XRecyclerContentLayout mXRecyclerContentLayout;
    private GoodsAdapter goodsAdapter;
    private App global;
    private VipType mVipType;
    /**
     * Raw list shared with the adapter. initRn's worker thread appends parsed SkuDetailBean
     * entries to it, and a pull-to-refresh hands the same list back to the adapter.
     */
    private List list = new ArrayList();
    /**
     * Set only when a returned SKU has productId "product".
     */
    private String sub_monthly_price;
    private Bundle querySkus;
    private GifLoadingDialog gifLoadingDialog;

    @Override
    public void initData(Bundle savedInstanceState) {
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white), true);
        global = (App) getApplication();
        //连接Google支付
        Intent iap = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        // Setting the package makes the service intent explicit, which bindService requires on
        // Android 5.0 and later.
        iap.setPackage("com.android.vending");
        // The connection arrives later through mServiceConn. Until then mService is null, and
        // getOrderno only shows a toast.
        bindService(iap, mServiceConn, Context.BIND_AUTO_CREATE);
        gifLoadingDialog = new GifLoadingDialog(context);
        gifLoadingDialog.show();
        //获取个人信息
        getP().getUserInfo(global.getUuid(), global.getToken());

        goodsAdapter = new GoodsAdapter(this);
        XRecyclerView mRecyclerView = mXRecyclerContentLayout.getRecyclerView();
        mRecyclerView.setAdapter(goodsAdapter);
        mRecyclerView.setOnRefreshAndLoadMoreListener(loadMoreListener);
        mRecyclerView.verticalLayoutManager(this);
        // Starts with the first row selected, matching the default mvip type set next.
        setSelect(mLl1);
        mVipType = VipType.mvip;


    }

    ServiceConnection mServiceConn = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            // With mService null, getOrderno falls back to its toast and onDestroy skips
            // unbindService.
            mService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, final IBinder service) {
            mService = IInAppBillingService.Stub.asInterface(service);
            // Every new connection rechecks owned items, so a purchase left unconsumed is sent for
            // verification again.
            getPurchases();
        }
    };

    /**
     * Billing calls are blocking IPC, so this work runs on a new thread. It queries the details
     * for productId and parses each returned JSON entry into both the list and the sku and price
     * fields. It then asks for a buy intent carrying the order number and starts the purchase
     * screen with request code 1001, whose result comes back in onActivityResult.
     */
    private void initRn(final orderBean entity, final String productId) {
        Log.d(TAG, "initRn==initRn");
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<String> skuList = new ArrayList<String>();
                skuList.add(productId);
                querySkus = new Bundle();
                querySkus.putStringArrayList("ITEM_ID_LIST", skuList);
                // 先查询可消耗商品
                Bundle skuDetails = null;
                try {
                    // API version 3 with type "inapp", so only one-time products are looked up.
                    skuDetails = mService.getSkuDetails(3, getPackageName(), "inapp", querySkus);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                //获取返回信息
                int response = skuDetails.getInt("RESPONSE_CODE");
                Log.d(TAG, "response==$response");
                // A response code of 0 is the billing API's OK result.
                if (response == 0) {
                    String skuStr;
                    SkuDetailBean skuDetailBean;
                    //获取商品数据
                    ArrayList<String> responseList = skuDetails.getStringArrayList("DETAILS_LIST");
                    //遍历
                    for (String thisResponse : responseList) {
                        //单个数据
                        skuStr = thisResponse;
                        // Each entry is parsed twice: Gson fills the bean for display, and
                        // JSONObject below extracts productId and price.
                        Gson gson = new Gson();
                        skuDetailBean = new SkuDetailBean();
                        skuDetailBean = gson.fromJson(thisResponse, SkuDetailBean.class);
                        //list 赋值
                        list.add(skuDetailBean);
                        //打印skuDetailBean对象
                        Log.d(TAG, "skuDetailBean==" + skuDetailBean.getDescription());
                        try {
                            //将字符串转化为json对象
                            JSONObject object = new JSONObject(skuStr);
                            //获取sku
                            sku = object.getString("productId");
                            //获取价格
                            String amount = object.getString("price");
                            price = amount;
                            Log.d(TAG, "price==" + price);
                            if ("product".equals(sku)) {
                                sub_monthly_price = price;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    //把数据给GoodsAdapter渲染
                    runOnUiThread(() -> goodsAdapter.addData(list));

                    //获取BUY_INTENT
                    Bundle buyIntentBundle = null;
                    try {
                        // The order number goes in as the developer payload string of the
                        // purchase.
                        buyIntentBundle = mService.getBuyIntent(3, getPackageName(), sku, "inapp", entity.getData().getOrderno());
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    PendingIntent pendingIntent = (buyIntentBundle != null) ? (PendingIntent) buyIntentBundle.getParcelable("BUY_INTENT") : null;

                    if (pendingIntent != null) {

                        try {
                            // 1001 is the code that onActivityResult matches. The fill-in intent
                            // is empty and all flag values are zero.
                            startIntentSenderForResult(pendingIntent
                                            .getIntentSender(), 1001, new Intent(), Integer.valueOf(0),
                                    Integer.valueOf(0),
                                    Integer.valueOf(0));
                        } catch (IntentSender.SendIntentException e) {
                            e.printStackTrace();
                        }

                    }
                } else {
                    Log.d(TAG, "response===========" + response);
                }

            }
        }).start();

    }

    /**
     * On a worker thread, this asks for owned "inapp" items with a null continuation token, which
     * returns the first page. The three returned lists are parallel, so index i gives one item's
     * data, signature and SKU, and each item is sent to the presenter for checking.
     */
    private void getPurchases() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                Bundle ownedItems = null;
                try {
                    ownedItems = mService.getPurchases(3, getPackageName(), "inapp", null);

                    int response = ownedItems.getInt("RESPONSE_CODE");
                    if (response == 0) {
                        ArrayList<String> ownedSkus = ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
                        ArrayList<String> purchaseDataList = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                        ArrayList<String> signatureList = ownedItems.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
                        // The value read here is not used.
                        ownedItems.getString("INAPP_DATA_SIGNATURE");
                        Log.d(TAG, "ownedItems" + ownedItems.toString());
                        for (int i = 0; i < purchaseDataList.size(); ++i) {
                            String purchaseData = purchaseDataList.get(i);
                            Log.d(TAG, "purchaseData: " + purchaseData);
                            try {
                                JSONObject object = new JSONObject(purchaseData);
                                // The purchaseToken field is overwritten for each item; the
                                // current one is passed along with that item's data.
                                purchaseToken = object.getString("purchaseToken");
                                String signature = signatureList.get(i);
                                String sku = ownedSkus.get(i);
                                Log.d(TAG, "Purchased: " + i + " -> " + sku);
                                //交给服务器验证，验证通过后再消耗商品
                                getP().checkGooglePlay(purchaseData, signature, purchaseToken);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {

                        Log.d(TAG, "Not Items Owned!");
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }).start();


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinds only while a service is connected; once mService has been cleared by a
        // disconnect, this is skipped.
        if (mService != null) {
            unbindService(mServiceConn);
        }

    }

    @Override
    public VipPresent newP() {
        return new VipPresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_vip;
    }

    /**
     * The three plan rows update the selection, mVipType and the shown total. Pay sends the
     * selected type's enum name to createOrder.
     */
    @OnClick({R.id.back, R.id.ll1, R.id.ll2, R.id.ll3, R.id.tv_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ll1:
                setSelect(mLl1);
                mVipType = VipType.mvip;
                // String concatenation, so this shows "USD 2".
                mTvTotal.setText("USD " + 2);
                break;
            case R.id.ll2:
                setSelect(mLl2);
                mVipType = VipType.qvip;
                mTvTotal.setText("USD " + 5);
                break;
            case R.id.ll3:
                setSelect(mLl3);
                mVipType = VipType.yvip;
                mTvTotal.setText("USD " + 10);
                break;
            case R.id.tv_pay:
                LogUtils.d(TAG, mVipType.name());
                getP().createOrder(global.getUuid(), global.getToken(), mVipType.name());
                break;
        }
    }

    /**
     * Refresh reloads the adapter from list; load-more does nothing.
     */
    XRecyclerView.OnRefreshAndLoadMoreListener loadMoreListener = new XRecyclerView.OnRefreshAndLoadMoreListener() {
        @Override
        public void onRefresh() {
            goodsAdapter.setData(list);
        }

        @Override
        public void onLoadMore(int page) {
        }
    };

    /**
     * Fills the adapter with 20 sample entries. For i = 3 the price is "  53" and the productId is
     * "3".
     */
    private void moni() {
        List<SkuDetailBean> list = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            SkuDetailBean skuDetailBean = new SkuDetailBean();
            skuDetailBean.setTitle("ceshi");
            skuDetailBean.setPrice("  5" + i);
            skuDetailBean.setDescription("miaoshu" + i);
            skuDetailBean.setProductId("" + i);
            list.add(i, skuDetailBean);
        }
        goodsAdapter.addData(list);
    }

    /**
     * Clears all three rows first, so exactly one row is selected afterwards. The argument is
     * expected to be one of mLl1 to mLl3.
     */
    public void setSelect(LinearLayout linearLayout) {
        mLl1.setSelected(false);
        mLl2.setSelected(false);
        mLl3.setSelected(false);
        linearLayout.setSelected(true);
    }

    public void getUserInfo(UserInfoBean userInfoBean) {
        Glide.with(this).load(userInfoBean.getData().getAvatar()).placeholder(R.drawable.weideng).error(R.drawable.weideng).into(mHead);
        mUser.setText(userInfoBean.getData().getNickname());
        // Any isvip value other than "0" shows the end date; "0" leaves the status text as the
        // layout set it.
        if (!userInfoBean.getData().getIsvip().equals("0")) {
            mState.setText(userInfoBean.getData().getVip_end_date());
        }
    }

    /**
     * Set on connect and cleared on disconnect; it is also read from the worker threads in initRn
     * and getPurchases.
     */
    IInAppBillingService mService;
    String dataSignature;
    String purchaseData;
    String purchaseToken;
    String sku;
    String price;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.d(TAG, "data=" + data.getDataString());
        if (requestCode == 1001) {
            //0表示购买成功
            int responseCode = data.getIntExtra("RESPONSE_CODE", 0);
            LogUtils.d(TAG, "responseCode=" + responseCode);
            //purchaseData 是JSON格式的订单信息，包含productId和purchaseToken
            purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
            LogUtils.d(TAG, "purchaseData=" + purchaseData);

            dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");
            LogUtils.d(TAG, "dataSignature=" + dataSignature);

            // The extras are read and logged for any result, but verification runs only on
            // RESULT_OK.
            if (resultCode == RESULT_OK) {
                try {
                    JSONObject jo = new JSONObject(purchaseData);
                    // The value is discarded; a missing productId throws JSONException and lands
                    // in the catch below.
                    jo.getString("productId");
                    purchaseToken = jo.getString("purchaseToken");
                    getP().checkGooglePlay(purchaseData, dataSignature, purchaseToken);
                } catch (JSONException e) {
                    ToastUtils.showSingleToast("Failed to parse purchase data.");
                    e.printStackTrace();
                }

            }


        }
    }

    /**
     * Starts the purchase of productid for the given order only when the billing service is
     * connected; otherwise it shows the connect message.
     */
    public void getOrderno(orderBean orderBean, String productid) {
        if (mService != null) {
            initRn(orderBean, productid);
        } else {
            Log.d(TAG, "没走initRn（）方法");
            ToastUtils.showSingleToast(getString(R.string.connect_to_google));
        }

    }

    /**
     * Runs the consume call on the calling thread. On "200" it shows a dialog whose confirm button
     * posts a LoginStateEvent with uuid, token and true, then closes the screen. The server's
     * message is shown as a toast in every case.
     */
    public void checkResult(IsexistBean bean, String purchaseToken) {
        //消耗商品
        try {
            // Consumed only once the server has verified it; a rejected purchase stays owned and
            // getPurchases() sends it again.
            if (bean.getResult().equals("200")) mService.consumePurchase(3, getPackageName(), purchaseToken);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        ToastUtils.showSingleToast(bean.getMsg());
        if (bean.getResult().equals("200")) {
            new AlertDialog.Builder(context).setMessage(R.string.congratulate_to_buy).setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    BusProvider.getBus().post(new LoginStateEvent(global.getUuid(), global.getToken(), true));
                    finish();
                }
            }).setNegativeButton(null, null).create().show();
        }
    }

    /**
     * The isShowing check makes repeated calls harmless once the dialog is hidden.
     */
    public void dismiss() {
        if (gifLoadingDialog.isShowing())
            gifLoadingDialog.dismiss();
    }
}
