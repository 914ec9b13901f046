/*
 * Holds the gift-PK setup state (chosen blue and yellow team entries and their gifts) and
 * exchanges add and stop competition messages with the server. Each request is sent with
 * sendEntRequest and starts a 5-second timer that posts a timeout event on RxBus. Replies arrive
 * in onProtocolSuccess, which posts the outcome on RxBus and cancels the matching timer. A stop
 * can also be requested through an IAuthClient_onStopGiftPk_EventArgs bus event once onEventBind
 * has bound the event binder.
 */
package com.yy.mobile.creategiftpk.core;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.annotation.sneak.DartsRegister;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.RxBus;
import com.yy.mobile.creategiftpk.PkComponentBridge;
import com.yy.mobile.creategiftpk.ui.adapter.MicListAdapter;
import com.yy.mobile.liveapi.gift.ExternalPaidGiftConfig;
import com.yy.mobile.plugin.main.events.IAuthClient_onCallStopGiftPkRsp_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onStopGiftPk_EventArgs;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yymobile.core.AbstractBaseCore;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.ent.ProtosMapper;
import com.yymobile.core.ent.event.IEntClient_onReceive_EventArgs;
import com.yymobile.core.ent.protos.IEntProtocol;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.concurrent.TimeUnit;

@DartsRegister(dependent = IGiftPkCore.class)
public class GiftPkCoreImpl extends AbstractBaseCore implements IGiftPkCore {
    private static final String TAG = "GiftPkCoreImpl";
    /**
     * Team and gift choices live only in memory here; clearData resets all four.
     */
    private MicListAdapter.MicTopInfoEx mSelectTeamBlue;
    private MicListAdapter.MicTopInfoEx mSelectTeamYellow;
    private ExternalPaidGiftConfig mSelectedGiftOfTeamBlue;
    private ExternalPaidGiftConfig mSelectedGiftOfTeamYellow;
    /**
     * Timeout timers for the start and stop requests; a reply or clearData disposes them and sets
     * them back to null.
     */
    private Disposable disposableStart;
    private Disposable disposableStop;
    private EventBinder mEventBinder;

    /**
     * Construction registers this core as a client, registers the gift-PK protocol classes and
     * maps the gift-competition max type to this core.
     */
    public GiftPkCoreImpl() {
        ICoreManagerBase.addClient(this);
        GiftPkProtocol.registerProtocols();
        ProtosMapper.registerAbstractCore(GiftPkProtocol.MsgMaxType.MSG_MAX_TYPE_GIFT_COMPETITION.longValue(), this);
    }

    @Override
    public void saveSelectTeamBlue(MicListAdapter.MicTopInfoEx micTopInfoEx) {
        mSelectTeamBlue = micTopInfoEx;
    }

    @Override
    public void saveSelectTeamYellow(MicListAdapter.MicTopInfoEx micTopInfoEx) {
        mSelectTeamYellow = micTopInfoEx;
    }

    @Override
    public MicListAdapter.MicTopInfoEx getSelectTeamBlue() {
        return mSelectTeamBlue;
    }

    @Override
    public MicListAdapter.MicTopInfoEx getSelectTeamYellow() {
        return mSelectTeamYellow;
    }

    @Override
    public void saveSelectedGiftOfTeamBlue(ExternalPaidGiftConfig externalPaidGiftConfig) {
        // Null clears the choice. Otherwise the eight listed fields are copied into an object this
        // core owns, so later changes to the caller's config do not reach it; an object already
        // stored is reused and overwritten field by field.
        if (externalPaidGiftConfig == null) {
            mSelectedGiftOfTeamBlue = null;
            return;
        }

        if (mSelectedGiftOfTeamBlue == null) {
            mSelectedGiftOfTeamBlue = new ExternalPaidGiftConfig();
        }
        mSelectedGiftOfTeamBlue.isBig = externalPaidGiftConfig.isBig;
        mSelectedGiftOfTeamBlue.price = externalPaidGiftConfig.price;
        mSelectedGiftOfTeamBlue.gifPath = externalPaidGiftConfig.gifPath;
        mSelectedGiftOfTeamBlue.grade = externalPaidGiftConfig.grade;
        mSelectedGiftOfTeamBlue.description = externalPaidGiftConfig.description;
        mSelectedGiftOfTeamBlue.iconPath = externalPaidGiftConfig.iconPath;
        mSelectedGiftOfTeamBlue.name = externalPaidGiftConfig.name;
        mSelectedGiftOfTeamBlue.type = externalPaidGiftConfig.type;
    }

