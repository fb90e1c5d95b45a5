/*
 * Routes posted events to subscribers through one shared PublishProcessor. post and postSticky
 * wrap each event with a normalised tag. Each subscription filters the stream by the Callback's
 * resolved event type and its tag, buffers it, and calls back on the Android main thread.
 * postSticky also keeps the latest event per concrete class and tag so subscribeSticky can replay
 * it. Both maps are guarded by locking on the map itself.
 */
package com.norvavel.ule.baseframe.event;

import android.os.Looper;
import android.util.Log;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

/**
 * 事件总线。
 * 事件按 类型 + tag 分发：订阅者只收到与 Callback 泛型类型相符、tag 相同的事件（不带 tag 即空 tag）。
 * 回调在主线程执行（在主线程订阅粘性事件时当场回调）。订阅以订阅者对象为 key，unregister(订阅者) 一次取消它的全部订阅。
 */
public class RxBus {
    private static final String TAG = "RxBus";
    private static final String NO_TAG = "";

    /**
     * toSerialized lets post run from several threads at once without overlapping onNext calls on
     * the processor.
     */
    private final FlowableProcessor<TagMessage> bus;
    /**
     * 订阅者 -> 它的订阅
     */
    private final Map<Object, List<Disposable>> subscriptions = new HashMap<>();
    /**
     * 粘性事件：事件类型 -> (tag -> 最近一次事件)
     */
    private final Map<Class<?>, Map<String, TagMessage>> stickyEvents = new HashMap<>();

    private RxBus() {
        bus = PublishProcessor.<TagMessage>create().toSerialized();
    }

    /**
     * The Holder class creates the single instance on the first getDefault call.
     */
    public static RxBus getDefault() {
        return Holder.BUS;
    }

    public void post(Object event) {
        post(event, NO_TAG);
    }

    public void post(Object event, String tag) {
        if (event == null) {
            return;
        }
        // With no matching subscriber the event is dropped; only postSticky keeps a copy.
        bus.onNext(new TagMessage(event, tagOf(tag)));
    }

    /**
     * 粘性事件：保存最近一次，之后用 subscribeSticky 订阅的也能收到；同时照常发给已有订阅者
     */
    public void postSticky(Object event, String tag) {
        if (event == null) {
            return;
        }
        TagMessage message = new TagMessage(event, tagOf(tag));
        synchronized (stickyEvents) {
            Map<String, TagMessage> tagMap = stickyEvents.get(event.getClass());
            if (tagMap == null) {
                tagMap = new HashMap<>();
                stickyEvents.put(event.getClass(), tagMap);
            }
            // A later sticky event of the same class and tag replaces the earlier one. It is
            // stored before it is emitted, so a subscribeSticky that follows already sees it.
            tagMap.put(message.tag, message);
        }
        bus.onNext(message);
    }

    public <T> void subscribe(Object subscriber, Callback<T> callback) {
        subscribe(subscriber, NO_TAG, callback);
    }

    public <T> void subscribe(Object subscriber, String tag, Callback<T> callback) {
        subscribe(subscriber, tag, false, callback);
    }

    /**
     * 订阅并立即收到已保存的粘性事件（如果有）
     */
    public <T> void subscribeSticky(Object subscriber, String tag, Callback<T> callback) {
        subscribe(subscriber, tag, true, callback);
    }

    /**
     * 取消该订阅者的全部订阅
     */
    public void unregister(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        List<Disposable> list;
        synchronized (subscriptions) {
            // The list is removed under the lock and disposed outside it, so a second unregister
            // for the same subscriber finds nothing and returns.
            list = subscriptions.remove(subscriber);
        }
        if (list != null) {
            for (Disposable disposable : list) {
                if (!disposable.isDisposed()) {
                    disposable.dispose();
                }
            }
        }
    }

