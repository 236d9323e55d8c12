/*
 * Runs dictation over a list of parameter groups one group at a time, sharing one cloud recognizer
 * that is created on first use and configured once after it initializes. The public startDictation
 * creates the recognizer if it is missing, then start walks the groups through mIndex and builds a
 * fresh VoiceDictationHelper for each group on that same recognizer. Each group's result is
 * collected, and after the last group the whole list goes to the caller's listener. An error on
 * any group but the last moves on to the next group, while an error on the last one is reported
 * and cancels everything, dropping the recognizer.
 */
package com.veltatix.speaker;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.veltatix.base.utils.CommonUtils;
import com.veltatix.base.utils.LogUtils;
import com.veltatix.base.utils.Utils;
import com.veltatix.speaker.bean.Speech;
import com.veltatix.speaker.bean.VoiceParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 语音识别帮助类
 */
public class VoiceDictationHelperWrapper {

    /**
     * Helper for the group now running; replaced for each group, and set to null after the final
     * result or on cancel.
     */
    private VoiceDictationHelper mCurrentVoiceDictationHelper;

    /**
     * Shared recognizer; set to null when init fails or on cancel, so the next public
     * startDictation creates a new one.
     */
    private SpeechRecognizer mRecognizer;

    /**
     * Index of the group in progress; reset to 0 by start and read and advanced by the anonymous
     * listener.
     */
    private int mIndex;

    public interface SpeechWrapListener {
        void onBeginOfSpeech();

        void onError(SpeechError error);

        void onSampleResult(List<Speech> resultList);

        List<List<VoiceParam>> onPrepare(int currentIndex);
    }

    /**
     * The singleton is built when Holder is first loaded, which happens on the first call to get.
     */
    public static class Holder {
        private static VoiceDictationHelperWrapper INSTANCE = new VoiceDictationHelperWrapper();

        private Holder() {
        }
    }

    public static VoiceDictationHelperWrapper get() {
        return Holder.INSTANCE;
    }

    /**
     * Called only after a successful init, so a reused recognizer keeps these settings; "params"
     * is cleared first so earlier settings do not carry over.
     */
    private void setParam() {
        // 清空参数
        mRecognizer.setParameter("params", null);
        // 设置听写引擎
        mRecognizer.setParameter("engine_type", "cloud");
        // 设置返回结果格式
        mRecognizer.setParameter("result_type", "json");
        // 设置语言区域
        mRecognizer.setParameter("accent", "mandarin");
        // 设置语言
        mRecognizer.setParameter("language", "zh_cn");
        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        mRecognizer.setParameter("vad_bos", "10000");
        //设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        mRecognizer.setParameter("vad_eos", "10000");
        //设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mRecognizer.setParameter("asr_ptt", "1");
        // 设置最大录音时长 单位毫秒
        mRecognizer.setParameter("speech_timeout", "30000");
    }

    /**
     * Chains the groups through one listener and one result list; with 3 groups, if group 0 fails,
     * group 1 succeeds and group 2 succeeds, the caller gets a list of 2 results.
     */
    private void start(List<List<VoiceParam>> voiceParamsList, SpeechWrapListener listener) {
        int count = voiceParamsList.size();
        mIndex = 0;
        List<Speech> resultList = new ArrayList<>();
        startDictation(voiceParamsList, mIndex, new VoiceDictationHelper.SpeechListener() {
            @Override
            public void onError(SpeechError error) {
                LogUtils.e("onError: index = " + mIndex);
                // An error on the last group is reported, and then cancelDictation drops the
                // recognizer as well as the helper.
                if (mIndex == count - 1) {
                    if (listener != null) {
                        listener.onError(error);
                    }
                    cancelDictation();
                } else {
                    if (mCurrentVoiceDictationHelper != null) {
                        mCurrentVoiceDictationHelper.stopDictation();
                    }
                    // The index is advanced before the next group starts, and passing this keeps
                    // the same result list and counters going.
                    startDictation(voiceParamsList, ++mIndex, this);
                }
            }

            @Override
            public void onSampleResult(Speech result) {
                LogUtils.d("onSampleResult: index = " + mIndex);
                // Only successful groups add a result, so the delivered list can be shorter than
                // the number of groups.
                resultList.add(result);
                if (mIndex == count - 1) {
                    // 全部语句解析成功
                    if (listener != null) {
                        listener.onSampleResult(resultList);
                    }

                    // After the last success only the helper is cleared; the recognizer is kept
                    // for the next run.
                    if (mCurrentVoiceDictationHelper != null) {
                        mCurrentVoiceDictationHelper.stopDictation();
                        mCurrentVoiceDictationHelper = null;
                    }

                } else {
                    if (mCurrentVoiceDictationHelper != null) {
                        mCurrentVoiceDictationHelper.stopDictation();
                    }
                    startDictation(voiceParamsList, ++mIndex, this);
                }
            }


        });
    }

    /**
     * Does nothing when no helper exists, and in that case the recognizer is also kept.
     */
    public void cancelDictation() {
        if (mCurrentVoiceDictationHelper != null) {
            mCurrentVoiceDictationHelper.cancelDictation();
            mRecognizer = null;
            mCurrentVoiceDictationHelper = null;
        }
    }

    public boolean isListening() {
        if (mCurrentVoiceDictationHelper != null) {
            return mCurrentVoiceDictationHelper.isListening();
        }
        return false;
    }

    /**
     * A null or empty list returns with no callbacks; otherwise onBeginOfSpeech fires before the
     * recognizer has finished initializing.
     */
    public void startDictation(final List<List<VoiceParam>> voiceParamsList,
                               final SpeechWrapListener listener) {
        if (CommonUtils.isEmpty(voiceParamsList)) {
            return;
        }

        if (listener != null) {
            listener.onBeginOfSpeech();
        }

        if (mRecognizer == null) {
            mRecognizer = SpeechRecognizer.createRecognizer(Utils.getApp(), new InitListener() {

                @Override
                public void onInit(int code) {
                    LogUtils.d("code=" + code);
                    // A non-zero init code is a failure, which the listener receives as onError
                    // with a null error.
                    if (code != 0) { // init fail
                        // The next start creates a recognizer again
                        mRecognizer = null;
                        if (listener != null) {
                            listener.onError(null);
                        }
                    } else {
                        setParam();
                        start(voiceParamsList, listener);
                    }
                }
            });
        } else {
            start(voiceParamsList, listener);
        }
    }

    private VoiceDictationHelperWrapper() {
        super();
    }

    /**
     * Each group gets a new helper bound to the shared recognizer; index must be a valid position
     * in the list.
     */
    private void startDictation(List<List<VoiceParam>> voiceParamsList, int index, VoiceDictationHelper.SpeechListener listener) {
        mCurrentVoiceDictationHelper = new VoiceDictationHelper();
        mCurrentVoiceDictationHelper.setRecognizer(mRecognizer);
        mCurrentVoiceDictationHelper.startDictation(voiceParamsList.get(index), listener);
    }
}
