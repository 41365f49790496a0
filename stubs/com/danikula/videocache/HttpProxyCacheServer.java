// Stand-in for AndroidVideoCache (com.danikula:videocache), which is published on JCenter only, not
// on Maven Central. It keeps the library's class and the calls the project makes; it runs no local
// caching proxy: getProxyUrl hands back the original URL, so the player streams it directly.
package com.danikula.videocache;

import android.content.Context;

public class HttpProxyCacheServer {

    private HttpProxyCacheServer() {
    }

    /**
     * The URL the player should open for url. Without a caching proxy this is url itself.
     */
    public String getProxyUrl(String url) {
        return url;
    }

    public static final class Builder {

        public Builder(Context context) {
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer();
        }
    }
}
