/*
 * Application subclass that stores itself as a static instance, starts the device-identifier SDK
 * and logs the OAID it reports, then initializes the ad manager with an app id. attachBaseContext
 * installs MultiDex before onCreate runs.
 */
package com.lemon.play.goai;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.qq.e.comm.managers.GDTADManager;

public class MMUApplication extends Application {
	
	private static MMUApplication sInstance;
	
	@Override
    public void onCreate() {
		super.onCreate();
		// getInstance() returns null until this line has run.
		sInstance = this;
		
		// Catching Throwable means a failure inside the identifier SDK, including a missing class,
		// does not stop startup, and the ad manager below still initializes.
		try {
	        String s = "初始化" + MdidSdkHelper.InitSdk(getApplicationContext(), true, new IIdentifierListener() {
	            @Override
	            public void OnSupport(boolean isSupport, IdSupplier _supplier) {
	                if (_supplier != null) {
	                    Log.e("oaid", "oaid="+_supplier.getOAID());
	                }
	            }
	        });
	        Log.e("mdidsdk", s);
        } catch (Throwable e) {
	        e.printStackTrace();
        }
		
		//初始化广点通
		GDTADManager.getInstance().initWith(this, "YOUR_GDT_APP_ID");
	}

	@Override
	protected void attachBaseContext(Context base) {
	    super.attachBaseContext(base);
	   	//support mutiDex 
	    MultiDex.install(this); 
   	}
	
	public static MMUApplication getInstance(){
		return sInstance;
	}
}
