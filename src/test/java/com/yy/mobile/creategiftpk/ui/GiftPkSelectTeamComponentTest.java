/*
 * Robolectric tests for the create-gift-PK panel that ExampleHostActivity opens as a dialog, where
 * tapping a team on the main page shows a team-select page with an anchor list and a gift list.
 * The helpers walk from the activity's fragment manager to the dialog, then to its child
 * "fragment_main" page, then to the select page. They idle the main looper after each action so
 * that commits and posted work run. Channel state comes from the ChannelApi singleton, which join
 * and leave rewrite, and posted RxBus events make the open page read it again. The last two tests
 * check a selectable list popup and the image-pausing scroll listener.
 */
package com.yy.mobile.creategiftpk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.api.event.IChannelMicClient_onAudienceQueryTopMicInfo_EventArgs;
import com.duowan.mobile.basemedia.api.micinfo.MicTopInfo;
import com.yy.mobile.RxBus;
import com.yy.mobile.creategiftpk.R;
import com.yy.mobile.creategiftpk.Utils;
import com.yy.mobile.creategiftpk.core.IGiftPkCore;
import com.yy.mobile.host.ExampleHostActivity;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.liveapi.gift.ExternalPaidGiftConfig;
import com.yy.mobile.plugin.main.events.IMicClient_onMicOderLineUserInfo_EventArgs;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.channel.ChannelInfo.ChannelMode;
import com.yymobile.core.user.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GiftPkSelectTeamComponentTest {
    private ActivityController<ExampleHostActivity> controller;
    private ExampleHostActivity activity;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume. The tests expect the create
        // panel to be added under TAG_CREATE by then.
        controller = Robolectric.buildActivity(ExampleHostActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        // Destroying the activity and then idling lets queued teardown work run before the next
        // test starts.
        controller.pause().stop().destroy();
        idle();
    }

    /**
     * Runs every task queued on the main looper. Fragment transactions and posted callbacks are
     * not run until this is called, so each lookup helper idles first.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Measures and lays out the dialog's decor view at an exact 2000 by 2000 so that its
     * RecyclerViews bind view holders for their rows. row() reads those holders and would get null
     * for any position left unbound.
     */
    private static void layout(DialogFragment dialog) {
        idle();
        View decor = dialog.getDialog().getWindow().getDecorView();
        int size = View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY);
        decor.measure(size, size);
        decor.layout(0, 0, 2000, 2000);
    }

    private DialogFragment panel() {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(ExampleHostActivity.TAG_CREATE);
    }

    private View main() {
        return panel().getChildFragmentManager().findFragmentByTag("fragment_main").getView();
    }

    /**
     * Clicks the team's entry on the main page, then lays out the dialog so the new page's lists
     * have rows. It returns the select page by the tag it is added under. The tests keep this
     * reference for the other team too, which relies on back() hiding the page and a later open
     * showing the same instance.
     */
    private Fragment open(int team) {
        idle();
        main().findViewById(team).performClick();
        layout(panel());
        return panel().getChildFragmentManager().findFragmentByTag("fragment_selelct");
    }

    private static void back(Fragment page) {
        page.getView().findViewById(R.id.iv_arrow_left).performClick();
        idle();
    }

    /**
     * Reads the adapter's item count, not the laid-out rows, so it works without layout().
     */
    private static int count(Fragment page, int list) {
        return ((RecyclerView) page.getView().findViewById(list)).getAdapter().getItemCount();
    }

    /**
     * Each list area is a StateLayout, and its status fragment sits in the page's child manager
     * under the layout's own id. A null result means no status fragment is showing.
     */
    private static Fragment status(Fragment page, int layout) {
        idle();
        return page.getChildFragmentManager().findFragmentById(layout);
    }

    /**
     * Throws NullPointerException when the position has no bound view holder, so layout() must run
     * first.
     */
    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int color(View row, int id) {
        return ((TextView) row.findViewById(id)).getCurrentTextColor();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Replaces the singleton's channel and mic queue, with channel ids fixed at 1 and 2. The
     * anchors are copied into a mutable list, and a call with no anchors gives an empty queue.
     */
    private static void join(ChannelMode mode, MicTopInfo... anchors) {
        ChannelApi.Factory.get().join(new ChannelInfo(1L, 2L, mode), new ArrayList<>(Arrays.asList(anchors)));
    }

    @Test
    public void choosesCaptainAndGiftPerTeam() {
        idle();
        Fragment page = open(R.id.layout_team_yellow);
        assertEquals(activity.getString(R.string.gift_pk_team_title, "黄队"), text(page.getView(), R.id.tv_team_title));
        RecyclerView mics = page.getView().findViewById(R.id.recycleview_mic);
        RecyclerView gifts = page.getView().findViewById(R.id.recycleview_gift);
        // The host starts with three anchors in the mic queue and four gifts.
        assertEquals(3, count(page, R.id.recycleview_mic));
        assertEquals(4, count(page, R.id.recycleview_gift));
        // Picking anchor row 2 and gift row 3 makes uid 1003 the yellow captain and gift type 1008
        // the yellow gift, as read back from the IGiftPkCore core.
        row(mics, 2).performClick();
        row(gifts, 3).performClick();
        IGiftPkCore core = (IGiftPkCore) ICoreManagerBase.getCore(IGiftPkCore.class);
        assertEquals(1003L, core.getSelectTeamYellow().uid);
        assertEquals(1008, (int) core.getSelectGiftOfTeamYellow().type);
        // back hides the page rather than removing it, and the main page then shows the chosen
        // captain's name.
        back(page);
        assertTrue(page.isHidden());
        assertEquals("队长:绿小竹", text(main(), R.id.tv_team_yellow_name));
        // A basic-user-info request for another uid (1002) must leave the chosen captain and the
        // name shown for it unchanged.
        activity.userCore.requestBasicUserInfo(Arrays.asList(1002L), true);
        idle();
        assertEquals(1003L, core.getSelectTeamYellow().uid);
        assertEquals("队长:绿小竹", text(main(), R.id.tv_team_yellow_name));

        // The same page object now shows the blue team. Anchor row 0 must be drawn red, and row 2,
        // the yellow captain, white.
        open(R.id.layout_team_blue);
        assertEquals(activity.getString(R.string.gift_pk_team_title, "蓝队"), text(page.getView(), R.id.tv_team_title));
        assertEquals(Color.RED, color(row(mics, 0), R.id.tv_mic_name));
        assertEquals(Color.WHITE, color(row(mics, 2), R.id.tv_mic_name));
    }

    @Test
    public void showsNoAnchorsOutsideMicQueueMode() {
        // With no channel joined, the anchor area shows the mic-order tip instead of a list.
        ChannelApi.Factory.get().leave();
        Fragment page = open(R.id.layout_team_yellow);
        Fragment status = status(page, R.id.statelayout_mic);
        assertTrue(status instanceof NoDataSmallFragment);
        assertEquals(activity.getString(R.string.mic_order_tips), text(status.getView(), R.id.no_data_text));
        back(page);
        // In mic-queue mode with one anchor the status goes away. In free mode the no-data status
        // comes back even though the queue still holds an anchor, so the channel mode decides as
        // well as the queue.
        join(ChannelMode.MicQueue_Mode, new MicTopInfo(1001L, "蓝小鲸"));
        open(R.id.layout_team_blue);
        assertNull(status(page, R.id.statelayout_mic));
        back(page);
        join(ChannelMode.Free_Mode, new MicTopInfo(1001L, "蓝小鲸"));
        open(R.id.layout_team_yellow);
        assertTrue(status(page, R.id.statelayout_mic) instanceof NoDataSmallFragment);
    }

    @Test
    public void loadsGiftsWhenNotLoadedAndOnStatusTap() {
        // Keeps a copy of the real gift list so it can be restored after the server config is
        // emptied.
        List<ExternalPaidGiftConfig> config = new ArrayList<>(activity.giftService.getPutAwayGiftList());
        activity.giftService.setServerConfig(new ArrayList<>(), false);
        Fragment page = open(R.id.layout_team_yellow);
        Fragment status = status(page, R.id.statelayout_gift);
        assertTrue(status instanceof NoDataSmallFragment);
        assertEquals(0, count(page, R.id.recycleview_gift));
        // Once the config is restored, tapping the no-data status reloads the gifts, which removes
        // the status and shows four gifts.
        activity.giftService.setServerConfig(config, false);
        status.getView().performClick();
        assertNull(status(page, R.id.statelayout_gift));
        assertEquals(4, count(page, R.id.recycleview_gift));
        back(page);
        // Opening the other team with the gifts already loaded shows them with no status.
        activity.giftService.setServerConfig(config, false);
        open(R.id.layout_team_blue);
        assertNull(status(page, R.id.statelayout_gift));
        assertEquals(4, count(page, R.id.recycleview_gift));
    }

    @Test
    public void micEventsRefreshAnchors() {
        Fragment page = open(R.id.layout_team_yellow);
        assertEquals(3, count(page, R.id.recycleview_mic));
        join(ChannelMode.MicQueue_Mode, new MicTopInfo(1001L, "蓝小鲸"), new MicTopInfo(1003L, "绿小竹"));
        // The count is read straight after post with no idle, so the page must refresh its anchors
        // while the event is posted. The map in the event is empty.
        RxBus.getDefault().post(new IMicClient_onMicOderLineUserInfo_EventArgs(new HashMap<Long, UserInfo>()));
        assertEquals(2, count(page, R.id.recycleview_mic));
        // An empty queue clears the list and brings up the no-data status, and a one-anchor queue
        // removes that status again.
        join(ChannelMode.MicQueue_Mode);
        RxBus.getDefault().post(new IChannelMicClient_onAudienceQueryTopMicInfo_EventArgs());
        assertEquals(0, count(page, R.id.recycleview_mic));
        assertTrue(status(page, R.id.statelayout_mic) instanceof NoDataSmallFragment);
        join(ChannelMode.MicQueue_Mode, new MicTopInfo(1003L, "绿小竹"));
        RxBus.getDefault().post(new IChannelMicClient_onAudienceQueryTopMicInfo_EventArgs());
        assertEquals(1, count(page, R.id.recycleview_mic));
        assertNull(status(page, R.id.statelayout_mic));
    }

    @Test
    public void testSelKeepsOneRowSelected() {
        FragmentManager fm = activity.getSupportFragmentManager();
        // Shows the TestSel popup through Utils on the activity's own manager, apart from the
        // create panel.
        Utils.showPopupComponent(activity, fm, TestSel.class, "test_sel");
        idle();
        DialogFragment sel = (DialogFragment) fm.findFragmentByTag("test_sel");
        layout(sel);
        RecyclerView list = (RecyclerView) sel.getView();
        // TestSel's root view is the RecyclerView itself, and it holds 16 rows.
        assertEquals(16, list.getAdapter().getItemCount());
        // Each click is followed by layout() so the rows rebind. The selected row gets red text
        // and the tanchuang_bg_shang background, and selecting row 5 turns row 2 back to black, so
        // only one row stays selected.
        row(list, 2).performClick();
        layout(sel);
        assertEquals(Color.RED, color(row(list, 2), R.id.test_tv));
        assertEquals(R.drawable.tanchuang_bg_shang, shadowOf(row(list, 2).getBackground()).getCreatedFromResId());
        row(list, 5).performClick();
        layout(sel);
        assertEquals(Color.RED, color(row(list, 5), R.id.test_tv));
        assertEquals(Color.BLACK, color(row(list, 2), R.id.test_tv));
    }

    @Test
    public void scrollListenerPausesImagesOnlyWhenFlinging() throws Exception {
        // Writes a real 2x2 PNG to a temp file so that ImageLoader has a readable local image.
        File png = File.createTempFile("icon", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The listener is given scroll states directly, with a null RecyclerView.
        RecycleViewOnScrollListener listener = new RecycleViewOnScrollListener(false, true);
        ImageView dragged = new ImageView(activity), flung = new ImageView(activity);
        // While dragging, loadImage sets the drawable before it returns.
        listener.onScrollStateChanged(null, RecyclerView.SCROLL_STATE_DRAGGING);
        ImageLoader.loadImage(dragged, png.getPath(), 0);
        assertNotNull(dragged.getDrawable());
        // While settling, as during a fling, the load is held back, and going idle then delivers
        // it to the waiting view.
        listener.onScrollStateChanged(null, RecyclerView.SCROLL_STATE_SETTLING);
        ImageLoader.loadImage(flung, png.getPath(), 0);
        assertNull(flung.getDrawable());
        listener.onScrollStateChanged(null, RecyclerView.SCROLL_STATE_IDLE);
        assertNotNull(flung.getDrawable());
    }
}
