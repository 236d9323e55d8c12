package com.meicam.sdk;

/**
 * Stand-in for the engine SDK's NvsArbitraryData, the base of the SDK's data parameters
 * (NvsMeshWarpInfo extends it).
 */
public class NvsArbitraryData {
}
