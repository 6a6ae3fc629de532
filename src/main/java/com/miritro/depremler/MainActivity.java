/*
 * Hosts three tabs, each running its own activity inside the tab container, and offers an options
 * menu for settings, help, about, other apps and exit. On creation it first stops LocalService,
 * cancels that service's notifications and interrupts its static thread. It then reads this
 * package's info, builds the tabs and may show an update dialog. Exit repeats the same shutdown
 * before finishing. Binding goes through doBindService and doUnbindService, which share mIsBound
 * and mConnection, and mBoundService holds the service while it is connected.
 */
package com.miritro.depremler;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.TabActivity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.TabHost;
import android.widget.Toast;

public class MainActivity extends TabActivity implements TabHost.OnTabChangeListener {
		
	/**
	 * Static, so it can be reached without an instance. The settings menu item switches it to
	 * index 2, the third tab added in onCreate.
	 */
	static TabHost tabHost;
	TabHost.TabSpec depremler_tab,harita_tab,ayarlar_tab;
	Intent depremlerIntent,haritaIntent,ayarlarIntent;
	/**
	 * All menu items go into this group. The ids below also serve as the item order, so settings
	 * (1) sorts first and exit (5) sorts last.
	 */
	private int group1Id = 0;
	/**
	 * These are final with constant initializers, which makes them constant expressions that can
	 * be used as case labels in onOptionsItemSelected.
	 */
	private final int yardimId = 2;
	private final int hakkindaId = 3;
	private final int uygulamalarId = 4;
	private final int cikisId = 5;
	private final int ayarlarId = 1;
	
	String old_message="";
	PackageInfo pInfo = null;
	
	/* *** SERVICE THINGS *** */
	
	private NotificationManager mNM;
	private int NOTIFICATION = R.string.local_service_started;

	/**
	 * Set from the binder in onServiceConnected and cleared in onServiceDisconnected, so it is
	 * null whenever no connection is active.
	 */
	private LocalService mBoundService = null;
    /**
     * Stays true from the bindService call until unbindService, so a repeated bind or unbind is
     * skipped.
     */
    boolean mIsBound = false;
		
