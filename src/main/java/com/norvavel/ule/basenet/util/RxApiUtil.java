/*
 * Builds RxJava FlowableTransformers for network calls. The default chain binds the stream to a
 * lifecycle when one is available, moves work onto the io scheduler with results delivered on the
 * Android main thread, turns one response code into an error, and finally maps every error through
 * ExceptionHandle. progressDialogTransformer is separate: it shows the registered progress dialog
 * when the stream is subscribed and dismisses it when the stream ends. Every method returns a new
 * transformer and keeps no state, apart from reading the global listener held by
 * IProgressDialogTransfer.INSTANCE.
 */
package com.norvavel.ule.basenet.util;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.norvavel.ule.basenet.exception.ExceptionHandle;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.interfaces.IModel;
import com.norvavel.ule.basenet.interfaces.IProgressDialogTransfer;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Publisher;

/**
 * code统一判断
 * 线程切换
 * 生命周期管定
 */
public class RxApiUtil {

    /**
     * Lifecycle binding is on by default; it takes effect only if the context itself implements
     * LifecycleProvider.
     */
    public static <T> FlowableTransformer<T, T> defaultTransformer(Context context) {
        return RxApiUtil.defaultTransformer(context, true);
    }

    public static <T> FlowableTransformer<T, T> defaultTransformer(Context context, boolean bindLife) {
        // A context that is not a LifecycleProvider, including null, silently gets the chain
        // without lifecycle binding instead of failing.
        if (bindLife && context instanceof LifecycleProvider) {
            return RxApiUtil.defaultTransformerWithLife((LifecycleProvider<?>) context);
        } else {
            return RxApiUtil.defaultTransformerWithoutLife();
        }
    }

    public static <T> FlowableTransformer<T, T> defaultTransformer(Fragment fragment) {
        return RxApiUtil.defaultTransformer(fragment, true);
    }

    public static <T> FlowableTransformer<T, T> defaultTransformer(Fragment fragment, boolean bindLife) {
        if (bindLife && fragment instanceof LifecycleProvider) {
            return RxApiUtil.defaultTransformerWithLife((LifecycleProvider<?>) fragment);
        } else {
            return RxApiUtil.defaultTransformerWithoutLife();
        }
    }

    /**
     * Order matters: the lifecycle binding comes first so the whole chain is cut off when the
     * provider's lifecycle ends, and exceptionTransformer comes last so that the ResponseThrowable
     * raised by apiTransformer is also passed through ExceptionHandle.
     */
    public static <T> FlowableTransformer<T, T> defaultTransformerWithLife(LifecycleProvider<?> lifecycleProvider) {
        return upstream ->
                upstream.compose(RxApiUtil.<T>bindToLifecycle(lifecycleProvider))
                        .compose(RxApiUtil.<T>schedulerTransformer())
                        .compose(RxApiUtil.<T>apiTransformer())
                        .compose(RxApiUtil.<T>exceptionTransformer());
    }

    /**
     * Same chain as defaultTransformerWithLife without the lifecycle step, so the stream runs
     * until it completes, fails or is cancelled.
     */
    public static <T> FlowableTransformer<T, T> defaultTransformerWithoutLife() {
        return upstream ->
                upstream.compose(RxApiUtil.<T>schedulerTransformer())
                        .compose(RxApiUtil.<T>apiTransformer())
                        .compose(RxApiUtil.<T>exceptionTransformer());
    }


    /**
     * Returns the provider's raw LifecycleTransformer; which lifecycle event ends the stream is
     * decided by the provider's bindToLifecycle.
     */
    public static <T> LifecycleTransformer bindToLifecycle(@NonNull final LifecycleProvider<?> provider) {
        return provider.bindToLifecycle();
    }

    public static <T> FlowableTransformer<T, T> schedulerTransformer() {
        return new FlowableTransformer<T, T>() {
            @Override
            public Publisher<T> apply(Flowable<T> upstream) {
                // subscribeOn makes the upstream request run on an io thread, while observeOn
                // hands items and errors to the main thread, where the subscriber can touch views.
                return upstream
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * 识别请求结果错误信息
     */
    public static <T> FlowableTransformer<T, T> apiTransformer() {
        return new FlowableTransformer<T, T>() {
            @Override
            public Publisher<T> apply(Flowable<T> upstream) {
                return upstream.flatMap(new Function<T, Publisher<T>>() {
                    @Override
                    public Publisher<T> apply(T t) throws Exception {

                        // Only items implementing IModel are checked; any other item passes
                        // through unchanged.
                        if (t instanceof IModel) {
                            IModel baseReponseEntity = (IModel) t;

                            String code = baseReponseEntity.getCode();
                            String msg = baseReponseEntity.getMessage();
                            // A code equal to "0023", ignoring case, replaces the item with a
                            // ResponseThrowable that carries the response message, so the
                            // subscriber's onNext never sees it.
                            if ("0023".equalsIgnoreCase(code)) {
                                return Flowable.error(new ResponseThrowable(msg, "0023"));
                            }
                        }
                        return Flowable.just(t);
                    }
                });
            }
        };
    }

    /**
     * 统一异常解析
     */
    public static <T> FlowableTransformer<T, T> exceptionTransformer() {
        return new FlowableTransformer<T, T>() {
            @Override
            public Publisher<T> apply(Flowable<T> upstream) {
                return upstream.onErrorResumeNext(new Function<Throwable, Publisher<? extends T>>() {
                    @Override
                    public Publisher<? extends T> apply(Throwable throwable) throws Exception {
                        // Every upstream error, whether from the network, from parsing or from
                        // apiTransformer, is replaced by whatever ExceptionHandle.handleException
                        // returns, and the stream still ends in an error.
                        return Flowable.error(ExceptionHandle.handleException(throwable));
                    }
                });
            }
        };
    }

    /**
     * 统一加载对话框
     */
    public static <T> FlowableTransformer<T, T> progressDialogTransformer(@Nullable final Context context) {

        // Nothing is shown or dismissed when the context is null or no listener is registered; the
        // listener is read again on each callback, so it may change between show and dismiss.
        return upstream ->
                upstream.doOnSubscribe(subscription -> {
                    if (context != null)
                        if (IProgressDialogTransfer.INSTANCE.getProgressDialogListener() != null) {
                            IProgressDialogTransfer.INSTANCE.getProgressDialogListener().showDialog(context);
                        }
                })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .doFinally(() -> {
                            if (context != null)
                                if (IProgressDialogTransfer.INSTANCE.getProgressDialogListener() != null) {
                                    IProgressDialogTransfer.INSTANCE.getProgressDialogListener().dismissDialog();
                                }
                        });

    }

    public static <T> FlowableTransformer<T, T> progressDialogTransformer(@Nullable final Context context, boolean showDialog) {

        return upstream ->
                upstream.doOnSubscribe(subscription -> {
                    // showDialog guards both the show and the dismiss step, so with false the
                    // transformer leaves the stream as it is.
                    if (showDialog)
                        if (context != null)
                            if (IProgressDialogTransfer.INSTANCE.getProgressDialogListener() != null) {
                                IProgressDialogTransfer.INSTANCE.getProgressDialogListener().showDialog(context);
                            }
                })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .doFinally(() -> {
                            if (showDialog)
                                if (context != null)
                                    if (IProgressDialogTransfer.INSTANCE.getProgressDialogListener() != null) {
                                        IProgressDialogTransfer.INSTANCE.getProgressDialogListener().dismissDialog();
                                    }
                        });

    }

}
