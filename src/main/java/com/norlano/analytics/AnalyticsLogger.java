/*
 * Sends Firebase Analytics events that each carry one string under the item-id parameter. The
 * constructor gets the shared Firebase instance, and each of the three methods builds a new Bundle
 * per call. logEvent lowercases the event name first; logCustomEvent passes it on unchanged.
 */
package com.norlano.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsLogger {
 

	FirebaseAnalytics analytics;
	String eventName = "e";
	
	public AnalyticsLogger(Context context) {
		analytics = FirebaseAnalytics.getInstance(context);		
	}	
	
	public void logShare(String name) {
		Bundle bundle = new Bundle();
		bundle.putString(FirebaseAnalytics.Param.ITEM_ID, name);
		analytics.logEvent(FirebaseAnalytics.Event.SHARE, bundle);
	}
	
	public void logEvent( String event, String name) {
		// The lowercased name is kept in the field, so it holds the last name sent through this
		// method.
		eventName = event.toLowerCase();
		Bundle bundle = new Bundle();
		bundle.putString(FirebaseAnalytics.Param.ITEM_ID, name);
		analytics.logEvent(eventName ,bundle);
	}
	
	/**
	 * The parameter hides the field, so the name goes to Firebase as given and the field is left
	 * alone.
	 */
	public void logCustomEvent( String eventName, String name) {
		Bundle bundle = new Bundle();
		bundle.putString(FirebaseAnalytics.Param.ITEM_ID, name);
		analytics.logEvent(eventName, bundle);
	}
}
