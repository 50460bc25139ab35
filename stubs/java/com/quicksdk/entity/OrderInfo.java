/*
 * Stand-in for the QuickSDK account and payment SDK, which is not rebuilt here:
 * the order that the game hands to Payment.pay.
 */
package com.quicksdk.entity;

public class OrderInfo {
    private String cpOrderID;
    private int count;
    private double amount;
    private String goodsName;
    private String goodsID;

    public String getCpOrderID() { return cpOrderID; }
    public void setCpOrderID(String cpOrderID) { this.cpOrderID = cpOrderID; }
    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }
    public double getAmount() { return amount; }
    public void setAmount(double amount) { this.amount = amount; }
    public String getGoodsName() { return goodsName; }
    public void setGoodsName(String goodsName) { this.goodsName = goodsName; }
    public String getGoodsID() { return goodsID; }
    public void setGoodsID(String goodsID) { this.goodsID = goodsID; }
}
