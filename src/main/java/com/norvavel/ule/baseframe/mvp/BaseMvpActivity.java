/*
 * Base Activity that runs a fixed setup order in onCreate and mirrors its lifecycle into a
 * BehaviorSubject. onCreate sets the layout, lets the subclass add views, binds views, creates and
 * attaches the Present, applies the immersive status bar, then calls initData. Each lifecycle
 * callback pushes its event into the subject. lifecycle, bindUntilEvent and bindToLifecycle read
 * that subject, so Rx streams composed with them stop at the matching end event.
 */
package com.norvavel.ule.baseframe.mvp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import com.gyf.barlibrary.ImmersionBar;
import com.norvavel.ule.baseframe.utils.KnifeKit;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.OutsideLifecycleException;
import com.trello.rxlifecycle3.RxLifecycle;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.subjects.BehaviorSubject;

/**
 * Activity 基类：布局、ButterKnife 注入、Present 绑定、沉浸式状态栏。
 * 同时是 LifecycleProvider，RxApiUtil 用它把请求绑定到页面生命周期，页面结束时请求自动取消。
 */
public abstract class BaseMvpActivity<P extends IMvpContract.IMvpPresent> extends AppCompatActivity
        implements IMvpContract.IMvpView<P>, LifecycleProvider<Lifecycle.Event> {

    /**
     * 生命周期事件对应的结束事件：在某个阶段开始的订阅，到对应的结束事件时取消
     */
    private static final Function<Lifecycle.Event, Lifecycle.Event> ACTIVITY_LIFECYCLE = event -> {
        // A stream bound while resumed ends at ON_PAUSE. One bound while started or paused ends at
        // ON_STOP. One bound in create or stop ends at ON_DESTROY.
        switch (event) {
            case ON_CREATE:
                return Lifecycle.Event.ON_DESTROY;
            case ON_START:
                return Lifecycle.Event.ON_STOP;
            case ON_RESUME:
                return Lifecycle.Event.ON_PAUSE;
            case ON_PAUSE:
                return Lifecycle.Event.ON_STOP;
            case ON_STOP:
                return Lifecycle.Event.ON_DESTROY;
            default:
                // Reached for ON_DESTROY and ON_ANY, which have no later end event to map to.
                throw new OutsideLifecycleException("Cannot bind to Activity lifecycle after destroy.");
        }
    };

    /**
     * BehaviorSubject replays the latest event to each new observer, which lets bindToLifecycle
     * see the current stage at the moment a stream is bound.
     */
    private final BehaviorSubject<Lifecycle.Event> lifecycleSubject = BehaviorSubject.create();

    protected Activity context;
    private P p;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Emitted right after super.onCreate and before setup, so streams bound in initData start
        // under ON_CREATE and end at ON_DESTROY.
        lifecycleSubject.onNext(Lifecycle.Event.ON_CREATE);
        context = this;
        // A layout id of 0 or less skips setContentView, for subclasses that add everything in
        // doSetupView.
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
        }
        // 子类在 doSetupView 里把内容布局加进来，之后再注入控件
        doSetupView();
        KnifeKit.bind(this);
        // newPresent may return null; then nothing is attached and getPresenter returns null.
        p = newPresent();
        if (p != null) {
            p.attachV(this);
        }
        // 沉浸式设置要用到状态栏占位控件和标题栏，放在控件就绪之后
        initImmersionBar();
        // Runs last, once views, Present and status bar are ready; savedInstanceState is null on a
        // fresh start.
        initData(savedInstanceState);
    }

    /**
     * 控件初始化，子类在这里查找公共控件
     */
    public void doSetupView() {
    }

    /**
     * 沉浸式状态栏，子类可追加自己的设置
     */
    protected void initImmersionBar() {
        ImmersionBar.with(this).init();
    }

    /**
     * 当前页面的 Present，newPresent 返回 null 时为 null
     */
    public P getPresenter() {
        return p;
    }

    /**
     * 隐藏软键盘
     */
    public void hideSoftKeyBoard() {
        View focus = getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        if (focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        } else {
            // With no focused view, the decor view's window token is used, which hides the
            // keyboard for the whole window.
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * 输入框获取焦点并弹出软键盘
     */
    public void showSoftKeyBoard(EditText editText) {
        if (editText == null) {
            return;
        }
        // Focusability is forced on first, because requestFocus has no effect on a view that
        // cannot take focus.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    @NonNull
    @Override
    public final Observable<Lifecycle.Event> lifecycle() {
        // hide() exposes only the observable side, so callers cannot push their own events into
        // the subject.
        return lifecycleSubject.hide();
    }

    @NonNull
    @Override
    public final <T> LifecycleTransformer<T> bindUntilEvent(@NonNull Lifecycle.Event event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @NonNull
    @Override
    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        return RxLifecycle.bind(lifecycleSubject, ACTIVITY_LIFECYCLE);
    }

    @Override
    @CallSuper
    protected void onStart() {
        super.onStart();
        // Start and resume are emitted after super, while pause, stop and destroy are emitted
        // before super. Bound streams therefore end before the framework tears down that stage.
        lifecycleSubject.onNext(Lifecycle.Event.ON_START);
    }

    @Override
    @CallSuper
    protected void onResume() {
        super.onResume();
        lifecycleSubject.onNext(Lifecycle.Event.ON_RESUME);
    }

    @Override
    @CallSuper
    protected void onPause() {
        lifecycleSubject.onNext(Lifecycle.Event.ON_PAUSE);
        super.onPause();
    }

    @Override
    @CallSuper
    protected void onStop() {
        lifecycleSubject.onNext(Lifecycle.Event.ON_STOP);
        super.onStop();
    }

    @Override
    @CallSuper
    protected void onDestroy() {
        lifecycleSubject.onNext(Lifecycle.Event.ON_DESTROY);
        // Present 和控件注入都不在这里解除：子类在 super.onDestroy() 之后还会调 Present 的
        // onDestroy（要用 getV() 取消订阅）或访问控件。Present 只弱引用页面，不会因此泄漏
        super.onDestroy();
    }
}
