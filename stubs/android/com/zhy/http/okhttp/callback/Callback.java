// Replacement for com.zhy:okhttputils, which no registry serves: the base of the code's
// callbacks. parseNetworkResponse runs off the main thread, the other two on it.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
