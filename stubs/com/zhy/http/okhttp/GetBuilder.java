// Stand-in for okhttputils' GET request builder (not served by any registry).
package com.zhy.http.okhttp;

import okhttp3.Request;

public class GetBuilder {
    private final Request.Builder builder = new Request.Builder();

    GetBuilder() {
    }

    /** The url must be absolute (http or https); OkHttp rejects anything else here. */
    public GetBuilder url(String url) {
        builder.url(url);
        return this;
    }

    public GetBuilder addHeader(String name, String value) {
        builder.addHeader(name, value);
        return this;
    }

    public RequestCall build() {
        return new RequestCall(builder.get().build());
    }
}
