/*
 * Shows the red-packet rules page in a WebView inside a dialog that closes on a touch outside it.
 * setRuleUrl has to be called before the dialog is shown, since onCreate configures the WebView
 * and loads that url once. Links to http and https addresses open inside the same WebView.
 * releaseWebView destroys the WebView and is left to the caller, because dismissing does not call
 * it.
 */
package com.selrevio.storecommunity.widget.dialog.redpacket;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvavel.ule.baseframe.utils.KnifeKit;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.utils.UtilTools;

import java.net.URLDecoder;

public class RedPacketRuleDialog extends AlertDialog {
    @BindView(R.id.iv_rule_top_bg)
    ImageView ivRuleTopBg;
    @BindView(R.id.iv_rule_close)
    ImageView ivRuleClose;
    @BindView(R.id.iv_rule_web_bg)
    ImageView ivRuleWebBg;
    @BindView(R.id.wv_rule)
    WebView wvRule;
    /**
     * Read only in onCreate, so a change after the dialog is created is not loaded.
     */
    private String mRuleUrl;

    public RedPacketRuleDialog(Context context) {
        super(context, R.style.dialog_red_packets_rules);
    }

    public RedPacketRuleDialog setRuleUrl(String ruleUrl){
        this.mRuleUrl = ruleUrl;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_red_packet_rule);
        KnifeKit.bind(this);

        setCanceledOnTouchOutside(true);

        WebSettings webSettings = wvRule.getSettings();
        // Wide viewport with overview mode scales a desktop-width page down to the dialog width,
        // and the zoom controls let the user enlarge it again.
        webSettings.setBuiltInZoomControls(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptEnabled(true);
        // setMixedContentMode exists only from API 21. Compatibility mode allows passive http
        // resources such as images inside an https page, but not http scripts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //当webView加载https页面内嵌套加载http资源时访问不了网络，加上此行代码既只可以正常加载
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        wvRule.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // The url is decoded only for the scheme test. A malformed percent escape makes
                // decode throw IllegalArgumentException, and then the raw url is tested instead.
                String decoded;
                try {
                    decoded = URLDecoder.decode(s);
                } catch (IllegalArgumentException e) {
                    decoded = s;
                }
                if (decoded.startsWith("http") || decoded.startsWith("https")) {
                    // The undecoded url is loaded in this WebView and true is returned, so no
                    // outside browser handles the link.
                    webView.loadUrl(s);
                    return true;
                }
                return super.shouldOverrideUrlLoading(webView, s);
            }

            @TargetApi(24)
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
                // Used from API 24 on. For http(s) it returns the base class's string-overload
                // result, which lets the WebView load the link itself.
                String url = request.getUrl().toString();
                try {
                    url = URLDecoder.decode(url);
                } catch (IllegalArgumentException e) {
                    // a malformed escape leaves the url as given
                }
                if (url.startsWith("http") || url.startsWith("https")) {
                    return super.shouldOverrideUrlLoading(webView, request.getUrl().toString());
                }
                return super.shouldOverrideUrlLoading(webView, request);
            }

        });
        // A color of 0 is fully transparent, so the dialog's own background shows through the
        // page.
        wvRule.setBackgroundColor(0);
        wvRule.loadUrl(mRuleUrl);
    }

    public void releaseWebView() {
        // After destroy the WebView cannot be used again, so the dialog must not be shown again
        // once this has run.
        if(wvRule!=null){
            wvRule.destroy();
        }
    }
    /**
     * Closes the dialog unless isFastClick flags the tap, in which case the tap is dropped and the
     * dialog stays open.
     */
    @OnClick(R.id.iv_rule_close)
    public void onClose(){
        if (UtilTools.isFastClick()) {
            return;
        }
        dismiss();
    }
}