    @Override
    public ExternalPaidGiftConfig getSelectGiftOfTeamBlue() {
        return mSelectedGiftOfTeamBlue;
    }

    @Override
    public void saveSelectedGiftOfTeamYellow(ExternalPaidGiftConfig externalPaidGiftConfig) {
        // Same copy rule as the blue side: null clears the choice, otherwise the fields are copied
        // into an object this core owns.
        if (externalPaidGiftConfig == null) {
            mSelectedGiftOfTeamYellow = null;
            return;
        }
        if (mSelectedGiftOfTeamYellow == null) {
            mSelectedGiftOfTeamYellow = new ExternalPaidGiftConfig();
        }
        mSelectedGiftOfTeamYellow.isBig = externalPaidGiftConfig.isBig;
        mSelectedGiftOfTeamYellow.price = externalPaidGiftConfig.price;
        mSelectedGiftOfTeamYellow.gifPath = externalPaidGiftConfig.gifPath;
        mSelectedGiftOfTeamYellow.grade = externalPaidGiftConfig.grade;
        mSelectedGiftOfTeamYellow.description = externalPaidGiftConfig.description;
        mSelectedGiftOfTeamYellow.iconPath = externalPaidGiftConfig.iconPath;
        mSelectedGiftOfTeamYellow.name = externalPaidGiftConfig.name;
        mSelectedGiftOfTeamYellow.type = externalPaidGiftConfig.type;
    }

    @Override
    public ExternalPaidGiftConfig getSelectGiftOfTeamYellow() {
        return mSelectedGiftOfTeamYellow;
    }

    @Override
    public void clearData() {
        mSelectTeamBlue = null;
        mSelectTeamYellow = null;
        mSelectedGiftOfTeamBlue = null;
        mSelectedGiftOfTeamYellow = null;

        if (null != disposableStart) {
            disposableStart.dispose();
            disposableStart = null;
        }
        if (null != disposableStop) {
            disposableStop.dispose();
            disposableStop = null;
        }
    }

