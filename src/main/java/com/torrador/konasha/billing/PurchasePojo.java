/*
 * Holds one purchase mapped by Gson, with each field bound to the JSON key of the same name and
 * marked for Gson's Expose filtering; KonashaApplication passes it on to Account and to ApiHelper.
 */
package com.torrador.konasha.billing;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PurchasePojo {
    @SerializedName("orderId")
    @Expose
    public String orderId;
    @SerializedName("packageName")
    @Expose
    public String packageName;
    @SerializedName("productId")
    @Expose
    public String productId;
    /**
     * The boxed Long and Boolean fields stay null when their key is absent from the JSON, unlike
     * primitives, which would default to 0 or false.
     */
    @SerializedName("purchaseTime")
    @Expose
    public Long purchaseTime;
    @SerializedName("purchaseState")
    @Expose
    public Long purchaseState;
    @SerializedName("purchaseToken")
    @Expose
    public String purchaseToken;
    @SerializedName("autoRenewing")
    @Expose
    public Boolean autoRenewing;

    public String getOrderId() {
        return orderId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getProductId() {
        return productId;
    }

    public Long getPurchaseTime() {
        return purchaseTime;
    }

    public Long getPurchaseState() {
        return purchaseState;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public Boolean getAutoRenewing() {
        return autoRenewing;
    }

    /**
     * Prints every field in one line, including the purchase token.
     */
    @Override
    public String toString() {
        return "PurchasePojo{" +
                "orderId='" + orderId + '\'' +
                ", packageName='" + packageName + '\'' +
                ", productId='" + productId + '\'' +
                ", purchaseTime=" + purchaseTime +
                ", purchaseState=" + purchaseState +
                ", purchaseToken='" + purchaseToken + '\'' +
                ", autoRenewing=" + autoRenewing +
                '}';
    }
}
