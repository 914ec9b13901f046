package com.yy.mobile.yyprotocol.core;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Stand-in for the app's protocol packer: writes little-endian 32-bit numbers, strings (16-bit
 * length and UTF-8 bytes) and maps (32-bit count and the entries).
 */
public class Pack {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    public Pack push(Uint32 value) {
        long v = value.longValue();
        for (int i = 0; i < 4; i++) {
            out.write((int) (v >>> (8 * i)) & 0xFF);
        }
        return this;
    }

    public Pack push(String value) {
        byte[] bytes = (value == null ? "" : value).getBytes(StandardCharsets.UTF_8);
        out.write(bytes.length & 0xFF);
        out.write((bytes.length >>> 8) & 0xFF);
        out.write(bytes, 0, bytes.length);
        return this;
    }

    public Pack pushUint32Map(Map<Uint32, Uint32> map) {
        push(Uint32.toUInt(map.size()));
        for (Map.Entry<Uint32, Uint32> entry : map.entrySet()) {
            push(entry.getKey()).push(entry.getValue());
        }
        return this;
    }

    public Pack pushStringMap(Map<String, String> map) {
        push(Uint32.toUInt(map == null ? 0 : map.size()));
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                push(entry.getKey()).push(entry.getValue());
            }
        }
        return this;
    }

    public byte[] toBytes() {
        return out.toByteArray();
    }
}
