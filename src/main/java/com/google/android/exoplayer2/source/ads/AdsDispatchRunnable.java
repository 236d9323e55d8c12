/*
 * Runs one of three deferred calls into AdsMediaSource code, chosen by opcode, so each call can be
 * posted as a Runnable. The general constructor stores any pair of objects, and run() casts owner
 * and payload to the types its chosen case expects. A mismatched pair therefore fails with
 * ClassCastException only when run() executes, not when the runnable is built.
 */
package com.google.android.exoplayer2.source.ads;

import java.io.IOException;

public final class AdsDispatchRunnable implements Runnable {

  public final int opcode;
  public final Object payload;
  public final Object owner;

  public AdsDispatchRunnable(Object object, Object payload, int opcode) {
    this.opcode = opcode;
    this.owner = object;
    this.payload = payload;
  }

  /**
   * Fixes opcode 2, which run() handles in its default branch, with the listener in payload and
   * the playback state in owner.
   */
  public AdsDispatchRunnable(
      AdsMediaSource.ComponentListener componentListener,
      AdPlaybackState adPlaybackState) {
    this.opcode = 2;
        this.payload = componentListener;
        this.owner = adPlaybackState;
  }

  @Override
  public final void run() {
    switch (opcode) {
      case 0:
        {
          AdsMediaSource.b(
                    (AdsMediaSource) this.owner, (AdsMediaSource.ComponentListener) this.payload);
          return;
        }
      case 1:
        {
          AdsMediaSource
                .AdPrepareErrorListener.a(
                  (AdsMediaSource.AdPrepareErrorListener) this.owner, (IOException) this.payload);
          return;
        }
      // Any opcode other than 0 or 1 lands here, not only 2.
      default:
        {
            AdsMediaSource.ComponentListener.a(
                    (AdsMediaSource.ComponentListener) this.payload, (AdPlaybackState) this.owner);
        }
    }
  }
}
