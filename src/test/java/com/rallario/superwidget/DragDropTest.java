/*
 * Tests drag and drop on the configure screen by sending synthetic touch sequences to the decor
 * view: a down, a wait past the long-press timeout, two moves and an up. Each test opens a fresh
 * screen, then checks the grids' slot strings and, where closing is tested, the saved list.
 */
package com.rallario.superwidget;

import static com.rallario.superwidget.AppHost.slots;
import static org.junit.Assert.*;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.GridView;

import com.rallario.superwidget.dragdrop.UnshowAdapter;
import com.rallario.superwidget.draglayer.DragView;
import com.rallario.superwidget.helper.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/** Drag and drop on the configure screen, driven by touch events. */
@RunWith(RobolectricTestRunner.class)
public class DragDropTest {

    private ActivityController<OneFourWidgetConfigure> controller;
    private Activity screen;
    private GridView shown;
    private GridView more;

    private void open(Intent intent) {
        controller = Robolectric.buildActivity(OneFourWidgetConfigure.class, intent).setup();
        screen = controller.get();
        shown = screen.findViewById(R.id.main_gridview_show);
        more = screen.findViewById(R.id.main_gridview_unshow);
    }

    private void touch(int action, int[] at) {
        long now = SystemClock.uptimeMillis();
        // Points come from getLocationOnScreen and go in unchanged as event coordinates. These
        // match the raw screen points DragController reads only while the decor view sits at the
        // screen origin.
        MotionEvent event = MotionEvent.obtain(now, now, action, at[0], at[1], 0);
        screen.getWindow().getDecorView().dispatchTouchEvent(event);
        event.recycle();
    }

    private static int[] center(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return new int[] { at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2 };
    }

    /** Long-presses a cell, moves the finger to the point and lets go there. */
    private void drag(View cell, int[] to) {
        int[] from = center(cell);
        touch(MotionEvent.ACTION_DOWN, from);
        // Waiting twice the long-press timeout lets the pending long press fire, which starts the
        // drag before any move.
        ShadowLooper.idleMainLooper(2 * ViewConfiguration.getLongPressTimeout(), TimeUnit.MILLISECONDS);
        touch(MotionEvent.ACTION_MOVE, new int[] { from[0] + 5, from[1] + 5 });
        touch(MotionEvent.ACTION_MOVE, to);
        touch(MotionEvent.ACTION_UP, to);
        // A second of idling lets drop animations and posted work finish, after which no floating
        // DragView may remain in the window manager.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        for (View floating : ((ShadowWindowManagerImpl) Shadow.extract(screen.getWindowManager())).getViews())
            assertFalse(floating instanceof DragView);
    }

    @Test
    public void iconsMoveBetweenTheGridsAndTheSavedListFollows() {
        open(null);
        String first = slots(more).split(" ")[0];
        // Dropped on slot 6, the icon lands in slot 5, right after BRIGHTNESS, because filled
        // cells stay packed at the front.
        drag(more.getChildAt(0), center(shown.getChildAt(6)));
        assertEquals("WIFI DATA ROTATE LOCK_DELAY BRIGHTNESS " + first + " EMPTY EMPTY", slots(shown));
        assertFalse(slots(more).contains(first));

        // Removing DATA closes the gap in the upper grid and adds DATA to the lower one, which
        // keeps its EMPTY cell last.
        drag(shown.getChildAt(1), center(more.getChildAt(0)));
        assertEquals("WIFI ROTATE LOCK_DELAY BRIGHTNESS " + first + " EMPTY EMPTY EMPTY", slots(shown));
        assertTrue(slots(more).contains("DATA"));
        assertTrue(slots(more).endsWith(" EMPTY"));

        controller.pause().stop().destroy();
        // With no widget id the key ends in -1, and EMPTY cells aren't saved.
        assertEquals("WIFI::ROTATE::LOCK_DELAY::BRIGHTNESS::" + first + "::", PrefsHelper.getString("pref_show_widget_-1", null));
    }

    @Test
    public void anIconDroppedOnAnotherCellOfItsGridMovesThere() {
        open(null);
        // WIFI moves from cell 0 to cell 3, and the three icons after it shift left.
        drag(shown.getChildAt(0), center(shown.getChildAt(3)));
        assertEquals("DATA ROTATE LOCK_DELAY WIFI BRIGHTNESS EMPTY EMPTY EMPTY", slots(shown));

        String[] lower = slots(more).split(" ");
        drag(more.getChildAt(2), center(more.getChildAt(0)));
        // Moving lower cell 2 to cell 0 gives lower[2] lower[0] lower[1]; the substring stops
        // before lower[3], which keeps its place.
        assertEquals(lower[2] + " " + lower[0] + " " + lower[1], slots(more).substring(0, slots(more).indexOf(lower[3]) - 1));
    }

    @Test
    public void aDropOutsideBothGridsPutsTheIconBack() {
        open(null);
        // The alarm bar isn't a drop target, so the drop fails and the hidden cell shows again.
        drag(shown.getChildAt(2), center(screen.findViewById(R.id.alarm)));
        assertEquals("WIFI DATA ROTATE LOCK_DELAY BRIGHTNESS EMPTY EMPTY EMPTY", slots(shown));
        assertEquals(View.VISIBLE, shown.getChildAt(2).getVisibility());
    }

    @Test
    public void theUpperGridTakesEightIconsAtMost() {
        open(null);
        // Five defaults plus three drops fill all eight cells.
        for (int i = 0; i < 3; i++)
            drag(more.getChildAt(0), center(shown.getChildAt(7)));
        assertFalse(slots(shown).contains("EMPTY"));
        String lower = slots(more);

        // A ninth icon is refused with a toast, and neither grid changes.
        drag(more.getChildAt(0), center(shown.getChildAt(7)));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.toast_no_more_space), ShadowToast.getTextOfLatestToast());
        assertEquals(lower, slots(more));
        assertEquals(8, slots(shown).split(" ").length);
    }

    @Test
    public void theLastIconNeverLeavesTheUpperGrid() {
        // An upper grid holding one icon won't give it up: GPS stays and the lower grid doesn't
        // gain it.
        PrefsHelper.putString("pref_show_widget_9", "GPS::");
        open(new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 9));
        drag(shown.getChildAt(0), center(more.getChildAt(0)));
        assertEquals("GPS EMPTY EMPTY EMPTY EMPTY EMPTY EMPTY EMPTY", slots(shown));
        assertFalse(slots(more).contains("GPS"));
    }

    @Test
    public void theLowerGridDrawsWithNoIcons() {
        open(null);
        more.setAdapter(new UnshowAdapter(screen, new ArrayList<>()));
        // Width is exact, and a height spec of 0 is UNSPECIFIED. Drawing with an empty adapter
        // must not throw and leaves no children.
        more.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), 0);
        more.layout(0, 0, 320, 100);
        more.draw(new Canvas(Bitmap.createBitmap(320, 100, Bitmap.Config.ARGB_8888)));
        assertEquals(0, more.getChildCount());
    }
}
