/*
 * Shows one team's candidates from the channel's mic queue next to a horizontal gift list, as the
 * step GiftPkCreateComponent opens under TAG_SELECT. The team comes from the TEAM_TAG argument and
 * is handed to both adapters before they are filled. The mic list refreshes on creation, on reshow
 * and on two mic events delivered through the event binder. The gift list refreshes on creation,
 * on reshow and on gift events. The back arrow copies current names onto the chosen blue and
 * yellow entries, then posts close_pk_selected so the host hides this fragment.
 */
package com.yy.mobile.creategiftpk.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.api.event.IChannelMicClient_onAudienceQueryTopMicInfo_EventArgs;
import com.duowan.mobile.basemedia.api.micinfo.IChannelMicCore;
import com.duowan.mobile.basemedia.api.micinfo.MicTopInfo;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.RxBus;
import com.yy.mobile.creategiftpk.PkBaseFragment;
import com.yy.mobile.creategiftpk.PkComponentBridge;
import com.yy.mobile.creategiftpk.R;
import com.yy.mobile.creategiftpk.core.IGiftPkCore;
import com.yy.mobile.creategiftpk.ui.adapter.GiftListAdapter;
import com.yy.mobile.creategiftpk.ui.adapter.MicListAdapter;
import com.yy.mobile.liveapi.gift.ExternalPaidGiftConfig;
import com.yy.mobile.liveapi.gift.GiftEvent;
import com.yy.mobile.liveapi.gift.IGiftServiceApi;
import com.yy.mobile.plugin.main.events.IMicClient_onMicOderLineUserInfo_EventArgs;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.channel.ChannelState;
import com.yymobile.core.user.UserInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Map;

public class GiftPkSelectTeamComponent extends PkBaseFragment {
    private static final String TAG = "GiftPkSelectTeamComponent";
    public static final String TEAM_TAG = "team_tag";

    /**
     * Fetched once in onCreate and used by onAudienceQueryTopMicInfo; requestMicList looks the
     * core up again on each call.
     */
    private IChannelMicCore channelMicCore;
    private StateLayout statelayoutMic;
    private StateLayout statelayoutGift;
    private RecyclerView recyclerViewMic;
    private RecyclerView recyclerViewGift;
    private TextView tvTitle;
    private MicListAdapter micListAdapter;
    private GiftListAdapter giftListAdapter;
    private EventBinder mEventBinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        channelMicCore = (IChannelMicCore) ICoreManagerBase.getCore(IChannelMicCore.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_gift_pk_select_team, container, false);
        initViews(view);

