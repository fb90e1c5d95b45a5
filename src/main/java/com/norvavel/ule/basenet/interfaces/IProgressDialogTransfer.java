/*
 * A process-wide holder for one progress-dialog listener. The single INSTANCE keeps the last
 * listener that was set, and the getter returns null until a listener has been set.
 */
package com.norvavel.ule.basenet.interfaces;

import android.content.Context;

import androidx.annotation.NonNull;

public enum IProgressDialogTransfer {
    INSTANCE;

    private IProgressDialogListener listener;

    public void setProgressDialogListener(IProgressDialogListener listener){
        this.listener = listener;
    }

    public IProgressDialogListener getProgressDialogListener(){
        return listener;
    }

    public interface IProgressDialogListener {
        //显示Dialog
        void showDialog(@NonNull Context context);

        //关闭Dialog
        void dismissDialog();
    }
}
