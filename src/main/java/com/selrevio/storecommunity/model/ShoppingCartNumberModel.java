/*
 * Cart item count response, carried as text rather than a number.
 */
package com.selrevio.storecommunity.model;

/**
 * 购物车商品数量，data 为数量文本，直接显示。
 */
public class ShoppingCartNumberModel extends BaseModel {

    private String data;

    public String getData() {
        return data;
    }
}
