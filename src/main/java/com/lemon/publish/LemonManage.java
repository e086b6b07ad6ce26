/*
 * Holds app-wide helpers that all reach MainActivity.uiinstance for a Context and keep their state
 * in the SharedPreferences file named by MainActivity.StrPublishID. They cover the sound switch
 * and sound effects, first-day date keys, network and SIM checks, and a consent flow. In that flow
 * YinsiShow checks the "ysxy" key and may call alertYszc, which builds the dialog, starts
 * initAssets (whose result comes back as Messages to the activity's yxzcmHandler) and wires
 * buttons that lead to alertQuanxi and the permission prompts. MainActivity.uiinstance must be set
 * before any method here runs.
 */
package com.lemon.publish;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lemon.play.goai.MainActivity;
import com.lemon.play.goai.R;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import permissiondialog.dialog.PermissionDialog;

public class LemonManage {
    /**
     * Created by InitSound; Play uses it, so InitSound must run before any Play call.
     */
    public SoundPool soundPool;
    /**
     * Maps keys 1 to 6 to the sample ids SoundPool.load returned; only InitSound fills it.
     */
    private HashMap<Integer, Integer> soundPoolMap;

    /**
     * Loaded by LoadVoice and saved by SaveVoice; Play sounds only while it is above 0.
     */
    public int bSoundOpened;
    public int iBollCount;

    final int iMobWinCount = 6;

    final boolean bFirstDayNoGG = true;//是否第一天不显示广告



    public TextView txtHide;
    public LinearLayout yszc_tongyi;
    public Button tv_cancle, tv_tongyi, tv_queding;


    /**
     * Set from the fetched body on the OkHttp callback thread, not on the UI thread.
     */
    public String ysxystr = "";
    public CheckBox yszccheckBox;
    public Dialog dialog;
    public TextView tv_content;
    /**
     * In-memory copy of the "ysxy" preference, read again by YinsiShow, alertYszc and the download
     * callback.
     */
    public boolean ysxysate = false;

    /**
     * 检测当前是否需要显示广告（首日不显示）
     */

    public boolean IsViewGG() {
        // CheckFirstDay stores today when no first day is saved, so the very first call records
        // the date and returns false.
        return !CheckFirstDay();
    }

    /**
     * commit writes synchronously; Getdate reads the same "softupdate" key back.
     */
    public void Savedate(String date) {
        String PREFS_NAME = MainActivity.StrPublishID;
        SharedPreferences mySharePreferences =
                MainActivity.uiinstance.getSharedPreferences(PREFS_NAME,
                        MainActivity.uiinstance.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharePreferences.edit();
        editor.putString("softupdate", date);
        editor.commit();
    }

    public String Getdate() {
        String PREFS_NAME = MainActivity.StrPublishID;
        SharedPreferences mySharePreferences =
                MainActivity.uiinstance.getSharedPreferences(PREFS_NAME,
                        MainActivity.uiinstance.MODE_PRIVATE);
        // Gives an empty string when nothing has been saved.
        return mySharePreferences.getString("softupdate", "");
    }

    /**
     * Writes both fields in one commit so LoadVoice restores them as a pair.
     */
    public void SaveVoice() {
        String PREFS_NAME = MainActivity.StrPublishID;
        SharedPreferences mySharePreferences =
                MainActivity.uiinstance.getSharedPreferences(PREFS_NAME,
                        MainActivity.uiinstance.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharePreferences.edit();
        editor.putInt("SoundOpened", bSoundOpened);
        editor.putInt("BollCount", iBollCount);
        editor.commit();
    }


    /**
     * The request is enqueued and runs off the calling thread. Its outcome reaches yxzcmHandler as
     * a Message whose arg1 is 2 on a network failure or HTTP 404, 4 when the body arrived and
     * "ysxy" is already true, and 3 when it arrived and "ysxy" is false.
     */
    public String initAssets(String path) {
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url("http://www.publisher.example/update/UserProtocol.txt").build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message msg = new Message();
                msg.arg1 = 2;
                MainActivity.uiinstance.yxzcmHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Any 2xx code counts as success; another code such as 500 sends no message at
                // all.
                if (response.isSuccessful()) {
                    // string() reads the whole body into memory and can be called only once per
                    // response.
                    String str = response.body().string();
                    ysxystr = str;
                    String PREFS_NAME = MainActivity.StrPublishID;
                    SharedPreferences mySharePreferences =
                            MainActivity.uiinstance.getSharedPreferences(PREFS_NAME,
                                    MainActivity.uiinstance.MODE_PRIVATE);
                    // Reads the preference again here, so consent stored while the request was
                    // running is seen.
                    ysxysate = mySharePreferences.getBoolean("ysxy", false);
                    if (ysxysate) {
                        Message msg = new Message();
                        msg.arg1 = 4;
                        MainActivity.uiinstance.yxzcmHandler.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.arg1 = 3;
                        MainActivity.uiinstance.yxzcmHandler.sendMessage(msg);
                    }
                }
                if (response.code() == 404) {
                    Message msg = new Message();
                    msg.arg1 = 2;
                    MainActivity.uiinstance.yxzcmHandler.sendMessage(msg);
                }
                // string() has closed a successful body already; any other is closed here.
                response.close();
            }
        });

