/*
 * Acts as a device-admin receiver, and its nested Controller activity locks the screen or gives up
 * admin rights according to the launch intent's action. For a lock request, Controller locks at
 * once if the admin component is active. Otherwise it asks the system to grant admin and locks in
 * onActivityResult once the user accepts. The remove action deactivates the admin and finishes
 * with RESULT_OK.
 */
package com.rallario.superwidget.function;

import android.app.Activity;
import android.app.admin.DeviceAdminReceiver;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.rallario.superwidget.R;
import com.rallario.superwidget.helper.Const;

public class LockActivity extends DeviceAdminReceiver {
    /**
     * Request code for the admin prompt, matched in onActivityResult.
     */
    static final int RESULT_ENABLE = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        // do nothing at present
        super.onReceive(context, intent);
    }

    public static class Controller extends Activity {

        DevicePolicyManager myDPM;
        ComponentName myDeviceAdmin;

        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            myDPM = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
            // Names the outer receiver class as the admin component that is checked, requested or
            // removed.
            myDeviceAdmin = new ComponentName(this, LockActivity.class);
            String action = getIntent().getAction();
            if (Const.ACTION_LOCK_SCREEN.equals(action)) {
                boolean active = myDPM.isAdminActive(myDeviceAdmin);
                if (active) {
                    myDPM.lockNow();
                    // Finishes right after locking so the activity leaves nothing on screen.
                    finish();
                } else {
                    getAdmin();
                }
            } else if (Const.ACTION_REMOVE_ADMINISTRATOR.equals(action)) {
                myDPM.removeActiveAdmin(myDeviceAdmin);
                setResult(RESULT_OK);
                finish();
            }
        }

        public void getAdmin() {
            Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
            intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, myDeviceAdmin);
            // Explanation text shown to the user on the system's admin prompt.
            intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, getString(R.string.text_Lock_Screen));
            startActivityForResult(intent, RESULT_ENABLE);

        }

        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Results with other request codes only reach super; a result code other than OK or
            // CANCELED neither locks nor shows a toast.
            if (requestCode == RESULT_ENABLE) {
                if (resultCode == Activity.RESULT_OK) {
                    myDPM.lockNow();
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    Toast.makeText(this, R.string.toast_failed_to_get_permission, Toast.LENGTH_SHORT).show();
                }
                // Finishes whether or not admin was granted.
                finish();
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
