/*
 * Decides, for use with retryWhen, whether a failed request is subscribed to again. Each upstream
 * error is paired with its position, 1 to 4. A connection failure or timeout among the first three
 * is answered with a timer, and the timer's emission makes retryWhen resubscribe. Any other error,
 * or the fourth error of any kind, is passed downstream and ends the stream.
 */
package com.norvavel.ule.basenet.exception;

import org.reactivestreams.Publisher;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import io.reactivex.Flowable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

/**
 * description: 网络异常时重试，用于retryWhen
 * 连接失败或超时时最多重试3次，第n次重试前等待 3000 + (n - 1) * 3000 毫秒；其它错误直接下发
 */
public class RetryWhenNetworkException implements Function<Flowable<Throwable>, Publisher<?>> {

    /**
     * 重试次数
     */
    private static final int RETRY_COUNT = 3;
    /**
     * 首次重试前的延迟（毫秒）
     */
    private static final long DELAY = 3000;
    /**
     * 每次重试增加的延迟（毫秒）
     */
    private static final long INCREASE_DELAY = 3000;

    @Override
    public Publisher<?> apply(Flowable<Throwable> errors) throws Exception {
        // The range has four values, one more than RETRY_COUNT, so the fourth error still gets a
        // pair and can be sent on as the final failure rather than being dropped by zip.
        return errors.zipWith(Flowable.range(1, RETRY_COUNT + 1), new BiFunction<Throwable, Integer, Wrapper>() {
            @Override
            public Wrapper apply(Throwable throwable, Integer index) throws Exception {
                return new Wrapper(throwable, index);
            }
        }).flatMap(new Function<Wrapper, Publisher<?>>() {
            @Override
            public Publisher<?> apply(Wrapper wrapper) throws Exception {
                if ((wrapper.throwable instanceof ConnectException
                        || wrapper.throwable instanceof SocketTimeoutException
                        || wrapper.throwable instanceof TimeoutException)
                        && wrapper.index <= RETRY_COUNT) {
                    // Delays grow linearly: 3000 ms before the first retry, 3000 + 1 * 3000 = 6000
                    // ms before the second and 3000 + 2 * 3000 = 9000 ms before the third.
                    return Flowable.timer(DELAY + (wrapper.index - 1) * INCREASE_DELAY, TimeUnit.MILLISECONDS);
                }
                return Flowable.error(wrapper.throwable);
            }
        });
    }

    private static class Wrapper {
        private final Throwable throwable;
        private final int index;

        Wrapper(Throwable throwable, int index) {
            this.throwable = throwable;
            this.index = index;
        }
    }
}
