/*
 * Posts a status-bar notification with the given title and text that opens MainActivity when
 * tapped. Only the Context passed to the constructor is used to build and post it.
 */
package com.lormeno.yangonbusinessdirectory;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.os.Build;

public class MessageNotification {

	Context _context;
	
	public MessageNotification(Context context){
		_context = context;
	}
	
	public void sendNotification(Activity activity, String title, String content) {
		Intent notificationIntent = new Intent(_context, MainActivity.class);
		// Request code 0 with FLAG_CANCEL_CURRENT cancels any earlier pending intent that matches
		// this one before creating it, so a tap always uses the newly built intent.
		PendingIntent intent = PendingIntent.getActivity(_context, 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
		NotificationManager notificationManager = (NotificationManager) _context.getSystemService(Context.NOTIFICATION_SERVICE);
		Resources res = _context.getResources();
		Notification.Builder notification = new Notification.Builder(_context);
		notification.setContentIntent(intent)
		           .setSmallIcon(R.drawable.logo)
		           .setLargeIcon(BitmapFactory.decodeResource(res, R.drawable.logo))
		           .setWhen(System.currentTimeMillis())
		           .setContentTitle(title)// Set the title here
		           .setContentText(content);
		// Notification.Builder.build() exists only from API 16 (Jelly Bean), so older versions use
		// getNotification(). Reusing id 3 replaces any notification posted here before.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
			notificationManager.notify(3, notification.getNotification());// 3 is the unique id and use it when need to cancel: NotificationManager.cancel(unique id)
		else
			notificationManager.notify(3, notification.build());
	}
}
