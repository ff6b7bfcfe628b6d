/*
 * Relaunches the app's launch activity, with FLAG_ACTIVITY_CLEAR_TOP, when the call state returns
 * to idle while the static isPhoneCalling flag is set. This class only clears the flag, so later
 * idle events do nothing until it is set again.
 */
package com.lormeno.yangonbusinessdirectory;

import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public class PhoneCallListener extends PhoneStateListener {
	private Context _context;
	public static boolean isPhoneCalling = false;
	
	public PhoneCallListener(Context context){
		_context = context;
	}
	
	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		if (TelephonyManager.CALL_STATE_IDLE == state && isPhoneCalling ) {
			Intent intent = _context.getPackageManager().getLaunchIntentForPackage(_context.getPackageName());
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			_context.startActivity(intent);
			isPhoneCalling = false;
		}
	}
}
