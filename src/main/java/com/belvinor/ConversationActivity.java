/*
 * Shows the conversation screen by inflating its layout when created, with no further behaviour of
 * its own.
 */
package com.belvinor;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public class ConversationActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.conversation);

	}

}
