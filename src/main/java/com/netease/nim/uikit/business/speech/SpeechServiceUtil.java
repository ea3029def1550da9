/*
 * Wraps one shared speech recognizer that turns microphone speech into text, and records the same
 * session to a compressed audio file. createRecognizer must run before any start call, because
 * checkEnv refuses while mIat is null. A start sets the recognizer parameters, registers the
 * caller's listener, and starts listening with the single internal mRecognizerListener. That
 * listener fans each event out to every registered listener, and it feeds each volume buffer to
 * AudioEncoder. The encoder is set up on start, fed on each volume event and finished in
 * stopRecognize. Helpers build the cache-file paths and merge "wpgs" partial results into one
 * text.
 */
package com.netease.nim.uikit.business.speech;

import android.content.Context;
import android.media.AudioEncoder;
import android.media.AudioFormatConfig;
import android.media.EncodeInitTask;
import android.media.EncodeStopTask;
import android.media.EncodeVolumeTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.ui.toast.NimToast;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import smartisan.cloud.im.log.ImLogger;
import smartisan.cloud.im.util.ListUtils;

public class SpeechServiceUtil {

    private static final String TAG = "SpeechServiceUtil";

    /**
     * Relative to getAppCacheDir. It is used both for the recognizer's wav output and as the
     * default Option file path.
     */
    private static final String DEFAULT_PATH = "/msc/iat.wav";
    private static SpeechServiceUtil mSpeechUtil;
    /**
     * In milliseconds, kept as a string because setParameter takes strings; 60000 means 60 s.
     */
    private static final String DEFAULT_MAX_RECORD_SPEECH_TIME = "60000";
    /**
     * Written asynchronously by mInitListener, so it can still be false just after
     * createRecognizer returns.
     */
    private boolean isInitSuccess = false;
    // 语音听写对象
    private SpeechRecognizer mIat;
    //存活的 listener
    private Set<RecognizerListener> listeners = new HashSet<RecognizerListener>();

    // 引擎类型
    private String mEngineType = "cloud";
    //是否启用语音翻译功能
    private boolean mTranslateEnable = false;

    /**
     * The last Option handed to setParam, stored as it came in.
     */
    private Option option;


    /**
     * 获取录音文件aac/amr资源路径
     */
    public static File getCurrentAudioAACFile(Context mContext) {
        // The base name matches the wav file, with the extension picked by
        // AudioFormatConfig.useAmr; for example a cache dir "/c" gives "/c/msc/iat.amr" or
        // "/c/msc/iat.aac".
        StringBuilder mAudioPathFile = new StringBuilder();
        mAudioPathFile.append(getAppCacheDir(mContext));
        mAudioPathFile.append("/msc/iat");
        mAudioPathFile.append(AudioFormatConfig.useAmr ? ".amr" : ".aac");

        return new File(mAudioPathFile.toString());
    }

