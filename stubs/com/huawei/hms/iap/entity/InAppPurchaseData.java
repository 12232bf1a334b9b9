// Stand-in for Huawei HMS in-app purchases (not rebuilt): a purchase's JSON data.
package com.huawei.hms.iap.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class InAppPurchaseData {
    private final int purchaseState;
    private final String purchaseToken;
    private final String productId;

    public InAppPurchaseData(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        purchaseState = object.getInt("purchaseState");
        purchaseToken = object.getString("purchaseToken");
        productId = object.getString("productId");
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public String getProductId() {
        return productId;
    }
}
