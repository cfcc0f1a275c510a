package com.quicksdk.entity;

/** Stand-in for QuickSDK's OrderInfo, a billing service's order. */
public class OrderInfo {
    private String cpOrderID;
    private String extrasParams;
    private double amount;

    public void setCpOrderID(String cpOrderID) {
        this.cpOrderID = cpOrderID;
    }

    public String getCpOrderID() {
        return cpOrderID;
    }

    public void setExtrasParams(String extrasParams) {
        this.extrasParams = extrasParams;
    }

    public String getExtrasParams() {
        return extrasParams;
    }

    /**
     * These empty setters keep nothing here, while QuickSDK's OrderInfo keeps each.
     */
    public void setGoodsName(String goodsName) {
    }

    public void setCount(int count) {
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getAmount() {
        return amount;
    }

    public void setGoodsID(String goodsID) {
    }

    public void setGoodsDesc(String goodsDesc) {
    }
}
