/*
 * Robolectric tests for StateLayout, the status fragments it shows and the fragment helpers in
 * Utils, run in a plain FragmentActivity. The StateLayouts are taken from the select-team layout
 * set as the content view, or built in code. They put one status fragment at a time into the
 * activity's manager, under their own view id. Taps that call the load listener are counted in
 * loads, so each test can tell which statuses call back. The Utils tests show, hide, remove, load
 * and replace fragments by tag. They also check that every helper returns null and changes nothing
 * when the manager, tag or class is missing or the activity is finishing or destroyed.
 */
package com.yy.mobile.creategiftpk.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.yy.mobile.creategiftpk.R;
import com.yy.mobile.creategiftpk.Utils;
import com.yy.mobile.ui.basicchanneltemplate.component.PopupComponent;
import com.yy.mobile.ui.common.LoadingFragment;
import com.yy.mobile.ui.common.NetworkErrorFragment;
import com.yy.mobile.ui.common.NoDataFragmentWithBtn;
import com.yy.mobile.ui.common.ReloadFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StatusViewsAndUtilsTest {
    /**
     * The activity's root content container, used as the parent for fragments the tests add
     * directly.
     */
    private static final int CONTENT = android.R.id.content;
    private ActivityController<FragmentActivity> controller;
    private FragmentActivity act;
    private FragmentManager fm;
    /**
     * Counts runs of the StateLayout load listener. Reload, network-error and no-data taps add to
     * it, but the button on the no-data-with-button status does not.
     */
    private int loads;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        act = controller.get();
        fm = act.getSupportFragmentManager();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets the select-team layout as the content to get a StateLayout that has an id from
     * inflation, and hooks up the counting load listener. No fragment manager is set here.
     */
    private StateLayout stateLayout(int id) {
        act.setContentView(R.layout.layout_gift_pk_select_team);
        StateLayout layout = act.findViewById(id);
        layout.setLoadListener(v -> loads++);
        return layout;
    }

    /**
     * Asserting exactly one fragment in the manager checks that each show replaces the previous
     * status instead of stacking on it.
     */
    private Fragment status(StateLayout layout, Class<?> cls) {
        idle();
        assertEquals(1, fm.getFragments().size());
        Fragment f = fm.findFragmentById(layout.getId());
        assertTrue(cls.isInstance(f));
        return f;
    }

    private static String text(Fragment f) {
        return ((TextView) f.getView().findViewById(R.id.no_data_text)).getText().toString();
    }

    /**
     * Compares the drawable's source resource id through its Robolectric shadow.
     */
    private static int icon(Fragment f) {
        return shadowOf(((ImageView) f.getView().findViewById(R.id.no_data_icon)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Calls every show variant in turn. The button listener fails the test if it is ever clicked.
     */
    private static void showAll(StateLayout layout) {
        layout.showLoading();
        layout.showReload();
        layout.showNoData();
        layout.showNoData(R.drawable.icon_neirongkong, R.string.mic_order_tips);
        layout.showNoDataWithBtn(0, "tip", "btn", v -> fail());
        layout.showNetworkErr();
        idle();
    }

    @Test
    public void stateLayoutShowsOneStatusAtATime() {
        StateLayout layout = stateLayout(R.id.statelayout_mic);
        layout.setFragmentManager(fm);
        layout.showLoading();
        status(layout, LoadingFragment.class);
        // A tap on the reload status calls the load listener once.
        layout.showReload();
        status(layout, ReloadFragment.class).getView().performClick();
        assertEquals(1, loads);

        // With no arguments, showNoData uses no_list_data and icon_neirongkong. With arguments, it
        // uses the icon and tip it is given.
        layout.showNoData();
        Fragment noData = status(layout, NoDataSmallFragment.class);
        assertEquals(act.getString(R.string.no_list_data), text(noData));
        assertEquals(R.drawable.icon_neirongkong, icon(noData));
        layout.showNoData(R.drawable.icon_no_anchors_newstyle, R.string.mic_order_tips);
        noData = status(layout, NoDataSmallFragment.class);
        assertEquals(act.getString(R.string.mic_order_tips), text(noData));
        assertEquals(R.drawable.icon_no_anchors_newstyle, icon(noData));

        int[] btn = new int[1];
        layout.showNoDataWithBtn(0, "tip", "btn", v -> btn[0]++);
        ViewGroup view = (ViewGroup) status(layout, NoDataFragmentWithBtn.class).getView();
        // The button is the last child of the status view. Its click reaches the given listener
        // and not the load listener, so loads stays at 1.
        view.getChildAt(view.getChildCount() - 1).performClick();
        assertEquals(1, btn[0]);
        assertEquals(1, loads);

        layout.showNetworkErr();
        status(layout, NetworkErrorFragment.class).getView().performClick();
        assertEquals(2, loads);
        // hideStatus removes the status fragment and leaves the manager empty.
        layout.hideStatus();
        idle();
        assertTrue(fm.getFragments().isEmpty());

        // A StateLayout built in code works once it has an id and is attached, because the status
        // is placed under that id.
        StateLayout made = new StateLayout(act);
        made.setId(View.generateViewId());
        ((ViewGroup) act.findViewById(CONTENT)).addView(made);
        made.setFragmentManager(fm);
        made.showLoading();
        status(made, LoadingFragment.class);
        made.hideStatus();
        idle();
        assertTrue(fm.getFragments().isEmpty());
    }

    @Test
    public void stateLayoutShowsNothingWithoutManagerIdOrLiveActivity() {
        // This layout was never given a fragment manager, so nothing is shown.
        showAll(stateLayout(R.id.statelayout_gift));
        assertTrue(fm.getFragments().isEmpty());

        // onFinishInflate is called by hand on a layout with no id. Even with a manager set, it
        // shows nothing.
        StateLayout noId = new StateLayout(act);
        noId.onFinishInflate();
        noId.setFragmentManager(fm);
        ((ViewGroup) act.findViewById(CONTENT)).addView(noId);
        showAll(noId);
        assertTrue(fm.getFragments().isEmpty());

        StateLayout layout = stateLayout(R.id.statelayout_mic);
        layout.setFragmentManager(fm);
        // After finish() the activity is finishing, and every show is skipped.
        act.finish();
        showAll(layout);
        assertTrue(fm.getFragments().isEmpty());
    }

    @Test
    public void noDataTapNeedsNetworkAndKeepsTipAndIconOnRecreate() {
        StateLayout layout = stateLayout(R.id.statelayout_mic);
        layout.setFragmentManager(fm);
        // A no-data tap calls the load listener only while a network is active. With no network, a
        // toast is shown and loads stays at 1.
        layout.showNoData();
        View view = status(layout, NoDataSmallFragment.class).getView();
        view.performClick();
        assertEquals(1, loads);
        shadowOf(act.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        view.performClick();
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertEquals(1, loads);
        layout.hideStatus();
        idle();

        // Adds a no-data fragment by hand and recreates the activity. The restored fragment, found
        // by tag in the new activity's manager, must still show the same tip and icon.
        fm.beginTransaction().add(CONTENT,
                NoDataSmallFragment.newInstance(R.drawable.icon_no_anchors_newstyle, "tip"), "nd").commitNow();
        controller.recreate();
        idle();
        Fragment f = controller.get().getSupportFragmentManager().findFragmentByTag("nd");
        assertEquals("tip", text(f));
        assertEquals(R.drawable.icon_no_anchors_newstyle, icon(f));
    }

    @Test
    public void utilsShowHideRemoveLoadReplace() {
        // Showing the popup twice under one tag keeps a single fragment, and the second call
        // returns the existing one.
        Utils.showPopupComponent(act, fm, TestSel.class, "sel");
        idle();
        Fragment sel = Utils.showPopupComponent(act, fm, null, TestSel.class, "sel");
        idle();
        assertEquals(1, fm.getFragments().size());
        assertSame(fm.findFragmentByTag("sel"), sel);
        // hideComponent and removeComponent each return the fragment they acted on.
        assertSame(sel, Utils.hideComponent(act, fm, "sel", true));
        assertTrue(sel.isHidden());
        assertSame(sel, Utils.removeComponent(act, fm, "sel", true));
        assertNull(fm.findFragmentByTag("sel"));
        assertFalse(sel.isAdded());

        Bundle args = new Bundle();
        args.putCharSequence(NoDataSmallFragment.TIP_PARAM, "x");
        // The arguments reach the new fragment, so the TIP_PARAM text is shown.
        Fragment f = Utils.loadFragment(act, CONTENT, fm, args, NoDataSmallFragment.class, "load");
        idle();
        assertSame(f, fm.findFragmentByTag("load"));
        assertEquals("x", text(f));
        Utils.hideComponent(act, fm, "load", true);
        // loadFragment on an existing tag returns the same instance. It shows the fragment if it
        // was hidden, and it reattaches a detached one, which recreates its view.
        assertSame(f, Utils.loadFragment(act, CONTENT, fm, null, NoDataSmallFragment.class, "load"));
        idle();
        assertFalse(f.isHidden());
        fm.beginTransaction().detach(f).commitNow();
        assertSame(f, Utils.loadFragment(act, CONTENT, fm, null, NoDataSmallFragment.class, "load"));
        idle();
        assertFalse(f.isDetached());
        assertNotNull(f.getView());

        // replaceFragment puts a new instance into the container and removes the one already
        // there, leaving a single fragment.
        Fragment r = Utils.replaceFragment(act, CONTENT, fm, null, NoDataSmallFragment.class, "rep");
        idle();
        assertNotSame(f, r);
        assertSame(r, fm.findFragmentById(CONTENT));
        assertEquals(1, fm.getFragments().size());
    }

    /**
     * Runs every helper with the given inputs, and each must return null. Idling afterwards
     * flushes anything they queued.
     */
    private static void assertAllNull(Activity a, FragmentManager m, String tag, Class<? extends PopupComponent> cls) {
        assertNull(Utils.hideComponent(a, m, tag, true));
        assertNull(Utils.removeComponent(a, m, tag, true));
        assertNull(Utils.showPopupComponent(a, m, null, cls, tag));
        assertNull(Utils.loadFragment(a, CONTENT, m, null, cls, tag));
        assertNull(Utils.replaceFragment(a, CONTENT, m, null, cls, tag));
        idle();
    }

    @Test
    public void utilsTouchNothingForDeadActivityOrNullManagerOrKey() {
        Fragment f = NoDataSmallFragment.newInstance();
        fm.beginTransaction().add(CONTENT, f, "t").commitNow();
        // Tries a null manager, then a null tag and class, then a finishing activity. After all
        // three, fragment "t" must still be added and visible.
        assertAllNull(act, null, "t", TestSel.class);
        assertAllNull(act, fm, null, null);
        act.finish();
        assertAllNull(act, fm, "t", TestSel.class);
        assertEquals(1, fm.getFragments().size());
        assertTrue(f.isAdded() && !f.isHidden());

        // A destroyed activity with its own manager must also get null from every helper.
        ActivityController<FragmentActivity> dead = Robolectric.buildActivity(FragmentActivity.class).setup();
        dead.pause().stop().destroy();
        assertAllNull(dead.get(), dead.get().getSupportFragmentManager(), "t", TestSel.class);
    }
}
