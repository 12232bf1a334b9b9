// Stand-in for Huawei HMS in-app purchases (not rebuilt): no payment is taken here. The payment screen's
// Intent is answered by nobody, so a paid result (return code 0) comes only from a test's own
// result Intent; it is owned until its purchase token is consumed.
package com.huawei.hms.iap;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OrderStatusCode;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfo;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.iap.util.IapClientHelper;
import com.huawei.hms.support.api.client.Status;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class IapClient {
    public interface PriceType {
        int IN_APP_CONSUMABLE = 0;
    }

    public static final String EXTRA_PURCHASE_DATA = "inAppPurchaseData";
    public static final String EXTRA_PURCHASE_SIGNATURE = "inAppPurchaseDataSignature";

    /** Paid purchases not consumed yet: purchase token to {purchase data, signature}. */
    private static final Map<String, String[]> owned = new LinkedHashMap<String, String[]>();

    /**
     * This always succeeds here, while HMS fails when no HUAWEI ID is signed in.
     */
    public Task<IsEnvReadyResult> isEnvReady() {
        return Task.success(new IsEnvReadyResult(Locale.getDefault().getCountry()));
    }

    /**
     * Any product id is accepted and comes back with its id alone, with no price or name, unlike
     * HMS, which returns the store's product details.
     */
    public Task<ProductInfoResult> obtainProductInfo(ProductInfoReq req) {
        List<ProductInfo> products = new ArrayList<ProductInfo>();
        for (String productId : req.getProductIds()) {
            products.add(new ProductInfo(productId));
        }
        return Task.success(new ProductInfoResult(products));
    }

    public Task<PurchaseIntentResult> createPurchaseIntent(PurchaseIntentReq req) {
        Intent payScreen = new Intent("com.huawei.hms.iap.PAY")
                .putExtra("productId", req.getProductId())
                .putExtra("developerPayload", req.getDeveloperPayload());
        return Task.success(new PurchaseIntentResult(new Status(0, payScreen)));
    }

    /** An Intent without a return code is a payment screen the user left: cancelled. */
    public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) {
        int returnCode = data.getIntExtra(IapClientHelper.EXTRA_RETURN_CODE, OrderStatusCode.ORDER_STATE_CANCEL);
        String purchaseData = data.getStringExtra(EXTRA_PURCHASE_DATA);
        String signature = data.getStringExtra(EXTRA_PURCHASE_SIGNATURE);
        if (returnCode == 0) {
            try {
                owned.put(new InAppPurchaseData(purchaseData).getPurchaseToken(), new String[]{purchaseData, signature});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new PurchaseResultInfo(returnCode, purchaseData, signature);
    }

    /**
     * The request's price type is ignored and every owned purchase comes back in one page; HMS
     * returns only purchases of the requested type.
     */
    public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req) {
        List<String> data = new ArrayList<String>();
        List<String> signatures = new ArrayList<String>();
        for (String[] purchase : owned.values()) {
            data.add(purchase[0]);
            signatures.add(purchase[1]);
        }
        return Task.success(new OwnedPurchasesResult(data, signatures));
    }

    public Task<ConsumeOwnedPurchaseResult> consumeOwnedPurchase(ConsumeOwnedPurchaseReq req) {
        if (owned.remove(req.getPurchaseToken()) == null) {
            return Task.failure(new IapApiException(new Status(OrderStatusCode.ORDER_PRODUCT_NOT_OWNED)));
        }
        return Task.success(new ConsumeOwnedPurchaseResult());
    }
}
