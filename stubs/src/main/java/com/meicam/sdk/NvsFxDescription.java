package com.meicam.sdk;

/**
 * Stand-in for the engine SDK's NvsFxDescription: what an effect is; here its name (a built-in
 * name or a package id).
 */
public class NvsFxDescription {
    private final String mName;

    NvsFxDescription(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }
}
