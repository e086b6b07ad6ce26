/*
 * Tests LemonManage against a launched MainActivity. Each test gets a fresh LemonManage that
 * shares the activity's preferences under StrPublishID. The tests cover the sound settings and
 * playback, the first-day ad rule, the saved update date, the network and SIM checks, and the
 * recording of the package signature.
 */
package com.lemon.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import com.lemon.play.goai.Launcher;
import com.lemon.play.goai.MainActivity;
import com.lemon.play.goai.R;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LemonManageTest {
    private MainActivity activity;
    private LemonManage manage;

    /**
     * Launching first creates MainActivity.uiinstance and its preferences. The separate
     * LemonManage then reads and writes those same preferences.
     */
    @Before
    public void start() throws Exception {
        activity = Launcher.launch();
        manage = new LemonManage();
    }

    private SharedPreferences prefs() {
        return activity.getSharedPreferences(MainActivity.StrPublishID, Context.MODE_PRIVATE);
    }

    @Test
    public void soundSettingsDefaultSaveLoadAndTheStartsSoundsPlayOnlyWhileOn() {
        manage.LoadVoice();
        // With nothing saved, the defaults are 1 and 4.
        assertEquals(1, manage.bSoundOpened);
        assertEquals(4, manage.iBollCount);
        manage.bSoundOpened = 0;
        manage.iBollCount = 7;
        manage.SaveVoice();
        // A new instance must read back the values that SaveVoice wrote.
        LemonManage again = new LemonManage();
        again.LoadVoice();
        assertEquals(0, again.bSoundOpened);
        assertEquals(7, again.iBollCount);

        // The activity's own instance has its sound pool loaded by InitSound in onCreate.
        LemonManage started = activity.lemonManage;
        started.Play(2);
        started.Play(6);
        assertTrue(shadowOf(started.soundPool).wasResourcePlayed(R.raw.putstore));
        assertTrue(shadowOf(started.soundPool).wasResourcePlayed(R.raw.gameover));
        assertFalse(shadowOf(started.soundPool).wasResourcePlayed(R.raw.button));
        started.bSoundOpened = 0;
        // With sound turned off, Play(1) must not play the button sound.
        started.Play(1);
        assertFalse(shadowOf(started.soundPool).wasResourcePlayed(R.raw.button));
    }

    @Test
    public void noAdsOnTheFirstDayAndTheAdDayIsTrackedApart() {
        // The start recorded today as the first day.
        assertFalse(manage.IsViewGG());
        assertTrue(manage.CheckIsFirstGGDay());
        // Moving the first year back by one makes ads allowed.
        prefs().edit().putInt("FirstYear", Calendar.getInstance().get(Calendar.YEAR) - 1).commit();
        assertTrue(manage.IsViewGG());
        assertTrue(manage.CheckIsFirstGGDay());
        // x%28+1 always differs from x for x from 0 to 28 (28→1, 5→6), so the stored ad day no
        // longer matches today.
        prefs().edit().putInt("FirstGGDay", prefs().getInt("FirstGGDay", 0) % 28 + 1).commit();
        assertFalse(manage.CheckIsFirstGGDay());
    }

    @Test
    public void updateDateIsEmptyUntilSaved() {
        // Nothing saved reads as an empty string.
        assertEquals("", manage.Getdate());
        manage.Savedate("2026-12-17");
        assertEquals("2026-12-17", new LemonManage().Getdate());
    }

    @Test
    public void deviceChecks() throws Exception {
        // A null context counts as not connected.
        assertFalse(manage.isNetworkConnected(null));
        assertTrue(manage.isNetworkConnected(activity));
        // Without an active network the check fails.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertFalse(manage.isNetworkConnected(activity));

        TelephonyManager telephony = activity.getSystemService(TelephonyManager.class);
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_READY);
        assertTrue(manage.isHasCard(activity));
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        assertFalse(manage.isHasCard(activity));

        // A made-up signature installed on the package lets the test see where CheckAndChangeGG
        // stores it.
        Signature signature = new Signature("30820122");
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).signatures =
                new Signature[]{signature};
        // Must copy the package's signature into uiinstance.m_playid.
        manage.CheckAndChangeGG(1);
        assertEquals(signature, MainActivity.uiinstance.m_playid);
    }
}