        return view;
    }

    private void initViews(View view) {
        tvTitle = view.findViewById(R.id.tv_team_title);
        if (getArguments() != null) {
            String team = getArguments().getString(TEAM_TAG);
            // With no arguments or an empty team name, team stays at its TEAM_BLUE default and the
            // title keeps its layout text.
            if (!StringUtils.isEmpty(team)) {


                // Only this exact name maps to TEAM_BLUE; any other non-empty name becomes
                // TEAM_YELLOW.
                if ("蓝队".equals(team)) {
                    this.team = TEAM_BLUE;
                }
                else {
                    this.team = TEAM_YELLOW;

                }

                tvTitle.setText(getString(R.string.gift_pk_team_title, team));
            }
        }

        view.findViewById(R.id.iv_arrow_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MicListAdapter.MicTopInfoEx blue = ((IGiftPkCore) ICoreManagerBase.getCore(IGiftPkCore.class)).getSelectTeamBlue();
                MicListAdapter.MicTopInfoEx yellow = ((IGiftPkCore) ICoreManagerBase.getCore(IGiftPkCore.class)).getSelectTeamYellow();

                //用麦序列表中的最新昵称更新已选的两队主播
                if (micListAdapter != null && micListAdapter.getMicList() != null) {
                    // Entries are matched by uid, and one entry can update both picks when they
                    // share a uid. A pick not found in the list keeps its old name.
                    for (MicListAdapter.MicTopInfoEx micTopInfoEx : micListAdapter.getMicList()) {
                        if (blue != null && micTopInfoEx.uid == blue.uid) {
                            blue.name = micTopInfoEx.name;
                        }

                        if (yellow != null && micTopInfoEx.uid == yellow.uid) {
                            yellow.name = micTopInfoEx.name;
                        }
                    }

                }

                // GiftPkCreateComponent answers close_pk_selected by hiding the fragment tagged
                // TAG_SELECT; this fragment's team value travels with the command.
                RxBus.getDefault().post(new PkComponentBridge("close_pk_selected", team));
            }
        });

        statelayoutMic = view.findViewById(R.id.statelayout_mic);
        statelayoutGift = view.findViewById(R.id.statelayout_gift);

        statelayoutMic.setFragmentManager(getChildFragmentManager());
        statelayoutGift.setFragmentManager(getChildFragmentManager());
        // The gift state layout's load listener queries the gift config again, and does nothing
        // when the gift service is absent.
        statelayoutGift.setLoadListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CoreApiManager.getInstance().getApi(IGiftServiceApi.class) != null) {
                    IGiftServiceApi giftServiceApi = CoreApiManager.getInstance().getApi(IGiftServiceApi.class);
                    giftServiceApi.queryGiftConfig();
                }
            }
        });

        recyclerViewMic = view.findViewById(R.id.recycleview_mic);
        recyclerViewMic.setHasFixedSize(true);
        // With no extra item view cache, off-screen rows go straight to the recycled pool.
        recyclerViewMic.setItemViewCacheSize(0);
        recyclerViewMic.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerViewMic.setOnScrollListener(new RecycleViewOnScrollListener(true, true));
        micListAdapter = new MicListAdapter(getActivity(), lifecycle(FragmentEvent.DESTROY_VIEW));
        micListAdapter.setRv(recyclerViewMic);
        // The team is set before requestMicList fills the adapter. requestMicList uses
        // micListAdapter and statelayoutMic without null checks, so both must exist before that
        // call.
        micListAdapter.setTeam(team);
        recyclerViewMic.setAdapter(micListAdapter);
        requestMicList();

        recyclerViewGift = view.findViewById(R.id.recycleview_gift);
        recyclerViewGift.setHasFixedSize(true);
        recyclerViewGift.setItemViewCacheSize(0);
        recyclerViewGift.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerViewGift.setOnScrollListener(new RecycleViewOnScrollListener(true, true));
        giftListAdapter = new GiftListAdapter(getActivity(), lifecycle(FragmentEvent.DESTROY_VIEW));
        giftListAdapter.setTeam(team);
        giftListAdapter.setRv(recyclerViewGift);
        recyclerViewGift.setAdapter(giftListAdapter);
        // requestGiftList uses statelayoutGift unchecked, so it runs only after that layout is
        // found above.
        requestGiftList();

        register(GiftEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<GiftEvent>() {
            @Override
            public void accept(@NonNull GiftEvent giftEvent) throws Exception {
                if (giftEvent.eventId == 0 || giftEvent.eventId == 1) {
                    requestGiftList();
                }
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When shown again, the team is re-derived from the arguments and both lists are refreshed
        // for it. Unlike initViews, a missing or empty name here yields TEAM_YELLOW, and the title
        // changes only for a non-empty name.
        if (!hidden) {
            if (getArguments() != null) {
                String team = getArguments().getString(TEAM_TAG);

                if ("蓝队".equals(team)) {
                    this.team = TEAM_BLUE;
                }
                else {
                    this.team = TEAM_YELLOW;
                }

                if (micListAdapter != null) {
                    micListAdapter.setTeam(this.team);
                    requestMicList();
                }

                if (!StringUtils.isEmpty(team) && tvTitle != null) {
                    tvTitle.setText(getString(R.string.gift_pk_team_title, team));
                }

                if (giftListAdapter != null) {
                    giftListAdapter.setTeam(this.team);
                    requestGiftList();
                }
            }
        }
    }

    private void requestGiftList() {
        // Nothing refreshes when the gift service is absent. getPutAwayGiftList must not return
        // null, since isEmpty is called on its result.
        if (CoreApiManager.getInstance().getApi(IGiftServiceApi.class) != null) {
            IGiftServiceApi giftServiceApi = CoreApiManager.getInstance().getApi(IGiftServiceApi.class);
            List<ExternalPaidGiftConfig> data = giftServiceApi.getPutAwayGiftList();
            // An empty list shows the no-data state and triggers a config query; the adapter
            // receives the list in both cases.
            if (data.isEmpty()) {
                statelayoutGift.showNoData();
                giftServiceApi.queryGiftConfig();
            } else {
                statelayoutGift.hideStatus();
            }
            if (giftListAdapter != null) {
                giftListAdapter.updateGiftList(data);
            }
        }
    }
    private void requestMicList() {
        MLog.info(TAG, "->requestMicList");
        // Outside a channel or outside mic-queue mode, the no-data state is shown. getChannelMode
        // reports mic-queue mode when channel info or its mode is missing, so missing info alone
        // doesn't trigger it.
        if (ChannelApi.Factory.get().getChannelState() != ChannelState.In_Channel
                || getChannelMode() != ChannelInfo.ChannelMode.MicQueue_Mode) {
            statelayoutMic.showNoData(R.drawable.icon_no_anchors_newstyle, R.string.mic_order_tips);
            MLog.info(TAG, "showNoDataView showNoData ");
        } else {
            List<MicTopInfo> micList = ((IChannelMicCore) ICoreManagerBase.getCore(IChannelMicCore.class)).getMicQueueListInfo();
            MLog.info(TAG, "->requestMicList  micList.size() = " + (micList != null ? micList.size() : 0));
            // A null or empty queue shows the no-data state without touching the adapter, which
            // keeps whatever list it had.
            if (micList != null && micList.size() > 0) {
                micListAdapter.updateMicList(micList);
                statelayoutMic.hideStatus();
            } else {
                statelayoutMic.showNoData(R.drawable.icon_no_anchors_newstyle, R.string.mic_order_tips);
            }
        }
    }

    @BusEvent(sync = true)
    public void onMicOderLineUserInfo(IMicClient_onMicOderLineUserInfo_EventArgs busEventArgs) {
        // The map is used only for its size in the debug log; the list itself is rebuilt from the
        // core by requestMicList.
        Map<Long, UserInfo> userInfoMap = busEventArgs.getUserInfoMap();
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "->onMicOderLineUserInfo size=" + userInfoMap.size());
        }
        requestMicList();
    }


    @BusEvent(sync = true)
    public void onAudienceQueryTopMicInfo(IChannelMicClient_onAudienceQueryTopMicInfo_EventArgs busEventArgs) {
        // Ignored unless the activity is valid and the core exists with a mic queue list; that
        // list is fetched again for the log and for the adapter.
        if (checkActivityValid() && channelMicCore != null && channelMicCore.getMicQueueListInfo() != null) {
            if (MLog.isLogLevelAboveDebug()) {
                MLog.debug(TAG, "onAudienceQueryTopMicInfo = " + channelMicCore.getMicQueueListInfo().size());
            }

            // The adapter is updated before the channel checks, so it holds the new list even when
            // the no-data state is shown below.
            if (micListAdapter != null) {
                micListAdapter.updateMicList(channelMicCore.getMicQueueListInfo());
            }
            if (ChannelApi.Factory.get().getChannelState() != ChannelState.In_Channel
                    || getChannelMode() != ChannelInfo.ChannelMode.MicQueue_Mode) {
                statelayoutMic.showNoData(R.drawable.icon_no_anchors_newstyle, R.string.mic_order_tips);
                MLog.info(TAG, "showNoDataView showNoData ");
            } else {
                // A null current mic queue shows the no-data state. Otherwise the state is hidden
                // unless both the current queue and the core's list are empty; for example, an
                // empty current queue with three core entries hides it.
                if (ChannelApi.Factory.get().getCurrentMicQueue() == null ||
                        (ChannelApi.Factory.get().getCurrentMicQueue().size() <= 0 && channelMicCore.getMicQueueListInfo().size() <= 0)) {
                    statelayoutMic.showNoData(R.drawable.icon_no_anchors_newstyle, R.string.mic_order_tips);
                    MLog.info(TAG, "showNoDataView showNoData ");
                } else {
                    MLog.info(TAG, "showNoDataView hideStatus1 ");
                    statelayoutMic.hideStatus();
                }
            }
        }
    }

    /**
     * Falls back to MicQueue_Mode when there is no current channel info or it has no mode, which
     * lets the mic list checks pass.
     */
    private ChannelInfo.ChannelMode getChannelMode() {
        if (ChannelApi.Factory.get().getCurrentChannelInfo() != null && ChannelApi.Factory.get().getCurrentChannelInfo().channelMode != null) {
            return ChannelApi.Factory.get().getCurrentChannelInfo().channelMode;
        }
        return ChannelInfo.ChannelMode.MicQueue_Mode;
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // Created once and reused; bindEvent does nothing while already bound.
        if (mEventBinder == null) {
            mEventBinder = new GiftPkSelectTeamComponent$$EventBinder();
        }
        mEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (mEventBinder != null) {
            mEventBinder.unBindEvent();
        }
    }

    /**
     * Team ids passed to both adapters; team stays TEAM_BLUE until arguments or onHiddenChanged
     * set it.
     */
    public static final int TEAM_BLUE = 0;
    public static final int TEAM_YELLOW = 1;
    int team = TEAM_BLUE;
}
