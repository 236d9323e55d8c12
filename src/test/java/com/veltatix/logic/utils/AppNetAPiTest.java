package com.veltatix.logic.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.veltatix.myvideoapp.AppTestSupport;
import com.veltatix.myvideoapp.bean.FeedbackParams;
import com.veltatix.myvideoapp.bean.LicenseInfo;
import com.veltatix.net.custom.BaseResponse;
import com.veltatix.net.custom.RequestCallback;
import com.veltatix.net.custom.SimpleDownListener;
import com.veltatix.net.model.Progress;
import com.veltatix.stubs.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppNetAPiTest {
    private StandInServer mServer;

    /** Keeps the answer and whether it was a success. */
    private static class Answer<T> extends RequestCallback<T> {
        BaseResponse<T> response;
        Boolean success;

        @Override
        public void onSuccess(BaseResponse<T> response) {
            this.response = response;
            success = true;
        }

        @Override
        public void onError(BaseResponse<T> response) {
            this.response = response;
            success = false;
        }
    }

    @Before
    public void setUp() throws Exception {
        mServer = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    @Test
    public void feedbackIsStoredAndTheLicenceRefused() throws Exception {
        Answer<Object> feedback = new Answer<Object>() {
        };
        FeedbackParams params = new FeedbackParams();
        params.content = "text";
        AppNetAPi.uploadFeedback(null, params, feedback);
        AppTestSupport.waitFor(() -> feedback.success != null);
        assertTrue(feedback.success);
        assertEquals(0, feedback.response.getCode());

        Answer<LicenseInfo> licence = new Answer<LicenseInfo>() {
        };
        AppNetAPi.getSdkLicense(null, licence);
        AppTestSupport.waitFor(() -> licence.success != null);
        assertEquals(false, licence.success);
        assertEquals(403, licence.response.getCode());
        assertNull(licence.response.getData());
    }

    @Test
    public void noConnectionIsAnError() throws Exception {
        mServer.stop();
        Answer<Object> answer = new Answer<Object>() {
        };
        AppNetAPi.uploadFeedback(null, new FeedbackParams(), answer);
        AppTestSupport.waitFor(() -> answer.success != null);
        assertEquals(false, answer.success);
        assertEquals(-1, answer.response.getCode());
    }

    @Test
    public void downloadReportsProgressAndFinish() throws Exception {
        File folder = new File(RuntimeEnvironment.getApplication().getFilesDir(), "downloads");
        List<Float> fractions = new ArrayList<>();
        File[] finished = new File[1];
        AppNetAPi.download("/files/sample.txt", "sample.txt", folder.getAbsolutePath(), "",
                new SimpleDownListener("sample") {
                    @Override
                    public void onProgress(Progress progress) {
                        fractions.add(progress.fraction);
                    }

                    @Override
                    public void onFinish(File file, Progress progress) {
                        assertEquals(Progress.FINISH, progress.status);
                        finished[0] = file;
                    }
                });
        AppTestSupport.waitFor(() -> finished[0] != null);
        assertTrue(fractions.size() > 0);
        assertEquals(1f, fractions.get(fractions.size() - 1), 0.0001f);
        assertArrayEquals(Files.readAllBytes(new File("stubs/server-data/files/sample.txt").toPath()),
                Files.readAllBytes(finished[0].toPath()));
    }
}
