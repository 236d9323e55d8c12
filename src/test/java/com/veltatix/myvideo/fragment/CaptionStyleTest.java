/*
 * Tests four caption style panels against a caption placed on the EngineTestBase timeline. Each
 * panel is hosted through Panels, and its sliders, colour list and buttons are driven there. The
 * tests then read the caption's values back and check the undo manager. The shared listener counts
 * the changes each panel reports, so the tests can check how many reports were made.
 */
package com.veltatix.myvideo.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.veltatix.engine.EngineTestBase;
import com.veltatix.engine.bean.MeicamCaptionClip;
import com.veltatix.myvideo.view.MYSeekBarTextView;
import com.veltatix.myvideoapp.R;

import org.junit.Before;
import org.junit.Test;

public class CaptionStyleTest extends EngineTestBase {
    private MeicamCaptionClip caption;
    private int changes;
    /**
     * Each report a panel makes adds one; the tests check it as a lower bound or an exact count.
     */
    private final CaptionStyleFragment.CaptionStyleEventListener listener = () -> changes++;

    @Before
    public void setUpCaption() {
        // A new two-second "Hello" caption is made for each test, starting at 0, with values given
        // in microseconds.
        caption = new MeicamCaptionClip(timeline.getObject().addCaption("Hello", 0, 2000000, null));
    }

    @Test
    public void spacingSlidersSetTheCaptionInTheirRangesAndUndo() {
        AppCompatActivity activity = Panels.host(CaptionLetterSpacingFragment.create(caption, listener));
        // The slider inside the custom view is the one that takes the touches.
        SeekBar word = ((MYSeekBarTextView) activity.findViewById(R.id.sb_word_space)).mSeekBar;
        SeekBar line = ((MYSeekBarTextView) activity.findViewById(R.id.sb_line_space)).mSeekBar;
        Panels.drag(word, 1);
        Panels.drag(line, 0.5f);
        // The word slider at its end gives letter spacing 200; the line slider at its middle gives
        // line spacing 20, within 1.
        assertEquals(200, caption.getLetterSpacing(), 0);
        assertEquals(20, caption.getLineSpacing(), 1);
        assertTrue(changes >= 2);

        manager.addOperate();
        manager.undo();
        // Both spacings are back at zero after the undo.
        assertEquals("0.0 0.0", caption.getLetterSpacing() + " " + caption.getLineSpacing());
    }

    @Test
    public void outlineTakesAListColourWidthOpacityAndClears() {
        AppCompatActivity activity = Panels.host(CaptionOutlineFragment.create(caption));
        View widthRow = activity.findViewById(R.id.linear_outline_sb_width);
        // The width row stays hidden until the outline has a colour.
        assertEquals(View.INVISIBLE, widthRow.getVisibility());
        // The colour list is the first child of the multi-colour view and holds 11 entries.
        RecyclerView colours = (RecyclerView) ((ViewGroup) activity.findViewById(R.id.multi_color_view)).getChildAt(0);
        assertEquals(11, colours.getAdapter().getItemCount());

        Panels.tapItem(colours, 3);
        // Tapping entry 3 turns the outline on in red, at full opacity, and shows the width row.
        assertTrue(caption.isDrawOutline());
        assertEquals("#FFFF0000", caption.getOutlineColor());
        assertEquals(1, caption.getOutlineOpacity(), 0);
        assertEquals(View.VISIBLE, widthRow.getVisibility());

        Panels.frame(activity);
        Panels.drag(seekBarOf(activity, R.id.outline_sb_opacity), 0.5f);
        Panels.drag(seekBarOf(activity, R.id.outline_sb_width), 0.1f);
        assertEquals(0.5f, caption.getOutlineOpacity(), 0.02f);
        // The width slider at a tenth of its length gives a width near 1.
        assertEquals(1, caption.getOutlineWidth(), 0.11f);
        Panels.tapItem(colours, 8);
        assertEquals("#FF0000FF", caption.getOutlineColor());
        // Picking another colour keeps the opacity already set.
        assertEquals(0.5f, caption.getOutlineOpacity(), 0.02f);

        activity.findViewById(R.id.iv_clear_color).performClick();
        assertFalse(caption.isDrawOutline());
        assertEquals(View.INVISIBLE, widthRow.getVisibility());
        manager.addOperate();
        manager.undo();
        assertFalse(caption.isDrawOutline());
        // After the undo, the outline is still off and its colour reads white.
        assertEquals("#FFFFFFFF", caption.getOutlineColor());
    }

    private static SeekBar seekBarOf(AppCompatActivity activity, int id) {
        // The slider is the first child of the row with the given id.
        return (SeekBar) ((ViewGroup) activity.findViewById(id)).getChildAt(0);
    }

    @Test
    public void alignmentButtonsMoveTheCaptionToEdgesAndCentres() {
        // a 1280 x 720 picture; "Hello" is 200 x 40
        AppCompatActivity activity = Panels.host(CaptionPositionFragment.create(caption, -1, listener));
        RecyclerView buttons = activity.findViewById(R.id.recyclerView);
        assertEquals(6, buttons.getAdapter().getItemCount());
        // Buttons 0 to 2 set x and 3 to 5 set y. Left puts the caption's centre at -640 + 200 / 2
        // = -540, top at 360 - 40 / 2 = 340, and right and bottom are the mirror values.
        Panels.tapItem(buttons, 0);
        Panels.tapItem(buttons, 3);
        assertArrayEquals(new float[]{-540, 340}, caption.getTranslation(), 0.01f);
        Panels.frame(activity);
        // Only the last tapped button keeps the selected mark.
        assertTrue(buttons.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.iv_caption_position).isSelected());
        assertFalse(buttons.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_caption_position).isSelected());
        Panels.tapItem(buttons, 2);
        Panels.tapItem(buttons, 5);
        assertArrayEquals(new float[]{540, -340}, caption.getTranslation(), 0.01f);
        Panels.tapItem(buttons, 1);
        Panels.tapItem(buttons, 4);
        assertArrayEquals(new float[]{0, 0}, caption.getTranslation(), 0.01f);
        // Each of the six taps reports one change.
        assertEquals(6, changes);
    }

    @Test
    public void withoutACaptionThePanelsReadDefaultsAndChangeNothing() {
        // Hosting with no caption must not throw.
        Panels.host(CaptionLetterSpacingFragment.create(null, listener));
        CaptionOutlineFragment outline = CaptionOutlineFragment.create(null);
        AppCompatActivity activity = Panels.host(outline);
        Panels.tapItem((RecyclerView) ((ViewGroup) activity.findViewById(R.id.multi_color_view)).getChildAt(0), 0);
        outline.updateCaptionClip(caption);
        // Handing the panel a caption afterwards leaves no colour selected.
        assertNull(((com.veltatix.myvideo.view.MYMultiColorView) activity.findViewById(R.id.multi_color_view)).getSelectedColor());
        manager.addOperate();
        // Undo is expected to return false, so the taps made without a caption left nothing to
        // undo.
        assertFalse(manager.undo());
    }
}
