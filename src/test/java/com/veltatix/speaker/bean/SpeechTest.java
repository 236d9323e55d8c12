/*
 * Builds a recogniser JSON result from short word strings, parses it with Gson into Speech, and
 * flattens each caption Speech makes into "text@bg+interval". Each assertEquals therefore states a
 * whole split of words into captions.
 */
package com.veltatix.speaker.bean;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SpeechTest {

    /** A recogniser result: each word as "text@bg" or "text@bg@belongInPoint" (bg in 10 ms). */
    private static List<String> captions(String... words) {
        StringBuilder json = new StringBuilder("{\"sn\":1,\"ls\":true,\"ws\":[");
        for (int i = 0; i < words.length; i++) {
            // A word with no @ has no part[1], so this throws ArrayIndexOutOfBoundsException.
            String[] part = words[i].split("@");
            json.append(i == 0 ? "" : ",").append("{\"bg\":").append(part[1])
                    .append(part.length > 2 ? ",\"belongInPoint\":" + part[2] : "")
                    .append(",\"cw\":[{\"w\":\"").append(part[0]).append("\",\"sc\":0}]}");
        }
        Speech speech = new Gson().fromJson(json.append("]}").toString(), Speech.class);
        List<String> result = new ArrayList<>();
        for (Speech.Text text : speech.getText()) {
            result.add(text.getText() + "@" + text.getBg() + "+" + text.getInterval());
        }
        return result;
    }

    @Test
    public void wordsAreSplitAtAPausedPunctuationMarkAndBeforeThirteenCharacters() {
        // a leading mark is dropped; "," followed by 1.5 s of silence ends a caption
        assertEquals(List.of("Hello,@0+800", "world@2000+800"), captions(",@0", "Hello@0", ",@50", "world@200"));
        // the word after the pause belongs to another clip: one caption for it, not an empty one too
        assertEquals(List.of("Hello,@0+800", "world@2000+800"), captions("Hello@0", ",@50", "world@200@7"));
        // Five plus five letters make 10; adding "klmno" would reach 15, so the caption breaks
        // after "fghij".
        assertEquals(List.of("abcdefghij@100+100", "klmnopqrst@200+800"),
                captions("abcde@10", "fghij@20", "klmno@30", "pqrst@40"));
    }

    @Test
    public void aCaptionEndsAfterFourSecondsAndAtAnotherClip() {
        // "a" at 100 ms and "b" at 4600 ms stay in one caption 4500 ms long; "c", 100 ms later,
        // starts the next caption.
        assertEquals(List.of("ab@100+4500", "c@4600+800"), captions("a@10", "b@460", "c@470"));
        assertEquals(List.of("x@100+800", "y@200+800"), captions("x@10@0", "y@20@5000000"));
    }
}
