/*
 * Shows a full-screen, portrait splash with a loading text and the app's versionName, then starts
 * a three-second CountDownTimer. When the timer ends, it either opens the main menu activity by
 * action name or, without a network, shows a connection-error dialog whose button closes the
 * splash. Back and onDestroy cancel the timer so it does not fire after the splash is gone.
 */
package com.miritro.depremler;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Splash extends Activity{
	
	LinearLayout splash_layer,reklam_layer;
	TextView loading_text,version_text;
	/**
	 * Runs for 3000 ms and ticks every 1000 ms. onTick is empty, so only onFinish matters.
	 */
	MyCount0 counter0 = new MyCount0(3000,1000);
	PackageInfo pInfo = null;
	
	@Override
	protected void onStart() {
		
		super.onStart();
	}

	@Override
	public void onBackPressed() {
		
		// The timer is cancelled before finishing, so the main menu is not launched after the user
		// backs out.
		counter0.cancel();
		
		super.onStop();
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Must come before setContentView, otherwise Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
        try {
			pInfo = getPackageManager().getPackageInfo("com.miritro.depremler", PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}              
		
		setContentView(R.layout.splash);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		loading_text = (TextView)findViewById(R.id.textView1);
		loading_text.setTextColor(Color.BLACK);
		loading_text.setText("Depremler yükleniyor...");
		
		version_text = (TextView)findViewById(R.id.textView2);
		version_text.setTextColor(Color.BLACK);
		version_text.setText("version: "+ pInfo.versionName);
				
		Runnable runnable = new Runnable() {		
			@Override
			public void run() {
						
				counter0.start();		
			}
		};
		
		// run() executes synchronously on the UI thread, exactly like calling counter0.start()
		// directly.
		runnable.run();
	}
		
	public class MyCount0 extends CountDownTimer
	{
		public MyCount0(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);			
		}
		
		@Override
		public void onFinish() {
			
			counter0.cancel();
			
			// Connectivity is checked only once the timer has run out.
			if(checkConn(Splash.this))
			{
				// finish takes effect after this callback returns, so the startActivity below
				// still runs and the splash is not left in the back stack.
				finish();
				// Resolved by action string rather than by class, so a manifest entry must declare
				// this action.
				Intent intent01 = new Intent("com.miritro.depremler.ANAMENU");
				startActivity(intent01);
			}
			else
			{
				AlertDialog.Builder adb=new AlertDialog.Builder(Splash.this);
			    adb.setIcon(R.drawable.alert);
			    adb.setTitle("Bağlantı Hatası");
			    adb.setMessage("İnternet bağlantısı kurulamadı.\nLütfen Ağ ayarlarınızı kontrol ederek tekrar deneyin.");
			    adb.setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
			    	
					@Override
					public void onClick(DialogInterface dialog, int id) {

						// Closing the dialog ends the splash; no retry is offered.
						finish();
					}
				});
				adb.show();
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {

		}

	}

	/**
	 * Has the same logic as MainActivity.checkConn.
	 */
	public static boolean checkConn(Context ctx)
	{
		ConnectivityManager conMgr = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo i = conMgr.getActiveNetworkInfo();
		if (i == null)
		return false;
		if (!i.isConnected())
		return false;
		if (!i.isAvailable())
		return false;
		return true;
	}

	@Override
	protected void onDestroy() {
		
		// Stops a pending onFinish from opening the main menu after this activity is destroyed.
		counter0.cancel();
		super.onDestroy();
	}	
}
