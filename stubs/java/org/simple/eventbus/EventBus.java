// Stands in for AndroidEventBus (org.simple.eventbus), not served by any registry: delivers a posted event to every
// registered @Subcriber method with the same tag whose parameter accepts it; MAIN runs it on the main thread.
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventBus {
	private static final EventBus instance = new EventBus();
	private final List<Subscription> subscriptions = new CopyOnWriteArrayList<Subscription>();
	private Handler mainHandler;

	private static class Subscription {
		final Object subscriber;
		final Method method;
		final String tag;

		Subscription(Object subscriber, Method method, String tag) {
			this.subscriber = subscriber;
			this.method = method;
			this.tag = tag;
		}
	}

	public static EventBus getDefault() {
		return instance;
	}

	public void register(Object subscriber) {
		unregister(subscriber);
		for (Class<?> c = subscriber.getClass(); c != null && !c.getName().startsWith("android."); c = c.getSuperclass()) {
			for (Method m : c.getDeclaredMethods()) {
				Subcriber s = m.getAnnotation(Subcriber.class);
				if (s != null && m.getParameterTypes().length == 1) {
					m.setAccessible(true);
					subscriptions.add(new Subscription(subscriber, m, s.tag()));
				}
			}
		}
	}

	public void unregister(Object subscriber) {
		for (Subscription s : subscriptions) {
			if (s.subscriber == subscriber) {
				subscriptions.remove(s);
			}
		}
	}

	public void post(final Object event, String tag) {
		for (final Subscription s : subscriptions) {
			if (!s.tag.equals(tag) || !s.method.getParameterTypes()[0].isInstance(event)) {
				continue;
			}
			if (Looper.myLooper() == Looper.getMainLooper()) {
				invoke(s, event);
			} else {
				synchronized (this) {
					if (mainHandler == null) {
						mainHandler = new Handler(Looper.getMainLooper());
					}
				}
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (subscriptions.contains(s)) {
							invoke(s, event);
						}
					}
				});
			}
		}
	}

	private static void invoke(Subscription s, Object event) {
		try {
			s.method.invoke(s.subscriber, event);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
