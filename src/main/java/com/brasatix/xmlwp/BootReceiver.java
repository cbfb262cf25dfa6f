/*
 * Responds to any broadcast delivered to it by constructing an Airpush client with the receiving
 * context, two credential strings and three flags.
 */
package com.brasatix.xmlwp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.airpush.android.Airpush;

public class BootReceiver extends BroadcastReceiver{
	
@Override 
public void onReceive(Context ctx, Intent intent) { 
       
		new Airpush(ctx, "YOUR_APP_ID", "YOUR_API_KEY", false,true,true);
       } 
       
}
