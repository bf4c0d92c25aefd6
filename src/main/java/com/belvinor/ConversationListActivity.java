/*
 * Shows the conversation list screen by inflating its layout when created and adds no other
 * behaviour.
 */
package com.belvinor;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public class ConversationListActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.conversationlist);

	}

}
