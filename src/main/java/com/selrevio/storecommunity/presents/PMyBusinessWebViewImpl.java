/*
 * Binds MyBusinessWebView to the base presenter and adds no requests or state of its own.
 */
package com.selrevio.storecommunity.presents;

import com.norvavel.ule.baseframe.mvp.BaseMvpPresent;
import com.selrevio.storecommunity.ui.MyBusinessWebView;

public class PMyBusinessWebViewImpl extends BaseMvpPresent<MyBusinessWebView> {
}
