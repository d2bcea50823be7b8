/*
 * Routes each call on a dynamic proxy to MethodDispatcher.dispatch, passing the fixed target, the
 * method and its arguments, and returns what dispatch returns.
 */
package com.proxy;

import com.dispatch.MethodDispatcher;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class InvocationProxyHandler implements InvocationHandler {
    private final Object target;

    public InvocationProxyHandler(Object target) {
        this.target = target;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // The proxy argument itself is not passed on; dispatch receives the stored target instead.
        return MethodDispatcher.dispatch(target, method, args);
    }
}
