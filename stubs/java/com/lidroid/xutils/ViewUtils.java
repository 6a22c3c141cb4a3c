// Stands in for xUtils 2 (com.lidroid.xutils), not served by any registry: fills @ViewInject fields with views found by id.
package com.lidroid.xutils;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;

import java.lang.reflect.Field;

public class ViewUtils {

	public static void inject(Activity activity) {
		inject(activity, activity.getWindow().getDecorView());
	}

	public static void inject(Object handler, View root) {
		for (Class<?> c = handler.getClass(); c != null && !c.getName().startsWith("android."); c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				ViewInject vi = f.getAnnotation(ViewInject.class);
				if (vi == null) {
					continue;
				}
				View v = root.findViewById(vi.value());
				if (v == null || !f.getType().isInstance(v)) {
					Log.e("ViewUtils", "cannot inject " + c.getSimpleName() + "." + f.getName());
					continue;
				}
				try {
					f.setAccessible(true);
					f.set(handler, v);
				} catch (IllegalAccessException e) {
					Log.e("ViewUtils", "cannot inject " + f.getName(), e);
				}
			}
		}
	}
}
