/*
 * Read-only product with id, diamond count and int price, each exposed through a getter.
 */
package com.raldelor.jiuban.api.bean;

public class Product {
    private int id;
    private int diamond;
    private int price;

    public int getId() {
        return id;
    }

    public int getDiamond() {
        return diamond;
    }

    public int getPrice() {
        return price;
    }
}
