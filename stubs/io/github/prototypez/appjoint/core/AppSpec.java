// Stand-in for AppJoint's annotation (AppJoint is served by no registry): marks the manifest application.
package io.github.prototypez.appjoint.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface AppSpec {
}
