/*
 * Application class for the course apps. At startup it picks a per-store, per-package app id, then
 * loads the key and keyboard definitions from array resources into static maps that keyboard code
 * reads by string name. It also sets an HTC QWERTY flag and, only in Samsung builds, brings up the
 * pair-view recognition state, which onTerminate releases again. The constructor publishes the
 * instance through a static field, so getCourseAppsApplication returns null until Android has
 * created the application.
 */
package com.fenvetra.android.courseappslib;

import android.content.pm.FeatureInfo;
import android.content.res.TypedArray;
import android.os.Build;

import com.fenvetra.android.alpha.WolframAlphaApplication;
import com.fenvetra.android.courseappslib.keyboard.WA_CourseApps_KeyboardPairView;
import com.fenvetra.android.courseappslib.keyboard.WA_CourseApps_Keyboard_Auto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class CourseAppsApplication extends WolframAlphaApplication  {
	
	/**
	 * Per-instance flag with a plain getter and setter; nothing in this class reads it.
	 */
	private boolean is_query_fired;
	
	/**
	 * Recomputed on every onCreate by setQwertyKeyboardsHTC; it is true only for HTC builds of six
	 * of the packages.
	 */
	public static boolean is_QWERTY_Keyboard_HTC;
	
	/**
	 * Keycode string to that key's TypedArray. The arrays stay open because they live in the map,
	 * so they are not recycled here.
	 */
	public static HashMap<String, TypedArray> key_individual_properties_hashmap; 
	
	/**
	 * Keyboard name string to layout XML resource id; the two constants below are the slots read
	 * from each keyboard's sub-array.
	 */
	public static HashMap<String, Integer> all_keyboards_hashmap;
	public static int KEYBOARD_LAYOUT_NAME_ALLKEYBOARDS = 0;
	public static int KEYBOARD_LAYOUT_XML_NAME_ALLKEYBOARDS = 1;
	
	public static boolean is_handwritingRecognition; 
	public static boolean not_optional_edittext_dark;

	public static boolean is_Complete_Recognition;
	
	/**
	 * Extra S Pen model names checked by isSPenSupported; it starts empty and is filled only
	 * inside that method.
	 */
	private final List<String> mSPenDevices    = new ArrayList<String>();
	/**
	 * NOTE is matched as a model prefix, SPEN_FEATURE against system feature names, and SAMSUNG
	 * against the manufacturer, all ignoring case.
	 */
	private static final String  NOTE   = "GT-N";
	private static final String  SPEN_FEATURE = "com.sec.feature.spen_usp";
	private static final String  SAMSUNG = "SAMSUNG";
	
	/**
	 * assign_appIDs runs before super.onCreate(), so setAppid has already been called when the
	 * parent's startup runs. The key and keyboard maps are filled only after it.
	 */
	@Override
	public void onCreate() {	
		getBuildName();
		
		assign_appIDs();
		
		super.onCreate();	

		parseKeys_properties();
		
		setQwertyKeyboardsHTC();
		 
		 if(is_samsung_market_build_type()){

			 WA_CourseApps_KeyboardPairView.initialize_application_variables();
			 
		 }
		 
		 set_is_used_as_sdk_project(true);
	}
	
	/**
	 * Android creates the application through this no-argument constructor; storing this makes the
	 * static accessor usable from code without a Context.
	 */
	public CourseAppsApplication(){ 
		
		courseapps_app = this;
	}
	
	private static CourseAppsApplication courseapps_app;
	
	public static CourseAppsApplication getCourseAppsApplication() {
		
	    return courseapps_app;
	    
	}
	
    /**
     * The parent is torn down first. The recognition resources are freed only in Samsung builds,
     * matching the only case in which onCreate set them up.
     */
    @Override
    public void onTerminate() {
    	
    	super.onTerminate();
    	
    	if(is_samsung_market_build_type()){
    		WA_CourseApps_KeyboardPairView.free_eqn_recognition_resources();
   	
    	}
    }
    
	/**
	 * Chooses the app id name from the store build type first, then the exact package name; the
	 * first matching branch wins. If the package is not listed, or no build type matches, setAppid
	 * is never called. For example, a Samsung build of com.fenvetra.android.musictheory gets no
	 * call, because the Samsung list has no musictheory or culinarymath entry while the HTC and
	 * market lists do.
	 */
	private void assign_appIDs(){
		
		if(is_htc_market_build_type()){
			
			if(getPackageName().equals("com.fenvetra.android.algebra")){
			 
				setAppid("HTC_ALGEBRA_APPID");
				
			}else if(getPackageName().equals("com.fenvetra.android.astronomy")){
				
				setAppid("HTC_ASTRONOMY_APPID");
				
			}else if(getPackageName().equals("com.fenvetra.android.calculus")){
				
				setAppid("HTC_CALCULUS_APPID");
				
			}else if(getPackageName().equals("com.fenvetra.android.chemistry")){
				
				setAppid("HTC_CHEMISTRY_APPID");
				
			}else if(getPackageName().equals("com.fenvetra.android.culinarymath")){
				
				setAppid("HTC_CULINARYMATH_APPID");
				
			}else if(getPackageName().equals("com.fenvetra.android.discretemath")){
				
				setAppid("HTC_DISCRETEMATH_APPID");
				
			}else if(getPackageName().equals("com.fenvetra.android.fractals")){
				
				setAppid("HTC_FRACTALS_APPID");
				
			}else if(getPackageName().equals("com.fenvetra.android.fractions")){
				
				setAppid("HTC_FRACTIONS_APPID");
				
			}else if(getPackageName().equals("com.fenvetra.android.linearalgebra")){
				
				setAppid("HTC_LINEARALGEBRA_APPID");
				
			}else if(getPackageName().equals("com.fenvetra.android.materials")){
				
				setAppid("HTC_MATERIALS_APPID");
				
			}else if(getPackageName().equals("com.fenvetra.android.multivarcalculus")){
				
				setAppid("HTC_MULTIVARCALCULUS_APPID");
				
			}else if(getPackageName().equals("com.fenvetra.android.musictheory")){
				
				setAppid("HTC_MUSICTHEORY_APPID");
				
			}else if(getPackageName().equals("com.fenvetra.android.physicsi")){
				
				setAppid("HTC_PHYSICSI_APPID");
				
			}else if(getPackageName().equals("com.fenvetra.android.physicsii")){
				
				setAppid("HTC_PHYSICSII_APPID");
				
			}else if(getPackageName().equals("com.fenvetra.android.prealgebra")){
				
				setAppid("HTC_PREALGEBRA_APPID");
				
			}else if(getPackageName().equals("com.fenvetra.android.precalculus")){
				
				setAppid("HTC_PRECALCULUS_APPID");
				
			}else if(getPackageName().equals("com.fenvetra.android.statistics")){
				
				setAppid("HTC_STATISTICS_APPID");
				
			}
		}else if(is_samsung_market_build_type()){
		
			if(getPackageName().equals("com.fenvetra.android.algebra")){
				 
				setAppid("SAMSUNG_ALGEBRA_APPID");
				
			}else if(getPackageName().equals("com.fenvetra.android.astronomy")){
				
				setAppid("SAMSUNG_ASTRONOMY_APPID");
				
			}else if(getPackageName().equals("com.fenvetra.android.calculus")){
				
				setAppid("SAMSUNG_CALCULUS_APPID");
				
			}else if(getPackageName().equals("com.fenvetra.android.chemistry")){
				
				setAppid("SAMSUNG_CHEMISTRY_APPID");
				
			}else if(getPackageName().equals("com.fenvetra.android.discretemath")){
				
				setAppid("SAMSUNG_DISCRETEMATH_APPID");
				
			}else if(getPackageName().equals("com.fenvetra.android.fractals")){
				
				setAppid("SAMSUNG_FRACTALS_APPID");
				
			}else if(getPackageName().equals("com.fenvetra.android.fractions")){
				
				setAppid("SAMSUNG_FRACTIONS_APPID");
				
			}else if(getPackageName().equals("com.fenvetra.android.linearalgebra")){
				
				setAppid("SAMSUNG_LINEARALGEBRA_APPID");
				
			}else if(getPackageName().equals("com.fenvetra.android.materials")){
				
				setAppid("SAMSUNG_MATERIALS_APPID");
				
			}else if(getPackageName().equals("com.fenvetra.android.multivarcalculus")){
				
				setAppid("SAMSUNG_MULTIVARCALCULUS_APPID");
				
			}else if(getPackageName().equals("com.fenvetra.android.physicsi")){
				
				setAppid("SAMSUNG_PHYSICSI_APPID");
				
			}else if(getPackageName().equals("com.fenvetra.android.physicsii")){
				
				setAppid("SAMSUNG_PHYSICSII_APPID");
				
			}else if(getPackageName().equals("com.fenvetra.android.prealgebra")){
				
				setAppid("SAMSUNG_PREALGEBRA_APPID");
				
			}else if(getPackageName().equals("com.fenvetra.android.precalculus")){
				
				setAppid("SAMSUNG_PRECALCULUS_APPID");
				
			}else if(getPackageName().equals("com.fenvetra.android.statistics")){
				
				setAppid("SAMSUNG_STATISTICS_APPID");
				
			}
		}else if(is_android_market_build_type()){
			
			if(getPackageName().equals("com.fenvetra.android.algebra")){
				 
				setAppid("MARKET_ALGEBRA_APPID");
				
			}else if(getPackageName().equals("com.fenvetra.android.astronomy")){
				
				setAppid("MARKET_ASTRONOMY_APPID");
				
			}else if(getPackageName().equals("com.fenvetra.android.calculus")){
				
				setAppid("MARKET_CALCULUS_APPID");
				
			}else if(getPackageName().equals("com.fenvetra.android.chemistry")){
				
				setAppid("MARKET_CHEMISTRY_APPID");
				
			}else if(getPackageName().equals("com.fenvetra.android.culinarymath")){
				
				setAppid("MARKET_CULINARYMATH_APPID");
				
			}else if(getPackageName().equals("com.fenvetra.android.discretemath")){
				
				setAppid("MARKET_DISCRETEMATH_APPID");
				
			}else if(getPackageName().equals("com.fenvetra.android.fractals")){
				
				setAppid("MARKET_FRACTALS_APPID");
				
			}else if(getPackageName().equals("com.fenvetra.android.fractions")){
				
				setAppid("MARKET_FRACTIONS_APPID");
				
			}else if(getPackageName().equals("com.fenvetra.android.linearalgebra")){
				
				setAppid("MARKET_LINEARALGEBRA_APPID");
				
			}else if(getPackageName().equals("com.fenvetra.android.materials")){
				
				setAppid("MARKET_MATERIALS_APPID");
				
			}else if(getPackageName().equals("com.fenvetra.android.multivarcalculus")){
				
				setAppid("MARKET_MULTIVARCALCULUS_APPID");
				
			}else if(getPackageName().equals("com.fenvetra.android.musictheory")){
				
				setAppid("MARKET_MUSICTHEORY_APPID");
				
			}else if(getPackageName().equals("com.fenvetra.android.physicsi")){
				
				setAppid("MARKET_PHYSICSI_APPID");
				
			}else if(getPackageName().equals("com.fenvetra.android.physicsii")){
				
				setAppid("MARKET_PHYSICSII_APPID");
				
			}else if(getPackageName().equals("com.fenvetra.android.prealgebra")){
				
				setAppid("MARKET_PREALGEBRA_APPID");
				
			}else if(getPackageName().equals("com.fenvetra.android.precalculus")){
				
				setAppid("MARKET_PRECALCULUS_APPID");
				
			}else if(getPackageName().equals("com.fenvetra.android.statistics")){
				
				setAppid("MARKET_STATISTICS_APPID");
				
			}
		}
	}
	
	/**
	 * Builds both static maps from nested array resources. Each top-level array holds resource ids
	 * of sub-arrays, and each sub-array describes one key or one keyboard.
	 */
	void parseKeys_properties(){
		
		// A new map is made on each call, so keys from an earlier call do not remain.
		key_individual_properties_hashmap = new HashMap<String, TypedArray>();
			
		TypedArray typedkeysets_1 = getResources().obtainTypedArray(R.array.all_keys);
		int keysets_len_1 = typedkeysets_1.length();
	
		int[] keyset_resIDs_1 = new int[keysets_len_1];
		for (int i = 0; i < keysets_len_1; i++) {
		
				// getResourceId returns the default 0 when an entry is not a resource reference,
				// and such entries are skipped.
				keyset_resIDs_1[i] = typedkeysets_1.getResourceId(i, 0);
				
				TypedArray individual_key = null;
				
					if (keyset_resIDs_1[i] != 0) {
			                
						individual_key = getResources().obtainTypedArray(keyset_resIDs_1[i]);
			                
			        }
				
					// A key is kept only if its KEYCODE_ID slot resolves to a resource; that
					// string becomes the map key. If two keys share a keycode string, the later
					// one replaces the earlier.
					if(individual_key != null && individual_key.getResourceId(WA_CourseApps_Keyboard_Auto.KEYCODE_ID, 0) != 0){
						
							key_individual_properties_hashmap.put(getResources().getString(individual_key.getResourceId(WA_CourseApps_Keyboard_Auto.KEYCODE_ID, 0)), individual_key);
							
						}
		}
	   
				// The outer array is recycled once its ids have been read; the sub-arrays stored
				// in the map remain open.
				typedkeysets_1.recycle();
				
	// Canvas keys go into the same map as the regular keys, so a canvas key with the same keycode
	// string replaces the regular entry.
	if(is_samsung_market_build_type()){  // DO NEED TO CHECK canvas_keys ONLY FOR SAMSUNG'S BUILD TYPE
	
			TypedArray typedkeysets_2 = getResources().obtainTypedArray(R.array.all_canvas_keys);
			int keysets_len_2 = typedkeysets_2.length();
		
			int[] keyset_resIDs_2 = new int[keysets_len_2];
			for (int i = 0; i < keysets_len_2; i++) {
			
					keyset_resIDs_2[i] = typedkeysets_2.getResourceId(i, 0);
					
					TypedArray individual_key = null;
					
						if (keyset_resIDs_2[i] != 0) {
				                
							individual_key = getResources().obtainTypedArray(keyset_resIDs_2[i]);
				                
				        }
					
						if(individual_key != null && individual_key.getResourceId(WA_CourseApps_Keyboard_Auto.KEYCODE_ID, 0) != 0){
							
								key_individual_properties_hashmap.put(getResources().getString(individual_key.getResourceId(WA_CourseApps_Keyboard_Auto.KEYCODE_ID, 0)), individual_key);
								
							}
			}
			
		    typedkeysets_2.recycle();
	}
		
//----------------------------------------------------------------------------------------------------
		 
//     PARSE ALL KEYBOARDs
		
		 all_keyboards_hashmap = new HashMap<String, Integer>();
			
			// Each keyboard sub-array has its name string resource in slot 0 and its layout XML id
			// in slot 1. For example, [@string/k, @xml/k_layout] maps the text of k to the id of
			// k_layout; a missing slot 1 stores 0.
			TypedArray typedkeysets_3 = getResources().obtainTypedArray(R.array.all_keyboards);
			int keysets_len_3 = typedkeysets_3.length();
		
			int[] keyset_resIDs_3 = new int[keysets_len_3];
			
			for (int i = 0; i < keysets_len_3; i++) {
			
					keyset_resIDs_3[i] = typedkeysets_3.getResourceId(i, 0);
					
					TypedArray keyboards_arr = null;
					
						if (keyset_resIDs_3[i] != 0) {
				                
							keyboards_arr = getResources().obtainTypedArray(keyset_resIDs_3[i]);
				                
				        }
					
						if(keyboards_arr != null && keyboards_arr.getResourceId(KEYBOARD_LAYOUT_NAME_ALLKEYBOARDS, 0) != 0){
							
								all_keyboards_hashmap.put(getResources().getString(keyboards_arr.getResourceId(KEYBOARD_LAYOUT_NAME_ALLKEYBOARDS, 0)), keyboards_arr.getResourceId(KEYBOARD_LAYOUT_XML_NAME_ALLKEYBOARDS, 0));
								
							}
						
						   // Keyboard sub-arrays can be recycled at once, unlike key arrays,
						   // because only their int ids are copied into the map.
						   if(keyboards_arr != null){
						    	
						    	keyboards_arr.recycle();
						    }
			}
			
			typedkeysets_3.recycle();	
	}
	
	/**
	 * The flag is assigned on every path, so a value left from a different build type cannot carry
	 * over.
	 */
	private void setQwertyKeyboardsHTC(){
		
		if(is_htc_market_build_type()){
			
	         if(getPackageName().equals("com.fenvetra.android.astronomy") || getPackageName().equals("com.fenvetra.android.chemistry") || getPackageName().equals("com.fenvetra.android.culinarymath")|| getPackageName().equals("com.fenvetra.android.materials") || getPackageName().equals("com.fenvetra.android.physicsi") || getPackageName().equals("com.fenvetra.android.physicsii")){
			 
				 is_QWERTY_Keyboard_HTC = true;
			 
		     }else{
		     
		    	 is_QWERTY_Keyboard_HTC = false;
		     }
	     }else{
	     
	    	 is_QWERTY_Keyboard_HTC = false;
	     }
	}
 
	   public boolean getIs_query_fired() {
		   
	        return is_query_fired;
	    }

	    public void setIs_query_fired(boolean is_query_fired) {
	    	
	        this.is_query_fired = is_query_fired;
	    }
	    
	/**
	 * Three checks in order: a system feature named SPEN_FEATURE, a model name starting with NOTE,
	 * then a Samsung manufacturer whose model is in mSPenDevices. The first hit returns true.
	 */
	public boolean isSPenSupported(){
		
		mSPenDevices.add("SHV-E160K");
		
		FeatureInfo[] features = this.getPackageManager().getSystemAvailableFeatures();
		
		for ( FeatureInfo f : features ) {
			
			if ( SPEN_FEATURE.equalsIgnoreCase(f.name) )
				return true;
		}

		// Upper-casing with Locale.ENGLISH makes "gt-n7000" match "GT-N" whatever the device
		// locale, avoiding locale-specific case rules such as Turkish dotted i.
		if(Build.MODEL.toUpperCase(Locale.ENGLISH).startsWith(NOTE) == true){
			return true;
	     }

		if( SAMSUNG.equalsIgnoreCase(Build.MANUFACTURER) ) {
			for ( String model : mSPenDevices ) {
				if(model.equalsIgnoreCase(Build.MODEL))
					return true;
			}
		}

		return false;
	}		
	    
}
