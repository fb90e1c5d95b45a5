/*
 * Abstract fragment base that wraps every page in a shared root layout and wires in a presenter,
 * page-view analytics and RxJava lifecycle binding. The lifecycle events feed a BehaviorSubject,
 * which lifecycle, bindUntilEvent and bindToLifecycle read. A page view starts when the page shows
 * and is logged when it hides. Both resume/pause and show/hide switching trigger this, but it is
 * skipped when a host's analytics agent was passed in. The srcid, taken from the arguments or the
 * shared log state, is kept per page and written back to the shared state each time the page shows
 * again.
 */
package com.selrevio.storecommunity.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import com.norvavel.ule.analytics.entity.UleAnalyticsLogCommon;
import com.norvavel.ule.analytics.interfaces.UleAnalyticsDataInterface;
import com.norvavel.ule.baseframe.mvp.IMvpContract;
import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.baseframe.utils.KnifeKit;
import com.norvavel.ule.baseframe.view.UleToolBar;
import com.norvavel.ule.basenet.util.SecureRandomUtil;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.analytics.UleAnalyticsAgent;
import com.selrevio.storecommunity.ui.MyBusinessWebView;
import com.selrevio.storecommunity.widget.EmptyLayout;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.OutsideLifecycleException;
import com.trello.rxlifecycle3.RxLifecycle;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.subjects.BehaviorSubject;

/**
 * Fragment 基类，结构与 BaseActivity 相同：公共布局(状态栏占位、标题栏、内容区、空页面)、ButterKnife 注入、
 * Present 绑定和页面数据上报。
 * 顺序：onCreate 里创建 Present 和数据收集类(needTitle、logCur 可能要用 Present)；onCreateView 里加载布局、
 * 加入内容布局并注入控件；onViewCreated 里 initImmersionBar、initData、updateViews(true)。
 * 同时是 LifecycleProvider，RxApiUtil 用它把请求绑定到页面生命周期。
 */
