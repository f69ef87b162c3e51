/*
 * Creates dynamic proxies that forward interface calls to a target object. Each call is resolved
 * by class name, method name and parameter types in the target's class loader, so the proxied
 * interface may come from a different loader. createHandler and newProxy pass null through, so a
 * null target ends in a null proxy. containsDebuggable is a separate membership check that also
 * accepts a ":dev" variant on debug builds.
 */
package unnamed;

import android.os.Build;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collection;

public class ProxyUtils
{
    // Forwards each call to the same-named method of the target, resolved in the target's class loader.
    private static class DelegatingHandler
        implements InvocationHandler
    {
        private final Object target;

        public DelegatingHandler(Object object)
        {
            target = object;
        }

        @Override
        public Object invoke(Object obj, Method method, Object aobj[])
            throws Throwable
        {
            ClassLoader classloader = target.getClass().getClassLoader();
            try
            {
                return resolveMethod(method, classloader).invoke(target, aobj);
            }
            catch (InvocationTargetException invocationtargetexception)
            {
                // Unwrapping lets the exception thrown by the target reach the proxy's caller
                // unchanged.
                throw invocationtargetexception.getTargetException();
            }
            catch (ReflectiveOperationException reflectiveoperationexception)
            {
                throw new RuntimeException("Reflection failed for method " + method, reflectiveoperationexception);
            }
        }
    }

    public static boolean containsDebuggable(Collection collection, String s)
    {
        boolean flag;
        // Example: for "foo", the result is true if the collection holds "foo", or if it holds
        // "foo:dev" on an eng or userdebug build.
        if (collection.contains(s) || isDebugBuild() && collection.contains((new StringBuilder()).append(s).append(":dev").toString()))
        {
            flag = true;
        } else
        {
            flag = false;
        }
        return flag;
    }

    public static InvocationHandler createHandler(Object obj)
    {
        if (obj == null)
        {
            obj = null;
        } else
        {
            obj = new DelegatingHandler(obj);
        }
        return ((InvocationHandler) (obj));
    }

    public static Object newProxy(Class class1, InvocationHandler handler)
    {
        if (handler == null)
        {
            return null;
        }
        // The proxy class is defined in ProxyUtils's class loader and implements only class1.
        return class1.cast(Proxy.newProxyInstance(ProxyUtils.class.getClassLoader(), new Class[] {
            class1
        }, handler));
    }

    public static Method resolveMethod(Method method, ClassLoader classloader)
        throws ClassNotFoundException, NoSuchMethodException
    {
        // Passing true initializes the class in the target loader. getDeclaredMethod then finds
        // only methods declared directly on that class.
        Class declaringClass = Class.forName(method.getDeclaringClass().getName(), true, classloader);
        // The parameter types are reused from the original Method, so they must resolve to the
        // same Class objects in both loaders.
        Class[] parameterTypes = method.getParameterTypes();
        return declaringClass.getDeclaredMethod(method.getName(), parameterTypes);
    }

    private static boolean isDebugBuild()
    {
        String s = Build.TYPE;
        return "eng".equals(s) || "userdebug".equals(s);
    }

}
