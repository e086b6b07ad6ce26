package com.lemon.play.goai;

import android.app.Activity;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.lemon.publish.LemonManage;

/**
 * The launcher activity. LemonManage reaches it through uiinstance and reads its preferences
 * under StrPublishID.
 */
public class MainActivity extends Activity {
    public static String StrPublishID = "goai";
    public static MainActivity uiinstance;

    /**
     * Receives LemonManage.initAssets' outcome in arg1: 2 the text could not be loaded, 3 it is
     * loaded and agreement is not yet recorded, 4 it is loaded and agreement is recorded.
     */
    public Handler yxzcmHandler;
    public Signature m_playid;
    /** The publisher's helper that onCreate sets up: its sounds, sound setting and agreement dialog. */
    public LemonManage lemonManage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uiinstance = this;
        lemonManage = new LemonManage();
        yxzcmHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.arg1 == 2) {
                    lemonManage.tv_content.setText(R.string.yszc_load_failed);
                } else {
                    lemonManage.tv_content.setText(lemonManage.ysxystr);
                    lemonManage.yszc_tongyi.setVisibility(msg.arg1 == 3 ? View.VISIBLE : View.GONE);
                    lemonManage.tv_queding.setVisibility(msg.arg1 == 4 ? View.VISIBLE : View.GONE);
                }
            }
        };
        lemonManage.LoadVoice();
        lemonManage.InitSound();
        lemonManage.IsViewGG();
        lemonManage.YinsiShow();
    }
}
