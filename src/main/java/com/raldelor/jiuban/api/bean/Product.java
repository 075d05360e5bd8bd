package com.raldelor.jiuban.api.bean;

/**
 * A diamond package on sale: its diamonds and its price in yuan.
 */
public class Product {
    private int productId;
    private int diamond;
    private String price;

    public int getProductId() {
        return productId;
    }

    public int getDiamond() {
        return diamond;
    }

    public String getPrice() {
        return price;
    }
}
