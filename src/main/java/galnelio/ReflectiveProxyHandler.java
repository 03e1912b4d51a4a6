/*
 * Invocation handler for a dynamic proxy that forwards each call to a ProxyTarget by reflection.
 * On every call it loads the called method's declaring class by name through ProxyTarget's class
 * loader. It finds the declared method there with the same name and parameter types and invokes it
 * on the delegate. Nothing is cached, so each call repeats the lookup.
 */
package galnelio;

import app.target.ProxyTarget;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectiveProxyHandler implements InvocationHandler {

    public final ProxyTarget delegate;

    public ReflectiveProxyHandler(ProxyTarget delegate) {
        this.delegate = delegate;
    }

    @Override public final Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        ProxyTarget target = this.delegate;
        ClassLoader classLoader = ProxyTarget.class.getClassLoader();
        try {
            Class<?> declaringClass =
                    Class.forName(method.getDeclaringClass().getName(), true, classLoader);
            Class<?>[] parameterTypes = method.getParameterTypes();
            // getDeclaredMethod finds only methods declared directly in that class. An inherited
            // method therefore fails here and surfaces as the RuntimeException below.
            Method directMethod =
                    declaringClass.getDeclaredMethod(method.getName(), parameterTypes);
            // The delegate has to be an instance of the loaded class; otherwise invoke throws
            // IllegalArgumentException, which passes through both catches.
            return directMethod.invoke(target, args);
        } catch (InvocationTargetException e) {
            // Rethrows the delegate's own exception, so callers see it unwrapped.
            throw e.getTargetException();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Reflection failed for method " + method, e);
        }
    }
}
