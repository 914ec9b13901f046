package com.yy.mobile.liveapi.gift;

/**
 * Stand-in for the app's paid gift config.
 */
public class ExternalPaidGiftConfig {
    public boolean isBig;
    public int price;
    public String gifPath;
    public int grade;
    public String description;
    public String iconPath;
    public String name;
    public Integer type;
}
