// Stand-in for the NoHttp library (com.yolanda.nohttp): cache modes. Without a mode a request
// only uses the network.
package com.yolanda.nohttp.rest;

public enum CacheMode {
    /** Ask the network; when that fails, answer with the last good body stored under the cache key. */
    REQUEST_NETWORK_FAILED_READ_CACHE,
    /** Ask the network only: a failure stays a failure. */
    ONLY_REQUEST_NETWORK
}
