/*
 * A modal AlertDialog showing a spinner and a hint text from the view_common_progress layout. The
 * constructor stores the message, and onCreate applies it after the views are bound.
 */
package com.selrevio.storecommunity.widget;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.github.ybq.android.spinkit.SpinKitView;
import com.norvavel.ule.baseframe.utils.KnifeKit;
import com.selrevio.storecommunity.R;

public class CommonProgressDialog extends AlertDialog{

    private String Message;
    @BindView(R.id.skv_progress)
    SpinKitView skvProgress;
    @BindView(R.id.tv_progress_hint)
    TextView tvProgressHint;

    public CommonProgressDialog(Context context, int themeResId,String message) {
        super(context, themeResId);
        this.Message=message;
    }

    public CommonProgressDialog(Context context,String message) {
        super(context);
        this.Message=message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_common_progress);
        // Binding must happen after setContentView and before the hint text is set, or the fields
        // are still null.
        KnifeKit.bind(this);
        tvProgressHint.setText(Message);
        // A tap outside the dialog does not dismiss it.
        setCanceledOnTouchOutside(false);

    }

    /**
     * Only delegates to the superclass.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * @param message 文字信息
     */
    public void setMessage(String message) {
        // tvProgressHint is bound in onCreate, so this works once the dialog has been shown.
        tvProgressHint.setText(message);
        tvProgressHint.postInvalidate();
    }

}
