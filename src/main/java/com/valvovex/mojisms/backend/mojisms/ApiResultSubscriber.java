package com.valvovex.mojisms.backend.mojisms;

import com.valvovex.mojisms.backend.mojisms.model.ApiResult;

import rx.functions.Action1;

public abstract class ApiResultSubscriber<T> implements Action1 {

    @Override
    public void call(Object tApiResult) {
        // Unchecked cast: a value that is not an ApiResult fails here with ClassCastException.
        handleResult((ApiResult<T>) tApiResult);
    }

    /**
     * A code of 0 means success. Any other code throws ApiException with the server's msg and that
     * code, and onSuccess is not called. A null resultObj throws NullPointerException.
     */
    public void handleResult(ApiResult<T> resultObj) {
        int code = resultObj.code;
        if (code != 0) {
            ApiException apiException = new ApiException(resultObj.msg);
            apiException.setCode(code);
            throw apiException;
        }
        onSuccess(resultObj.data);
    }

    /**
     * Receives resultObj.data unchanged, which may be null even when code is 0.
     */
    protected abstract void onSuccess(T data);
}
