/*
 * Robolectric tests of the first-run agreement flow. Launcher starts the app against a mock web
 * server, and the tests check the dialog's text and which of the agree and confirm controls are
 * visible. They then click agree, decline or confirm and check the "ysxy" preference and the
 * permission request that is started. A last test drives PermissionDialog's two buttons directly.
 */
package com.lemon.play.goai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import permissiondialog.dialog.PermissionDialog;

@RunWith(RobolectricTestRunner.class)
public class AgreementTest {
    /**
     * The preferences MainActivity names by StrPublishID, where the agreement is kept under the
     * key "ysxy".
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(MainActivity.StrPublishID, Context.MODE_PRIVATE);
    }

    /**
     * Reads the text currently shown by the TextView with the given id inside the dialog.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void firstRunShowsTheFetchedTextAndAgreeingRecordsItAndAsksForPermissionsThenItShowsAgainWithConfirm() throws Exception {
        MainActivity activity = Launcher.launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Read as UTF-8 from the stubs directory that the default launch() serves from, so the
        // dialog must show this file's text unchanged.
        String agreement = new String(Files.readAllBytes(new File("stubs/update/UserProtocol.txt").toPath()), StandardCharsets.UTF_8);
        assertEquals(agreement, text(dialog, R.id.tv_content));
        // Text loaded with no agreement recorded: the agree row is shown and the confirm button
        // hidden, matching arg1 3 in MainActivity's handler.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.yszc_tongyi).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_queding).getVisibility());

        // Agreeing must store ysxy as true, close the dialog and start the system permission
        // request, all before the relaunch below.
        dialog.findViewById(R.id.tv_tongyi).performClick();
        assertTrue(prefs().getBoolean("ysxy", false));
        assertFalse(dialog.isShowing());
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS,
                shadowOf(activity).getNextStartedActivityForResult().intent.getAction());

        // With ysxy recorded, a second launch must show no new dialog, so the count of shown
        // dialogs must not grow.
        int shown = ShadowDialog.getShownDialogs().size();
        MainActivity again = Launcher.launch();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());

        // alertYszc reopens the agreement on demand and its text is loaded again, so the test
        // waits for the text before checking.
        again.lemonManage.alertYszc();
        dialog = again.lemonManage.dialog;
        Launcher.awaitText(dialog);
        assertTrue(dialog.isShowing());
        assertEquals(agreement, text(dialog, R.id.tv_content));
        // Agreement already recorded (arg1 4): the agree row is hidden and only confirm is shown,
        // which closes the dialog and again requests permissions.
        assertEquals(View.GONE, dialog.findViewById(R.id.yszc_tongyi).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_queding).getVisibility());
        dialog.findViewById(R.id.tv_queding).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS,
                shadowOf(again).getNextStartedActivityForResult().intent.getAction());
        assertTrue(prefs().getBoolean("ysxy", false));
    }

    @Test
    public void decliningFinishesTheActivityAndRecordsNothing() throws Exception {
        MainActivity activity = Launcher.launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancle).performClick();
        assertTrue(activity.isFinishing());
        // Uses contains rather than getBoolean, so even a stored false would fail the test.
        assertFalse(prefs().contains("ysxy"));
    }

    @Test
    public void anUnloadableAgreementSaysSoAndKeepsAgreeAndDecline() throws Exception {
        // Every request gets a 404, so the agreement text cannot be fetched.
        Launcher.launch(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setResponseCode(404);
            }
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        // MainActivity's handler replaces only the text when loading fails (arg1 2), so the agree
        // row keeps the visibility it already had.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.yszc_load_failed), text(dialog, R.id.tv_content));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.yszc_tongyi).getVisibility());
    }

    @Test
    public void permissionDialogButtonsCallTheirListenerAndClose() {
        final StringBuilder calls = new StringBuilder();
        PermissionDialog.OnCertainButtonClickListener listener = new PermissionDialog.OnCertainButtonClickListener() {
            @Override
            public void onCertainButtonClick() {
                calls.append("certain ");
            }

            @Override
            public void onQuXiaoButtonClick() {
                calls.append("quxiao ");
            }
        };
        // A new dialog is made for each button because each click dismisses its dialog.
        for (int button : new int[]{R.id.btn_queding, R.id.btn_quxiao}) {
            PermissionDialog dialog = new PermissionDialog(RuntimeEnvironment.getApplication());
            dialog.setOnCertainButtonClickListener(listener);
            dialog.show();
            dialog.findViewById(button).performClick();
            assertFalse(dialog.isShowing());
        }
        // The order "certain" then "quxiao" shows that each button reached its own callback once.
        assertEquals("certain quxiao ", calls.toString());
    }
}
