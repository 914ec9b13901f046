package com.yy.mobile.creategiftpk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.api.micinfo.MicTopInfo;
import com.yy.mobile.RxBus;
import com.yy.mobile.creategiftpk.R;
import com.yy.mobile.creategiftpk.Utils;
import com.yy.mobile.creategiftpk.core.GiftPkProtocol;
import com.yy.mobile.creategiftpk.core.IGiftPkCore;
import com.yy.mobile.creategiftpk.ui.adapter.MicListAdapter;
import com.yy.mobile.host.ExampleHostActivity;
import com.yy.mobile.liveapi.gift.ExternalPaidGiftConfig;
import com.yy.mobile.ui.widget.wheelview.WheelView;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.Unpack;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.ent.PkServerStandIn;
import com.yymobile.core.ent.ProtosMapper;
import com.yymobile.core.user.UserInfo;
import com.yymobile.liveapi.plugincenter.PluginCenterApi;
import com.yy.mobile.ylink.bridge.CoreApiManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
public class GiftPkCreateComponentTest {
    /**
     * Virtual clock for the create timeout. Only advanceTimeBy fires it.
     */
    private final TestScheduler timer = new TestScheduler();
    /**
     * Start requests decoded in send order. They are filled only while the recording server from
     * setUp is attached.
     */
    private final List<GiftPkProtocol.PMobAddCompetitionReq> requests = new ArrayList<>();
    /**
     * Kept as a field so a test can put a running PK into it directly before clicking create.
     */
    private final PkServerStandIn server = new PkServerStandIn();
    private ActivityController<ExampleHostActivity> controller;
    private ExampleHostActivity activity;

    @Before
    public void setUp() {
        RxJavaPlugins.setComputationSchedulerHandler(s -> timer);
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        // The tests assume the host has shown the panel under TAG_CREATE by the time setUp's idle
        // returns.
        controller = Robolectric.buildActivity(ExampleHostActivity.class).setup();
        activity = controller.get();
        // Skips the two header values, max type and min type, then decodes the body as a start
        // request. This holds because the panel sends only start requests in these tests.
        ProtosMapper.attachServer(request -> {
            Unpack unpack = new Unpack(request);
            unpack.popUint32();
            unpack.popUint32();
            GiftPkProtocol.PMobAddCompetitionReq req = new GiftPkProtocol.PMobAddCompetitionReq();
            req.unmarshall(unpack);
            requests.add(req);
            return server.onRequest(request);
        });
        // Lets the panel finish its queued main-thread work, such as filling in default captains
        // and gifts.
        idle();
    }

