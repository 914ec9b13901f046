package com.yymobile.core.ent;

import android.os.Handler;
import android.os.Looper;

import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.Unpack;
import com.yymobile.core.AbstractBaseCore;
import com.yymobile.core.ent.event.IEntClient_onReceive_EventArgs;
import com.yymobile.core.ent.protos.IEntProtocol;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's protocol channel and reply mapper. send packs a request (max type, min
 * type, body) and, when a server is attached, hands the bytes to it on the main looper, as a
 * network reply comes later; with none attached nothing answers. onReceive turns reply bytes
 * into the class registered for their types and gives it to the core registered for the max type.
 */
public class ProtosMapper {
    /** The far end of the channel: takes request bytes, returns reply bytes or null. */
    public interface Server {
        byte[] onRequest(byte[] request);
    }

    private static final Map<String, Class<? extends IEntProtocol>> PROTOCOLS = new ConcurrentHashMap<>();
    private static final Map<Long, AbstractBaseCore> CORES = new ConcurrentHashMap<>();
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static volatile Server server;

    public static void attachServer(Server attached) {
        server = attached;
    }

    public static void registerProtocol(Class<? extends IEntProtocol> cls) {
        IEntProtocol protocol = newInstance(cls);
        PROTOCOLS.put(key(protocol.getMaxType(), protocol.getMinType()), cls);
    }

    public static void registerAbstractCore(long maxType, AbstractBaseCore core) {
        CORES.put(maxType, core);
    }

    public static byte[] marshall(IEntProtocol protocol) {
        Pack pack = new Pack().push(protocol.getMaxType()).push(protocol.getMinType());
        protocol.marshall(pack);
        return pack.toBytes();
    }

    public static void send(IEntProtocol request) {
        final byte[] bytes = marshall(request);
        final Server target = server;
        if (target == null) {
            return;
        }
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                byte[] reply = target.onRequest(bytes);
                if (reply != null) {
                    onReceive(reply);
                }
            }
        });
    }

    public static void onReceive(byte[] data) {
        Unpack unpack = new Unpack(data);
        Uint32 maxType = unpack.popUint32();
        Class<? extends IEntProtocol> cls = PROTOCOLS.get(key(maxType, unpack.popUint32()));
        AbstractBaseCore core = CORES.get(maxType.longValue());
        if (cls == null || core == null) {
            return;
        }
        IEntProtocol protocol = newInstance(cls);
        protocol.unmarshall(unpack);
        core.onProtocolSuccess(new IEntClient_onReceive_EventArgs(protocol));
    }

    private static String key(Uint32 maxType, Uint32 minType) {
        return maxType + ":" + minType;
    }

    private static IEntProtocol newInstance(Class<? extends IEntProtocol> cls) {
        try {
            return cls.newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot create " + cls, e);
        }
    }
}
