package com.yy.mobile.creategiftpk.core;

import com.yy.mobile.creategiftpk.ui.adapter.MicListAdapter;
import com.yy.mobile.liveapi.gift.ExternalPaidGiftConfig;

import java.util.Map;

/**
 * The gift PK service: the two teams' captains and gifts chosen in the panel, and the start and
 * stop requests to the PK server.
 */
public interface IGiftPkCore {
    void saveSelectTeamBlue(MicListAdapter.MicTopInfoEx micTopInfoEx);

    void saveSelectTeamYellow(MicListAdapter.MicTopInfoEx micTopInfoEx);

    MicListAdapter.MicTopInfoEx getSelectTeamBlue();

    MicListAdapter.MicTopInfoEx getSelectTeamYellow();

    void saveSelectedGiftOfTeamBlue(ExternalPaidGiftConfig externalPaidGiftConfig);

    ExternalPaidGiftConfig getSelectGiftOfTeamBlue();

    void saveSelectedGiftOfTeamYellow(ExternalPaidGiftConfig externalPaidGiftConfig);

    ExternalPaidGiftConfig getSelectGiftOfTeamYellow();

    void clearData();

    /**
     * Sends the start request; the reply or a 5 s timeout is posted as a PkComponentBridge.
     */
    void reqMobGiftPkStart(String topic, int time, Map<Integer, Long> pkDetailMap, Map<String, String> extData);

    /**
     * Sends the stop request; the reply, or -1 after 5 s, is posted as
     * IAuthClient_onCallStopGiftPkRsp_EventArgs.
     */
    void reqMobGiftPkStop(int pk);
}
