/*
 * Named startup step whose work runs as the RxJava Completable returned by init.
 */
package com.raltalor.purple.android.app;

public interface AppInitializer {
    io.reactivex.Completable init();

    String getName();
}
