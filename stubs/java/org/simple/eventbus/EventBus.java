// Stand-in for AndroidEventBus (org.simple.eventbus): delivers post(event, tag) on the main thread to the
// @Subscriber(tag) methods with one String parameter of every registered object.
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventBus {
	private static final EventBus defaultBus = new EventBus();
	private final CopyOnWriteArrayList<Object> subscribers = new CopyOnWriteArrayList<Object>();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public static EventBus getDefault() {
		return defaultBus;
	}

	public void register(Object subscriber) {
		subscribers.addIfAbsent(subscriber);
	}

	public void unregister(Object subscriber) {
		subscribers.remove(subscriber);
	}

	public void post(final String event, final String tag) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				for (Object subscriber : subscribers) {
					for (Class<?> c = subscriber.getClass(); c != null; c = c.getSuperclass()) {
						for (Method method : c.getDeclaredMethods()) {
							Subscriber annotation = method.getAnnotation(Subscriber.class);
							Class<?>[] params = method.getParameterTypes();
							// Only a parameter of exactly String matches here; AndroidEventBus by
							// default also delivers to methods taking a superclass or interface of
							// the event's type, such as Object.
							if (annotation != null && annotation.tag().equals(tag) && params.length == 1
									&& params[0] == String.class) {
								invoke(method, subscriber, event);
							}
						}
					}
				}
			}
		});
	}

	private static void invoke(Method method, Object subscriber, String event) {
		try {
			method.setAccessible(true);
			method.invoke(subscriber, event);
		} catch (InvocationTargetException e) {
			throw new RuntimeException(e.getCause());
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
}
