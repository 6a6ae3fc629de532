/*
 * Downloads an earthquake XML feed, parses it through MyXMLHandler into a DepremList, and copies
 * the records into static parallel arrays with the last parsed record at index 0, which
 * LazyAdapter shows in a ListView. A background thread sleeps for the interval preference and
 * posts a runnable to the UI-thread handler, which re-fetches when online and rebinds the list.
 * Each fetch compares the index 0 date with the last row of the depremler table, stores it when it
 * differs, and may raise a notification. Region names cut from the parentheses in place strings
 * fill a spinner that filters the arrays in place, and a context menu switches between two feeds.
 */
package com.miritro.depremler;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class Depremler extends Activity
{
	Context context;
	
	int kanal_id;
	WebView webview_1;
	Spinner sp1;
	/**
	 * Index i across siddetler, yerler, tarihler, derinlikler, enlemler and boylamlar is one
	 * event. The one-element defaults give the adapter a row before any fetch. Being static, they
	 * outlive the activity instance.
	 */
	static String[] siddetler = {"0"};
	static String[] yerler = {""};
	static String[] tarihler = {""};
	static String[] boylamlar = {"0"};
	static String[] enlemler = {"0"};
	static String[] derinlikler = {""};
	/**
	 * bolgeler holds one region per row and may repeat; bolgeler_son is its deduplicated, sorted
	 * form that feeds the spinner.
	 */
	static String[] bolgeler;
	static String[] bolgeler_son = {""};

	String xml_path;
	/**
	 * The son_* fields carry the index 0 event from dizi_olustur to veritabani_kayit, which writes
	 * them as one row.
	 */
	public String son_yer;
	public String son_siddet;
	public String son_tarih;
	public String son_derinlik;
	public String son_enlem;
	public String son_boylam;

	
	/**
	 * Set to the clicked list position, and -1 until a row is clicked.
	 */
	int secilen_sira = -1;
	String secilen_yer;

	//thread islemleri 
	static Thread thread = null; 
	Handler handler = new Handler();
	/**
	 * Runs on the thread that created handler, the UI thread, so it can touch the adapter. When
	 * offline it skips the fetch but still rebinds, and a failed fetch leaves the arrays as they
	 * were.
	 */
	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			if(checkConn(Depremler.this)) {
				dizi_olustur(xml_path);
			}
			update_list();
			Log.d("Deprem Activity:", "deprem kontrol ok.");
		}
	};
	static NotificationManager mNotificationManager;
	
	/**
	 * Set by dizi_olustur: true when the download or parse threw, false after a full parse.
	 */
	boolean server_error;
	//Database
	private VeriTabani depremDB;
	private SQLiteDatabase dbObject;
	private ContentValues conValues;
	private Cursor cursorRecordResult;

	//Preferences
	static boolean CheckboxPreference1, CheckboxPreference2;
	/**
	 * Filled by getPrefs. ListPreference1 is the poll interval in seconds and ListPreference2 the
	 * minimum magnitude for a notification. Both are read as numbers.
	 */
	static String ringtonePreference,ListPreference1,ListPreference2,editTextPreference;
	
	DepremList sismoList = null;
		
	String sayfa;
	String filter_id = "1";

		
	PackageInfo pInfo = null;
	
	ListView list1,list2;
	LazyAdapter adapter;

	//reklam kodlari
	private AdView adView;

	OrientationEventListener myOrientationEventListener;
	
	//filter islemleri
	ArrayList<String> type_yer_filter = new ArrayList<String>();
	ArrayList<String> type_siddet_filter = new ArrayList<String>();
	ArrayList<String> type_tarih_filter = new ArrayList<String>();
	ArrayList<String> type_derinlik_filter = new ArrayList<String>();
	ArrayList<String> type_enlem_filter = new ArrayList<String>();
	ArrayList<String> type_boylam_filter = new ArrayList<String>();


	@Override
	public boolean onMenuItemSelected(int featureId,MenuItem item)
	{
		return super.onMenuItemSelected(featureId, item);
	}

	@Override
	protected void onDestroy() {
		// When CheckboxPreference2 is set, LocalService is started before leaving. The interrupt
		// makes the poll thread's sleep throw InterruptedException, which ends its loop.
		super.onDestroy();
		if(CheckboxPreference2) {
			startService(new Intent(Depremler.this, LocalService.class));  
		}
		if (thread!= null ){
			thread.interrupt();	
		}
	}
  
	@Override
	protected void onStart(){
		super.onStart();
	}
	
	public void onBackPressed(){
		if(CheckboxPreference2) {
			startService(new Intent(Depremler.this, LocalService.class));  
		}
		if (thread!= null ){
			thread.interrupt();	
		}		
		finish();
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);  
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);			

		setContentView(R.layout.depremler);
		
		sp1 = (Spinner) findViewById(R.id.spinner1);

		xml_path = "http://www.koeri.boun.edu.tr/sismo/zeqmap/xmlt/son24Saat.xml";
		
		getPrefs(Depremler.this);  //nastavenia na zaciatku
		
		depremDB = new VeriTabani(getApplicationContext(), VeriTabani.DATABASE_NAME, null, VeriTabani.DATABASE_VERSION);

		//degisimkenleri sifirla
		secilen_sira = -1;
		son_yer = "";
		son_siddet = "";
		son_tarih = "";
		son_enlem = "";
		son_boylam = "";
		son_derinlik = "";
		
		//Filter arraylistlerini - dizilerini resetle
		type_yer_filter.clear();
		type_siddet_filter.clear();
		type_tarih_filter.clear();
		type_derinlik_filter.clear();
		type_enlem_filter.clear();
		type_boylam_filter.clear();
		
		// The dialog does not block. onCreate keeps going, so the fetch below also fails and can
		// show a second dialog. Each dialog finishes the activity on its button.
		if(!checkConn(this)) {
			//Internet baglantisi yok
			AlertDialog.Builder adb = new AlertDialog.Builder(Depremler.this);
			adb.setIcon(R.drawable.alert);
			adb.setTitle("Bağlantı Hatası");
			adb.setMessage("İnternet bağlantısı kurulamadı.\nLütfen Ağ ayarlarınızı kontrol ederek tekrar deneyin.");
			adb.setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					finish();
				}
        });
        adb.show();  
		}
		
		// Create the AdView and load a request.
		getIntent().getExtras();
		adView = new AdView(this, AdSize.SMART_BANNER, "YOUR_AD_UNIT_ID");
		LinearLayout layout = (LinearLayout)findViewById(R.id.ad);
		layout.addView(adView);
		adView.loadAd(new AdRequest());
	
		super.setTitle(getString(R.string.app_title));		
		// Only a fresh start fetches. On re-creation the static arrays still hold the previous
		// instance's rows.
		if (savedInstanceState == null) {
			if(!dizi_olustur(xml_path)){
				//Internet baglantisi yok
				AlertDialog.Builder adb = new AlertDialog.Builder(Depremler.this);
				adb.setIcon(R.drawable.alert);
				adb.setTitle("Bağlantı Hatası");
				adb.setMessage("Deprem bilgileri alınamadı.\n Lütfen daha sonra tekrar deneyin.");
				adb.setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						finish();
					}
				});
				adb.show();	  
			}
		}
		list1 = (ListView) findViewById(R.id.listView2);
		adapter = new LazyAdapter(Depremler.this, siddetler,yerler,tarihler,derinlikler,enlemler,boylamlar);
		list1.setAdapter(adapter);
		registerForContextMenu(list1);

		list1.setTextFilterEnabled(true);
		list1.setBackgroundColor(Color.GRAY);  
		list1.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
		  	@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				
			   	secilen_sira = position;
			    Intent intent01 = new Intent ("com.miritro.depremler.HARITA");
				intent01.putExtra("enlem", enlemler[position]);
				intent01.putExtra("boylam", boylamlar[position]);
				MainActivity.tabHost.setCurrentTab(1);
				Harita.animateTO(enlemler[position],boylamlar[position]);
				Harita.mapView.getController().setZoom(12);
		
				if(checkConn(Depremler.this)) {
					TextView tx = (TextView)view.findViewById(R.id.txt_yer);
					secilen_yer = tx.getText().toString();
				}
		
			}
		});
		
		handler = new Handler();
		// The loop ends only on interrupt. The sleep is ListPreference1 seconds times 1000; for
		// example "60" sleeps 60,000 ms. A non-numeric value throws NumberFormatException, which
		// is not caught here and ends the thread. Each wake-up posts runnable only when online.
		thread = new Thread(){ 
			@Override
			public void run(){
				try {
		            Looper.prepare();
					while (true){
						sleep(Integer.parseInt(ListPreference1)*1000);        				
						if(checkConn(Depremler.this)) {
							handler.postDelayed(runnable, 1);
						}
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		};  	
        thread.start();
		
		
		// bolgeler_son was built by the dizi_olustur call above, so the spinner gets the fetched
		// regions.
		spinner_yukle();
		
		sp1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
	        // Every selection re-fetches the full feed first, so filters never stack. Matching
	        // rows are then copied into the filter lists and the static arrays are replaced by the
	        // shorter copies.
	        public void onItemSelected(AdapterView<?> adapterView, View view,int position, long l) {
				String secilen_bolge = sp1.getSelectedItem().toString();
	  	        if(secilen_bolge != " Tüm Bölgeler ")
	  	        {
	  	        	dizi_olustur(xml_path);
	        	    //Resetle filter arraylist ve dizileri
	        		type_yer_filter.clear();
	        		type_siddet_filter.clear();
	        		type_tarih_filter.clear();
	        		type_derinlik_filter.clear();
	        		type_enlem_filter.clear();
	        		type_boylam_filter.clear();

	  	        	for(int i=0;i< yerler.length;i++)
	  	        	{
	  	        	   // This is a substring test on the full place string. A selected region "A"
	  	        	   // keeps a row such as "B (A)" and any other place containing "A".
	  	        	   if (yerler[i].contains(secilen_bolge))
	  	        	   {
		  	        	   type_yer_filter.add(yerler[i]);
		  	        	   type_siddet_filter.add(siddetler[i]);
		  	        	   type_tarih_filter.add(tarihler[i]);
		  	        	   type_derinlik_filter.add(derinlikler[i]);
		  	        	   type_enlem_filter.add(enlemler[i]);
		  	        	   type_boylam_filter.add(boylamlar[i]);
	  	        	   }
	  	        	}
	  	        	// toArray fills the array given when it is exactly the list size, so each
	  	        	// static array is rebuilt at the filtered length.
	  	        	yerler = new String[type_yer_filter.size()];
	  	        	type_yer_filter.toArray(yerler);
	  	        	siddetler = new String[type_siddet_filter.size()];
	  	        	type_siddet_filter.toArray(siddetler);
	  	        	tarihler = new String[type_tarih_filter.size()];
	  	        	type_tarih_filter.toArray(tarihler);
	  	        	derinlikler = new String[type_derinlik_filter.size()];
	  	        	type_derinlik_filter.toArray(derinlikler);
	  	        	enlemler= new String[type_enlem_filter.size()];
	  	        	type_enlem_filter.toArray(enlemler);
	  	        	boylamlar = new String[type_boylam_filter.size()];
	  	        	type_boylam_filter.toArray(boylamlar);
	  	        	update_list();
	  	        }
	  	        else
	  	        {
	  	        	// The region-free entry restores the full feed without filtering.
	  	        	dizi_olustur(xml_path);
		  	 		update_list();
	  	        }  	        	
	        }
	        public void onNothingSelected(AdapterView<?> adapterView) {
	        	return;
	        }
		});
	}


	/**
	 * Same as update_list, but it binds the arrays passed in rather than the static ones.
	 */
	public void listUpdate(String[] siddetler,String[] yerler,String[] tarihler,String[] derinlikler, String[] enlemler,String[] boylamlar){
		adapter.siddetler=siddetler;
		adapter.yerler=yerler;
		adapter.tarihler=tarihler;
		adapter.derinlikler=derinlikler;
		adapter.enlemler=enlemler;
		adapter.boylamlar=boylamlar;
		adapter.notifyDataSetChanged();			
	}

	/**
	 * Builds a new adapter over the current static arrays instead of updating the existing one.
	 */
	public void listReset(){
		adapter = new LazyAdapter(Depremler.this, siddetler,yerler,tarihler,derinlikler,enlemler,boylamlar);
		list1.setAdapter(adapter);
		
	}
	
    /**
     * Returns true only when an active network exists and reports itself both connected and
     * available. No active network, a null info, gives false.
     */
    public static boolean checkConn(Context ctx) {
        boolean ret = false;
        ConnectivityManager conMgr = (ConnectivityManager)ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = conMgr.getActiveNetworkInfo();
        if (info != null && info.isConnected() && info.isAvailable())
        {
            // je internet
        	ret = true; 
        }
        return ret;
    } 
	
    public void myClickHandler(View view){
	  }

	
	 /**
	  * Returns false only when the download or parse throws, and in that case the arrays are left
	  * unchanged. Otherwise it rebuilds them from MyXMLHandler.depremList, records a new index 0
	  * event in the database, and returns true.
	  */
	 public boolean dizi_olustur(String path)
	 {
		try
		{
			/* Get a SAXParser from the SAXPArserFactory. */
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();

			/* Get the XMLReader of the SAXParser we created. */
			XMLReader xr = sp.getXMLReader();
			// Do not resolve external entities from the downloaded document
			try {
				xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
				xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (SAXException e) {
				// parser does not support these features
			}
			/* Create a new ContentHandler and apply it to the XML-Reader*/
			URL sourceUrl = new URL(path);
			MyXMLHandler myXMLHandler = new MyXMLHandler();
			xr.setContentHandler(myXMLHandler);
			// The rethrow sends IO and SAX failures to the outer catch, which sets server_error.
			try {
				xr.parse(new InputSource(sourceUrl.openStream()));
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			} catch (SAXException e) {
				e.printStackTrace();
				throw e;
			}
		  	server_error = false;
		}
		catch (Exception e)
		{
			server_error = true;
			Log.e("Depremler:","error: " + e.getMessage(), e);
		}
			
		if (server_error != true)
		{	
			// The parse result is read from a static field on MyXMLHandler, not from the handler
			// instance.
			sismoList = MyXMLHandler.depremList;   
			if (sismoList != null) {
				siddetler = new String[sismoList.getSiddetler().size()];
				yerler = new String[sismoList.getYerler().size()];
				tarihler = new String[sismoList.getTarihler().size()];
				derinlikler = new String[sismoList.getDerinlikler().size()];
				enlemler = new String[sismoList.getEnlemler().size()];
				boylamlar= new String[sismoList.getBoylamlar().size()];
				bolgeler= new String[sismoList.getYerler().size()];
				int k =0;
				// The copy runs in reverse. With 3 records, j=2 goes to k=0, j=1 to k=1 and j=0 to
				// k=2, so the last parsed record sits at index 0. The loop count comes from
				// siddetler, so the other lists must be at least as long.
				for(int j=sismoList.getSiddetler().size()-1;j>-1  ;j--) {
					siddetler[k] = sismoList.getSiddetler().get(j);  
					// The "İlksel" marker is removed and the text trimmed, so place strings match
					// in filtering and in the region cut.
					yerler[k] = (sismoList.getYerler().get(j)).replace("İlksel", "").trim();
					tarihler[k] = (sismoList.getTarihler().get(j)).trim();
					derinlikler[k] = (sismoList.getDerinlikler().get(j)).trim();
					enlemler[k] = sismoList.getEnlemler().get(j);  
					boylamlar[k] = sismoList.getBoylamlar().get(j);	  
					String bolge = yerler[k];
					//Bölge ayikla
					int start = bolge.indexOf("(");
					if(start > 0)
					{
						bolge = bolge.substring(start+1,bolge.length());
						int end = bolge.indexOf(")");
						bolge = bolge.substring(0,end);       
					}
					bolgeler[k] = bolge;
					k++;
				}
				// removeDuplicates reads the field bolgeler, which is the same array passed here.
				removeDuplicates(bolgeler);
			}

			else {
				// With no parse result, the arrays reset to the same one-row defaults the fields
				// start with.
				siddetler = new String[1]; yerler = new String[1]; tarihler = new String[1]; derinlikler = new String[1];	enlemler = new String[1]; boylamlar = new String[1];bolgeler = new String[1];bolgeler_son = new String[1];
				yerler[0]="";siddetler[0]="0";tarihler[0]="";derinlikler[0]="";enlemler[0]="0";boylamlar[0]="0";bolgeler[0]="";bolgeler_son[0]="";
			}
			//Son depremi sakla varsa kaydet
			if (tarihler.length == 0) return true;
			// The query orders by id and moveToLast reads the newest stored row. If its son_tarih
			// differs from tarihler[0], the event is stored and may notify. An empty table stores
			// the event without a notification.
			dbObject =depremDB.getReadableDatabase();
			String sql = "select * from depremler order by id";
			Cursor c;
			try {
				c = dbObject.rawQuery(sql, null);
					if ( c.getCount() > 0 ) {
						c.moveToLast(); 
							if (!c.getString(c.getColumnIndex("son_tarih")).equals(tarihler[0])){
								son_yer = yerler[0];
								son_siddet = siddetler[0];
								son_tarih = tarihler[0];
								son_derinlik = derinlikler[0];
								son_enlem = enlemler[0];
								son_boylam = boylamlar[0];
								veritabani_kayit();
								if (CheckboxPreference1) bildirim_goster(yerler[0],siddetler[0]);
					}	
				}
				else {
					son_yer = yerler[0];
					son_siddet = siddetler[0];
					son_tarih = tarihler[0];
					son_derinlik = derinlikler[0];
					son_enlem = enlemler[0];
					son_boylam = boylamlar[0];
					veritabani_kayit();			
				}
				c.close();
			}finally {
				// The finally block closes the database even when the query throws.
				if(dbObject != null){
					dbObject.close();
				}	
			}
			return true;
		}
		else
		{
			return false;
		}


	 }
	
	 
		/**
		 * Points the adapter at the current static arrays and redraws. It must run on the UI
		 * thread.
		 */
		public void update_list() {
			adapter.siddetler=siddetler;
			adapter.yerler=yerler;
			adapter.tarihler=tarihler;
			adapter.derinlikler=derinlikler;
			adapter.enlemler=enlemler;
			adapter.boylamlar=boylamlar;
			adapter.notifyDataSetChanged();			
		}

	 
		@Override
		public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		    super.onCreateContextMenu(menu, v, menuInfo);
		    menu.setHeaderTitle(secilen_yer);
		    menu.add(Menu.NONE, v.getId(), 0, "Son 24 Saat");
		    menu.add(Menu.NONE, v.getId(), 0, "Son 1 Hafta");
		}

		    
			/**
			 * Changing xml_path also redirects later polls and spinner re-fetches. After the fetch
			 * the list is rebound and the spinner rebuilt, which resets its selection.
			 */
			public boolean onContextItemSelected(MenuItem item) {
		        if("Son 1 Hafta".equals(item.getTitle())) {
		        	xml_path = "http://www.koeri.boun.edu.tr/sismo/zeqmap/xmlt/sonHafta.xml";
					dizi_olustur(xml_path);
					update_list();
					spinner_yukle();
		        }
			    
		        if("Son 24 Saat".equals(item.getTitle())) {
		        	xml_path = "http://www.koeri.boun.edu.tr/sismo/zeqmap/xmlt/son24Saat.xml";
					dizi_olustur(xml_path);
					update_list();
					spinner_yukle();
			    }
		        
		         
				return super.onContextItemSelected(item);
		    }
	 
		/**
		 * Writes the son_* fields as one new row. The database is opened writable and the helper
		 * closed after the insert; an SQLiteException is only logged.
		 */
		public void veritabani_kayit( ) {
			//Veritabanina kayit
			dbObject = depremDB.getWritableDatabase();
			conValues = new ContentValues();
			conValues.put("son_tarih",son_tarih );
			conValues.put("son_yer",son_yer );
			conValues.put("son_siddet",son_siddet );
			conValues.put("son_derinlik",son_derinlik );
			conValues.put("son_enlem",son_enlem );
			conValues.put("son_boylam",son_boylam );
			
			try {
				dbObject.insert("depremler", null, conValues );		
				Log.d("depremDB","kayit basarili.");
				depremDB.close();
			} 
			catch (SQLiteException e) {
				Log.d("eHata", e.getLocalizedMessage());
			}
		}
		
		/**
		 * Shows the row with the highest id in a dialog. An empty table shows nothing.
		 */
		public void sondeprem_oku () {
			//Veritabanindaki son depremi oku ve goster
			dbObject = depremDB.getReadableDatabase();
			String sql = "select * from depremler order by id";
			Cursor c;
			try {
				c = dbObject.rawQuery(sql, null);
					if ( c.getCount() > 0 ) {
						c.moveToLast(); 
						AlertDialog.Builder adb = new AlertDialog.Builder(Depremler.this);
						adb.setMessage(c.getString(c.getColumnIndex("son_siddet"))+ " ==> "+ c.getString(c.getColumnIndex("son_yer")) + "\n" +c.getString(c.getColumnIndex("son_tarih")));
						adb.setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
				            public void onClick(DialogInterface dialog, int id) {
				                dialog.dismiss();
				            }
				        });
		                AlertDialog alert = adb.create();
		                alert.setTitle("Son Deprem (DB)");
		                alert.setIcon(R.drawable.alert);
		                alert.show();
			 }
					c.close();
					dbObject.close();
		} 
		catch (SQLiteException e) {
			Log.d("eHata", e.getLocalizedMessage());
			}
		}
		
		/**
		 * Both strings are parsed as floats, and a non-numeric value throws NumberFormatException
		 * out of this method. With the default threshold "0", every event with magnitude 0 or more
		 * notifies. The fixed id 1 makes each notification replace the last. Any failure in the
		 * ringtone step is ignored.
		 */
		public void bildirim_goster(String yer,String siddet) {
			//Eger sarti saglarsa bildirim goster, Yer ve Siddet bigilerini aktar
			if (Float.parseFloat(siddet) >= Float.parseFloat(ListPreference2)){
				mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
				Context ctx = getApplicationContext();
		        Intent notifyIntent = new Intent(ctx, MainActivity.class);
		        notifyIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
		                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		        Notification not = new Notification(R.drawable.icon,"Yeni deprem tespit edildi",System.currentTimeMillis());
		        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notifyIntent, 0);
		        not.flags = Notification.FLAG_AUTO_CANCEL;
		        not.setLatestEventInfo(this, yer, "Büyüklük: "+siddet, contentIntent);
		        mNotificationManager.notify(1, not);
		        
		        //Alarm calssin varsa onu kullan
		        try{
		        	RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		        	Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), Uri.parse(ringtonePreference));
		        	r.play();
		        }
		        catch(Exception e){
		        	}
			}  
		}
		
		/**
		 * The defaults apply when a key was never saved: both checkboxes on, interval "30000",
		 * threshold "0", and the system default notification sound.
		 */
		public static void getPrefs(Context context) {
		     // Get the xml/preferences.xml preferences
		     SharedPreferences prefs = 	       PreferenceManager.getDefaultSharedPreferences(context);
		     CheckboxPreference1 = prefs.getBoolean("checkboxPref1", true);
		     CheckboxPreference2 = prefs.getBoolean("checkboxPref2", true);
		     ListPreference1 = prefs.getString("listPref1","30000");
		     ListPreference2 = prefs.getString("listPref2","0");
		     ringtonePreference = prefs.getString("ringtonePref",RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION).toString());
		    
		}
		
		
		/**
		 * " Tüm Bölgeler " is added first, then each non-null region not yet present. The sort
		 * keeps that entry at the top, because its leading space sorts before letters and digits.
		 * With an empty bolgeler, bolgeler_son is left as it was.
		 */
		public void removeDuplicates(String[] list){
		   	List<String> type_name_filter = new ArrayList<String>(); 

		   	type_name_filter.add(" Tüm Bölgeler ");
			if (bolgeler.length > 0){  
				   for(int i=0; i < bolgeler.length; i++){
					    if (!type_name_filter.contains(bolgeler[i]) && bolgeler[i] != null){
					            type_name_filter.add(bolgeler[i]);
					    }
					}
				   bolgeler_son = new String[type_name_filter.size()];
				   type_name_filter.toArray(bolgeler_son);
				   Arrays.sort(bolgeler_son);
			}
		}
		
		/**
		 * A new adapter is built on each call, so the spinner falls back to its first entry, the
		 * all-regions item.
		 */
		public void spinner_yukle() {
			ArrayAdapter<String> sp_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line,bolgeler_son);			   	
			sp1.setAdapter(sp_adapter);
		}
}
