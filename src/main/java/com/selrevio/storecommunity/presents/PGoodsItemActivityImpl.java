/*
 * Binds GoodsItemActivity to the base MVP presenter; it adds no behaviour.
 */
package com.selrevio.storecommunity.presents;

import com.norvavel.ule.baseframe.mvp.BaseMvpPresent;
import com.selrevio.storecommunity.ui.GoodsItemActivity;

public class PGoodsItemActivityImpl extends BaseMvpPresent<GoodsItemActivity> {
}
