/*
 * Carries an H5 request to configure the native title bar: the title text and a JsNativeModel
 * describing the left button's action.
 */
package com.selrevio.storecommunity.model;

import java.io.Serializable;

/**
 * H5 设置原生标题栏时传入的参数。
 */
public class JsNativeTitle implements Serializable {

    private String title; // 标题，空则隐藏标题栏
    private JsNativeModel leftIcon; // 标题栏左键的动作

    public String getTitle() {
        return title;
    }

    public JsNativeModel getLeftIcon() {
        return leftIcon;
    }
}
