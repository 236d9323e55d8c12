package com.meicam.sdk;

/**
 * Stand-in for the engine SDK's NvsFx, the base of its effects: it holds the effect's name (a
 * built-in name or an asset package id). Nothing is rendered.
 */
public class NvsFx extends NvsObject {
    private final String name;
    private final boolean packaged;

    NvsFx(String name, boolean packaged) {
        this.name = name;
        this.packaged = packaged;
    }
}