        // enqueue returns at once, so this is ysxystr as it stood before the call, not the newly
        // fetched text.
        return ysxystr;
    }

    /**
     * Shows the dialog when a first-use year is stored that falls on or after a fixed cutoff, or
     * when "ysxy" was already true when read below. A first-use date before the cutoff instead
     * stores consent without showing the dialog. Confirm and agree both close the dialog and go on
     * to alertQuanxi, and agree also stores consent; cancel ends the app.
     */
    public void alertYszc() {
        LayoutInflater inflater = LayoutInflater.from(MainActivity.uiinstance);
        final View v = inflater.inflate(R.layout.dialog_xieyi_yinsi_style, null);
        TextView dialog_title_popup = (TextView) v.findViewById(R.id.tv_title);
        txtHide = (TextView) v.findViewById(net.uuapps.ad.R.id.txtHide);
        tv_cancle = (Button) v.findViewById(R.id.tv_cancle);
        tv_tongyi = (Button) v.findViewById(R.id.tv_tongyi);
        tv_content = (TextView) v.findViewById(R.id.tv_content);
        tv_queding = (Button) v.findViewById(R.id.tv_queding);
        yszc_tongyi = (LinearLayout) v.findViewById(R.id.yszc_tongyi);
        yszccheckBox = (CheckBox) v.findViewById(R.id.yszccheckBox);
        String PREFS_NAME = MainActivity.StrPublishID;
        SharedPreferences mySharePreferences =
                MainActivity.uiinstance.getSharedPreferences(PREFS_NAME,
                        MainActivity.uiinstance.MODE_PRIVATE);
        ysxysate = mySharePreferences.getBoolean("ysxy", false);


        // ysy is 0 when no first day has been saved, and the show check below requires it to be
        // non-zero.
        int ysy = mySharePreferences.getInt("FirstYear", 0);
        int ysM = mySharePreferences.getInt("FirstMonth", 0);
        int ysd = mySharePreferences.getInt("FirstDay", 0);
        boolean isTrue = false;
        String syStr = String.valueOf(ysy);
        String sMStr = String.valueOf(ysM);
        // Pads month and day to two digits to fit yyyy-MM-dd; for year y, month 3 and day 7,
        // dataStr becomes "y-03-07".
        if (sMStr.length() == 1) {
            sMStr = "0" + sMStr;
        }
        String sdStr = String.valueOf(ysd);
        if (sdStr.length() == 1) {
            sdStr = "0" + sdStr;
        }
        String dataStr = syStr + "-" + sMStr + "-" + sdStr;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date aDate = null;
        try {
            // A ParseException is swallowed by the catch below, leaving isTrue false and the
            // preference unchanged.
            aDate = sdf.parse(dataStr);
            Date bDate = sdf.parse("2020-04-27");
            if (aDate.getTime() >= bDate.getTime()) {//首次使用日期在2020-04-27及以后时显示隐私协议，之前的直接记为已同意
                isTrue = true;
            } else if (aDate.getTime() < bDate.getTime()) {
                // Changes only the stored key; ysxysate was read above and keeps its earlier value
                // for the rest of this call.
                SharedPreferences.Editor editor = mySharePreferences.edit();
                editor.putBoolean("ysxy", true);
                editor.commit();
            }
        } catch (Exception e) {
            e.getMessage();
        }

        // The download finishes later and reports through the activity's handler, not through this
        // method.
        this.initAssets("yszc.txt");

        dialog = new Dialog(MainActivity.uiinstance, R.style.custom_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(v);
        // These params are changed below and applied by setAttributes, which also resizes a dialog
        // that is already showing.
        WindowManager.LayoutParams locationParams = dialog.getWindow().getAttributes();
        if (ysy != 0 && isTrue) {
            dialog.show();
        }
        if (ysxysate) {
            dialog.show();
        }
        dialog_title_popup.setText("隐私政策和用户协议");
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        DisplayMetrics d = MainActivity.uiinstance.getResources().getDisplayMetrics(); // 获取屏幕宽、高用
        // On a 1080×1920 screen this gives 756×1056 pixels, because the int cast drops the
        // fraction.
        locationParams.width = (int) (d.widthPixels * 0.70); // 宽度设置为屏幕的0.7

        locationParams.height = (int) (d.heightPixels * 0.55); // 高度设置为屏幕的0.55
        dialog.getWindow().setAttributes(locationParams);
        // Confirm closes the dialog without storing consent and passes the stored "ysxyQX" flag to
        // alertQuanxi.
        tv_queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                String PREFS_NAME = MainActivity.StrPublishID;
                SharedPreferences mySharePreferences =
                        MainActivity.uiinstance.getSharedPreferences(PREFS_NAME,
                                MainActivity.uiinstance.MODE_PRIVATE);
                boolean isqx = mySharePreferences.getBoolean("ysxyQX", false);
                alertQuanxi(isqx);

            }
        });

        // Finishes the activity and then kills the current process, so nothing after these calls
        // runs.
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.uiinstance.finish();
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
        // commit stores "ysxy" synchronously before the dialog closes, so a later YinsiShow sees
        // consent at once.
        tv_tongyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String PREFS_NAME = MainActivity.StrPublishID;
                SharedPreferences mySharePreferences =
                        MainActivity.uiinstance.getSharedPreferences(PREFS_NAME,
                                MainActivity.uiinstance.MODE_PRIVATE);
                SharedPreferences.Editor editor = mySharePreferences.edit();
                editor.putBoolean("ysxy", true);
                editor.commit();

                dialog.cancel();
                String PREFS_NAME2 = MainActivity.StrPublishID;
                SharedPreferences mySharePreferences2 =
                        MainActivity.uiinstance.getSharedPreferences(PREFS_NAME2,
                                MainActivity.uiinstance.MODE_PRIVATE);
                boolean isqx = mySharePreferences2.getBoolean("ysxyQX", false);
                alertQuanxi(isqx);

            }
        });
        // Any change of the box, checked or unchecked, closes the dialog.
        yszccheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {

                    dialog.cancel();

                } else {
                    dialog.cancel();
                }
            }
        });

    }

    /**
     * 弹出权限告知页面
     *
     * @param isqx 是否已确认过权限告知
     */
    public void alertQuanxi(boolean isqx) {
        // On API 23 and above the runtime request always runs and isqx is ignored; below 23 the
        // PermissionDialog appears only while isqx is false.
        if (Build.VERSION.SDK_INT >= 23) {
            MultPermission();
        } else {
            if (isqx) {

            } else {
                PermissionDialog permissionDialog = new PermissionDialog(MainActivity.uiinstance);
                // The certain button stores "ysxyQX" true so later calls skip the dialog; the
                // other button stores false, so the dialog comes back next time.
                permissionDialog.setOnCertainButtonClickListener(new PermissionDialog.OnCertainButtonClickListener() {
                    @Override
                    public void onCertainButtonClick() {
                        SharedPreferences mySharePreferences =
                                MainActivity.uiinstance.getSharedPreferences(MainActivity.uiinstance.StrPublishID,
                                        MainActivity.uiinstance.MODE_PRIVATE);
                        SharedPreferences.Editor editor = mySharePreferences.edit();
                        editor.putBoolean("ysxyQX", true);
                        editor.commit();
                    }

                    @Override
                    public void onQuXiaoButtonClick() {
                        SharedPreferences mySharePreferences =
                                MainActivity.uiinstance.getSharedPreferences(MainActivity.uiinstance.StrPublishID,
                                        MainActivity.uiinstance.MODE_PRIVATE);
                        SharedPreferences.Editor editor = mySharePreferences.edit();
                        editor.putBoolean("ysxyQX", false);
                        editor.commit();
                    }
                });
                permissionDialog.show();
            }

        }
    }

    /**
     * Requests five permissions as one batch; RxPermissions emits a single Boolean that is true
     * only when every one is granted, and the callbacks here take no action on it.
     */
    private void MultPermission() {
        RxPermissions rxPermissions = new RxPermissions(MainActivity.uiinstance);
        rxPermissions.request(
                Manifest.permission.ACCESS_COARSE_LOCATION
                , Manifest.permission.ACCESS_FINE_LOCATION
                , Manifest.permission.READ_EXTERNAL_STORAGE
                , Manifest.permission.WRITE_EXTERNAL_STORAGE
                , Manifest.permission.READ_PHONE_STATE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    /**
     * Does no setup; each method reads what it needs from MainActivity.uiinstance when called.
     */
    public LemonManage() {
    }


    public void LoadVoice() {
        String PREFS_NAME = MainActivity.StrPublishID;
        SharedPreferences mySharePreferences =
                MainActivity.uiinstance.
                        getSharedPreferences(PREFS_NAME,
                                MainActivity.uiinstance.MODE_PRIVATE);
        // Absent keys fall back to sound on (1) and 4 for BollCount.
        bSoundOpened = mySharePreferences.getInt("SoundOpened", 1);
        iBollCount = mySharePreferences.getInt("BollCount", 4);

    }

    /**
     * Shows nothing once "ysxy" is true; otherwise hands off to alertYszc, which may still decide
     * not to show the dialog.
     */
    public void YinsiShow() {
        String PREFS_NAME = MainActivity.StrPublishID;
        SharedPreferences mySharePreferences =
                MainActivity.uiinstance.getSharedPreferences(PREFS_NAME,
                        MainActivity.uiinstance.MODE_PRIVATE);
        ysxysate = mySharePreferences.getBoolean("ysxy", false);
        if (!ysxysate) {
            this.alertYszc();
        }
    }

    public void InitSound() {
        // Up to 4 samples can play at the same time on the music stream.
        soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
        soundPoolMap = new HashMap<Integer, Integer>();
        // load is asynchronous: the id is returned at once, but a sample cannot play until it has
        // finished loading.
        soundPoolMap.put(1, soundPool.load(MainActivity.uiinstance, R.raw.button, 1));
        soundPoolMap.put(2, soundPool.load(MainActivity.uiinstance, R.raw.putstore, 1));//放棋子
        soundPoolMap.put(3, soundPool.load(MainActivity.uiinstance, R.raw.eatone, 1));
        soundPoolMap.put(4, soundPool.load(MainActivity.uiinstance, R.raw.eatmore, 1));
        soundPoolMap.put(5, soundPool.load(MainActivity.uiinstance, R.raw.gamewin, 1));
        soundPoolMap.put(6, soundPool.load(MainActivity.uiinstance, R.raw.gameover, 1));

    }

    /**
     * Stores the first signing certificate of this package in the activity's m_playid; a missing
     * package is only printed and leaves m_playid unchanged.
     */
    public void CheckAndChangeGG(int needGG) {
        try {
            MainActivity.uiinstance.m_playid =
                    MainActivity.uiinstance.
                            getPackageManager().getPackageInfo(
                                    MainActivity.uiinstance.getPackageName(),
                                    PackageManager.GET_SIGNATURES).signatures[0];
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void Play(int sound) {
        if (bSoundOpened > 0) {
            // sound goes straight to SoundPool.play as the sample id, at full volume on both
            // sides, priority 0, no loop and normal rate.
            soundPool.play(sound, 1, 1, 0, 0, 1);
        }
    }

    /**
     * 检测手机当前网络是否可用
     *
     * @param context 上下文
     * @return 网络可用返回true
     */
    public boolean isNetworkConnected(Context context) {
        // A null context or no active network both give false; otherwise the active network's
        // isAvailable decides.
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo != null) {
                return networkInfo.isAvailable();
            }
        }
        return false;
    }

    /**
     * 检测设备当前SIM卡是否就绪
     *
     * @param context 上下文
     * @return SIM卡就绪返回true
     */
    public boolean isHasCard(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int simState = telephonyManager.getSimState();
        // Only SIM_STATE_READY counts, so an absent, locked or unknown card returns false.
        if (simState == TelephonyManager.SIM_STATE_READY) {
            return true;
        }
        return false;
    }

    /**
     * With no stored year, records today and returns true. Later calls return true only when year,
     * month and day all equal the stored ones, so the result stays true for the whole first
     * calendar day and is false afterwards.
     */
    public boolean CheckFirstDay() {
        String PREFS_NAME = MainActivity.StrPublishID;
        SharedPreferences mySharePreferences =
                MainActivity.uiinstance.
                        getSharedPreferences(PREFS_NAME,
                                MainActivity.uiinstance.MODE_PRIVATE);
        if (mySharePreferences.getInt("FirstYear", 0) == 0) {
            SaveFirstDay();
            return true;
        } else {
            int iFirstYear = mySharePreferences.getInt("FirstYear", 0);

            int iFirstMonth = mySharePreferences.getInt("FirstMonth", 0);

            int iFirstDay = mySharePreferences.getInt("FirstDay", 0);

            Calendar today = Calendar.getInstance();
            int iYear = today.get(Calendar.YEAR);
            // Calendar months start at 0, so +1 stores January as 1; SaveFirstDay applies the same
            // shift, keeping the two comparable.
            int iMonth = today.get(Calendar.MONTH) + 1;
            int iDay = today.get(Calendar.DAY_OF_MONTH);
            Log.v("onCreate", "datecompare:" + iFirstYear + "," + iYear + "," + iFirstMonth + "," + iMonth + "," + iFirstDay + "," + iDay);
            if (iFirstYear == iYear &&
                    iFirstMonth == iMonth &&
                    iFirstDay == iDay)
                return true;
            else
                return false;
        }
    }

    /**
     * Overwrites any stored first day with today in the default time zone and commits the three
     * keys in one edit.
     */
    public void SaveFirstDay() {
        Log.v("Main", "SaveFirstDay");
        String PREFS_NAME = MainActivity.StrPublishID;
        SharedPreferences mySharePreferences =
                MainActivity.uiinstance.
                        getSharedPreferences(PREFS_NAME, MainActivity.uiinstance.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharePreferences.edit();
        Calendar today = Calendar.getInstance();
        int iYear = today.get(Calendar.YEAR);
        int iMonth = today.get(Calendar.MONTH) + 1;
        int iDay = today.get(Calendar.DAY_OF_MONTH);
        editor.putInt("FirstYear", iYear);
        editor.putInt("FirstMonth", iMonth);
        editor.putInt("FirstDay", iDay);
        editor.commit();
    }

    /**
     * Same logic as CheckFirstDay but on its own "FirstGG" keys, so this date is tracked
     * separately from the first-use date.
     */
    public boolean CheckIsFirstGGDay() {
        String PREFS_NAME = MainActivity.StrPublishID;
        SharedPreferences mySharePreferences =
                MainActivity.uiinstance.
                        getSharedPreferences(PREFS_NAME,
                                MainActivity.uiinstance.MODE_PRIVATE);
        if (mySharePreferences.getInt("FirstGGYear", 0) == 0) {
            SaveFirstGGDay();
            return true;
        } else {
            int iFirstYear = mySharePreferences.getInt("FirstGGYear", 0);
            int iFirstMonth = mySharePreferences.getInt("FirstGGMonth", 0);
            int iFirstDay = mySharePreferences.getInt("FirstGGDay", 0);

            Calendar today = Calendar.getInstance();
            int iYear = today.get(Calendar.YEAR);
            int iMonth = today.get(Calendar.MONTH) + 1;
            int iDay = today.get(Calendar.DAY_OF_MONTH);
            Log.v("onCreate", "datecompare:" + iFirstYear + "," + iYear + "," + iFirstMonth + "," + iMonth + "," + iFirstDay + "," + iDay);
            if (iFirstYear == iYear &&
                    iFirstMonth == iMonth &&
                    iFirstDay == iDay)
                return true;
            else
                return false;
        }
    }

    /**
     * Mirrors SaveFirstDay for the "FirstGG" keys and overwrites any earlier value.
     */
    public void SaveFirstGGDay() {
        Log.v("Main", "SaveFirstGGDay");
        String PREFS_NAME = MainActivity.StrPublishID;
        SharedPreferences mySharePreferences =
                MainActivity.uiinstance.
                        getSharedPreferences(PREFS_NAME, MainActivity.uiinstance.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharePreferences.edit();
        Calendar today = Calendar.getInstance();
        int iYear = today.get(Calendar.YEAR);
        int iMonth = today.get(Calendar.MONTH) + 1;
        int iDay = today.get(Calendar.DAY_OF_MONTH);
        editor.putInt("FirstGGYear", iYear);
        editor.putInt("FirstGGMonth", iMonth);
        editor.putInt("FirstGGDay", iDay);
        editor.commit();
    }

}
