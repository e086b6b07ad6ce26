/*
 * Launches the app once and checks that the manifest's application class is in use and that the
 * privacy-policy and user-agreement dialog is showing with its title.
 */
package com.lemon.play.goai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void firstRunStartsTheApplicationAndShowsTheAgreementDialog() throws Exception {
        Launcher.launch();
        // getInstance must return the very application Robolectric created.
        assertSame(RuntimeEnvironment.getApplication(), MMUApplication.getInstance());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("隐私政策和用户协议", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
    }
}
