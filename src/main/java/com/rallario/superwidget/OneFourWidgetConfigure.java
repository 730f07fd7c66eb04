/*
 * Configures a row-of-toggles home screen widget for one widget id. The user drags widget types
 * between a "shown" grid and an "unshown" grid, taps items to toggle them, and sets the ring,
 * media and alarm volumes with seek bars. onCreate works out the widget id and where the launch
 * came from, then builds the views, fills both grids from preferences and registers a settings
 * observer and a state receiver. For a system widget it then pushes an initial RemoteViews layout
 * and sets the result. onDestroy unregisters both listeners, writes the order of the shown list
 * back to preferences and asks for a widget refresh, while a state-changed broadcast redraws both
 * grids and the seek bars.
 */
package com.rallario.superwidget;

import android.app.Activity;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RemoteViews;
import android.widget.SeekBar;

import com.rallario.superwidget.dragdrop.ShowAdapter;
import com.rallario.superwidget.dragdrop.ShowGridView;
import com.rallario.superwidget.dragdrop.UnshowAdapter;
import com.rallario.superwidget.dragdrop.UnshowGridView;
import com.rallario.superwidget.draglayer.DragController;
import com.rallario.superwidget.draglayer.DragLayer;
import com.rallario.superwidget.draglayer.DragSource;
import com.rallario.superwidget.helper.Const;
import com.rallario.superwidget.helper.L;
import com.rallario.superwidget.helper.PrefsHelper;
import com.rallario.superwidget.helper.PublicPrefsHelper;
import com.rallario.superwidget.receivers.BroadcastHelper;
import com.rallario.superwidget.receivers.SettingsObserver;
import com.rallario.superwidget.widgetinfo.WidgetInfo;
import com.rallario.superwidget.widgetinfo.WidgetInfoFactory;
import com.rallario.superwidget.widgetinfo.WidgetType;
import com.flurry.android.FlurryAgent;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The configuration screen for the
 * {@link FourWidgetProvider} AppWidget.
 */
public class OneFourWidgetConfigure extends Activity {

    /**
     * The drag controller, the drag layer and both grids are wired to each other in initViews;
     * both grids are registered as drop targets.
     */
    private DragController mDragController; // Object that sends out drag-drop
    // events while a view is being moved.
    private DragLayer mDragLayer; // The ViewGroup within which an object can be
    // dragged.
    private ShowGridView mShowGrid; // The GridView that shows the shown widgets
    private UnshowGridView mUnshowGrid;
    /**
     * Starts at -1, which is not AppWidgetManager.INVALID_APPWIDGET_ID (0). It stays -1 when the
     * intent has no extras, and loadWidgets then falls back to the default shown list.
     */
    private int mAppWidgetId = -1;
    private SeekBar mRingBar; // Seekbar for Ringtone volume setting
    private SeekBar mMediaBar; // Seekbar for Media volume setting
    private SeekBar mAlarmBar; // Seekbar for Alarm volume setting

    private AudioManager mAudioManager;
    /**
     * Shows the system volume panel, allows ringer mode changes and plays a feedback sound. It is
     * used for the ring, media and alarm streams but not for the notification stream.
     */
    private int mAudioSettingFlags = AudioManager.FLAG_SHOW_UI
            | AudioManager.FLAG_ALLOW_RINGER_MODES | AudioManager.FLAG_PLAY_SOUND;

    /**
     * Unshown items are every non-empty type that is not shown, followed by one EMPTY placeholder
     * that can't be dragged.
     */
    ArrayList<WidgetInfo> mUnshowItems;
    /**
     * Shown items are the saved types padded with EMPTY up to at least 8 slots; saveWidgetState
     * serialises this list.
     */
    ArrayList<WidgetInfo> mShowItems;

    private Handler mHandler; // To update widget state delayed

    private BroadcastReceiver mWidgetStateReceiver;
    private SettingsObserver mSettingsObserver;

    private String mWidgetPreferenceKey;

    /**
     * Delay in milliseconds before a failed toggle's state and icon are read again.
     */
    private static final int UPDATE_DELAY = 500;

    /**
     * Set only when the intent has extras; null is treated the same as a system widget launch.
     */
    private String mIntentFrom;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Set the view layout resource to use.
        setContentView(R.layout.four_config_layout);

        FlurryAgent.onStartSession(this, Const.Flurry.FLURRY_KEY);
        FlurryAgent.logEvent(Const.Flurry.NUM_WIDGET_MORE);
        
