// Stand-in for Huawei HMS in-app purchases (not rebuilt): a product.
package com.huawei.hms.iap.entity;

public class ProductInfo {
    private final String productId;

    public ProductInfo(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }
}
