/*
 * Base class for the app's Robolectric tests. Before each test it clears the recorded native calls
 * and scripts. It starts AppActivity through an ActivityController, with or without the
 * permissions QuickSDK needs. It also offers helpers to read the last native call by name and to
 * wait for work done on other threads.
 */
package com.solrenix.blxf;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.games.GameLibJava.ShadowJniCommon;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.Supplier;

/** Starts the game's activity under Robolectric and reads what reached native code and script. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    protected final Application app = RuntimeEnvironment.getApplication();
    protected ActivityController<AppActivity> controller;
    protected AppActivity activity;

    @Before
    public void clearRecords() {
        // The records are static and outlive a test, so without clearing, nativeCall could return
        // an earlier test's call.
        ShadowJniCommon.calls.clear();
        Cocos2dxJavascriptJavaBridge.scripts.clear();
    }

    /** Starts the game with QuickSDK's permissions granted. */
    protected void startGame() {
        startGame(new Intent(app, AppActivity.class));
    }

    protected void startGame(Intent intent) {
        // Granted before the activity is built, so onCreate already sees them.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        start(intent);
    }

    protected void start(Intent intent) {
        // setup() drives the activity through create, start and resume.
        controller = Robolectric.buildActivity(AppActivity.class, intent).setup();
        activity = controller.get();
    }

    protected static Object[] nativeCall(String name) {
        // As the assertions show, the array holds the native method's name followed by its
        // arguments, or null if no such call was recorded.
        return ShadowJniCommon.last(name);
    }

    /** Runs the main looper until a value comes, for at most five seconds; null if none came. */
    protected static <T> T await(Supplier<T> value) throws InterruptedException {
        // 250 passes with a 20 ms sleep each give the five seconds.
        for (int i = 0; i < 250; i++) {
            // Idling each pass lets work posted to the main thread by background threads run
            // before the value is checked.
            shadowOf(Looper.getMainLooper()).idle();
            T result = value.get();
            if (result != null) {
                return result;
            }
            Thread.sleep(20);
        }
        return null;
    }
}
