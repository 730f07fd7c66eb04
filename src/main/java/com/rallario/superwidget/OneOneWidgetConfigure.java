/*
 * Lets the user pick one widget type for a single-slot widget from a 4-column grid of every
 * non-empty type. The widget id and the launch source are worked out as in the four-slot screen. A
 * tap stores the chosen type name under PREF_ONE_ONE_WIDGET_PREFIX plus the id and then closes the
 * screen. A launcher-view launch writes public preferences and returns the id. A system widget
 * launch writes private preferences, renders the widget's icon with a click intent for
 * WidgetClickService, and returns RESULT_OK.
 */
package com.rallario.superwidget;

import android.app.Activity;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.rallario.superwidget.helper.Const;
import com.rallario.superwidget.helper.L;
import com.rallario.superwidget.helper.PrefsHelper;
import com.rallario.superwidget.helper.PublicPrefsHelper;
import com.rallario.superwidget.widgetinfo.WidgetInfo;
import com.rallario.superwidget.widgetinfo.WidgetInfoFactory;
import com.rallario.superwidget.widgetinfo.WidgetType;

import java.util.ArrayList;

public class OneOneWidgetConfigure extends Activity {

    private GridView mGridView;
    /**
     * Stays -1 when the intent has no extras; that value is not INVALID_APPWIDGET_ID (0), so the
     * screen does not close.
     */
    private int mAppWidgetId = -1;
    private ArrayList<WidgetInfo> mItemList;

    private String mIntentFrom;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.one_one_configuration_layout);

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            mAppWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID);
            if(mAppWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
                // Bundle.getInt returns 0, which is INVALID_APPWIDGET_ID, when the launcher-view
                // extra is also missing.
                mAppWidgetId = extras.getInt(Const.EXTRA_INT_ACE_WIDGET_ID);
                
                mIntentFrom = Const.INTENT_FROM_ACE_LAUNCHER_VIEW;
            } else {
                
                mIntentFrom = Const.INTENT_FROM_SYSTEM_WIDGET;
            }
        } else {
            L.l("extra null");
        }

        // If they gave us an intent without the widget id, just bail.
        if (mAppWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            L.l("invalid widget id");
            // finish() does not end onCreate, so the grid is still built.
            finish();
        }

        initViews();

        loadWidgets();
    }

    private void initViews() {
        mGridView = (GridView) findViewById(R.id.gridView);

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                onItemSelected(position);
            }

        });
    }

    private void loadWidgets() {
        // The adapter and onItemSelected both index this list, so grid positions map straight to
        // list entries.
        mItemList = WidgetInfoFactory.getNonEmptyWidgetInfos();
        MyAdapter adapter = new MyAdapter();
        mGridView.setNumColumns(4);
        mGridView.setAdapter(adapter);
    }

    private void onItemSelected(int position) {
        WidgetInfo info = mItemList.get(position);

        if(isFromAceLauncherView()) {
            PublicPrefsHelper.putString(Const.PREF_ONE_ONE_WIDGET_PREFIX + mAppWidgetId, info.type.name());
            Intent cancelResultValue = new Intent();
            cancelResultValue.putExtra(Const.EXTRA_INT_ACE_WIDGET_ID, mAppWidgetId);
            setResult(RESULT_OK, cancelResultValue);
        } else {
            updateWidgets(info);
        }
        
        // Closes after either branch. Leaving with Back instead sets no result, so the caller gets
        // RESULT_CANCELED.
        finish();
    }

    private boolean isFromAceLauncherView() {
        return mIntentFrom != null && mIntentFrom.equals(Const.INTENT_FROM_ACE_LAUNCHER_VIEW);
    }
    
    private void updateWidgets(WidgetInfo info) {
        // The type is saved first and then read back under the same key, so the rendered icon and
        // the click target come from the stored value.
        PrefsHelper.putString(Const.PREF_ONE_ONE_WIDGET_PREFIX
                + mAppWidgetId, info.type.name());

        AppWidgetManager appWidgetManager = AppWidgetManager
                .getInstance(getApplicationContext());

        RemoteViews update = new RemoteViews(getPackageName(),
                R.layout.one_one_widget_layout);

        String type = PrefsHelper.getString(Const.PREF_ONE_ONE_WIDGET_PREFIX
                + mAppWidgetId, WidgetType.EMPTY.name());

        info = WidgetInfoFactory.getWidgetInfo(WidgetType.valueOf(type));
        
        update.setInt(R.id.one_one_widget_item_icon, "setImageResource",
                info.iconRes);

        Intent clickIntent = new Intent(this, WidgetClickService.class);
        clickIntent.putExtra(Const.EXTRA_STRING_WIDGET_TYPE, info.type.name());
        // One PendingIntent per widget (request code id*100); FLAG_UPDATE_CURRENT replaces the
        // type extra when a different type is chosen.
        PendingIntent pClickIntent = PendingIntent.getService(this, mAppWidgetId * 100, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        update.setOnClickPendingIntent(R.id.one_one_widget_item_icon, pClickIntent);
        
        Intent resultValue = new Intent();
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
        // RESULT_OK with the widget id confirms configuration to the host before the activity
        // finishes.
        setResult(RESULT_OK, resultValue);

        appWidgetManager.updateAppWidget(mAppWidgetId, update);
    }

    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mItemList.size();
        }

        @Override
        public Object getItem(int position) {
            return mItemList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Reuses recycled cells; new cells are inflated without a parent.
            if (convertView == null)
                convertView = LayoutInflater.from(OneOneWidgetConfigure.this)
                        .inflate(R.layout.one_one_config_griditem, null);

            TextView icon = (TextView) convertView.findViewById(R.id.widget_item_icon);
            // The icon is drawn as the TextView's background, not as a compound drawable.
            icon.setBackgroundResource(mItemList.get(position).getIconRes());

            TextView title = (TextView) convertView.findViewById(R.id.widget_item_title);
            title.setText(mItemList.get(position).getTitle());
            
            return convertView;
        }

    }
}
