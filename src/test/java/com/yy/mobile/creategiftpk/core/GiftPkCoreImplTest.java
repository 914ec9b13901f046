package com.yy.mobile.creategiftpk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.yy.android.sniper.apt.darts.creategiftpk$$$DartsFactory$$$proxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.creategiftpk.PkComponentBridge;
import com.yy.mobile.plugin.main.events.IAuthClient_onCallStopGiftPkRsp_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onStopGiftPk_EventArgs;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.Unpack;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.ent.PkServerStandIn;
import com.yymobile.core.ent.ProtosMapper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class GiftPkCoreImplTest {
    /**
     * Virtual clock. Timeouts fire only on advanceTimeBy.
     */
    private final TestScheduler timer = new TestScheduler();
    private final List<Object> events = new ArrayList<>();
    /**
     * Raw request bytes in send order. body() reads them by index, so the start request is 0 and a
     * following stop is 1.
     */
    private final List<byte[]> sent = new ArrayList<>();
    private final CompositeDisposable subs = new CompositeDisposable();
    private final Map<Integer, Long> detail = new HashMap<>();
    private final Map<String, String> ext = new HashMap<>();
    private IGiftPkCore core;

    @Before
    public void setUp() {
        // Swapped in before the core is fetched, so the core's timers run on the virtual clock.
        RxJavaPlugins.setComputationSchedulerHandler(s -> timer);
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        // The factory must be registered before getCore can build the core.
        ICoreManagerBase.registerDartsFactory(new creategiftpk$$$DartsFactory$$$proxy());
        core = (IGiftPkCore) ICoreManagerBase.getCore(IGiftPkCore.class);
        // Supplies the channel ids that the requests must carry, 11 and 22.
        ChannelApi.Factory.get().join(new ChannelInfo(11, 22, ChannelInfo.ChannelMode.MicQueue_Mode), new ArrayList<>());
        PkServerStandIn server = new PkServerStandIn();
        ProtosMapper.attachServer(bytes -> {
            sent.add(bytes);
            return server.onRequest(bytes);
        });
        // Subscribed before any request, so events index 0 is always the first posted reply.
        subs.add(RxBus.getDefault().register(PkComponentBridge.class).subscribe(events::add));
        subs.add(RxBus.getDefault().register(IAuthClient_onCallStopGiftPkRsp_EventArgs.class).subscribe(events::add));
        // Gift type mapped to captain uid, in the form pkDetail expects.
        detail.put(1003, 1001L);
        detail.put(1006, 1002L);
        ext.put("1001", "1");
        ext.put("1002", "2");
    }

    @After
    public void tearDown() {
        subs.dispose();
        // The core is shared across tests. Clearing it drops selections and any pending timeout,
        // so nothing leaks into the next test.
        core.clearData();
        ProtosMapper.attachServer(null);
        ChannelApi.Factory.get().leave();
        RxJavaPlugins.reset();
    }

    @Test
    public void lookupGivesOneSharedCore() {
        assertSame(creategiftpk$$$DartsFactory$$$proxy.getGiftPkCoreImplInstance(), core);
        assertSame(core, ICoreManagerBase.getCore(IGiftPkCore.class));
    }

    @Test
    public void startSendsRequestAndPostsReply() {
        core.reqMobGiftPkStart("topic", 300, detail, ext);
        // Replies are delivered on the main looper, so it has to run before the events are
        // checked.
        idle();
        GiftPkProtocol.PMobAddCompetitionReq req = new GiftPkProtocol.PMobAddCompetitionReq();
        req.unmarshall(body(0, GiftPkProtocol.PMobAddCompetitionReq.sMinType));
        assertEquals("topic", req.pkName);
        assertEquals(300, req.duration.intValue());
        // The core sends skinId 1 itself; the caller does not pass it.
        assertEquals(1, req.skinId.intValue());
        assertEquals(11, req.topcid.intValue());
        assertEquals(22, req.subcid.intValue());
        Map<Uint32, Uint32> pkDetail = new HashMap<>();
        pkDetail.put(new Uint32(1003), new Uint32(1001));
        pkDetail.put(new Uint32(1006), new Uint32(1002));
        assertEquals(pkDetail, req.pkDetail);
        assertEquals(ext, req.extData);
        // Success posts start_pk_to_server with value 0 and an empty data string.
        assertBridge(0, "start_pk_to_server", 0, "");

        // A second start in the same channel meets a running PK. The reply has a non-zero value
        // and carries the server's text in data.
        core.reqMobGiftPkStart("topic", 300, detail, ext);
        idle();
        PkComponentBridge second = (PkComponentBridge) events.get(1);
        assertNotEquals(0, second.value);
        assertEquals("当前频道已有PK进行中", second.data);
        // A received reply cancels its timeout, so advancing past 5 s adds no third event.
        timer.advanceTimeBy(5, TimeUnit.SECONDS);
        assertEquals(2, events.size());
    }

    @Test
    public void noReplyTimesOutUnlessCleared() {
        // With no server nothing answers, so only the timeouts can post.
        ProtosMapper.attachServer(null);
        core.reqMobGiftPkStart("topic", 300, detail, ext);
        timer.advanceTimeBy(5, TimeUnit.SECONDS);
        // The timeout bridge carries only a command, so value stays 0 and data stays null.
        assertBridge(0, "start_pk_timeout", 0, null);
        core.reqMobGiftPkStop(7);
        timer.advanceTimeBy(5, TimeUnit.SECONDS);
        // A stop request with no answer reports -1 after 5 s.
        assertEquals(-1, ((IAuthClient_onCallStopGiftPkRsp_EventArgs) events.get(1)).getResult());

        core.reqMobGiftPkStart("topic", 300, detail, ext);
        timer.advanceTimeBy(4, TimeUnit.SECONDS);
        // Clearing at 4 s cancels the pending start timeout, so the count stays at 2.
        core.clearData();
        timer.advanceTimeBy(5, TimeUnit.SECONDS);
        assertEquals(2, events.size());
    }

    @Test
    public void stopNoticeSendsStopAndPostsResult() {
        core.reqMobGiftPkStart("topic", 300, detail, ext);
        idle();
        RxBus.getDefault().post(new IAuthClient_onStopGiftPk_EventArgs(7));
        idle();
        GiftPkProtocol.PMobStopCompetitionReq req = new GiftPkProtocol.PMobStopCompetitionReq();
        // Index 1, because index 0 holds the start request.
        req.unmarshall(body(1, GiftPkProtocol.PMobStopCompetitionReq.sMinType));
        assertEquals(7, req.pking.intValue());
        assertEquals(11, req.topcid.intValue());
        assertEquals(22, req.subcid.intValue());
        // Index 1, because events index 0 is the start reply. 0 means the stop succeeded.
        assertEquals(0, ((IAuthClient_onCallStopGiftPkRsp_EventArgs) events.get(1)).getResult());

        // Stopping again finds nothing running, so the result is non-zero.
        RxBus.getDefault().post(new IAuthClient_onStopGiftPk_EventArgs(7));
        idle();
        assertNotEquals(0, ((IAuthClient_onCallStopGiftPkRsp_EventArgs) events.get(2)).getResult());
    }

    /**
     * Checks the max type and min type header, then returns the Unpack positioned at the message
     * body.
     */
    private Unpack body(int index, Uint32 minType) {
        Unpack unpack = new Unpack(sent.get(index));
        assertEquals(GiftPkProtocol.MsgMaxType.MSG_MAX_TYPE_GIFT_COMPETITION, unpack.popUint32());
        assertEquals(minType, unpack.popUint32());
        return unpack;
    }

    private void assertBridge(int index, String command, int value, String data) {
        PkComponentBridge event = (PkComponentBridge) events.get(index);
        assertEquals(command, event.command);
        assertEquals(value, event.value);
        assertEquals(data, event.data);
    }

    /**
     * Runs every task queued on the main looper, including posted replies.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
