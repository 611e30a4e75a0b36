/*
 * Application subclass marked with AppJoint's ModuleSpec; its onCreate only calls the superclass.
 */
package com.melrovo.communicate.router.app;

import android.app.Application;

import io.github.prototypez.appjoint.core.ModuleSpec;

@ModuleSpec
public class RouterApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
