/*
 * Plugs into an OkHttp interceptor chain and hands every call to the static
 * SecureHttpClient.intercept, which produces the response.
 */
package com.braderio.monitoring.security;

import okhttp3.Interceptor;
import okhttp3.Response;

public final class SecureHttpInterceptor implements Interceptor {
    @Override
    public final Response intercept(Interceptor.Chain chain) {
        return SecureHttpClient.intercept(chain);
    }
}
