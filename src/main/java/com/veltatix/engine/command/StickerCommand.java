/*
 * Sets one of a sticker's animations. When the params allow saving, it first records a
 * ClipSetParamCommand whose undo arguments hold the clip's current animation and a {false} flag,
 * so replaying the undo records nothing further.
 */
package com.veltatix.engine.command;

import com.veltatix.annotation.Undo;
import com.veltatix.engine.bean.MeicamStickerClip;
import com.veltatix.engine.bean.StickerAnimation;

/**
 * Undoable edits of a sticker's animations.
 */
public class StickerCommand {

    /**
     * @param type      MeicamStickerClip.ANIMATION_IN, ANIMATION_OUT or ANIMATION_COMP
     * @param animation null removes it
     */
    @Undo(className = "ClipSetParamCommand", function = "setAnimation",
            param = {"int|type", "Object|animation", "boolean...|needSaveOperate"})
    public static void setAnimation(MeicamStickerClip clip, int type, StickerAnimation animation, boolean... params) {
        if (CommandUtil.needSaveOperate(params)) {
            // The tag is the clip's identity hash, not its position in the timeline.
            String tag = "sticker@" + System.identityHashCode(clip);
            // The old animation is read here, before the setAnimation call below replaces it. The
            // second tag adds the type, for example "sticker@1a2b|1".
            CommandUtil.saveOperate("ClipSetParamCommand", new Object[]{clip, type, clip.getAnimation(type), new boolean[]{false}},
                    new Object[]{clip, type, animation}, tag, tag + "|" + type);
        }
        clip.setAnimation(type, animation);
    }
}
