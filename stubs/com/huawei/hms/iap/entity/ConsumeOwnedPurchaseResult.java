// Stand-in for Huawei HMS in-app purchases (not rebuilt): a consumed purchase.
package com.huawei.hms.iap.entity;

public class ConsumeOwnedPurchaseResult {
}
