// Stand-in for AppJoint's annotation (AppJoint is served by no registry): marks a service implementation.
package io.github.prototypez.appjoint.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface ServiceProvider {
    String value() default "";
}
