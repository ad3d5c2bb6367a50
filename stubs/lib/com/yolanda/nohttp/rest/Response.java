// Stand-in for the NoHttp library (com.yolanda.nohttp): a successful answer.
package com.yolanda.nohttp.rest;

public class Response<T> {

    private final T result;

    Response(T result) {
        this.result = result;
    }

    /** The answer body. */
    public T get() {
        return result;
    }
}
