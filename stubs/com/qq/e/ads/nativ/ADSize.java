package com.qq.e.ads.nativ;

/** Stand-in for GDT's ad size, in dp; a height below 0 is left to the ad. */
public class ADSize {
    final int width;
    final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