	@Override
    protected void onStart() {
		
        super.onStart();        
	}	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);     
		
		
		// Window features must be requested before setContentView, otherwise Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tab_main);
		
		
        /* *** SERVICE THINGS *** */
        
        stopService(new Intent(MainActivity.this, LocalService.class));
        
        // Stopping the service does not clear these. Both are reached through LocalService's
        // static fields and are null-checked because they are only set once the service has run.
        if(LocalService.mNM!=null)
        	LocalService.mNM.cancelAll();
        
        if(LocalService.thread!=null)
        	LocalService.thread.interrupt();        

        
        try {
			// Looks up this app's own package. On NameNotFoundException, pInfo keeps its null
			// initial value.
			pInfo = getPackageManager().getPackageInfo("com.miritro.depremler", PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}      	
		
		tabHost=getTabHost();
		tabHost.setup();
		
		/* *** DEPREMLER TAB *** */
		
		depremler_tab = tabHost.newTabSpec("Depremler");
		depremler_tab.setIndicator("Depremler",getResources().getDrawable(R.drawable.depremler_icon));
		depremlerIntent = new Intent(this,Depremler.class);
		// CLEAR_TOP drops any activities above an existing instance of the target when the tab
		// starts it.
		depremlerIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		depremler_tab.setContent(depremlerIntent);		
		
		/* *** HARITA TAB *** */
		
		harita_tab = tabHost.newTabSpec("Harita");
		harita_tab.setIndicator("Harita",getResources().getDrawable(R.drawable.map_icon));
		haritaIntent = new Intent(this,Harita.class);
		haritaIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// The Harita tab always starts with empty enlem and boylam extras.
		haritaIntent.putExtra("enlem", "");
		haritaIntent.putExtra("boylam", "");
		harita_tab.setContent(haritaIntent);
		
        
		/* *** AYARLAR TAB *** */
		
		ayarlar_tab = tabHost.newTabSpec("Ayarlar");
		ayarlar_tab.setIndicator("Ayarlar",getResources().getDrawable(R.drawable.settings));
		ayarlarIntent = new Intent(this,Ayarlar.class);
		ayarlarIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		ayarlar_tab.setContent(ayarlarIntent);
			
		// The order of addTab sets the tab indices: Depremler 0, Harita 1, Ayarlar 2. The settings
		// menu item relies on this order.
		tabHost.addTab(depremler_tab);
		tabHost.addTab(harita_tab);
		tabHost.addTab(ayarlar_tab);    
        
        this.setTitle(getString(R.string.app_name));
        
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

			@Override
			public void onTabChanged(String tabId) {				
				
			}
		});
        
        for(int i=0;i<tabHost.getTabWidget().getTabCount();i++)
        {
        }   

		// The prompt appears only when the installed versionCode is below 1. The positive button
		// opens this package's store page, and the negative one just closes the dialog.
		if (pInfo.versionCode < 1) {
		
			AlertDialog.Builder adb=new AlertDialog.Builder(this);
		    adb.setIcon(R.drawable.alert);
		    adb.setTitle("Güncelleme");
		    adb.setMessage("Uygulamanın daha güncel bir versiyonu var.\nLütfen android markete girerek uygulamayı güncelleyin.");
		    adb.setPositiveButton("Şimdi Güncelle", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int id) {
					
					Intent myIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.miritro.depremler"));
					startActivity(myIntent);
					dialog.dismiss();
				}
			});
		    adb.setNegativeButton("Daha Sonra", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int id) {
					dialog.dismiss();
				}
			});
		    adb.show();

		}
	}
	
	@Override
	public void onTabChanged(String tabId) {
		
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Clearing first keeps the five items from piling up if the menu is built again.
		menu.clear();
		
		MenuItem setMItm = menu.add(group1Id,ayarlarId,ayarlarId,"Ayarlar");
		MenuItem helpMItm = menu.add(group1Id,yardimId,yardimId,"Yardım");
		MenuItem aboutMItm = menu.add(group1Id,hakkindaId,hakkindaId,"Hakkında");
		MenuItem appsMItm = menu.add(group1Id,uygulamalarId,uygulamalarId,"Diğer Uygulamalar");
		MenuItem exitMItm = menu.add(group1Id,cikisId,cikisId,"Çıkış");
				
		setMItm.setIcon(R.drawable.settings);
		helpMItm.setIcon(R.drawable.help_icon);
		aboutMItm.setIcon(R.drawable.about_icon);
		appsMItm.setIcon(R.drawable.tumu_icon);
		exitMItm.setIcon(R.drawable.exit_icon);
		
		return super.onCreateOptionsMenu(menu);
	}	

    //Seçili menü elemanına göre geçişleri yapalım...
    //Your menu items onclick events.
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		AlertDialog.Builder adb = new AlertDialog.Builder(MainActivity.this);		

	     
	     // Every branch falls through to return true, which marks the item as handled. Exit is the
	     // last case, so having no break there reaches nothing else.
	     switch (item.getItemId())
	     {
	         case ayarlarId:
	         {	        	 
	        	 // Index 2 is the Ayarlar tab, the same screen the Ayarlar tab itself shows.
	        	 tabHost.setCurrentTab(2);
	        	 break;	     
	         }
	         case yardimId:
	         {
				 // Help and about reuse the same builder; the Tamam button has a null listener, so
				 // it only closes the dialog.
				 adb.setMessage(R.string.yardim);
				 adb.setTitle("Yardım");
				 adb.setPositiveButton("Tamam", null);
				 adb.show();
				 break;
	         }
	         case hakkindaId:
	         {
				 adb.setMessage(R.string.hakkinda);
				 adb.setTitle(R.string.hakkinda_title);
				 adb.setPositiveButton("Tamam", null);
				 adb.show();
				 break;
	         }
	         case uygulamalarId:
	         {
	        	 // Opens a store search for the publisher's apps through the market URI scheme.
	        	 Intent myIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Ornek Gelistirici"));
	        	 startActivity(myIntent);
	        	 break;
	         }
	         case cikisId:
	         {
	 			// Exit repeats the shutdown from onCreate, also cancels Depremler's notification
	 			// with id 1, then finishes.
	 			stopService(new Intent(MainActivity.this, LocalService.class));
				
				if(LocalService.mNM!=null)
					LocalService.mNM.cancelAll();
				
				if(LocalService.thread!=null)
					LocalService.thread.interrupt();					
				
				if(Depremler.mNotificationManager!=null)
					Depremler.mNotificationManager.cancel(1);
				
	        	 finish();
	         }
	     }
	     return true;
	}	
	
	
	/**
	 * BIND_AUTO_CREATE starts the service if it is not running. mIsBound turns true right away,
	 * before onServiceConnected arrives, so mBoundService can still be null just after this call.
	 */
	void doBindService() {
	    if (!mIsBound) {    	
		    Intent intentBind = new Intent(this, LocalService.class);
		    bindService(intentBind, mConnection, Context.BIND_AUTO_CREATE);				    
	        mIsBound = true;	        
	    }
	 }
	
	/**
	 * The flag check matters because unbindService on a connection that is not bound throws
	 * IllegalArgumentException.
	 */
	void doUnbindService() {
	    if (mIsBound) {
	        // Detach our existing connection.
	        unbindService(mConnection);
	        mIsBound = false;
	    }
	}
	
	private ServiceConnection mConnection = new ServiceConnection() {
	    public void onServiceConnected(ComponentName className, IBinder service) {

	        // The cast holds only when the binder returned is a LocalService.LocalBinder, which is
	        // the case for a local, same-process binding.
	        mBoundService = ((LocalService.LocalBinder)service).getService();
	        Toast.makeText(MainActivity.this, R.string.local_service_connected,Toast.LENGTH_SHORT).show();
	    }

	    public void onServiceDisconnected(ComponentName className) {

	        // Android calls this when the service's process is lost, not on a normal
	        // unbindService.
	        mBoundService = null;
	        Toast.makeText(MainActivity.this, R.string.local_service_disconnected,Toast.LENGTH_SHORT).show();
	    }
	};
		
	
	/**
	 * Returns true only if an active network exists that is both connected and available. With no
	 * active network, for example in airplane mode, it returns false at the null check.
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
}
