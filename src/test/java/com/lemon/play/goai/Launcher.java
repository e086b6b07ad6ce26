/*
 * Test helper that starts the manifest's launcher activity against a freshly started mock web
 * server and waits until the latest dialog has received its agreement text. The other tests call
 * launch and awaitText. Its own test, show, prints the application and activity class names and
 * every visible text of the showing dialog, with buttons in brackets.
 */
package com.lemon.play.goai;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.io.File;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import publisher.PublisherServer;

/**
 * Does the host's part: starts the app's launcher activity from the manifest, as the home screen
 * does, with the publisher's stand-in server answering, and prints what the screen then shows.
 * Run it with: mvn -q test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    /**
     * Shared across launches so that each new launch can shut down the one before.
     */
    private static MockWebServer server;

    public static MainActivity launch(Dispatcher dispatcher) throws Exception {
        // Only one server runs at a time: the previous launch's server is stopped before a new one
        // starts.
        if (server != null) {
            server.shutdown();
        }
        server = PublisherServer.start(dispatcher);
        Context context = RuntimeEnvironment.getApplication();
        // Takes the launcher intent the package manager builds from the manifest, so the activity
        // class comes from the manifest rather than from the test.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> main = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start and resume, so the dialog raised in onCreate is already
        // showing afterwards.
        Activity activity = Robolectric.buildActivity(main, intent).setup().get();
        awaitText(ShadowDialog.getLatestDialog());
        return (MainActivity) activity;
    }

    /** The agreement text arrives from another thread; waits until the dialog has been given it. */
    public static void awaitText(Dialog dialog) throws InterruptedException {
        // Waiting is capped at 10 seconds.
        long end = System.currentTimeMillis() + 10000;
        // The loop stops once there is no dialog, the dialog is no longer showing, the deadline
        // passes or tv_content holds any text, including the load-failure message.
        while (dialog != null && dialog.isShowing() && System.currentTimeMillis() < end
                && ((TextView) dialog.findViewById(R.id.tv_content)).getText().length() == 0) {
            Thread.sleep(10);
            // Idling the main looper runs the messages posted to MainActivity's main-looper
            // handler, which is what fills in the text.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static MainActivity launch() throws Exception {
        // The default server answers from the stubs directory.
        return launch(new PublisherServer(new File("stubs")));
    }

    @Test
    public void show() throws Exception {
        MainActivity activity = launch();
        System.out.println("Application: " + MMUApplication.getInstance().getClass().getName());
        System.out.println("Activity: " + activity.getClass().getName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            print(dialog.getWindow().getDecorView());
        }
    }

    /**
     * Walks the view tree depth-first. A hidden view is skipped along with all of its children.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Button is tested before TextView because Button is a TextView, so buttons get brackets
        // and plain text does not.
        if (view instanceof Button) {
            System.out.println("[" + ((Button) view).getText() + "]");
        } else if (view instanceof TextView) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
