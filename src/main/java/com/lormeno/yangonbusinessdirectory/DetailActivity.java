/*
 * Activity whose onCreate only calls the superclass; it sets no layout or content.
 */
package com.lormeno.yangonbusinessdirectory;

import android.app.Activity;
import android.os.Bundle;

public class DetailActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
