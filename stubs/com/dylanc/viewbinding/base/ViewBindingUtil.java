// Stand-in for ViewBindingKTX viewbinding-base (com.github.DylanCaiCoding.ViewBindingKTX, JitPack
// only, not served by Maven Central).
package com.dylanc.viewbinding.base;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Creates the ViewBinding named as a type argument of the owner's generic superclass, e.g. the
 * FooBinding of "class FooActivity : BaseActivity&lt;FooBinding&gt;()", by calling its static
 * inflate method.
 */
public final class ViewBindingUtil {
    private ViewBindingUtil() {
    }

    public static <VB extends ViewBinding> VB inflateWithGeneric(Object genericOwner, LayoutInflater layoutInflater) {
        return inflate(findBindingClass(genericOwner), new Class<?>[]{LayoutInflater.class},
                new Object[]{layoutInflater});
    }

    public static <VB extends ViewBinding> VB inflateWithGeneric(Object genericOwner, LayoutInflater layoutInflater,
            ViewGroup parent, boolean attachToParent) {
        return inflate(findBindingClass(genericOwner),
                new Class<?>[]{LayoutInflater.class, ViewGroup.class, boolean.class},
                new Object[]{layoutInflater, parent, attachToParent});
    }

    /** The first ViewBinding class among the type arguments, from the owner's class upwards. */
    private static Class<?> findBindingClass(Object genericOwner) {
        Class<?> clazz = genericOwner.getClass();
        while (clazz != null && clazz != Object.class) {
            Type superType = clazz.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                for (Type argument : ((ParameterizedType) superType).getActualTypeArguments()) {
                    if (argument instanceof Class && ViewBinding.class.isAssignableFrom((Class<?>) argument)) {
                        return (Class<?>) argument;
                    }
                }
            }
            clazz = clazz.getSuperclass();
        }
        throw new IllegalArgumentException("There is no generic of ViewBinding in " + genericOwner.getClass().getName());
    }

    @SuppressWarnings("unchecked")
    private static <VB extends ViewBinding> VB inflate(Class<?> bindingClass, Class<?>[] parameterTypes, Object[] args) {
        try {
            Method method = bindingClass.getMethod("inflate", parameterTypes);
            return (VB) method.invoke(null, args);
        } catch (NoSuchMethodException | IllegalAccessException e) {
            throw new IllegalStateException("Cannot call " + bindingClass.getName() + ".inflate", e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new IllegalStateException(cause);
        }
    }
}
