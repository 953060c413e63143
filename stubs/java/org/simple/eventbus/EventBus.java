// Stand-in for the AndroidEventBus library: delivers posted objects to @Subscriber methods.
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * A posted object goes to every registered object's @Subscriber method whose single parameter type
 * fits it, on the main thread: at once when posted there, otherwise through the main looper.
 */
public class EventBus {
    private static final EventBus DEFAULT = new EventBus();
    private final List<Object> subscribers = new ArrayList<>();

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public synchronized void register(Object subscriber) {
        if (!subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    public synchronized void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public void post(final Object event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(event);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> deliver(event));
        }
    }

    private void deliver(Object event) {
        List<Object> targets;
        synchronized (this) {
            targets = new ArrayList<>(subscribers);
        }
        for (Object target : targets) {
            for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Method m : c.getDeclaredMethods()) {
                    Class<?>[] params = m.getParameterTypes();
                    if (m.isAnnotationPresent(Subscriber.class) && params.length == 1
                            && params[0].isInstance(event)) {
                        invoke(m, target, event);
                    }
                }
            }
        }
    }

    /** A subscriber that throws is logged; delivery to the others goes on. */
    private static void invoke(Method m, Object target, Object event) {
        try {
            m.setAccessible(true);
            m.invoke(target, event);
        } catch (InvocationTargetException e) {
            Log.e("EventBus", "subscriber " + m + " failed on " + event, e.getCause());
        } catch (IllegalAccessException e) {
            Log.e("EventBus", "cannot call " + m, e);
        }
    }
}