public abstract class BaseFragment<P extends IMvpContract.IMvpPresent> extends Fragment
        implements IMvpContract.IMvpView<P>, EmptyLayout.OnRetryListener, UleAnalyticsDataInterface,
        LifecycleProvider<Lifecycle.Event> {

    /**
     * 生命周期事件对应的结束事件：在某个阶段开始的订阅，到对应的结束事件时取消
     */
    private static final Function<Lifecycle.Event, Lifecycle.Event> FRAGMENT_LIFECYCLE = event -> {
        // A subscription made while the latest event was ON_RESUME ends at ON_PAUSE. ON_DESTROY
        // and ON_ANY fall through to the default and throw, because no later event could end the
        // subscription.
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
                throw new OutsideLifecycleException("Cannot bind to Fragment lifecycle after destroy.");
        }
    };

    /**
     * A BehaviorSubject replays the latest event to each new subscriber, which is how
     * bindToLifecycle learns the current stage.
     */
    private final BehaviorSubject<Lifecycle.Event> lifecycleSubject = BehaviorSubject.create();

    protected Activity mContext;
    /**
     * 整个页面的根布局(activity_base)
     */
    protected View mRootView;
    public UleToolBar mToolBar;
    protected EmptyLayout mEmptyLayout;
    /**
     * 屏幕宽度(px)
     */
    protected int mWidth;
    protected UleAnalyticsAgent uleAnalyticsAgent;
    /**
     * 数据收集类是宿主通过 setUleAnalyticsAgent 传进来的：页面浏览由宿主上报，这里不再更新
     */
    private boolean isHostAnalyticsAgent = false;

    private String srcid;
    private P p;

    /**
     * The observer is registered in the constructor, so the subject sees ON_CREATE and every event
     * after it.
     */
    public BaseFragment() {
        // Fragment 的生命周期事件转给 lifecycleSubject
        getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> lifecycleSubject.onNext(event));
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Stored as the host Activity; it is used for routing and for the BaseActivity status bar
        // check.
        mContext = getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Present 先于布局创建：子类在 onCreate 里就会调 getPresenter()，needTitle、logCur 也可能用到它
        p = newPresent();
        // newPresent may return null; the page then runs without a presenter.
        if (p != null) {
            p.attachV(this);
        }
        //数据上报
        if (uleAnalyticsAgent == null) {
            // A non-null agent at this point came from setUleAnalyticsAgent before onCreate and is
            // kept. Otherwise the page builds its own agent from logPv, logCur and logCti.
            uleAnalyticsAgent = new UleAnalyticsAgent(logPv(), logCur(), logCti()).setListener(this);
        }
        // Runs after the agent is created: reads srcid from the arguments, with the shared value
        // as fallback.
        getSrcid();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Refreshed on every view creation, so it follows the current configuration.
        mWidth = getResources().getDisplayMetrics().widthPixels;
        // Inflated with attachToRoot false, because the fragment manager adds the returned view to
        // the container itself.
        mRootView = inflater.inflate(getLayoutId(), container, false);
        doSetupView();
        // 内容布局加进来之后再注入控件
        KnifeKit.bind(this, mRootView);
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order: status bar first, then initData with the saved state, then the first load.
        // onRetry later calls updateViews with false.
        initImmersionBar();
        initData(savedInstanceState);
        updateViews(true);
    }

    /**
     * 查找公共控件，并把内容布局加到内容区
     */
    private void doSetupView() {
        mToolBar = mRootView.findViewById(R.id.tb_base);
        mEmptyLayout = mRootView.findViewById(R.id.view_empty_layout);
        // If the layout has no tb_base, mToolBar is null and setTitleVisibility does nothing.
        setTitleVisibility(needTitle());

        LinearLayout llContent = mRootView.findViewById(R.id.ll_content_base);
        // A layout without ll_content_base never calls getContentLayoutById, so the page gets no
        // content.
        if (llContent != null) {
            // BELOW 规则只在 RelativeLayout 里有效
            if (isBelowToolBar() && llContent.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llContent.getLayoutParams();
                params.addRule(RelativeLayout.BELOW, R.id.tb_base);
                llContent.setLayoutParams(params);
            }
            // The returned View is not used here; only what the method adds to llContent appears
            // on screen.
            getContentLayoutById(llContent);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_base;
    }

    /**
     * 是否显示标题栏
     */
    public void setTitleVisibility(boolean is) {
        if (mToolBar != null) {
            mToolBar.setVisibility(is ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 是否调整到标题栏下
     */
    public boolean isBelowToolBar() {
        return true;
    }

    /**
     * 是否需要标题栏
     */
    public abstract boolean needTitle();

    /**
     * 添加UI控件
     */
    public abstract View getContentLayoutById(LinearLayout llContent);

    /**
     * 布局和数据加载
     */
    protected abstract void updateViews(boolean isFirstLoad);

    /**
     * 沉浸式状态栏。带自己状态栏占位的页面会隐藏宿主页面的状态栏占位，这里先恢复显示，
     * 子类在 super 之后再做自己的设置。页面重新显示(onHiddenChanged)时也会调用
     */
    protected void initImmersionBar() {
        // Only BaseActivity hosts have the shared status bar placeholder; other hosts are left
        // unchanged.
        if (mContext instanceof BaseActivity) {
            View statusBarView = ((BaseActivity) mContext).statusBarView;
            if (statusBarView != null) {
                statusBarView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 底部 tab 被连续点击两次，子类按需处理(回到顶部、刷新)
     */
    public void onDoubleSelected() {
    }

    /**
     * 内容区域显示是否显示
     *
     * @param emptyStatus 无、网络异常、无数据、加载中
     */
    @Override
    public void showEmpty(int emptyStatus) {
        if (mEmptyLayout != null) {
            // The retry listener is set on every call, so a retry tap in the empty layout reaches
            // onRetry here.
            mEmptyLayout.setRetryListener(this);
            mEmptyLayout.setVisibility(View.VISIBLE);
            mEmptyLayout.setEmptyStatus(emptyStatus);
        }
    }

    //手动点击重试
    @Override
    public void onRetry() {
        showEmpty(1001);
        updateViews(false);
    }

    /**
     * 设置网络
     */
    @Override
    public void onSetNet() {
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        // NEW_TASK lets the system settings screen start in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * 设置预览页面
     */
    public void setPreviewUrl(String url) {
        // Opens MyBusinessWebView with the url under the load_url key.
        Router.newIntent(mContext)
                .to(MyBusinessWebView.class)
                .putString("load_url", url)
                .launch();
    }

    /**
     * 当前页面的 Present，newPresent 返回 null 时为 null
     */
    public P getPresenter() {
        return p;
    }

    //返回数据收集类
    public UleAnalyticsAgent getUleAnalyticsAgent() {
        return uleAnalyticsAgent;
    }

    /**
     * 使用宿主的数据收集类(点击等事件记在宿主页面下)，要在 Fragment 创建(onCreate)之前设置
     */
    public BaseFragment<P> setUleAnalyticsAgent(UleAnalyticsAgent uleAnalyticsAgent) {
        this.uleAnalyticsAgent = uleAnalyticsAgent;
        // Passing null clears the flag; if this happens before onCreate, the page then builds and
        // reports with its own agent.
        isHostAnalyticsAgent = uleAnalyticsAgent != null;
        return this;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment still receives resume and pause along with its host, so those are
        // skipped here and onHiddenChanged handles its page views.
        if (!isHidden()) {
            onPageShow();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!isHidden()) {
            onPageHide();
        }
    }

    /**
     * show/hide 切换的页面(如首页各 tab)按显示和隐藏记录页面浏览
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            onPageHide();
        } else {
            onPageShow();
            // Restores the host's status bar placeholder, which another page may have hidden while
            // this one was hidden.
            initImmersionBar();
        }
    }

    private void onPageShow() {
        // Host-supplied agents are skipped so the same page view is not counted twice.
        if (uleAnalyticsAgent != null && !isHostAnalyticsAgent) {
            // 之后打开的页面可能改了全局的 srcid，回到本页面时写回
            setSrcid(srcid);
            // logPv produces a new id on every show, so each visit counts as a separate page view.
            uleAnalyticsAgent.onUpdatePv(logPv());
        }
    }

    private void onPageHide() {
        if (uleAnalyticsAgent != null && !isHostAnalyticsAgent) {
            // Logs the page view that the last onUpdatePv started.
            uleAnalyticsAgent.onPvLog();
        }
    }

    // 用于获取 广告数据上报 srcid 数据
    protected void getSrcid() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            srcid = arguments.getString("srcid");
            // Only a non-empty srcid from the arguments overwrites the shared value.
            if (!TextUtils.isEmpty(srcid)) {
                UleAnalyticsLogCommon.setSrcid(srcid);
            }
        }
        // With no srcid in the arguments, the page takes the shared one, so a page reached through
        // several jumps keeps the same srcid.
        if (TextUtils.isEmpty(srcid)) {
            // 连续 跳转 落地页
            srcid = UleAnalyticsLogCommon.getSrcid();
        }
    }

    // 用于记录广告跳转对应的 落地页
    protected void setSrcid(String srcid) {
        this.srcid = srcid;
        // Updates both this page's field and the shared value that other pages read.
        UleAnalyticsLogCommon.setSrcid(srcid);
    }

    /**
     * The current time plus three random characters makes each call return a different id for the
     * same page.
     */
    @Override
    public String logPv() {
        //页面pv  logCur+当前时间毫秒值+随机的3位
        return logCur() + System.currentTimeMillis() + SecureRandomUtil.genRandomNumAndLetter(3);
    }

    @Override
    public Map<String, Object> logPage() {
        // srcid may be null when neither the arguments nor the shared state had one.
        Map<String, Object> params = new HashMap<>();
        // 返回 广告落地页 id
        params.put("srcid", srcid);
        return params;
    }

    @Override
    public String logCti() {
        // Defaults to null; subclasses override it to supply their own code.
        return null;
    }

    @Override
    public String logCur() {
        return null;
    }

    @NonNull
    @Override
    public final Observable<Lifecycle.Event> lifecycle() {
        // hide() stops callers from casting back to the subject and pushing events into it.
        return lifecycleSubject.hide();
    }

    @NonNull
    @Override
    public final <T> LifecycleTransformer<T> bindUntilEvent(@NonNull Lifecycle.Event event) {
        // Ends the stream when the given event arrives, whatever stage it was subscribed in.
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @NonNull
    @Override
    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        // Chooses the ending event from the latest stage through FRAGMENT_LIFECYCLE; for example,
        // a subscription made at ON_START ends at ON_STOP.
        return RxLifecycle.bind(lifecycleSubject, FRAGMENT_LIFECYCLE);
    }

    // Present 和控件注入都不在 onDestroy/onDestroyView 里解除：子类在 super.onDestroy() 之后还会调
    // Present 的 onDestroy（要用 getV() 取消订阅）或访问控件。Present 只弱引用页面，不会因此泄漏
}