    @Override
    public void reqMobGiftPkStart(String topic, int time, Map<Integer, Long> pkDetailMap, Map<String, String> extData) {
        // pkDetailMap must be non-null, since every entry is copied into the request; duration
        // carries time as an unsigned 32-bit value and skinId is fixed at 1.
        GiftPkProtocol.PMobAddCompetitionReq addCompetitionReq = new GiftPkProtocol.PMobAddCompetitionReq();
        addCompetitionReq.pkName = topic;
        addCompetitionReq.duration = Uint32.toUInt(time);
        addCompetitionReq.skinId = Uint32.toUInt(1);
        addCompetitionReq.extData = extData;
        // Top and sub channel ids are read from the channel current at send time.
        addCompetitionReq.topcid = Uint32.toUInt(ChannelApi.Factory.get().getCurrentChannelInfo().topSid);
        addCompetitionReq.subcid = Uint32.toUInt(ChannelApi.Factory.get().getCurrentChannelInfo().subSid);
        // Keys and values become unsigned 32-bit values, e.g. entry 1 -> 520 is sent as Uint32 1
        // -> Uint32 520.
        for (Map.Entry<Integer, Long> entry : pkDetailMap.entrySet()) {
            addCompetitionReq.pkDetail.put(Uint32.toUInt(entry.getKey().intValue()), Uint32.toUInt(entry.getValue().longValue()));
        }
        sendEntRequest(addCompetitionReq);
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "->" + "reqMobGiftPkStart" + " req=" + addCompetitionReq);
        }
        // If no add-competition reply arrives within 5 s, start_pk_timeout is posted from an io
        // thread. onProtocolSuccess disposes this timer when the reply comes; a newer request
        // replaces the timer of an earlier one.
        if (null != disposableStart) {
            disposableStart.dispose();
        }
        // The timer's post runs on an io thread, so subscribers that touch views must switch
        // threads; a failing post is logged rather than thrown.
        disposableStart = Observable.timer(5, TimeUnit.SECONDS)
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(@NonNull Long aLong) {
                        try {
                            RxBus.getDefault().post(new PkComponentBridge("start_pk_timeout"));
                        } catch (Exception ex) {
                            MLog.error(TAG, ex);
                        }
                    }
                });
    }

    @Override
    public void reqMobGiftPkStop(final int pk) {
        GiftPkProtocol.PMobStopCompetitionReq req = new GiftPkProtocol.PMobStopCompetitionReq();
        // pk is sent as the pking value, with channel ids from the channel current at send time.
        req.pking = Uint32.toUInt(pk);
        req.topcid = Uint32.toUInt(ChannelApi.Factory.get().getCurrentChannelInfo().topSid);
        req.subcid = Uint32.toUInt(ChannelApi.Factory.get().getCurrentChannelInfo().subSid);
        sendEntRequest(req);
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "->" + "reqMobGiftPkStop" + " req=" + req);
        }
        // The timeout posts the same event type as a real stop reply, with result -1, so listeners
        // tell them apart only by that code. A newer request replaces the timer of an earlier one.
        if (null != disposableStop) {
            disposableStop.dispose();
        }
        disposableStop = Observable.timer(5, TimeUnit.SECONDS).observeOn(Schedulers.io()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(@NonNull Long aLong) {
                try {
                    RxBus.getDefault().post(new IAuthClient_onCallStopGiftPkRsp_EventArgs(-1));
                } catch (Exception ex) {
                    MLog.error(TAG, ex);
                }
            }
        });
    }

    public void onProtocolSuccess(IEntClient_onReceive_EventArgs arg) {
        IEntProtocol protocol = arg.getProtocol();
        // Dispatches on the reply's min type; replies of any other type are ignored here.
        if (GiftPkProtocol.PMobAddCompetitionRsp.sMinType.equals(protocol.getMinType())) {
            GiftPkProtocol.PMobAddCompetitionRsp rsp = (GiftPkProtocol.PMobAddCompetitionRsp) protocol;
            MLog.info(TAG, "->" + "onReceive PMobAddCompetitionRsp" + "=" + rsp);
            // The start reply becomes a start_pk_to_server event carrying the server result code,
            // with data set to the resCode entry of extData, or an empty string when that key is
            // missing.
            PkComponentBridge event = new PkComponentBridge("start_pk_to_server", rsp.result.intValue());
            event.data = rsp.extData.get("resCode") == null? "" : rsp.extData.get("resCode");
            RxBus.getDefault().post(event);
            // Disposing after the post keeps the timeout from firing for a handled reply; nulling
            // the field lets clearData and the next request skip it.
            if (null != disposableStart) {
                disposableStart.dispose();
                disposableStart = null;
            }
        } else if (GiftPkProtocol.PMobStopCompetitionRsp.sMinType.equals(protocol.getMinType())) {
            GiftPkProtocol.PMobStopCompetitionRsp res = (GiftPkProtocol.PMobStopCompetitionRsp) protocol;
            MLog.info(TAG, "->" + "onReceive PMobStopCompetitionRsp"+ "=" + res);
            // The server result code is posted in the same event type that the stop timeout uses
            // with -1.
            RxBus.getDefault().post(new IAuthClient_onCallStopGiftPkRsp_EventArgs(res.result.intValue()));
            if (null != disposableStop) {
                disposableStop.dispose();
                disposableStop = null;
            }
        }
    }

    /**
     * A bus request to stop is turned into a stop request for its pking value, which also starts
     * the stop timeout.
     */
    @BusEvent(sync = true)
    public void onStopGiftPk(IAuthClient_onStopGiftPk_EventArgs arg) {
        reqMobGiftPkStop(arg.getPking());
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused across bind and unbind cycles.
        if (mEventBinder == null) {
            mEventBinder = new GiftPkCoreImpl$$EventBinder();
        }
        mEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        // Unbinding before any bind is skipped, since no binder exists yet.
        if (mEventBinder != null) {
            mEventBinder.unBindEvent();
        }
    }
}
