/*
 * A modal loading dialog that inflates a spinner-and-text layout when it is created and shows the
 * hint string passed to its constructor. The text view exists only after onCreate, so setMessage
 * must be called once the dialog has been shown.
 */
package com.selrevio.photoselector.widget;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.github.ybq.android.spinkit.SpinKitView;
import com.selrevio.photoselector.R;

/**
 * 加载框
 * 
 */
public class ProgressDialog extends AlertDialog {

	/** 加载动画 */
	private SpinKitView skvProgress;

	/** 加载语句 */
	private TextView tvProgressHint;

	/**
	 * Hint text applied once in onCreate; setMessage changes the view but does not update this
	 * field.
	 */
	private String Message;

	public ProgressDialog(Context context, int themeResId, String Message) {
		super(context, themeResId);
		this.Message = Message;
	}

	public ProgressDialog(Context context, String Message) {
		super(context);
		this.Message = Message;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_progress);
		skvProgress = findViewById(R.id.skv_progress);
		tvProgressHint = findViewById(R.id.tv_progress_hint);
		tvProgressHint.setText(Message);
		setCanceledOnTouchOutside(false);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	public void setMessage(String Message) {
		tvProgressHint.setText(Message);
		tvProgressHint.postInvalidate();
	}


}
