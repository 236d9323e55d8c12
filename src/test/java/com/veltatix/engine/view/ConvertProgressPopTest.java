/*
 * Drives ConvertProgressPop through four cases: a first conversion, a repeat of an already
 * converted file, a batch mixing a new and a converted file, and an audio conversion that is
 * cancelled. mListener turns each finish into one "name success exists" line per output file and
 * each cancel into "cancelled", and mEvents keeps these in order. runUntil advances the main
 * looper's clock a step at a time while sleeping, so posted progress updates and the finish can
 * run. The shown list collects each distinct hint text the pop displays.
 */
package com.veltatix.engine.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.veltatix.engine.R;
import com.veltatix.engine.util.ConvertFileManager;
import com.veltatix.engine.util.IConvertManager;
import com.veltatix.myvideoapp.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class ConvertProgressPopTest {
    private final List<String> mEvents = new ArrayList<>();
    private final ConvertFileManager.EventListener mListener = new ConvertFileManager.EventListener() {
        @Override
        public void onConvertFinish(IConvertManager.ConvertParam convertParam, boolean convertSuccess) {
            // One line per param in the map, so a batch of two files yields two entries.
            for (IConvertManager.ConvertParam.Param param : convertParam.getParamMap().values()) {
                // The final flag records whether the output file exists when the finish is
                // reported.
                mEvents.add(new File(param.getDstFile()).getName() + " " + convertSuccess + " " + new File(param.getDstFile()).isFile());
            }
        }

        @Override
        public void onConvertCancel() {
            mEvents.add("cancelled");
        }
    };

    private static IConvertManager.ConvertParam param(String name) throws Exception {
        File src = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // Written so that the source file exists on disk before conversion.
        Files.write(src.toPath(), "clip".getBytes());
        IConvertManager.ConvertParam param = new IConvertManager.ConvertParam();
        param.appendParam(new IConvertManager.ConvertParam.Param(src.getPath()));
        return param;
    }

    /** Runs the UI thread's clock on, a tick at a time, until the condition holds (5 s at most). */
    private static void runUntil(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds of a 10 ms sleep give the 5 s bound; each round also moves the looper clock
        // 40 ms, so up to 20 s of looper time can pass.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void convertsWithProgressReportsDoneFilesAtOnceAndCancelStops() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IConvertManager.ConvertParam param = param("clip.mov");
        ConvertProgressPop pop = ConvertProgressPop.create(activity, param, mListener);
        pop.show();
        TextView hint = pop.findViewById(R.id.tv_hint);
        List<String> shown = new ArrayList<>();
        hint.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps only changes: setting the same text again adds no entry, so the list holds
                // the sequence of distinct steps.
                if (shown.isEmpty() || !shown.get(shown.size() - 1).equals(s.toString())) {
                    shown.add(s.toString());
                }
            }
        });
        runUntil(() -> !mEvents.isEmpty());
        String converted = mEvents.get(0);
        // The output is named from the source name, an underscore and a hex part, with the .mp4
        // extension; it must be reported as a success and exist on disk.
        assertTrue(converted, converted.matches("clip_[0-9a-f]+\\.mp4 true true"));
        // Progress is shown in steps of 25 until 100.
        assertEquals(Arrays.asList("Converting 25%", "Converting 50%", "Converting 75%", "Converting 100%"), shown);
        // The pop has closed itself once the conversion finished.
        assertFalse(pop.isShow());

        // converted before: reported at once, the clock standing still
        ConvertProgressPop.create(activity, param, mListener).show();
        AppTestSupport.waitFor(() -> mEvents.size() == 2);
        // The existing output is found again, so the same name is reported.
        assertEquals(converted, mEvents.get(1));

        // one new file and that one: both are in the result
        IConvertManager.ConvertParam mixed = param("other.mov");
        // The same Param object from the first batch, whose output already exists.
        mixed.appendParam(param.getParamMap().values().iterator().next());
        ConvertProgressPop.create(activity, mixed, mListener).show();
        runUntil(() -> mEvents.size() == 4);
        assertTrue(mEvents.get(2), mEvents.get(2).matches("other_[0-9a-f]+\\.mp4 true true"));
        // The new file is reported first and the converted one second, the order in which they
        // were appended.
        assertEquals(converted, mEvents.get(3));

        // audio only, cancelled while converting: nothing written
        IConvertManager.ConvertParam audio = param("song.wav");
        // Setting convertor-no-video on the Param gives an .mp3 output, as checked below.
        audio.getParamMap().values().iterator().next().getConfigurations().put("convertor-no-video", true);
        ConvertProgressPop cancelled = ConvertProgressPop.create(activity, audio, mListener);
        cancelled.show();
        TextView cancelledHint = cancelled.findViewById(R.id.tv_hint);
        // Cancel is pressed only after the first progress step is shown, so the conversion is
        // underway.
        runUntil(() -> cancelledHint.getText().toString().equals("Converting 25%"));
        cancelled.findViewById(R.id.bt_cancel).performClick();
        // 400 ms of looper time lets the cancel be handled and the pop close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals("cancelled", mEvents.get(4));
        // Exactly five entries: the cancelled conversion reports no finish in addition to the
        // cancel.
        assertEquals(5, mEvents.size());
        assertFalse(cancelled.isShow());
        String dst = audio.getParamMap().values().iterator().next().getDstFile();
        assertTrue(dst.endsWith(".mp3"));
        // The destination name is set even though no file was written there.
        assertFalse(new File(dst).exists());

        // audio converted before, left without its extension: named and reported at once
        Files.write(new File(dst.substring(0, dst.length() - 4)).toPath(), "song".getBytes());
        ConvertProgressPop.create(activity, audio, mListener).show();
        AppTestSupport.waitFor(() -> mEvents.size() == 6);
        // The report carries the .mp3 name and an existing file, so the extensionless file was
        // given its name instead of being converted again.
        assertEquals(new File(dst).getName() + " true true", mEvents.get(5));
    }
}
