package com.yy.mobile.yyprotocol.core;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's protocol unpacker: reads back what Pack wrote, in the same order.
 */
public class Unpack {
    private final ByteBuffer buffer;

    public Unpack(byte[] data) {
        buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
    }

    public Uint32 popUint32() {
        return Uint32.toUInt(buffer.getInt());
    }

    public String popString() {
        byte[] bytes = new byte[buffer.getShort() & 0xFFFF];
        buffer.get(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public Map<Uint32, Uint32> popUint32Map() {
        Map<Uint32, Uint32> map = new HashMap<>();
        for (long i = popUint32().longValue(); i > 0; i--) {
            map.put(popUint32(), popUint32());
        }
        return map;
    }

    public Map<String, String> popStringMap() {
        Map<String, String> map = new HashMap<>();
        for (long i = popUint32().longValue(); i > 0; i--) {
            map.put(popString(), popString());
        }
        return map;
    }
}
