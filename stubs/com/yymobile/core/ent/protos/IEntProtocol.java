package com.yymobile.core.ent.protos;

import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.Unpack;

/**
 * Stand-in for the app's entertainment-protocol message: its max and min type and its body's
 * packing.
 */
public interface IEntProtocol {
    Uint32 getMaxType();

    Uint32 getMinType();

    void marshall(Pack pack);

    void unmarshall(Unpack unpack);
}
