/*
 * Stand-in for the renderer (GL ES 2.0 and GL10, a device that Robolectric does not provide):
 * shaders and programs report success, glGetString answers "OpenGL ES 2.0", int calls answer 1,
 * boolean calls false, and nothing is drawn.
 */
package stubs;

import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

public final class Renderer {
    public static final GL20 GL20_STAND_IN = standIn(GL20.class);
    public static final GL10 GL10_STAND_IN = standIn(GL10.class);

    private Renderer() {
    }

    private static <T> T standIn(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
                (proxy, method, args) -> answer(method, args)));
    }

    private static Object answer(Method method, Object[] args) {
        String name = method.getName();
        if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
            ((IntBuffer) args[2]).put(0, 1);
            return null;
        }
        if (name.equals("glGetString")) {
            return "OpenGL ES 2.0";
        }
        Class<?> type = method.getReturnType();
        // Unlike GL, which hands out a new name per call, glCreateShader, glCreateProgram and
        // glGenTexture all answer 1 here.
        if (type == int.class) {
            return 1;
        }
        if (type == boolean.class) {
            return false;
        }
        if (type == float.class) {
            return 0f;
        }
        return type == String.class ? "" : null;
    }
}
