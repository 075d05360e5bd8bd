/*
 * Wraps a Product list that starts empty, so an omitted list still reads as empty.
 */
package com.raldelor.jiuban.api.bean;

import java.util.ArrayList;
import java.util.List;

public class ProductList {
    private List<Product> list = new ArrayList<>();

    public List<Product> getList() {
        return list;
    }
}
