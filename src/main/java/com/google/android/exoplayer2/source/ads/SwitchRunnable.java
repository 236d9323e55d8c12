/*
 * Holds a target object and an opcode. On run() it casts the target to the type that opcode picks
 * and passes it to a single call, so many unrelated deferred actions share one Runnable class. The
 * target type must match the opcode; a wrong pairing throws ClassCastException when the runnable
 * executes, not when it is built.
 */
package com.google.android.exoplayer2.source.ads;

import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.veltatix.capturemodule.view.CaptureMusicControlView;
import com.veltatix.myvideo.activity.ClipReplaceActivity;
import com.veltatix.myvideo.activity.CompileActivity;
import com.veltatix.myvideo.activity.CustomStickerEffectActivity;
import com.veltatix.myvideo.activity.presenter.DraftEditPresenter;
import com.veltatix.myvideoapp.activity.presenter.MainPresenter;
import com.veltatix.player.view.ColorPicker;

public final class SwitchRunnable implements Runnable {

  public final int opcode;
  public final Object target;

  public SwitchRunnable(Object object, int opcode) {
    this.opcode = opcode;
    this.target = object;
  }

  @Override
  public final void run() {
    // Opcodes 0 to 8 each map to one call; every other value, including negatives, falls to the
    // ColorPicker default.
    switch (opcode) {
      case 0: {
        ((AdsLoader) target).stop();
        return;
      }
      case 1: {
        SsMediaSource.a((SsMediaSource) target);
        return;
      }
      case 2: {
        DefaultTimeBar.a((DefaultTimeBar) target);
        return;
      }
      case 3: {
        CaptureMusicControlView.clampTextWidth((CaptureMusicControlView) target);
        return;
      }
      case 4: {
        ClipReplaceActivity.runPendingTask((ClipReplaceActivity) target);
        return;
      }
      case 5: {
        CompileActivity.runPendingTask((CompileActivity) target);
        return;
      }
      case 6: {
        CustomStickerEffectActivity.runPendingTask((CustomStickerEffectActivity) target);
        return;
      }
      case 7: {
        DraftEditPresenter.runPendingTask((DraftEditPresenter) target);
        return;
      }
      // Unlike the other cases, the target here is a String rather than the object whose method is
      // called.
      case 8: {
        MainPresenter.initFaceModels((String) target);
        return;
      }
      default: {
        ColorPicker.runPendingTask((ColorPicker) target);
      }
    }
  }
}
