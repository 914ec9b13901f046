package com.yy.mobile.creategiftpk;

/**
 * Bus message between the panel's parts: a command, with an int value or a string data.
 */
public class PkComponentBridge {
    public String commond;
    public int value;
    public String data;

    public PkComponentBridge(String commond) {
        this.commond = commond;
    }

    public PkComponentBridge(String commond, int value) {
        this.commond = commond;
        this.value = value;
    }

    public PkComponentBridge(String commond, String data) {
        this.commond = commond;
        this.data = data;
    }

    @Override
    public String toString() {
        return "PkComponentBridge{commond='" + commond + "', value=" + value + ", data='" + data + "'}";
    }
}
