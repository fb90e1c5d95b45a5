/*
 * Base subscriber that funnels every stream error into one abstract onError(ResponseThrowable); a
 * ResponseThrowable is first offered to the shared provider and reaches the subclass only if the
 * provider does not handle it.
 */
package com.norvavel.ule.basenet;

import com.norvavel.ule.basenet.exception.ResponseThrowable;

import io.reactivex.subscribers.ResourceSubscriber;

public abstract class ApiSubscriber<T> extends ResourceSubscriber<T> {
	@Override
	public void onError(Throwable t) {
		if (t instanceof ResponseThrowable) {
			if (XApi.getCommonProvider() != null &&
					XApi.getCommonProvider().handleError((ResponseThrowable) t)) {
				return;
			}
			onError((ResponseThrowable) t);
		} else {
			onError(new ResponseThrowable(t, "100000"));
		}

	}

	@Override
	public void onComplete() {

	}

	public abstract void onError(ResponseThrowable responseThrowable);
}
