package com.yymobile.core.ent;

import com.yy.mobile.creategiftpk.core.GiftPkProtocol;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.Unpack;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the gift PK server (not rebuilt): reads a start or stop request and answers it.
 * Start: result 0, unless that channel already runs a PK (then 1 and a resCode text). Stop: 0 and
 * the PK ends when that channel runs one, else 1.
 */
public class PkServerStandIn implements ProtosMapper.Server {
    private final Set<String> runningChannels = new HashSet<>();

    @Override
    public synchronized byte[] onRequest(byte[] request) {
        Unpack unpack = new Unpack(request);
        Uint32 maxType = unpack.popUint32();
        Uint32 minType = unpack.popUint32();
        if (!GiftPkProtocol.MsgMaxType.MSG_MAX_TYPE_GIFT_COMPETITION.equals(maxType)) {
            return null;
        }
        if (GiftPkProtocol.PMobAddCompetitionReq.sMinType.equals(minType)) {
            GiftPkProtocol.PMobAddCompetitionReq req = new GiftPkProtocol.PMobAddCompetitionReq();
            req.unmarshall(unpack);
            GiftPkProtocol.PMobAddCompetitionRsp rsp = new GiftPkProtocol.PMobAddCompetitionRsp();
            if (!runningChannels.add(req.topcid + "/" + req.subcid)) {
                rsp.result = Uint32.toUInt(1);
                rsp.extData.put("resCode", "当前频道已有PK进行中");
            }
            return ProtosMapper.marshall(rsp);
        }
        if (GiftPkProtocol.PMobStopCompetitionReq.sMinType.equals(minType)) {
            GiftPkProtocol.PMobStopCompetitionReq req = new GiftPkProtocol.PMobStopCompetitionReq();
            req.unmarshall(unpack);
            GiftPkProtocol.PMobStopCompetitionRsp rsp = new GiftPkProtocol.PMobStopCompetitionRsp();
            rsp.result = Uint32.toUInt(runningChannels.remove(req.topcid + "/" + req.subcid) ? 0 : 1);
            return ProtosMapper.marshall(rsp);
        }
        return null;
    }
}