        // Find the widget id from the intent.
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            // A missing EXTRA_APPWIDGET_ID gives INVALID_APPWIDGET_ID, which switches to the
            // launcher-view id extra. Bundle.getInt without a default returns 0 when that key is
            // also missing, so the check below still catches it.
            mAppWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID);
            
            if(mAppWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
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
            L.l("invalid appwidget id");
            finish();
        }

        // loadWidgets and saveWidgetState read and write under this prefix, while updateWidgets
        // always uses PREF_SHOW_WIDGET_PREFIX.
        mWidgetPreferenceKey = isFromAceLauncherView() ? Const.PREF_SHOW_WIDGET_PREFIX_IN_ACE_LAUNCHER : Const.PREF_SHOW_WIDGET_PREFIX;
        
        // Order matters: loadWidgets sets adapters on the grids found by initViews, and the
        // receivers registered next call updateGridViews, which needs those adapters.
        initViews();

        loadWidgets();

        registerReceivers();
        
        // Only the system widget path renders the widget and sets RESULT_OK with the widget id
        // here; the launcher view path sets its result in onBackPressed and saveWidgetState.
        if (!isFromAceLauncherView())
            updateWidgets();
    }

    private void initViews() {
        mShowGrid = (ShowGridView) findViewById(R.id.main_gridview_show);
        mUnshowGrid = (UnshowGridView) findViewById(R.id.main_gridview_unshow);
        // The listeners are attached before the adapters exist, because they only fetch their
        // items when clicked.
        setGridViewListeners();

        // Initialize the drag controller.
        mDragController = new DragController(this);

        // Give the drag controller a handle to the drop targets.
        mDragController.addDropTarget(mShowGrid);
        mDragController.addDropTarget(mUnshowGrid);

        mDragLayer = (DragLayer) findViewById(R.id.drag_layer);
        mDragLayer.setDragController(mDragController);
        // The controller and the layer hold references to each other: the layer forwards touch
        // events to the controller and receives drag events back.
        mDragController.setDragListener(mDragLayer);

        // initialize seekbar
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        mRingBar = (SeekBar) findViewById(R.id.ringer);
        // Each bar's maximum is its stream's maximum volume, so the progress value is passed
        // straight through as the volume index.
        mRingBar.setMax(mAudioManager
                .getStreamMaxVolume(AudioManager.STREAM_RING));
        mRingBar.setProgress(mAudioManager
                .getStreamVolume(AudioManager.STREAM_RING));
        mRingBar.setOnSeekBarChangeListener(mVolumeListener);

        mAlarmBar = (SeekBar) findViewById(R.id.alarm);
        mAlarmBar
                .setMax(mAudioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM));
        mAlarmBar.setProgress(mAudioManager
                .getStreamVolume(AudioManager.STREAM_ALARM));
        mAlarmBar.setOnSeekBarChangeListener(mVolumeListener);

        mMediaBar = (SeekBar) findViewById(R.id.media);
        mMediaBar
                .setMax(mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        mMediaBar.setProgress(mAudioManager
                .getStreamVolume(AudioManager.STREAM_MUSIC));
        mMediaBar.setOnSeekBarChangeListener(mVolumeListener);
    }

    private void setGridViewListeners() {
        mShowGrid
                .setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                    public boolean onItemLongClick(AdapterView<?> parent,
                            View view, int position, long id) {
                        // At this point we've already received notification
                        // that the parent has been long-clicked. We don't know
                        // if the child has been long-clicked too, but that
                        // doesn't matter.

                        // Determine the view that was long-clicked --- this
                        // is what we want to drag!
                        if (mShowGrid.getWidgetCount() != 1
                                && position < mShowGrid.getWidgetCount()) {
                            WidgetInfo info = (WidgetInfo) mShowGrid.getAdapter()
                                    .getItem(position);
                            mShowGrid.setDraggedPosition(position);
                            startDrag(view, info);
                        }
                        // Returning true consumes the long press, so the item click listener does
                        // not also fire.
                        return true;
                    }
                });

        mUnshowGrid
                .setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                    public boolean onItemLongClick(AdapterView<?> parent,
                            View view, int position, long id) {
                        // The last cell is the EMPTY placeholder appended by loadWidgets, so it is
                        // excluded from dragging.
                        if (position != mUnshowGrid.getCount() - 1) {
                            WidgetInfo info = (WidgetInfo) mUnshowGrid
                                    .getAdapter().getItem(position);
                            mUnshowGrid.setDraggedPosition(position);
                            startDrag(view, info);
                        }

                        return true;
                    }
                });

        mShowGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                WidgetInfo info = (WidgetInfo) mShowGrid.getAdapter().getItem(
                        position);
                // If the toggle reports failure, the icon is refreshed after UPDATE_DELAY through
                // updateStateDelay instead of immediately.
                boolean success = info.toggleWidgetState(OneFourWidgetConfigure.this);

                if (success) {
                    info.updateStateAndIcon();
                    ((BaseAdapter) mShowGrid.getAdapter())
                            .notifyDataSetChanged();
                } else {
                    // The delayed refresh notifies only this grid's adapter.
                    updateStateDelay(mShowGrid,info);
                }
            }
        });

        mUnshowGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                WidgetInfo info = (WidgetInfo) mUnshowGrid.getAdapter()
                        .getItem(position);
                // Same toggle and refresh logic as the shown grid, applied to the unshown grid's
                // item.
                boolean success = info.toggleWidgetState(OneFourWidgetConfigure.this);

                if (success) {
                    info.updateStateAndIcon();
                    ((BaseAdapter) mUnshowGrid.getAdapter())
                            .notifyDataSetChanged();
                } else {
                    updateStateDelay(mUnshowGrid,info);
                }
            }
        });
    }

    private void loadWidgets() {

        // Refreshes every widget's state and icon first, so both adapters draw current values.
        WidgetInfoFactory.updateWidgetsStateAndIcon();

        String[] shown;
        
        // An id of -1 means no extras were given, so no saved key is looked up.
        if (mAppWidgetId == -1) {
            // String.split drops trailing empty strings, so a saved value ending in the separator
            // gives no empty name to valueOf.
            shown = WidgetType.getDefaultShow().split(Const.ITEM_SEPERATOR);
        } else if (isFromAceLauncherView()) {
            shown = PublicPrefsHelper.getString(
                mWidgetPreferenceKey + mAppWidgetId,
                WidgetType.getDefaultShow()).split(Const.ITEM_SEPERATOR);
        } else {
            shown = PrefsHelper.getString(
                mWidgetPreferenceKey + mAppWidgetId,
                WidgetType.getDefaultShow()).split(Const.ITEM_SEPERATOR);
        }

        mShowItems = new ArrayList<WidgetInfo>();
        for (int i = 0; i < shown.length; i++) {
            // valueOf throws IllegalArgumentException for a stored name that matches no
            // WidgetType.
            WidgetType type = WidgetType.valueOf(shown[i]);
            WidgetInfo w = WidgetInfoFactory.getWidgetInfo(type);
            mShowItems.add(w);
        }
        // Pads to at least 8 slots: 3 saved types get 5 EMPTY entries. A longer saved list is kept
        // as it is.
        if (mShowItems.size() < 8) {
            for (int i = mShowItems.size(); i < 8; i++) {
                WidgetInfo w = WidgetInfoFactory.getWidgetInfo(WidgetType.EMPTY);
                mShowItems.add(w);
            }
        }
        ShowAdapter showadpter = new ShowAdapter(this, mShowItems);
        // Four columns turn the 8 padded slots into two full rows.
        mShowGrid.setNumColumns(4);
        mShowGrid.setAdapter(showadpter);

        mUnshowItems = WidgetInfoFactory.getNonEmptyWidgetInfos();
        // Shown types are removed from the full list through List.contains, which compares with
        // equals.
        for (Iterator<WidgetInfo> iterator = mUnshowItems.iterator(); iterator.hasNext();) {
            WidgetInfo info = iterator.next();
            if (mShowItems.contains(info))
                iterator.remove();
        }

        // Appended last so the unshown long-press handler can exclude it by position.
        WidgetInfo info = WidgetInfoFactory.getWidgetInfo(WidgetType.EMPTY);
        mUnshowItems.add(info);

        UnshowAdapter unshowadpter = new UnshowAdapter(this, mUnshowItems);
        mUnshowGrid.setNumColumns(4);
        mUnshowGrid.setAdapter(unshowadpter);
    }

    private void registerReceivers() {
        // The observer watches Settings.System and all URIs below it, and is unregistered in
        // onDestroy.
        mSettingsObserver = new SettingsObserver(new Handler());
        this.getContentResolver().registerContentObserver(
                Settings.System.CONTENT_URI, true, mSettingsObserver);

        mWidgetStateReceiver = new WidgetStateChangedReceiver();
        // This receiver redraws both grids and the seek bars; it is unregistered in onDestroy.
        this.registerReceiver(mWidgetStateReceiver, new IntentFilter(
                Const.BROADCAST_WIDGET_STATE_CHANGED));
    }

    private void updateStateDelay(final GridView gridView, final WidgetInfo info) {
        // Created lazily on the first failed toggle. The click listeners run on the main thread,
        // so the Handler posts to the main looper.
        if(mHandler == null) {
            mHandler = new Handler();
        }
        
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Re-reads the state after the delay, then redraws whichever grid the tap came
                // from.
                info.updateStateAndIcon();
                ((BaseAdapter) gridView.getAdapter()).notifyDataSetChanged();
            }
        }, UPDATE_DELAY);
    }

    /**
     * A null source (no extras) counts as the system widget path.
     */
    private boolean isFromAceLauncherView() {
        return mIntentFrom != null && mIntentFrom.equals(Const.INTENT_FROM_ACE_LAUNCHER_VIEW);
    }
    
    @Override
    public void onBackPressed() {
        // In launcher-view mode, leaving with Back still returns RESULT_OK with the widget id so
        // the caller knows which widget was configured.
        if(isFromAceLauncherView()) {
            Intent cancelResultValue = new Intent();
            cancelResultValue.putExtra(Const.EXTRA_INT_ACE_WIDGET_ID, mAppWidgetId);
            setResult(RESULT_OK, cancelResultValue);
        }
        
        super.onBackPressed();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the network, GPS or airplane mode settings screens refreshes only that
        // widget's state; both grids are redrawn afterwards in every case.
        if (requestCode == Const.START_ACTIVITY_NETWORK)
            WidgetInfoFactory.getWidgetInfo(WidgetType.NETWORK_TYPE)
                    .updateStateAndIcon();
        else if (requestCode == Const.START_ACTIVITY_OPEN_GPS) {
            WidgetInfoFactory.getWidgetInfo(WidgetType.GPS).updateStateAndIcon();
        } else if (requestCode == Const.START_ACTIVITY_AIRPLANE_MODE) {
            WidgetInfoFactory.getWidgetInfo(WidgetType.AIRPLANE_MODE)
                    .updateStateAndIcon();
        }
        updateGridViews();
    }

    // ///////////////////////////////////////////////////////////////////////////
    // Change the sound volume!
    // ///////////////////////////////////////////////////////////////////////////
    private SeekBar.OnSeekBarChangeListener mVolumeListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                boolean fromUser) {
            // Only the user's moves reach setStreamVolume. Progress set in code, as in
            // updateSeekbars, only shows a volume that is already set.
            if (!fromUser)
                return;
            // The bars share one listener and are told apart by view id; any other id is ignored.
            switch (seekBar.getId()) {
                case R.id.ringer:
                    setRingerVolume(progress);
                    break;
                case R.id.media:
                    setMediaVolume(progress);
                    break;
                case R.id.alarm:
                    setAlarmVolume(progress);
                    break;
            }
        }
    };

    private void setRingerVolume(int volume) {
        // The notification stream is set to the same index without flags first, so the volume
        // panel and sound come only from the ring stream call.
        mAudioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, volume,
                0);
        mAudioManager.setStreamVolume(AudioManager.STREAM_RING, volume,
                mAudioSettingFlags);
    }

    private void setMediaVolume(int volume) {
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume,
                mAudioSettingFlags);
    }

    private void setAlarmVolume(int volume) {
        mAudioManager.setStreamVolume(AudioManager.STREAM_ALARM, volume,
                mAudioSettingFlags);
    }

    private void startDrag(View v, WidgetInfo info) {
        // The long-pressed cell's parent is the grid itself, which serves as the drag source; the
        // cast fails if the cell is not a direct child of a DragSource.
        mDragController.startDrag(v, (DragSource) v.getParent(), info,
                DragController.DRAG_ACTION_MOVE);
    }

    private void updateSeekbars() {
        // setProgress from code reaches onProgressChanged with fromUser false, so redrawing the
        // bars does not set the volume again.
        mAlarmBar.setProgress(mAudioManager
                .getStreamVolume(AudioManager.STREAM_ALARM));
        mRingBar.setProgress(mAudioManager
                .getStreamVolume(AudioManager.STREAM_RING));

        mMediaBar.setProgress(mAudioManager
                .getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    private void updateGridViews() {
        ((BaseAdapter) mShowGrid.getAdapter()).notifyDataSetChanged();
        ((BaseAdapter) mUnshowGrid.getAdapter()).notifyDataSetChanged();
    }


    /**
     * Rebuilds the whole widget surface from the saved shown list: a "more" button that reopens
     * this activity, then each shown type's icon followed by a border, and finally hands the
     * layout to AppWidgetManager.
     */
    private void updateWidgets() {
        // Push widget update to surface
        Context context = getApplicationContext();
        RemoteViews views = new RemoteViews(context.getPackageName(),
                R.layout.widget_four_layout);

        // Create an intent that point back to the configuration activity
        Intent intent = new Intent(context, OneFourWidgetConfigure.class);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
        // Using the widget id as the request code keeps a separate PendingIntent per widget, and
        // FLAG_UPDATE_CURRENT updates its id extra.
        PendingIntent pendingIntent = PendingIntent.getActivity(context,
                mAppWidgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Attach an on-click listener to the more button
        views.setOnClickPendingIntent(R.id.four_widget_more, pendingIntent);

        // The container is cleared first, so the rebuilt item views replace the old ones instead
        // of being appended after them.
        views.removeAllViews(R.id.four_widget_container);

        // Find out what widgets are placed
        String[] shown;
        
        // onCreate calls this only when the launch is not from the launcher view, so the first
        // branch is not reached from there.
        if (isFromAceLauncherView()) {
            shown = PublicPrefsHelper.getString(
                    Const.PREF_SHOW_WIDGET_PREFIX + mAppWidgetId,
                    WidgetType.getDefaultShow()).split(Const.ITEM_SEPERATOR);
        } else {
            shown = PrefsHelper.getString(
                    Const.PREF_SHOW_WIDGET_PREFIX + mAppWidgetId,
                    WidgetType.getDefaultShow()).split(Const.ITEM_SEPERATOR);
        }

        // Construct shown widgets with new state and icon
        for (int i = 0; i < shown.length; i++) {
            WidgetType type = WidgetType.valueOf(shown[i]);
            WidgetInfo widgetInfo = WidgetInfoFactory.getWidgetInfo(type);

            RemoteViews update = new RemoteViews(context.getPackageName(),
                    R.layout.four_widget_item);
            update.setInt(R.id.widget_item, "setImageResource",
                    widgetInfo.iconRes);

            Intent clickIntent = new Intent(context, WidgetClickService.class);
            clickIntent.putExtra(Const.EXTRA_STRING_WIDGET_TYPE,
                    type.name());
            PendingIntent pClickIntent = PendingIntent.getService(context,
                    mAppWidgetId * 100 + i, clickIntent, 0);
            update.setOnClickPendingIntent(R.id.widget_item, pClickIntent);

            views.addView(R.id.four_widget_container, update);

            RemoteViews separater = new RemoteViews(context.getPackageName(),
                    R.layout.four_widget_item_border);
            views.addView(R.id.four_widget_container, separater);
        }

        // Tell the widget manager
        AppWidgetManager appWidgetManager = AppWidgetManager
                .getInstance(context);
        appWidgetManager.updateAppWidget(mAppWidgetId, views);

        Intent resultValue = new Intent();
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
        // RESULT_OK with the widget id tells the widget host that configuration finished; without
        // it the host discards a newly added widget.
        setResult(RESULT_OK, resultValue);

        // Tells other components to redraw widgets after this one has been pushed.
        sendBroadcast(new Intent().setAction(Const.BROADCAST_UPDATE_WIDGETS));
    }

    private void saveWidgetState() {
        // Writes each non-EMPTY type followed by the separator: [WIFI, EMPTY, GPS] becomes
        // "WIFI<sep>GPS<sep>". The EMPTY slots are dropped and recreated by the padding in
        // loadWidgets.
        StringBuilder sb = new StringBuilder();
        for (WidgetInfo info : mShowItems) {
            if (info.type != WidgetType.EMPTY) {
                sb.append(info.type.name());
                sb.append(Const.ITEM_SEPERATOR);
            }
        }
        
        // Launcher-view widgets are stored through PublicPrefsHelper and system widgets through
        // PrefsHelper, both under mWidgetPreferenceKey plus the id.
        if(isFromAceLauncherView()) {
            PublicPrefsHelper.putString(mWidgetPreferenceKey + mAppWidgetId, sb.toString());
            setResult(RESULT_OK);
        } else {
            PrefsHelper.putString(mWidgetPreferenceKey + mAppWidgetId, sb.toString());
        }
        
    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops state broadcasts from reaching adapters of a destroyed
        // activity.
        this.getContentResolver().unregisterContentObserver(mSettingsObserver);
        this.unregisterReceiver(mWidgetStateReceiver);

        // The list is saved before BroadcastHelper.updateWidgets is called, so a refresh triggered
        // by that call can read the new order.
        saveWidgetState();
        
        BroadcastHelper.updateWidgets();
        
        FlurryAgent.onEndSession(this);
        super.onDestroy();
    }

    /**
     * Redraws both grids and the three seek bars when a widget state change is broadcast.
     */
    private class WidgetStateChangedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateGridViews();
            updateSeekbars();
        }
    }
}
