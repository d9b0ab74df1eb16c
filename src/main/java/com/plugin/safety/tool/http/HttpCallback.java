package com.plugin.safety.tool.http;

/**
 * Answers an HttpClient request on the main thread.
 */
public interface HttpCallback<T> {
    void onSuccess(T respone);

    void onFail(Exception paramException);
}
