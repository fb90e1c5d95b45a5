package com.norvavel.ule.log.task;

import android.os.Handler;

/**
 * 交给 TaskExecutor 执行的任务。结果通过 sendResult 发给构造时传入的 Handler，Handler 为 null 时不发。
 */
public abstract class BaseTask implements Runnable {

    protected Handler handler;

    public BaseTask(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        doTask();
    }

    public abstract void doTask();

    /**
     * 发送 what 和结果（字符串、布尔值或 null，放在 Message.obj）。
     */
    protected void sendResult(int what, Object result) {
        if (handler != null) {
            handler.obtainMessage(what, result).sendToTarget();
        }
    }
}
