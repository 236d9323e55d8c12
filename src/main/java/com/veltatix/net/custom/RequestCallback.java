package com.veltatix.net.custom;

/**
 * Result of a server request, on the UI thread. The type argument is the type of the answer's
 * data.
 */
public abstract class RequestCallback<T> {
    public abstract void onSuccess(BaseResponse<T> response);

    /**
     * @param response the server's refusal, or code -1 with the reason when there was no answer
     */
    public abstract void onError(BaseResponse<T> response);
}
