/*
 * Menu resource ID: package 0x7f, type 0x0d, entry 0, the only menu.
 */
package com.jx.batterymanagement;

public final class R$menu {
    public static final int main=0x7f0d0000;
}
