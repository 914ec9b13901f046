package com.yy.mobile.creategiftpk;

/**
 * Bus message between the panel's parts: a command, with an int value or a string data.
 */
public class PkComponentBridge {
    public String command;
    public int value;
    public String data;

    public PkComponentBridge(String command) {
        this.command = command;
    }

    public PkComponentBridge(String command, int value) {
        this.command = command;
        this.value = value;
    }

    public PkComponentBridge(String command, String data) {
        this.command = command;
        this.data = data;
    }

    @Override
    public String toString() {
        return "PkComponentBridge{command='" + command + "', value=" + value + ", data='" + data + "'}";
    }
}
