/*
 * Adapts an RxJava success callback so that each ApiResult it receives is passed, with the Context
 * captured at creation, to OnlineStatusReporter.handleApiResult.
 */
package com.valvovex.mojisms.receiver;

import android.content.Context;

import com.valvovex.mojisms.backend.mojisms.model.ApiResult;

import rx.functions.Action1;

final class ApiResultCallback implements Action1<ApiResult> {
	private final Context context;

	/**
	 * The constructor is private, so this factory is the only way to build one.
	 */
	public static Action1<ApiResult> create(Context context) {
		return new ApiResultCallback(context);
	}

	private ApiResultCallback(Context context) {
		this.context = context;
	}

	@Override
	public void call(ApiResult apiResult) {
		OnlineStatusReporter.handleApiResult(context, apiResult);
	}
}
