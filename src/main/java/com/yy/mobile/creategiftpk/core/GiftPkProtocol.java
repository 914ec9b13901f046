/*
 * Defines the four gift-competition messages exchanged with the PK server: a start request and
 * reply, and a stop request and reply. Each extends CompetitionProtocol, so all share one max type
 * and differ only by min type. Each message writes its fields in marshall and reads them back in
 * unmarshall in the same order, and that order is the wire layout. registerProtocols hands only
 * the two reply classes to ProtosMapper so their bytes can be decoded back into objects.
 */
package com.yy.mobile.creategiftpk.core;

import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.Unpack;
import com.yymobile.core.ent.ProtosMapper;
import com.yymobile.core.ent.protos.IEntProtocol;

import java.util.HashMap;
import java.util.Map;

/**
 * The gift PK messages: start (add competition) and stop, each a request and a reply under one
 * max type.
 */
public class GiftPkProtocol {

    /**
     * Shared max type that every message in this file reports through CompetitionProtocol.
     */
    public static class MsgMaxType {
        public static final Uint32 MSG_MAX_TYPE_GIFT_COMPETITION = new Uint32(3140);
    }

    /**
     * Min types pair up: each request uses an odd number and its reply uses the next even one.
     */
    public static class MsgMinType {
        public static final Uint32 ADD_COMPETITION_REQ = new Uint32(1);
        public static final Uint32 ADD_COMPETITION_RSP = new Uint32(2);
        public static final Uint32 STOP_COMPETITION_REQ = new Uint32(3);
        public static final Uint32 STOP_COMPETITION_RSP = new Uint32(4);
    }

    /** The max type all four messages share. */
    abstract static class CompetitionProtocol implements IEntProtocol {
        @Override
        public Uint32 getMaxType() {
            return MsgMaxType.MSG_MAX_TYPE_GIFT_COMPETITION;
        }
    }

    /**
     * Start request. Its fields are built from the panel's form and the current channel.
     */
    public static class PMobAddCompetitionReq extends CompetitionProtocol {
        public static final Uint32 sMinType = MsgMinType.ADD_COMPETITION_REQ;
        /**
         * Every field starts non-null, so marshalling a fresh request writes an empty name, zeros
         * and empty maps instead of failing.
         */
        public String pkName = "";
        public Uint32 duration = new Uint32(0);
        public Uint32 skinId = new Uint32(0);
        public Map<String, String> extData = new HashMap<>();
        public Uint32 topcid = new Uint32(0);
        public Uint32 subcid = new Uint32(0);
        /** gift type -> captain uid */
        public Map<Uint32, Uint32> pkDetail = new HashMap<>();

        @Override
        public Uint32 getMinType() {
            return sMinType;
        }

        @Override
        public void marshall(Pack pack) {
            // Wire order is pkName, duration, skinId, topcid, subcid, then pkDetail, then extData.
            // This differs from the declaration order because extData is declared earlier but
            // written last. unmarshall must pop in exactly this order.
            pack.push(pkName).push(duration).push(skinId).push(topcid).push(subcid);
            pack.pushUint32Map(pkDetail).pushStringMap(extData);
        }

        @Override
        public void unmarshall(Unpack unpack) {
            // Pops mirror marshall one for one. Reordering either side would shift every later
            // field.
            pkName = unpack.popString();
            duration = unpack.popUint32();
            skinId = unpack.popUint32();
            topcid = unpack.popUint32();
            subcid = unpack.popUint32();
            pkDetail = unpack.popUint32Map();
            extData = unpack.popStringMap();
        }

        @Override
        public String toString() {
            return "PMobAddCompetitionReq{pkName='" + pkName + "', duration=" + duration + ", skinId=" + skinId
                    + ", topcid=" + topcid + ", subcid=" + subcid + ", pkDetail=" + pkDetail + ", extData=" + extData + '}';
        }
    }

    /**
     * Reply to the start request.
     */
    public static class PMobAddCompetitionRsp extends CompetitionProtocol {
        public static final Uint32 sMinType = MsgMinType.ADD_COMPETITION_RSP;
        public Uint32 result = new Uint32(0);
        /** holds "resCode", the server's text, when the start failed */
        public Map<String, String> extData = new HashMap<>();

        @Override
        public Uint32 getMinType() {
            return sMinType;
        }

        @Override
        public void marshall(Pack pack) {
            // result comes first and then extData. unmarshall reads them in the same order.
            pack.push(result).pushStringMap(extData);
        }

        @Override
        public void unmarshall(Unpack unpack) {
            result = unpack.popUint32();
            extData = unpack.popStringMap();
        }

        @Override
        public String toString() {
            return "PMobAddCompetitionRsp{result=" + result + ", extData=" + extData + '}';
        }
    }

    /**
     * Stop request. pking carries the number passed to reqMobGiftPkStop, and topcid and subcid
     * name the channel.
     */
    public static class PMobStopCompetitionReq extends CompetitionProtocol {
        public static final Uint32 sMinType = MsgMinType.STOP_COMPETITION_REQ;
        public Uint32 pking = new Uint32(0);
        public Uint32 topcid = new Uint32(0);
        public Uint32 subcid = new Uint32(0);

        @Override
        public Uint32 getMinType() {
            return sMinType;
        }

        @Override
        public void marshall(Pack pack) {
            // Three uint32 values in a fixed order, popped back the same way below.
            pack.push(pking).push(topcid).push(subcid);
        }

        @Override
        public void unmarshall(Unpack unpack) {
            pking = unpack.popUint32();
            topcid = unpack.popUint32();
            subcid = unpack.popUint32();
        }

        @Override
        public String toString() {
            return "PMobStopCompetitionReq{pking=" + pking + ", topcid=" + topcid + ", subcid=" + subcid + '}';
        }
    }

    /**
     * Reply to the stop request. It carries only a result.
     */
    public static class PMobStopCompetitionRsp extends CompetitionProtocol {
        public static final Uint32 sMinType = MsgMinType.STOP_COMPETITION_RSP;
        public Uint32 result = new Uint32(0);

        @Override
        public Uint32 getMinType() {
            return sMinType;
        }

        @Override
        public void marshall(Pack pack) {
            pack.push(result);
        }

        @Override
        public void unmarshall(Unpack unpack) {
            result = unpack.popUint32();
        }

        @Override
        public String toString() {
            return "PMobStopCompetitionRsp{result=" + result + '}';
        }
    }

    /**
     * Lets ProtosMapper turn the two replies' bytes back into their classes.
     */
    public static void registerProtocols() {
        // Only the reply classes are registered. The request classes are not handed to
        // ProtosMapper here.
        ProtosMapper.registerProtocol(PMobAddCompetitionRsp.class);
        ProtosMapper.registerProtocol(PMobStopCompetitionRsp.class);
    }
}
