/*
 * Wraps the binder of the store's billing service. startSetup binds to it and keeps the service
 * only if in-app billing is supported; queryInventoryAsync and launchPurchaseFlow both need that
 * service. A purchase takes two steps. launchPurchaseFlow stores the request code, SKU and
 * listener and starts the store's buy screen. handleActivityResult, called from the activity's
 * onActivityResult, matches the request code, clears the pending listener and reports the outcome
 * once. Purchase data from both paths counts only after verifyPurchase accepts it, and dispose
 * unbinds.
 */
package com.dallevio.apps.utilities.clashroyale.tournaments.helpers;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;

/**
 * Talks to the store's in-app billing service (version 3 of its API, "inapp" products): setup,
 * the owned products, and the purchase flow. Every purchase must carry a signature that verifies
 * against the store's public key given to the constructor; one that does not is not counted.
 */
public class IabHelper {

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, String sku);
    }

    /**
     * Package-private so that IabResult can compare against it; the other codes are private to
     * this class.
     */
    static final int BILLING_RESPONSE_RESULT_OK = 0;
    private static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
    private static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    private static final int BILLING_RESPONSE_RESULT_ERROR = 6;
    /**
     * A local code, not one from the store. Because it is not 0, IabResult reports a signature
     * failure as a failure.
     */
    private static final int VERIFICATION_FAILED = -1;
    private static final int API_VERSION = 3;
    private static final String ITEM_TYPE_INAPP = "inapp";
    private static final String RESPONSE_CODE = "RESPONSE_CODE";

    private final Context context;
    private final String signatureBase64;
    /**
     * Carries inventory results from the worker thread back to the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Non-null only after a connection whose billing check returned 0. Every call that talks to
     * the service checks it first.
     */
    private IInAppBillingService service;
    private ServiceConnection connection;
    /**
     * Pending purchase state, set just before the buy screen starts. A non-null purchaseListener
     * means a result is awaited. A second launch overwrites the first.
     */
    private int purchaseRequestCode;
    private String purchaseSku;
    private OnIabPurchaseFinishedListener purchaseListener;

    public IabHelper(Context context, String base64PublicKey) {
        // The application context is kept, so the binding and the package name do not depend on
        // the caller's activity.
        this.context = context.getApplicationContext();
        this.signatureBase64 = base64PublicKey;
    }

    /**
     * Binds the store's billing service and checks that it supports in-app products.
     */
    public void startSetup(final OnIabSetupFinishedListener listener) {
        // The setup listener is called from onServiceConnected on the main thread once the binder
        // arrives. If the system reconnects, it is called again.
        connection = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {
                // After a disconnect, every call sees no service: a purchase reports billing not
                // set up, and an inventory query throws.
                service = null;
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                service = IInAppBillingService.Stub.asInterface(binder);
                if (service == null) {
                    listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service unavailable"));
                    return;
                }
                int response;
                try {
                    // A RemoteException or any other error counts as response 6, so the listener
                    // still gets exactly one result.
                    response = service.isBillingSupported(API_VERSION, context.getPackageName(), ITEM_TYPE_INAPP);
                } catch (Exception e) {
                    response = BILLING_RESPONSE_RESULT_ERROR;
                }
                // Dropping the service here stops later calls from using a store that cannot sell
                // in-app products.
                if (response != BILLING_RESPONSE_RESULT_OK)
                    service = null;
                listener.onIabSetupFinished(new IabResult(response,
                        response == BILLING_RESPONSE_RESULT_OK ? "Setup successful" : "In-app billing not supported"));
            }
        };
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        // Setting the package limits the bind to the store's own service.
        serviceIntent.setPackage("com.android.vending");
        // When bindService returns false no connection will arrive, so the failure is reported
        // here instead.
        if (!context.bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE))
            listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service unavailable"));
    }

    /**
     * Releases the binding that startSetup made.
     */
    public void dispose() {
        if (connection != null)
            context.unbindService(connection);
        // Clearing the connection makes a second dispose skip the unbind.
        connection = null;
        service = null;
    }

    /**
     * Reads the owned products on a background thread; the listener gets the result on the main
     * thread.
     */
    public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
        // The field is read once, so the worker thread keeps this binder even if dispose clears
        // the field meanwhile.
        final IInAppBillingService billing = service;
        // Unlike launchPurchaseFlow, this throws instead of calling the listener, so callers must
        // wait for a successful setup.
        if (billing == null)
            throw new IllegalStateException("Billing is not set up");
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Inventory inventory = new Inventory();
                IabResult result;
                try {
                    // No continuation token is passed or read, so only the first batch the store
                    // returns is counted.
                    Bundle owned = billing.getPurchases(API_VERSION, context.getPackageName(), ITEM_TYPE_INAPP, null);
                    int response = owned.getInt(RESPONSE_CODE);
                    result = new IabResult(response, "Inventory refreshed");
                    if (response == BILLING_RESPONSE_RESULT_OK) {
                        ArrayList<String> data = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                        ArrayList<String> signatures = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
                        // The two lists are parallel: signature i belongs to data i. A failed
                        // check skips that item but the loop goes on, and the result becomes
                        // VERIFICATION_FAILED while verified items stay in the inventory. For
                        // example, two owned items where the second fails verification give one
                        // SKU and a failure result.
                        for (int i = 0; data != null && i < data.size(); i++) {
                            if (verifyPurchase(data.get(i), signatures.get(i)))
                                inventory.addPurchase(new JSONObject(data.get(i)).getString("productId"));
                            else
                                result = new IabResult(VERIFICATION_FAILED, "Purchase signature verification failed");
                        }
                    }
                } catch (Exception e) {
                    // Any exception, including malformed JSON, replaces the result and keeps the
                    // purchases added before it.
                    result = new IabResult(BILLING_RESPONSE_RESULT_ERROR, "Error refreshing inventory: " + e.getMessage());
                }
                final IabResult finalResult = result;
                // The listener always runs on the main thread, even after an error, and may get a
                // partial inventory.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onQueryInventoryFinished(finalResult, inventory);
                    }
                });
            }
        }).start();
    }

    /**
     * Asks the store to buy the product. The store's answer comes back through the activity's
     * onActivityResult with requestCode, to be handed to handleActivityResult.
     */
    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String payload) {
        if (service == null) {
            // Reported synchronously with the given SKU, before any store screen is shown.
            listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing is not set up"), sku);
            return;
        }
        try {
            Bundle buyIntentBundle = service.getBuyIntent(API_VERSION, context.getPackageName(), sku, ITEM_TYPE_INAPP, payload);
            int response = buyIntentBundle.getInt(RESPONSE_CODE);
            if (response != BILLING_RESPONSE_RESULT_OK) {
                listener.onIabPurchaseFinished(new IabResult(response, "Unable to buy item"), sku);
                return;
            }
            PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
            // Stored before the buy screen starts, since handleActivityResult can match the answer
            // only against these fields.
            purchaseRequestCode = requestCode;
            purchaseSku = sku;
            purchaseListener = listener;
            // The result returns to this activity's onActivityResult with the same request code;
            // no extras or flags are added.
            activity.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
        } catch (Exception e) {
            // A throw leaves no purchase pending, so a later result with the same code is ignored.
            purchaseListener = null;
            listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_ERROR, "Unable to buy item: " + e.getMessage()), sku);
        }
    }

    /**
     * Reads the store's answer to the purchase started with this request code. Returns false when
     * the result is not one of those purchases.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns false also when no purchase is pending, so an activity can pass every result
        // here and handle the rest itself.
        if (purchaseListener == null || requestCode != purchaseRequestCode)
            return false;
        OnIabPurchaseFinishedListener listener = purchaseListener;
        // Cleared before the listener runs, so each purchase is reported at most once.
        purchaseListener = null;
        IabResult result;
        // The checks run in this order. A missing intent is an error even if the user cancelled,
        // and a nonzero response code decides the result before any signature check. A missing
        // RESPONSE_CODE extra counts as 0.
        if (data == null) {
            result = new IabResult(BILLING_RESPONSE_RESULT_ERROR, "No data in the purchase result");
        } else if (resultCode != Activity.RESULT_OK) {
            result = new IabResult(BILLING_RESPONSE_RESULT_USER_CANCELED, "Purchase cancelled");
        } else if (data.getIntExtra(RESPONSE_CODE, BILLING_RESPONSE_RESULT_OK) != BILLING_RESPONSE_RESULT_OK) {
            // The code is read again with 6 as the default; the extra must be present here, since
            // the first read with default 0 was not 0.
            result = new IabResult(data.getIntExtra(RESPONSE_CODE, BILLING_RESPONSE_RESULT_ERROR), "Purchase failed");
        } else if (!verifyPurchase(data.getStringExtra("INAPP_PURCHASE_DATA"), data.getStringExtra("INAPP_DATA_SIGNATURE"))) {
            result = new IabResult(VERIFICATION_FAILED, "Purchase signature verification failed");
        } else {
            result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Purchase successful");
        }
        // The SKU reported is the one stored at launch, not one read from the store's data.
        listener.onIabPurchaseFinished(result, purchaseSku);
        return true;
    }

    /**
     * The signature is SHA1withRSA over the purchase data, made with the store's private key.
     * Without a public key nothing verifies.
     */
    private boolean verifyPurchase(String purchaseData, String signature) {
        // Any empty input fails at once, before the key is parsed.
        if (TextUtils.isEmpty(signatureBase64) || TextUtils.isEmpty(purchaseData) || TextUtils.isEmpty(signature))
            return false;
        try {
            // The key is decoded and parsed on every call. Bad base64 in the key or the signature
            // throws, and the catch below turns that into false.
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(signatureBase64, Base64.DEFAULT)));
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(key);
            // The bytes are the UTF-8 form of the data string exactly as received; re-serialising
            // the JSON could change them and fail the check.
            verifier.update(purchaseData.getBytes(StandardCharsets.UTF_8));
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            return false;
        }
    }
}