    /**
     * 获取程序写文件路径
     *
     * @param context 上下文
     * @return 程序cache目录
     */
    public static String getAppCacheDir(Context context) {
        String appCacheDir = null;
        try {
            // getExternalCacheDir returns null when external storage is unavailable, and
            // getCanonicalPath may throw IOException; both leave appCacheDir empty.
            if (context.getExternalCacheDir() != null) {
                appCacheDir = context.getExternalCacheDir().getCanonicalPath();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(appCacheDir)) {
            // The fallback is the external storage root plus "/" plus the package name.
            appCacheDir = Environment.getExternalStorageDirectory() + "/" + context.getApplicationContext().getPackageName();
        }

        return appCacheDir;
    }


    public static File getCurrentAudioWavFile(Context context) {
        // For example, a cache dir "/c" gives "/c/msc/iat.wav", the same path setParam(Context,
        // ...) passes as asr_audio_path.
        return new File(getAppCacheDir(context) + DEFAULT_PATH);
    }

    /**
     * Lazily builds the one shared instance, so every caller shares mIat, listeners and the
     * translate flag.
     */
    public static SpeechServiceUtil getInstance() {
        if (mSpeechUtil == null) {
            synchronized (SpeechServiceUtil.class) {
                if (mSpeechUtil == null) {
                    mSpeechUtil = new SpeechServiceUtil();
                }
            }
        }

        return mSpeechUtil;
    }

    /**
     * Starts an Option builder with the defaults set in its constructor.
     */
    public static Option from(Context context) {
        return new Option(context);
    }

    /**
     * 新建语音识别服务
     */
    public void createRecognizer(Context context) {
        // The init result comes back later through mInitListener, which sets isInitSuccess.
        mIat = SpeechRecognizer.createRecognizer(context, mInitListener);
    }

    /**
     * 是否正在录音
     */
    public boolean isRecognize() {
        return mIat != null && mIat.isListening();
    }

    /**
     * 停止语音识别服务
     */
    public void destroyRecognize() {
        if (mIat != null) {
            // The session is cancelled before destroy so no further callbacks arrive. mIat is then
            // nulled, so every start call fails checkEnv until createRecognizer runs again.
            mIat.cancel();
            mIat.destroy();
            mIat = null;
        }
        // Dropping the listeners keeps old callers from receiving events of a later session.
        listeners.clear();
    }

    /**
     * 初始化监听器。
     */
    private InitListener mInitListener = new InitListener() {

        @Override
        public void onInit(int code) {
            ImLogger.e("SpeechRecognizer init() code = " + code);
            if (code != ErrorCode.SUCCESS) {
                ImLogger.e("初始化失败，错误码：" + code);
            }
            // A failed init is only recorded here; the next checkEnv sees false and recreates the
            // recognizer.
            isInitSuccess = code == ErrorCode.SUCCESS;
        }
    };

    public boolean startRecognize(Context context, boolean asrPtt, boolean autoMode, RecognizerListener listener) {
        // Uses the default file path and single-session mode, so a call during a running session
        // returns false.
        return startRecognize(from(context).asrPtt(asrPtt).autoMode(autoMode), listener);
    }

    /**
     * 允许在识别过程中追加监听
     */
    public boolean startLargeFormRecognize(Option option, RecognizerListener listener) {
        // With multiRecognize on, a call made while a session is listening joins that session
        // instead of being refused. The caller's Option object is changed in place.
        return startRecognize(option.multiRecognize(true), listener);
    }

    /**
     * 可选择是否允许在识别过程中追加监听
     */
    public boolean startLargeFormRecognize(Option option, boolean multiRecognize, RecognizerListener listener) {
        return startRecognize(option.multiRecognize(multiRecognize), listener);
    }

    public boolean startRecognize(Option option, RecognizerListener listener) {
        boolean isSuccess = false;
        // The wrapper delivers begin, end and error at most once to this listener. It also
        // compares equal to any other wrapper of the same listener.
        SpeechCallBack mSpeechCallBack = new SpeechCallBack(listener);
        if (checkEnv(option, mSpeechCallBack)) {
            // A running session is either joined (multi mode, returns true) or refused with a log
            // (returns false). Its parameters and encoder are left untouched.
            if (mIat.isListening()) {
                if (option.mMultiRecognize) {
                    addListener(mSpeechCallBack, false);
                    isSuccess = true;
                } else {
                    ImLogger.e("current is simple model, and is listing now");
                }
            } else {
                // setParam first clears all parameters, so sample_rate must be set after it or it
                // would be wiped.
                setParam(option);
                mIat.setParameter("sample_rate", "16000");
                // true clears the earlier listeners, so a new session reports only to this caller.
                addListener(mSpeechCallBack, true);
                // The recognizer always gets the internal fan-out listener, never the caller's.
                int ret = mIat.startListening(mRecognizerListener);
                if (ret != ErrorCode.SUCCESS) {
                    ImLogger.e("识别失败,错误码：" + ret);
                } else {
                    AudioEncoder mAudioEncoder = AudioEncoder.getInstance();
                    ImLogger.e("initEncode()");

                    try {
                        // Recreates an empty encoder output file before encoding starts. Any
                        // exception is ignored and encoder init is still queued.
                        File audioFile = getCurrentAudioAACFile(NimUIKit.getContext());
                        if (!audioFile.getParentFile().exists()) {
                            audioFile.getParentFile().mkdirs();
                        }
                        if (audioFile.exists()) {
                            audioFile.delete();
                        }
                        audioFile.createNewFile();
                    } catch (Exception e) {
                    }

                    // The init task goes onto the encoder's executor. Volume tasks from
                    // onVolumeChanged and the stop task from stopRecognize are queued onto the
                    // same executor.
                    mAudioEncoder.executor.execute(new EncodeInitTask(mAudioEncoder));
                    isSuccess = true;
                }
            }

        }
        return isSuccess;
    }

    @Deprecated
    public void startRecognizeByData(Context context, byte[] data, boolean asrPtt, boolean autoMode, RecognizerListener listener) {
        // This older path feeds a caller-supplied buffer instead of the microphone. It registers
        // the listener unwrapped, so begin, end and error are not deduplicated.
        if (!checkEnv(context, listener)) {
            return;
        }

        setParam(context, asrPtt, autoMode);
        // Set after setParam for the same reason as in startRecognize, since setParam clears
        // everything first.
        mIat.setParameter("sample_rate", "8000");
        // 使用写入的音频数据作为音频源
        if (data != null) {
            mIat.setParameter("audio_source", "-1");
        }
        addListener(listener, true);
        int ret = mIat.startListening(mRecognizerListener);
        if (ret != ErrorCode.SUCCESS) {
            ImLogger.e("识别失败,错误码：" + ret);
        } else if (data != null) {
            // The whole buffer is written in one call, starting at offset 0.
            mIat.writeAudio(data, 0, data.length);
        } else {
            // With null data the session still starts, then is cancelled at once.
            mIat.cancel();
            ImLogger.e("读取音频流失败");
        }
    }

    /**
     * 停止录音
     */
    public void stopRecognize(RecognizerListener listener) {
        // Stops whatever session is running whichever listener is passed, but only when at least
        // one listener is registered. It then queues the encoder stop task.
        if (mIat == null) {
            ImLogger.e("mIat is null,can not stopRecognize");
        } else if (ListUtils.isNotEmpty(listeners) && mIat.isListening()) {
            ImLogger.e("stopRecognize");
            mIat.stopListening();

            AudioEncoder mAudioEncoder = AudioEncoder.getInstance();
            mAudioEncoder.executor.execute(new EncodeStopTask(mAudioEncoder));
        }
    }

    /**
     * With destroy true the set is replaced by this one listener; with false it is added alongside
     * the others. Because HashSet.add keeps an existing equal entry, re-adding the same
     * SpeechCallBack target keeps the old wrapper and its flags.
     */
    private void addListener(RecognizerListener listener, boolean destroy) {
        if (destroy) {
            listeners.clear();
        }
        listeners.add(listener);
    }

    /**
     * 检查受否可转写
     */
    private boolean checkEnv(Context context, RecognizerListener mRecognizerListener) {
        boolean isTrue = false;
        // Checks run in order: recognizer created, network available (else a toast), then init
        // state. A failed init recreates the recognizer and still returns true.
        if (mIat == null) {
            ImLogger.e("speech need init first.please check.");
        } else if (!NetworkUtil.isNetAvailable(NimUIKit.getContext())) {
            NimToast.makeToast(NimUIKit.getContext(), R.string.network_error, Toast.LENGTH_SHORT).show();
        } else if (!isInitSuccess) {
            ImLogger.e("状态初始化异常，重新创建语音识别服务。");
            createRecognizer(context);
            isTrue = true;
        } else {
            isTrue = true;
        }
        return isTrue;
    }


    /**
     * 检查受否可转写
     */
    private boolean checkEnv(Option option, RecognizerListener mRecognizerListener) {
        boolean isTrue = false;
        // Same checks as the Context overload, except that a null option returns false and
        // recreation uses the option's context.
        if (option != null) {
            if (mIat == null) {
                ImLogger.e("speech need init first.please check.");
            } else if (!NetworkUtil.isNetAvailable(NimUIKit.getContext())) {
                NimToast.makeToast(NimUIKit.getContext(), R.string.network_error, Toast.LENGTH_SHORT).show();
            } else if (!isInitSuccess) {
                ImLogger.e("状态初始化异常，重新创建语音识别服务。");
                createRecognizer(option.mContext);
                isTrue = true;
            } else {
                isTrue = true;
            }
        }
        return isTrue;
    }


    /**
     * Wraps one caller listener. mFlag records which one-shot callbacks were already delivered:
     * after onBeginOfSpeech it is 1, after onEndOfSpeech 3, and a second onEndOfSpeech sees bit 2
     * set and is dropped. Results, volume and events always pass through.
     */
    private static class SpeechCallBack implements RecognizerListener {

        private RecognizerListener mListener;
        private final static int FLAG_BEGIN = 1;
        private final static int FLAG_END = 2;
        private final static int FLAG_ERROR = 4;
        private int mFlag = 0;

        public SpeechCallBack(RecognizerListener listener) {
            mListener = listener;
        }

        private void addFLag(int flag) {
            mFlag |= flag;
        }

        private boolean hasFlag(int flag) {
            return (mFlag & flag) == flag;
        }

        @Override
        public boolean equals(Object obj) {
            // Equality is by the wrapped listener only, so two wrappers of one listener occupy a
            // single slot in the listeners set.
            return mListener != null && obj != null && mListener.equals(((SpeechCallBack) obj).mListener);
        }

        @Override
        public int hashCode() {
            return mListener.hashCode();
        }

        @Override
        public void onBeginOfSpeech() {
            if (!hasFlag(FLAG_BEGIN)) {
                if (mListener != null) {
                    mListener.onBeginOfSpeech();
                }
                addFLag(FLAG_BEGIN);
            }
        }

        @Override
        public void onEndOfSpeech() {
            if (!hasFlag(FLAG_END)) {
                if (mListener != null) {
                    mListener.onEndOfSpeech();
                }
                addFLag(FLAG_END);
            }
        }

        @Override
        public void onError(SpeechError speechError) {
            if (!hasFlag(FLAG_ERROR)) {
                if (mListener != null) {
                    mListener.onError(speechError);
                }
                addFLag(FLAG_ERROR);
            }
        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {
            if (mListener != null) {
                mListener.onEvent(i, i1, i2, bundle);
            }
        }

        @Override
        public void onResult(RecognizerResult recognizerResult, boolean b) {
            if (mListener != null) {
                mListener.onResult(recognizerResult, b);
            }
        }

        @Override
        public void onVolumeChanged(int i, byte[] bytes) {
            if (mListener != null) {
                mListener.onVolumeChanged(i, bytes);
            }
        }
    }

    /**
     * 听写监听器。
     */
    private RecognizerListener mRecognizerListener = new RecognizerListener() {

        // The one listener given to the recognizer. Each callback forwards to every registered
        // listener in set iteration order, with no ordering among them.
        @Override
        public void onBeginOfSpeech() {
            ImLogger.e("开始说话");
            if (ListUtils.isNotEmpty(listeners)) {
                Iterator<RecognizerListener> it = listeners.iterator();
                while (it.hasNext()) {
                    RecognizerListener itNext = it.next();
                    itNext.onBeginOfSpeech();
                }
            }
        }

        @Override
        public void onError(SpeechError error) {
            // With translation on, an error with code 14002 is only logged with a hint. Every
            // other error goes through SpeechException.process, which may show a toast, before the
            // listeners are told.
            if (mTranslateEnable && error.getErrorCode() == 14002) {
                ImLogger.e(error.getPlainDescription(true) + "\n请确认是否已开通翻译功能");
            } else {
                SpeechException.process(error);
                ImLogger.e(error.getPlainDescription(true));
            }

            if (ListUtils.isNotEmpty(listeners)) {
                Iterator<RecognizerListener> it = listeners.iterator();
                while (it.hasNext()) {
                    RecognizerListener itNext = it.next();
                    itNext.onError(error);
                }
            }
        }

        @Override
        public void onEndOfSpeech() {
            ImLogger.e("结束说话");
            if (ListUtils.isNotEmpty(listeners)) {
                Iterator<RecognizerListener> it = listeners.iterator();
                while (it.hasNext()) {
                    RecognizerListener itNext = it.next();
                    itNext.onEndOfSpeech();
                }
            }
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            if (ListUtils.isNotEmpty(listeners)) {
                Iterator<RecognizerListener> it = listeners.iterator();
                while (it.hasNext()) {
                    RecognizerListener itNext = it.next();
                    itNext.onResult(results, isLast);
                }
            }
            // Logged after the listeners are notified, as the raw result JSON string.
            Log.d(TAG, results.getResultString());
            if (mTranslateEnable) {
                printTransResult(results);
            }
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            // The volume callback's data buffer is handed to the encoder before any listener sees
            // it, so the compressed file is built from these buffers.
            AudioEncoder mAudioEncoder = AudioEncoder.getInstance();
            mAudioEncoder.executor.execute(new EncodeVolumeTask(mAudioEncoder, data));

            if (ListUtils.isNotEmpty(listeners)) {
                Iterator<RecognizerListener> it = listeners.iterator();
                while (it.hasNext()) {
                    RecognizerListener itNext = it.next();
                    itNext.onVolumeChanged(volume, data);
                }
            }
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {

            if (ListUtils.isNotEmpty(listeners)) {
                Iterator<RecognizerListener> it = listeners.iterator();
                while (it.hasNext()) {
                    RecognizerListener itNext = it.next();
                    itNext.onEvent(eventType, arg1, arg2, obj);
                }
            }
        }
    };

    /**
     * 参数设置
     */

    private void setParam(Context context, boolean asrPtt, boolean autoMode) {

        // 清空参数
        mIat.setParameter("params", null);

        // 设置听写引擎
        mIat.setParameter("engine_type", mEngineType);
        // 设置返回结果格式
        mIat.setParameter("result_type", "json");

        // 设置语言区域
        mTranslateEnable = false;
        if (mTranslateEnable) {
            Log.i(TAG, "translate enable");
            mIat.setParameter("asr_sch", "1");
            mIat.setParameter("addcap", "translate");
            mIat.setParameter("trssrc", "its");
        }

        // English mode asks for en_us with the accent cleared; otherwise zh_cn with mandarin.
        if (NimUIKit.isEnglishModeEnable()) {
            mIat.setParameter("language", "en_us");
            mIat.setParameter("accent", null);
            if (mTranslateEnable) {
                mIat.setParameter("orilang", "en");
                mIat.setParameter("translang", "cn");
            }
        } else {
            mIat.setParameter("language", "zh_cn");
            mIat.setParameter("accent", "mandarin");
            if (mTranslateEnable) {
                mIat.setParameter("orilang", "cn");
                mIat.setParameter("translang", "en");
            }
        }

        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        mIat.setParameter("vad_bos", autoMode ? "5000" : "10000");

        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        mIat.setParameter("vad_eos", autoMode ? "2000" : "10000");


        // 设置听写结果是否结果动态修正，为“1”则在听写过程中动态递增地返回结果，否则只在听写结束之后返回最终结果
        mIat.setParameter("asr_ptt", asrPtt ? "1" : "0");

        // The recognizer saves its own wav copy to the path set next, alongside the compressed
        // file AudioEncoder writes.
        mIat.setParameter("audio_format", "wav");

        // Matches getCurrentAudioWavFile, so callers can find the recording there.
        mIat.setParameter("asr_audio_path", getAppCacheDir(context) + "/msc/iat.wav");

        mIat.setParameter("speech_timeout", DEFAULT_MAX_RECORD_SPEECH_TIME);
    }

    /**
     * 参数设置
     */

    private void setParam(Option option) {
        // The same steps as the Context overload, except that the endpoints are 5 s/2 s in auto
        // mode and 60 s otherwise, the path comes from the option, and dwa is set.
        this.option = option;
        // 清空参数
        mIat.setParameter("params", null);

        // 设置听写引擎
        mIat.setParameter("engine_type", mEngineType);
        // 设置返回结果格式
        mIat.setParameter("result_type", "json");

        // 设置语言区域
        mTranslateEnable = false;
        if (mTranslateEnable) {
            Log.i(TAG, "translate enable");
            mIat.setParameter("asr_sch", "1");
            mIat.setParameter("addcap", "translate");
            mIat.setParameter("trssrc", "its");
        }

        if (NimUIKit.isEnglishModeEnable()) {
            mIat.setParameter("language", "en_us");
            mIat.setParameter("accent", null);
            if (mTranslateEnable) {
                mIat.setParameter("orilang", "en");
                mIat.setParameter("translang", "cn");
            }
        } else {
            mIat.setParameter("language", "zh_cn");
            mIat.setParameter("accent", "mandarin");
            if (mTranslateEnable) {
                mIat.setParameter("orilang", "cn");
                mIat.setParameter("translang", "en");
            }
        }

        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        mIat.setParameter("vad_bos", option.mAutoMode ? "5000" : "60000");

        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        mIat.setParameter("vad_eos", option.mAutoMode ? "2000" : "60000");


        // 设置听写结果是否结果动态修正，为“1”则在听写过程中动态递增地返回结果，否则只在听写结束之后返回最终结果
        mIat.setParameter("asr_ptt", option.mAsrPtt ? "1" : "0");

        mIat.setParameter("audio_format", "wav");

        // A null or empty path is passed as an empty string.
        if (!TextUtils.isEmpty(option.mFilePath)) {
            mIat.setParameter("asr_audio_path", option.mFilePath);
        } else {
            mIat.setParameter("asr_audio_path", "");
        }

        mIat.setParameter("speech_timeout", DEFAULT_MAX_RECORD_SPEECH_TIME);

        //开启动态修正片段.
        mIat.setParameter("dwa", "wpgs");
    }

    /**
     * Defaults are single-session, partial results on, auto mode and the wav file in the cache
     * dir. Each setter returns the same object for chaining.
     */
    public static class Option {
        private Context mContext;
        private boolean mMultiRecognize;
        private boolean mAsrPtt;
        private boolean mAutoMode;
        private String mFilePath;

        private Option(Context context) {
            mContext = context;
            mMultiRecognize = false;
            mAsrPtt = true;
            mAutoMode = true;
            mFilePath = SpeechServiceUtil.getAppCacheDir(context) + DEFAULT_PATH;
        }

        /**
         * Private, so it is set only through the startLargeFormRecognize overloads.
         */
        private Option multiRecognize(boolean recognize) {
            mMultiRecognize = recognize;
            return this;
        }

        public Option asrPtt(boolean val) {
            mAsrPtt = val;
            return this;
        }

        public Option autoMode(boolean val) {
            mAutoMode = val;
            return this;
        }

        public Option filePath(String filePath) {
            mFilePath = filePath;
            return this;
        }
    }

    /**
     * wpgs格式转译结果
     */
    public StringBuffer onResult(RecognizerResult results, boolean isLast, HashMap<String, String> mIatResults) {
        // Merges one "wpgs" result into the caller-owned map keyed by sentence number, then
        // returns all stored texts joined together. For example, with {"1":"he","2":"llo"} and a
        // result sn "3", pgs "rpl", rg "[1,2]", text "hello", keys 1 and 2 are removed, "3" maps
        // to "hello", and the result is "hello".
        String text = JsonParser.parseIatResult(results.getResultString());

        String sn = null;
        // 读取json结果中的sn字段
        String mJsonStr = results.getResultString();
        String pgs = null;
        String rg = null;
        try {
            JSONObject resultJson = new JSONObject(mJsonStr);
            // optString returns an empty string when a field is missing, so a result without sn is
            // stored under "".
            sn = resultJson.optString("sn");

            pgs = resultJson.optString("pgs");
            rg = resultJson.optString("rg");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // rpl 表示替换 rg 范围内已有的结果
        if (pgs.equals("rpl")) {
            // Strips the brackets and splits on the comma, so "[2,5]" becomes 2 and 5, and keys
            // "2" through "5" inclusive are removed.
            String[] rangeArray = rg.replace("[", "")
                    .replace("]", "")
                    .split(",");
            int start = Integer.parseInt(rangeArray[0]);
            int end = Integer.parseInt(rangeArray[1]);

            for (int i = start; i <= end; i++) {
                String key = String.valueOf(i);
                mIatResults.remove(key);
            }
        }
        mIatResults.put(sn, text);

        StringBuffer resultBuffer = new StringBuffer();
        // Values are appended in the map's key-set iteration order.
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }

        return resultBuffer;
    }


    private void printTransResult(RecognizerResult results) {
        // Pulls the translated ("dst") and source ("src") text from the same JSON. Both must be
        // non-empty to be logged as a pair.
        String trans = JsonParser.parseTransResult(results.getResultString(), "dst");
        String oris = JsonParser.parseTransResult(results.getResultString(), "src");

        if (TextUtils.isEmpty(trans) || TextUtils.isEmpty(oris)) {
            ImLogger.e("解析结果失败，请确认是否已开通翻译功能。");
        } else {
            ImLogger.e("原始语言:\n" + oris + "\n" + "目标语言:\n" + trans);
        }
    }

}
