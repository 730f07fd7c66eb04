/*
 * Shows a FAQ screen with one button that logs an analytics event and starts
 * LockActivity.Controller with the remove-administrator action, waiting for its result. A
 * successful result relabels the button and disables it so it cannot be pressed again. Analytics
 * sessions open in onStart and close in onStop.
 */
package com.rallario.superwidget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;

import com.rallario.superwidget.function.LockActivity;
import com.rallario.superwidget.helper.Const;
import com.flurry.android.FlurryAgent;

public class FaqActivity extends Activity  {
	private static final int REQUEST_REMOVE_ADMINISTRATOR = 0;
	private Button mRemoveAdminButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, otherwise Android throws when
		// the feature is requested after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.faq_layout);
		
		mRemoveAdminButton = (Button)findViewById(R.id.faq_remove_admin);
		mRemoveAdminButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				FlurryAgent.logEvent(Const.Flurry.KEY_BTN_REMOVE_ADMIN);
				removeAdministrator();
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this, "FLURRY_API_KEY");
	}

	@Override
	protected void onStop() {
		FlurryAgent.onEndSession(this);
		super.onStop();
	}
	
	private void removeAdministrator() {
		Intent intent = new Intent(this, LockActivity.Controller.class);
		intent.setAction(Const.ACTION_REMOVE_ADMINISTRATOR);
		startActivityForResult(intent, REQUEST_REMOVE_ADMINISTRATOR);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only an OK result for this request changes the button; a cancelled or other result
		// leaves it enabled so the user can try again.
		if (requestCode == REQUEST_REMOVE_ADMINISTRATOR && resultCode == RESULT_OK)
		{
			mRemoveAdminButton.setText(R.string.text_admin_removed);
			mRemoveAdminButton.setEnabled(false);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
