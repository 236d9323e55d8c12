package com.meicam.sdk;

/**
 * Stand-in for the engine SDK's NvsObject (the base of the SDK's timeline objects). A plain Java
 * object: no native part.
 */
public class NvsObject {
}
