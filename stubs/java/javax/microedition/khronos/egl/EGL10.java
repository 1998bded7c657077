/*
 * Stand-in for the renderer's EGL10 (a device API that Robolectric does not provide): only the
 * four object constants and the seven methods that libGDX calls. Used on the test class path.
 */
package javax.microedition.khronos.egl;

/**
 * Android's EGL10 also has eglCreateContext, eglSwapBuffers and int constants, missing here.
 */
public interface EGL10 extends EGL {
    Object EGL_DEFAULT_DISPLAY = null;
    EGLContext EGL_NO_CONTEXT = null;
    EGLDisplay EGL_NO_DISPLAY = null;
    EGLSurface EGL_NO_SURFACE = null;

    boolean eglChooseConfig(EGLDisplay display, int[] attribList, EGLConfig[] configs, int configSize, int[] numConfig);

    boolean eglGetConfigAttrib(EGLDisplay display, EGLConfig config, int attribute, int[] value);

    EGLContext eglGetCurrentContext();

    EGLDisplay eglGetDisplay(Object nativeDisplay);

    int eglGetError();

    boolean eglInitialize(EGLDisplay display, int[] majorMinor);

    boolean eglTerminate(EGLDisplay display);
}
