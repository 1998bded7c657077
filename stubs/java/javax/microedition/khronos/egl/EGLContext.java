/*
 * Stand-in for the renderer's EGLContext (a device API that Robolectric does not provide):
 * getEGL() hands out an EGL10 that finds one configuration and answers false or null otherwise.
 * Used on the test class path.
 */
package javax.microedition.khronos.egl;

import java.lang.reflect.Proxy;

public abstract class EGLContext {
    private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(EGL10.class.getClassLoader(),
            new Class<?>[] {EGL10.class}, (proxy, method, args) -> {
                if (method.getName().equals("eglChooseConfig")) {
                    ((int[]) args[4])[0] = 1;
                    return true;
                }
                if (method.getReturnType() == boolean.class) {
                    return false;
                }
                return method.getReturnType() == int.class ? 0x3000 : null;
            });

    public static EGL getEGL() {
        return EGL_INSTANCE;
    }
}
