// Stands in for AndroidEventBus (org.simple.eventbus), not served by any registry: marks a subscriber method
// (one parameter) that receives events posted with its tag.
package org.simple.eventbus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subcriber {
	String tag();

	ThreadMode mode();
}
