package com.google.android.gms.ads;

/** Stand-in for the ad service's banner size, which can't be had here: a name alone. */
public class AdSize {
    public static final AdSize SMART_BANNER = new AdSize("smart banner");
    private final String name;

    private AdSize(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
