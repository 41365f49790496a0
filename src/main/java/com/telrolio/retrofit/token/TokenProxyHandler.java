package com.telrolio.retrofit.token;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Sits in front of a Retrofit service: every call is passed to the real service object. An
 * exception thrown by the service is rethrown as itself, not wrapped in
 * InvocationTargetException, so callers (and coroutine error handlers) see the real cause.
 */
public class TokenProxyHandler implements InvocationHandler {

    private final Object mProxyObject;

    public TokenProxyHandler(Object proxyObject) {
        mProxyObject = proxyObject;
    }

    /**
     * Whether a service method is marked as needing the login token.
     */
    public static boolean needsToken(Method method) {
        return method != null && method.isAnnotationPresent(Token.class);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        try {
            return method.invoke(mProxyObject, args);
        } catch (InvocationTargetException e) {
            throw e.getCause() != null ? e.getCause() : e;
        }
    }
}