    private <T> void subscribe(Object subscriber, String tag, boolean sticky, Callback<T> callback) {
        if (subscriber == null || callback == null) {
            return;
        }
        // Resolved once from the callback's generic argument. A raw or type-variable Callback
        // yields Object, which matches every event with this tag.
        final Class<?> eventType = callback.getEventType();
        final String eventTag = tagOf(tag);
        // isInstance means a callback for a supertype also receives subclass events, but the tag
        // must match exactly.
        Flowable<TagMessage> source = bus.filter(message -> message.matches(eventType, eventTag));
        if (sticky) {
            TagMessage stickyMessage = findSticky(eventType, eventTag);
            // Off the main thread, the sticky event is prepended with startWith, so it still
            // arrives first, on the main thread.
            if (stickyMessage != null && Looper.myLooper() == Looper.getMainLooper()) {
                // 在主线程订阅时当场交给回调：订阅者紧接着的代码（如页面的首次加载）就能用上它
                @SuppressWarnings("unchecked")
                T event = (T) stickyMessage.event;
                callback.onEvent(event);
            } else if (stickyMessage != null) {
                source = source.startWith(stickyMessage);
            }
        }
        // The unbounded buffer keeps a burst of posts from overflowing observeOn's queue, which
        // would otherwise end the subscription with a MissingBackpressureException.
        Disposable disposable = source
                .onBackpressureBuffer()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(message -> {
                    @SuppressWarnings("unchecked")
                    T event = (T) message.event;
                    callback.onEvent(event);
                }, throwable -> Log.e(TAG, "event callback error, subscription of " + subscriber + " ended", throwable));
        // Each subscribe call adds one disposable, so one subscriber can hold several
        // subscriptions at once.
        synchronized (subscriptions) {
            List<Disposable> list = subscriptions.get(subscriber);
            if (list == null) {
                list = new ArrayList<>();
                subscriptions.put(subscriber, list);
            }
            list.add(disposable);
        }
    }

    /**
     * Returns the event for the first stored class that eventType accepts and that has this tag.
     * When several stored classes match, HashMap iteration order decides which one wins.
     */
    private TagMessage findSticky(Class<?> eventType, String tag) {
        synchronized (stickyEvents) {
            for (Map.Entry<Class<?>, Map<String, TagMessage>> entry : stickyEvents.entrySet()) {
                if (eventType.isAssignableFrom(entry.getKey())) {
                    TagMessage message = entry.getValue().get(tag);
                    if (message != null) {
                        return message;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Null and "" both mean untagged, so an event posted without a tag reaches subscribers
     * registered without one.
     */
    private static String tagOf(String tag) {
        return tag == null ? NO_TAG : tag;
    }

    /**
     * 事件回调，泛型参数即要接收的事件类型
     */
    public abstract static class Callback<T> {
        public abstract void onEvent(T t);

        /**
         * 从子类声明的泛型参数取出事件类型，如 Callback&lt;ArrayList&lt;String&gt;&gt; 得到 ArrayList
         */
        Class<?> getEventType() {
            // Walks up to the class that directly extends Callback. For B extends A and A extends
            // Callback<String>, it moves from B to A and reads String from A's generic superclass.
            Class<?> clazz = getClass();
            while (clazz != null && clazz.getSuperclass() != Callback.class) {
                clazz = clazz.getSuperclass();
            }
            if (clazz != null) {
                Type superType = clazz.getGenericSuperclass();
                if (superType instanceof ParameterizedType) {
                    Class<?> raw = rawType(((ParameterizedType) superType).getActualTypeArguments()[0]);
                    if (raw != null) {
                        return raw;
                    }
                }
            }
            return Object.class;
        }

        /**
         * Wildcards and type variables give null. For a generic array,
         * Array.newInstance(component, 0).getClass() builds the array class, so List<String>[]
         * gives List[].
         */
        private static Class<?> rawType(Type type) {
            if (type instanceof Class) {
                return (Class<?>) type;
            }
            if (type instanceof ParameterizedType) {
                return rawType(((ParameterizedType) type).getRawType());
            }
            if (type instanceof GenericArrayType) {
                Class<?> component = rawType(((GenericArrayType) type).getGenericComponentType());
                return component == null ? null : java.lang.reflect.Array.newInstance(component, 0).getClass();
            }
            return null;
        }
    }

    private static final class TagMessage {
        final Object event;
        final String tag;

        TagMessage(Object event, String tag) {
            this.event = event;
            this.tag = tag;
        }

        boolean matches(Class<?> eventType, String eventTag) {
            // Neither tag can be null, because every message tag and subscription tag passes
            // through tagOf.
            return eventType.isInstance(event) && tag.equals(eventTag);
        }
    }

    private static class Holder {
        private static final RxBus BUS = new RxBus();
    }
}