    @After
    public void tearDown() {
        // Destroys the activity so each test gets a fresh panel, and RxJavaPlugins.reset below
        // restores the real schedulers.
        controller.pause().stop().destroy();
        RxJavaPlugins.reset();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static IGiftPkCore core() {
        return (IGiftPkCore) ICoreManagerBase.getCore(IGiftPkCore.class);
    }

    /**
     * Returns null once the panel is dismissed. Several tests rely on that.
     */
    private GiftPkCreateComponent panel() {
        return (GiftPkCreateComponent) activity.getSupportFragmentManager().findFragmentByTag(ExampleHostActivity.TAG_CREATE);
    }

    private Fragment mainPage() {
        return panel().getChildFragmentManager().findFragmentByTag(GiftPkCreateComponent.TAG_MAIN);
    }

    private <T extends View> T view(int id) {
        return mainPage().getView().findViewById(id);
    }

    private void click(int id) {
        view(id).performClick();
        idle();
    }

    /**
     * Tapping the time field adds the picker to the main page's child manager under
     * pk_time_component.
     */
    private PkTimeSelectComponent openTimePicker() {
        click(R.id.et_time);
        return (PkTimeSelectComponent) mainPage().getChildFragmentManager().findFragmentByTag("pk_time_component");
    }

    /**
     * Wheel index 3 gives 600: the field shows 600秒 and the request carries duration 600.
     */
    private void fillForm() {
        this.<EditText>view(R.id.et_subject).setText("PK赛");
        PkTimeSelectComponent picker = openTimePicker();
        picker.getView().<WheelView>findViewById(R.id.time_selector).setSeletion(3);
        picker.getView().findViewById(R.id.tv_ok).performClick();
        idle();
    }

    @Test
    public void opensWithMainPageAndLoadingHiddenAndBackDoesNotClose() {
        Dialog dialog = panel().getDialog();
        // The panel opens on the main page, hosted in layout_pk_main, with the loading layer
        // hidden.
        assertTrue(mainPage() instanceof GiftPKMainComponent);
        assertEquals(R.id.layout_pk_main, ((View) mainPage().getView().getParent()).getId());
        assertEquals(View.GONE, panel().getView().findViewById(R.id.layout_loading).getVisibility());
        // Neither a touch outside nor a back key press (down then up) closes the dialog.
        assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void defaultsComeFromMicQueueUserServiceAndGiftService() {
        // Captain labels, captain uids 1001 and 1002, and gift types 1003 and 1006 come
        // preselected from the host's mic queue, user service and gift service.
        assertEquals("队长:蓝小鲸", this.<TextView>view(R.id.tv_team_blue_name).getText().toString());
        assertEquals("队长:黄小鹂", this.<TextView>view(R.id.tv_team_yellow_name).getText().toString());
        assertEquals(1001L, core().getSelectTeamBlue().uid);
        assertEquals(1002L, core().getSelectTeamYellow().uid);
        assertEquals(Integer.valueOf(1003), core().getSelectGiftOfTeamBlue().type);
        assertEquals(Integer.valueOf(1006), core().getSelectGiftOfTeamYellow().type);
        // The blue gift icon shows the default drawable.
        assertEquals(R.drawable.icon_gift_default, shadowOf(this.<ImageView>view(R.id.iv_gift_blue).getDrawable()).getCreatedFromResId());

        // Reopens the panel after joining a channel whose queue holds one anchor, uid 1004, with a
        // null name. The user service supplies that name, blue takes this anchor, and yellow stays
        // empty because no second anchor exists.
        panel().dismissAllowingStateLoss();
        idle();
        ChannelApi.Factory.get().join(new ChannelInfo(1L, 2L, ChannelInfo.ChannelMode.MicQueue_Mode),
                new ArrayList<>(Collections.singletonList(new MicTopInfo(1004L, null))));
        activity.userCore.putUser(new UserInfo(1004L, "紫小燕"), false);
        Utils.showPopupComponent(activity, activity.getSupportFragmentManager(), GiftPkCreateComponent.class, ExampleHostActivity.TAG_CREATE);
        idle();
        assertEquals("紫小燕", core().getSelectTeamBlue().name);
        assertEquals("队长:紫小燕", this.<TextView>view(R.id.tv_team_blue_name).getText().toString());
        assertNull(core().getSelectTeamYellow());
    }

    @Test
    public void subjectDropsSpacesAndNewlinesAndKeepsEightCharacters() {
        EditText subject = view(R.id.et_subject);
        // Typing a, a space, b, a newline and then cdefghijk keeps abcdefgh: spaces and newlines
        // are dropped, and input stops at eight characters.
        for (String typed : new String[]{"a", " ", "b", "\n", "cdefghijk"}) {
            subject.append(typed);
        }
        assertEquals("abcdefgh", subject.getText().toString());
    }

    @Test
    public void timePickerOkShowsSecondsAndCancelChangesNothing() {
        List<Object> uiEvents = new ArrayList<>();
        // Collects system UI visibility events. The picker posts at least one while it opens and
        // closes.
        Disposable sub = RxBus.getDefault().register(OnSetGiftPkSystemUiVisibilityEvent.class).subscribe(uiEvents::add);
        PkTimeSelectComponent picker = openTimePicker();
        // The picker opens on its first item, 300s.
        assertEquals("300s", picker.getView().<WheelView>findViewById(R.id.time_selector).getSeletedItem());
        // Cancel leaves the time field empty and removes the picker fragment.
        picker.getView().findViewById(R.id.tv_cancel).performClick();
        idle();
        assertEquals("", this.<TextView>view(R.id.et_time).getText().toString());
        assertNull(mainPage().getChildFragmentManager().findFragmentByTag("pk_time_component"));
        assertFalse(uiEvents.isEmpty());

        fillForm();
        assertEquals("600秒", this.<TextView>view(R.id.et_time).getText().toString());
        sub.dispose();
    }

    @Test
    public void formChecksRunInOrderAndSendNothing() {
        // Keeps the defaults before clearData so they can be put back one by one.
        MicListAdapter.MicTopInfoEx blue = core().getSelectTeamBlue();
        MicListAdapter.MicTopInfoEx yellow = core().getSelectTeamYellow();
        ExternalPaidGiftConfig blueGift = core().getSelectGiftOfTeamBlue();
        ExternalPaidGiftConfig yellowGift = core().getSelectGiftOfTeamYellow();
        click(R.id.btn_create);
        assertEquals("请填写主题", ShadowToast.getTextOfLatestToast());
        this.<EditText>view(R.id.et_subject).setText("PK赛");
        click(R.id.btn_create);
        assertEquals("请选择时间", ShadowToast.getTextOfLatestToast());
        fillForm();
        core().clearData();
        click(R.id.btn_create);
        assertEquals("请选择蓝队队长", ShadowToast.getTextOfLatestToast());
        core().saveSelectTeamBlue(blue);
        click(R.id.btn_create);
        assertEquals("请选择黄队队长", ShadowToast.getTextOfLatestToast());
        core().saveSelectTeamYellow(yellow);
        click(R.id.btn_create);
        assertEquals("请选择蓝队礼物", ShadowToast.getTextOfLatestToast());
        core().saveSelectedGiftOfTeamBlue(blueGift);
        click(R.id.btn_create);
        assertEquals("请选择黄队礼物", ShadowToast.getTextOfLatestToast());
        core().saveSelectedGiftOfTeamYellow(yellowGift);
        // With no active network the last check fails even though the form is complete.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        click(R.id.btn_create);
        assertEquals("网络不给力，请检查网络设置", ShadowToast.getTextOfLatestToast());
        assertTrue(requests.isEmpty());
    }

    @Test
    public void createSendsTheFormAndClosesOnSuccess() {
        fillForm();
        // Running a single task shows the loading layer before the reply is handled.
        view(R.id.btn_create).performClick();
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals(View.VISIBLE, panel().getView().findViewById(R.id.layout_loading).getVisibility());
        idle();
        GiftPkProtocol.PMobAddCompetitionReq req = requests.get(0);
        assertEquals("PK赛", req.pkName);
        assertEquals(600, req.duration.intValue());
        assertEquals(1, req.skinId.intValue());
        // The channel ids come from the host's current channel.
        assertEquals(87654321L, req.topcid.longValue());
        assertEquals(2001L, req.subcid.longValue());
        // Each gift type maps to its team captain's uid.
        assertEquals(Uint32.toUInt(1001), req.pkDetail.get(Uint32.toUInt(1003)));
        assertEquals(Uint32.toUInt(1002), req.pkDetail.get(Uint32.toUInt(1006)));
        assertEquals("1", req.extData.get("1001"));
        assertEquals("2", req.extData.get("1002"));
        // On success the panel toasts and dismisses itself.
        assertEquals("创建成功!", ShadowToast.getTextOfLatestToast());
        assertNull(panel());
    }

    @Test
    public void failedRepliesAndTimeoutKeepThePanelAndHideLoading() {
        fillForm();
        // A PK already running in the same channel makes the create reply fail with the server's
        // text, which is shown as the toast.
        GiftPkProtocol.PMobAddCompetitionReq running = new GiftPkProtocol.PMobAddCompetitionReq();
        running.topcid = Uint32.toUInt(87654321L);
        running.subcid = Uint32.toUInt(2001L);
        server.onRequest(ProtosMapper.marshall(running));
        click(R.id.btn_create);
        assertEquals("当前频道已有PK进行中", ShadowToast.getTextOfLatestToast());

        // A reply with result 2 and empty extData gives the plain failure toast.
        ProtosMapper.attachServer(request -> {
            GiftPkProtocol.PMobAddCompetitionRsp rsp = new GiftPkProtocol.PMobAddCompetitionRsp();
            rsp.result = Uint32.toUInt(2);
            return ProtosMapper.marshall(rsp);
        });
        click(R.id.btn_create);
        assertEquals("创建失败!", ShadowToast.getTextOfLatestToast());

        // With no server the loading layer stays up until 5 s pass. Then the timeout toast shows,
        // loading hides, and the dialog stays open.
        ProtosMapper.attachServer(null);
        click(R.id.btn_create);
        assertEquals(View.VISIBLE, panel().getView().findViewById(R.id.layout_loading).getVisibility());
        timer.advanceTimeBy(5, TimeUnit.SECONDS);
        idle();
        assertEquals("请求超时!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, panel().getView().findViewById(R.id.layout_loading).getVisibility());
        assertTrue(panel().getDialog().isShowing());
    }

    @Test
    public void backArrowClosesPanelAndPluginAndClearsSelections() {
        // With no plugin center registered, the back arrow only closes the panel and clears
        // selections, and the activity keeps running.
        CoreApiManager.getInstance().registerApi(PluginCenterApi.class, null);
        click(R.id.iv_arrow_left);
        assertNull(panel());
        assertNull(core().getSelectTeamBlue());
        assertFalse(activity.isFinishing());

        // With the activity registered as plugin center, the back arrow also closes the plugin,
        // whose id the host records, and finishes the activity.
        CoreApiManager.getInstance().registerApi(PluginCenterApi.class, activity);
        Utils.showPopupComponent(activity, activity.getSupportFragmentManager(), GiftPkCreateComponent.class, ExampleHostActivity.TAG_CREATE);
        idle();
        click(R.id.iv_arrow_left);
        assertEquals(101L, activity.closedPluginId);
        assertTrue(activity.isFinishing());
    }
}
