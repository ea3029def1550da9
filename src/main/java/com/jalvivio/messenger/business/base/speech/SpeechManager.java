/*
 * Wraps one process-wide speech recognizer. init creates it, startListening sets its parameters
 * and starts recording on a single-thread executor, and stopListening halts it. Callers' listeners
 * are wrapped and kept in a shared set, and the internal recognizerListener fans each callback out
 * to that set, so one recording can serve several callers when simple mode is requested. A
 * separate word set, filled from team names, is uploaded as a lexicon in the background, guarded
 * by the uploading and lexiconUpdated flags. Static helpers build SpeechOptions, resolve cache
 * paths and merge partial results into one text.
 */
package com.jalvivio.messenger.business.base.speech;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import com.jalvivio.libcommonutil.AppContextHolder;
import com.jalvivio.libcommonutil.log.AppLog;
import com.jalvivio.libcommonutil.util.BluetoothUtil;
import com.jalvivio.libcommonutil.util.CollectionUtil;
import com.jalvivio.libcommonutil.util.ThreadPoolUtils;
import com.jalvivio.messenger.business.base.R;
import com.jalvivio.messenger.preference.MessengerPrefs;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.LexiconListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.netease.nimlib.sdk.team.model.Team;
import com.draberen.libstyle.NetworkUtil;
import com.draberen.libstyle.toast.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class SpeechManager {

    /**
     * Volatile, so the double-checked lock in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile SpeechManager INSTANCE;

    //云平台用户维护的自定词语集合
    private volatile Set<String> lexiconWords = new CopyOnWriteArraySet<>();
    //识别器是否初始化成功
    private volatile boolean initialized = false;

    /**
     * Set only by a successful lexicon callback and never reset here. Together with uploadedSize
     * it lets uploadLexicon skip an upload while the word count is unchanged since the last
     * success.
     */
    private volatile boolean lexiconUpdated = false;

    /**
     * True from the moment an upload is scheduled until the lexicon callback or a missing
     * recognizer clears it. While it is true, further uploadLexicon calls return at once.
     */
    private volatile boolean uploading = false;

    /**
     * Wrapped caller listeners that receive every recognizer callback. The set is copy-on-write,
     * so the callback loops can iterate while startListening and stopListening add, clear or
     * remove entries on other threads.
     */
    private Set<RecognizerListener> listeners = new CopyOnWriteArraySet<>();

    //识别器
    private volatile SpeechRecognizer recognizer;

    /**
     * Sent as engine_type by setParam at every start.
     */
    private String engineType = "cloud";

    /**
     * Reset to false at the start of setParam. When it is true, onError adds a hint for code 14002
     * and onResult logs the translated text.
     */
    private boolean translateEnabled = false;

    /**
     * Word count taken when the last upload task began, compared with the current count to detect
     * new words.
     */
    private volatile int uploadedSize = 0;

    private SpeechManager() {
    }

    public static SpeechManager getInstance() {
        if (INSTANCE == null) {
            synchronized (SpeechManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new SpeechManager();
                }
            }
        }

        return INSTANCE;
    }

    /**
     * Null or empty words are skipped. Duplicates collapse because the store is a set.
     */
    public synchronized void addWord(String word) {
        if (TextUtils.isEmpty(word)) {
            return;
        }
        lexiconWords.add(word);
    }

    /**
     * Each name goes through addWord, so empty names are dropped. The logged count is the number
     * of teams passed, not the number of new words.
     */
    public synchronized void addTeamNames(List<Team> teams) {
        if (teams == null) {
            return;
        }
        for (Team team : teams) {
            addWord(team.getName());
        }
        AppLog.logVoice("addTeamList:" + teams.size());
    }

    /**
     * Schedules an upload when no earlier upload succeeded or the set size changed since the last
     * one. Words are only ever added in this class, so a larger size means new words.
     */
    public synchronized void uploadLexicon() {
        if (uploading) {
            AppLog.logVoice("Uploading!");
            return;
        }

        if (!lexiconUpdated || uploadedSize != lexiconWords.size()) {
            uploading = true;

            AppLog.logVoice("upload size:" + lexiconWords.size());

            ThreadPoolUtils.execute(new Runnable() {
                @Override
                public void run() {
                    uploadedSize = lexiconWords.size();
                    // One word per line, e.g. words A and B give "A\nB\n".
                    StringBuffer sb = new StringBuffer();
                    for (String word : lexiconWords) {
                        sb.append(word);
                        sb.append("\n");
                    }

                    String content = sb.toString();
                    if (recognizer != null) {
                        // Cloud engine and UTF-8 are set for the upload. setParam clears all
                        // parameters before the next listening session.
                        recognizer.setParameter("engine_type", "cloud");
                        recognizer.setParameter("text_encoding", "utf-8");
                        // The outcome arrives later in lexiconListener, which clears uploading.
                        int ret = recognizer.updateLexicon("contact", content, lexiconListener);
                        if (ret != 0) {
                            AppLog.logVoice("failed:" + ret);
                        }
                    } else {
                        // With no recognizer there is no callback to clear the flag, so it is
                        // cleared here to allow a later attempt.
                        uploading = false;
                    }
                }
            });
        } else {
            AppLog.logVoice("upload size:" + lexiconWords.size());
        }
    }

    /**
     * Ends an upload by clearing uploading in both outcomes. It marks the lexicon as updated only
     * when no error came back, so after a failure the next uploadLexicon call uploads again.
     */
    private volatile LexiconListener lexiconListener = new LexiconListener() {

        @Override
        public void onLexiconUpdated(String lexiconId, SpeechError error) {
            uploading = false;
            if (error != null) {
                AppLog.logVoice("onLexiconUpdated:" + error.toString());
            } else {
                lexiconUpdated = true;
                AppLog.logVoice("onLexiconUpdated success");
            }
        }
    };

    //初始化监听。
    private InitListener initListener = new InitListener() {

        // Code 0 marks the recognizer ready. Any other code leaves initialized false, so
        // checkReady calls init again on the next start.
        @Override
        public void onInit(int code) {
            AppLog.logVoice("SpeechRecognizer init() code = " + code);
            if (code != 0) {
                AppLog.logVoice("" + code);
            }
            initialized = (code == 0);
        }
    };
    //听写监听器。
    private RecognizerListener recognizerListener = new RecognizerListener() {

        // Sent to every wrapper, and each wrapper passes it on only once.
        @Override
        public void onBeginOfSpeech() {
            //开始说话。
            AppLog.logVoice("");
            if (CollectionUtil.isNotEmpty(listeners)) {
                for (RecognizerListener listener : listeners) {
                    listener.onBeginOfSpeech();
                }
            }
        }

        @Override
        public void onError(SpeechError error) {
            // With translation on, code 14002 only gets a log hint. Every other error also goes to
            // RecognizeErrorHandler, which may show a toast.
            if (translateEnabled && error.getErrorCode() == 14002) {
                AppLog.logVoice(error.getPlainDescription(true)
                        + "\n请确认是否已开通翻译功能");
            } else {
                RecognizeErrorHandler.handleError(error);
                AppLog.logVoice(error.getPlainDescription(true));
            }
            // Errors reach all listeners in both branches.
            if (CollectionUtil.isNotEmpty(listeners)) {
                for (RecognizerListener listener : listeners) {
                    listener.onError(error);
                }
            }

        }

        @Override
        public void onEndOfSpeech() {
            //结束说话。
            AppLog.logVoice("");
            if (CollectionUtil.isNotEmpty(listeners)) {
                for (RecognizerListener listener : listeners) {
                    listener.onEndOfSpeech();
                }
            }
        }

        // Listeners get the result first. The translated text is logged afterwards, only when
        // setParam left translation on.
        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            //得到返回的结果。
            if (CollectionUtil.isNotEmpty(listeners)) {
                for (RecognizerListener listener : listeners) {
                    listener.onResult(results, isLast);
                }
            }
            if (translateEnabled) {
                logResult(results);
            }
        }

        // Each audio frame goes to the AAC recorder on the callback thread. The listener fan-out
        // is queued on the single-thread executor, so listener work runs off the recognizer's
        // callback thread, in order behind any pending start task.
        @Override
        public void onVolumeChanged(final int volume, final byte[] data) {
            //音量变化会回调的地方。
            android.media.AacFileRecorder.getInstance().encodeFrame(data);
            executor.execute(() -> notifyVolumeChanged(volume, data));
        }

        private void notifyVolumeChanged(final int volume, final byte[] data) {
            if (CollectionUtil.isNotEmpty(listeners)) {
                for (RecognizerListener listener : listeners) {
                    listener.onVolumeChanged(volume, data);
                }
            }
        }

        // Events pass straight to every listener without the once-only filter used for begin, end
        // and error.
        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle bundle) {
            //事件回调，转发给所有监听器
            if (CollectionUtil.isNotEmpty(listeners)) {
                for (RecognizerListener listener : listeners) {
                    listener.onEvent(eventType, arg1, arg2, bundle);
                }
            }
        }
    };
    /**
     * One worker thread, so start tasks and volume notifications run one at a time in the order
     * they were sent.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * The only way to build SpeechOptions, whose constructor is private. Defaults are language
     * mode on, long speech on and simple mode off.
     */
    public static SpeechOptions builder(Context context) {
        return new SpeechOptions(context);
    }


    /**
     * Replaces any existing recognizer. Readiness is reported later through initListener, not by
     * this call.
     */
    public void init(Context context) {
        //初始化识别器
        recognizer = SpeechRecognizer.createRecognizer(context, initListener);
    }

    /**
     * chooseMode becomes the long-speech flag. Simple mode stays off, so this overload refuses to
     * join a session that is already recording.
     */
    public boolean startListening(Context context, boolean chineseMode, boolean chooseMode, RecognizerListener listener) {
        return startListening(builder(context).setLanguageMode(chineseMode).setLongSpeech(chooseMode), listener);
    }

    /**
     * chineseMode sets simple mode here, not language mode. True lets the call join a recording
     * that is already running.
     */
    public boolean startListening(SpeechOptions options, boolean chineseMode, RecognizerListener listener) {
        return startListening(options.setSimpleModel(chineseMode), listener);
    }

    /**
     * Wraps the caller so begin, end and error reach it once, checks readiness, then joins a
     * running session (simple mode only) or sets up and starts a new one. A true result means
     * recording was scheduled, not that it started, because the start runs on the executor and its
     * failures are only logged.
     */
    public boolean startListening(SpeechOptions options, RecognizerListener listener) {
        ListenerWrapper wrappedListener = new ListenerWrapper(listener);

        if (!checkReady(options, wrappedListener)) {
            return false;
        }

        // A session is already recording. Only simple-mode callers are added next to the current
        // listeners, and all others get false.
        if (recognizer.isListening()) {
            if (!options.simpleModel) {
                AppLog.logVoice("current is simple model, and is listing now");
                return false;
            } else {
                //如果目前是简单模式，并且当前正在进行录音，只需追加监听器
                addListener(wrappedListener, false);
                return true;
            }
        }
        // setParam clears earlier parameters, so the sample rate and the bluetooth flag must be
        // set after it.
        setParam(options);

        recognizer.setParameter("sample_rate", "16000");

        // Bluetooth input is requested only while a headset is connected.
        if (BluetoothUtil.isHeadsetConnected(options.context)) {
            recognizer.setParameter("bluetooth", "1");
        }

        //当前并非正在录音，因此，我们需要为此时的监听器启动录音一系列的活动
        //清空已有监听器，只保留当前监听器
        addListener(wrappedListener, true);

        //在线程池中开启录音任务
        executor.execute(() -> startRecognizing());

        return true;
    }

    /**
     * Runs on the executor. The AAC encoder starts only when the recognizer accepts the start with
     * return code 0. A nonzero code is only logged.
     */
    private void startRecognizing() {

        int ret = recognizer.startListening(recognizerListener);
        if (ret != 0) {
            AppLog.logVoice("" + ret);
        } else {
            android.media.AacFileRecorder.getInstance().startEncode();
        }
    }

    /**
     * Checks run in order. Null options or a null recognizer reject with no side effect, and no
     * network also shows a toast. An uninitialized recognizer triggers init and still returns
     * true, so the start goes on with the newly created recognizer.
     */
    private boolean checkReady(SpeechOptions options, RecognizerListener listener) {
        if (options == null) {
            return false;
        }
        if (recognizer == null) {
            AppLog.logVoice("speech need init first.please check.");
            return false;
        }
        if (!NetworkUtil.isNetworkAvailable(AppContextHolder.getAPPContext())) {
            ToastUtils.showToastRes(AppContextHolder.getAPPContext(), R.string.network_error, Toast.LENGTH_SHORT).show();
            return false;
        }

        if (!initialized) {
            AppLog.logVoice("");
            init(options.context);
            return true;
        }
        return true;
    }

    /**
     * With clear, the new listener replaces all others, so a fresh session reports only to the
     * caller that started it. Wrapper equality follows the delegate, so adding the same caller
     * twice keeps one entry.
     */
    private void addListener(RecognizerListener listener, boolean clear) {
        if (clear) {
            listeners.clear();
        }
        listeners.add(listener);
    }

    /**
     * Stops recording but keeps the caller registered.
     */
    public void stopListening(RecognizerListener listener) {
        stopListening(listener, false);
    }

    /**
     * Removal looks up the stored wrapper with a new one, which matches because equality follows
     * the delegate. hasListeners is read before removal, so removing the last listener still stops
     * recording. Nothing stops unless a session is recording.
     */
    public void stopListening(RecognizerListener listener, boolean remove) {
        boolean hasListeners = CollectionUtil.isNotEmpty(listeners);

        if (remove && hasListeners) {
            listeners.remove(new ListenerWrapper(listener));
        }

        if (recognizer == null) {
            AppLog.logVoice("mIat is null,can not stopRecognize");
            return;
        }


        if (hasListeners && recognizer.isListening()) {
            //停止录音
            AppLog.logVoice("stopRecognize");
            // The recognizer and the AAC encoder stop together, mirroring startRecognizing.
            recognizer.stopListening();
            android.media.AacFileRecorder.getInstance().stopEncode();
        }

    }

    /**
     * Reads two fields through parseTranslateResult and logs a hint when either is empty. That
     * covers any parse failure, since the parser returns an empty string when it fails before
     * appending.
     */
    private void logResult(RecognizerResult result) {
        String dst = JsonResultParser.parseTranslateResult(result.getResultString(), "");
        String src = JsonResultParser.parseTranslateResult(result.getResultString(), "");
        if (TextUtils.isEmpty(dst) || TextUtils.isEmpty(src)) {
            AppLog.logVoice("解析结果失败，请确认是否已开通翻译功能。");
        } else {
            AppLog.logVoice("" + src + "" + dst);
        }
    }


    /**
     * 参数设置
     *
     * @param options
     */
    private void setParam(SpeechOptions options) {
        //清空参数
        recognizer.setParameter("params", null);
        //设置听写引擎
        recognizer.setParameter("engine_type", engineType);
        // 设置返回结果格式
        recognizer.setParameter("result_type", "json");

        // Translation is turned off at every start, which also decides the translation branches in
        // onError and onResult.
        translateEnabled = false;
        if (translateEnabled) {
            AppLog.logVoice("translate enable");
            recognizer.setParameter("", "1");
            recognizer.setParameter("addcap", "translate");
            recognizer.setParameter("", "its");
        }

        // LAN mode is read from preferences at each start. It sets accent to null, and otherwise
        // accent is mandarin.
        if (getLanModeEnable()) {
            // 设置语言
            recognizer.setParameter("language", "");
            // 设置语言区域
            recognizer.setParameter("accent", null);

            if (translateEnabled) {
                recognizer.setParameter("orilang", "");
                recognizer.setParameter("translang", "");
            }
        } else {
            // 设置语言
            recognizer.setParameter("language", "");
            // 设置语言区域
            recognizer.setParameter("accent", "mandarin");

            // 设置语言
            if (translateEnabled) {
                recognizer.setParameter("orilang", "");
                recognizer.setParameter("translang", "");
            }
        }

        // These values come from the options of the current start, so each call to startListening
        // sets them again.
        recognizer.setParameter("", options.longSpeech ? "10000" : "60000");
        recognizer.setParameter("", options.longSpeech ? "10000" : "60000");
        recognizer.setParameter("", options.languageMode ? "1" : "0");
        recognizer.setParameter("audio_format", "wav");

        // A null or empty audioPath is sent as an empty string, so the parameter is always set.
        if (!TextUtils.isEmpty(options.audioPath)) {
            recognizer.setParameter("asr_audio_path", options.audioPath);
        } else {
            recognizer.setParameter("asr_audio_path", "");
        }

        recognizer.setParameter("speech_timeout", "60000");

        recognizer.setParameter("", "");

        // Unless the caller set one, this is the empty default from SpeechOptions.
        recognizer.setParameter("audio_source", options.audioSource);
    }

    /**
     * Built on getCacheDirPath, so it shares its fallback to external storage.
     */
    public static File getCacheFile(Context context) {
        return new File(getCacheDirPath(context) + "");
    }

    /**
     * Read from preferences on each call, so a change takes effect at the next setParam.
     */
    public static boolean getLanModeEnable() {
        return MessengerPrefs.getLanModeEnable();
    }

    /**
     * Picks a suffix from AacEncoder.amrWb and appends it to the cache directory path.
     */
    public static File getAudioCacheFile(Context context) {
        String postfix = android.media.AacEncoder.amrWb ? "" : "";
        return new File(getCacheDirPath(context) + "" + postfix);
    }

    /**
     * Prefers the canonical external cache directory. If that directory is null, can't be resolved
     * (the IOException is printed) or gives an empty path, it falls back to the package name under
     * the external storage root.
     */
    public static String getCacheDirPath(Context context) {

        String path = null;

        try {
            if (context.getExternalCacheDir() != null) {
                path = context.getExternalCacheDir().getCanonicalPath();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(path)) {
            path = Environment.getExternalStorageDirectory() + "/"
                    + context.getApplicationContext().getPackageName();
        }

        return path;
    }

    /**
     * Keeps a running transcript in the caller's recognizerMap, keyed by result key. When the
     * status matches the checked value, the entries for every key in the range are removed first,
     * then the new text is stored under its key. Returns all map values joined in the map's
     * iteration order.
     */
    public StringBuilder mergeResult(RecognizerResult results, boolean isLast, HashMap<String, String> recognizerMap) {
        String text = JsonResultParser.parseResult(results.getResultString());
        String resultKey = null;
        String status = null;
        String range = null;
        try {
            // The result string is parsed again here for its metadata fields. On a JSON error the
            // fields stay null.
            JSONObject resultJson = new JSONObject(results.getResultString());
            resultKey = resultJson.optString("");
            status = resultJson.optString("");
            range = resultJson.optString("");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        // Range example: "[2,4]" becomes "2,4", giving start 2 and end 4, so keys "2", "3" and "4"
        // are removed, both ends included.
        if (status.equals("")) {
            // 解析形如[start,end]的区间，移除区间内的旧结果
            String temp = range.replace("[", "");
            temp = temp.replace("]", "");
            String[] temp_array = temp.split(",");
            int start = Integer.parseInt(temp_array[0]);
            int end = Integer.parseInt(temp_array[1]);
            for (int i = start; i <= end; i++) {
                recognizerMap.remove("" + i);
            }
        }
        // The new text goes in after the removal, so it survives even when its own key lies inside
        // the range.
        recognizerMap.put(resultKey, text);

        StringBuilder resultBuffer = new StringBuilder();
        for (String key : recognizerMap.keySet()) {
            resultBuffer.append(recognizerMap.get(key));
        }
        return resultBuffer;
    }

    /**
     * Feeds raw audio to the recognizer, writing the whole array from offset 0. Does nothing
     * before init.
     */
    public void writeAudio(byte[] data) {
        if (recognizer != null) {
            recognizer.writeAudio(data, 0, data.length);
        }
    }

    /**
     * Settings for one start, read by startListening and setParam. Setters return this for
     * chaining. simpleModel has a private setter, so only SpeechManager's startListening overload
     * can set it.
     */
    public static class SpeechOptions {
        private Context context;
        private boolean languageMode;
        private boolean longSpeech;
        private boolean simpleModel;
        private String audioPath;
        private String audioSource;

        private SpeechOptions(Context context) {
            this.context = context;
            languageMode = true;
            longSpeech = true;
            simpleModel = false;
            // By default the audio path lies under the cache directory from getCacheDirPath.
            audioPath = SpeechManager.getCacheDirPath(context) + "";
            audioSource = "";
        }

        public SpeechOptions setLanguageMode(boolean languageMode) {
            this.languageMode = languageMode;
            return this;
        }

        public SpeechOptions setLongSpeech(boolean longSpeech) {
            this.longSpeech = longSpeech;
            return this;
        }

        public SpeechOptions setAudioPath(String audioPath) {
            this.audioPath = audioPath;
            return this;
        }

        private SpeechOptions setSimpleModel(boolean simpleModel) {
            this.simpleModel = simpleModel;
            return this;
        }

        public SpeechOptions setAudioSource(String audioSource) {
            this.audioSource = audioSource;
            return this;
        }

    }

    // 保证开始、结束和错误回调各只分发一次
    private static class ListenerWrapper implements RecognizerListener {

        /**
         * Bits for callbacks already delivered: 0x001 begin, 0x002 end, 0x004 error. Each bit is
         * set after the delegate is called and no code here clears it, so each wrapper delivers
         * those callbacks at most once. startListening creates a new wrapper for every call.
         */
        private int flags = 0;
        private RecognizerListener delegate;

        public ListenerWrapper(RecognizerListener delegate) {
            this.delegate = delegate;
        }

        private boolean hasFlag(int flag) {
            return (flags & flag) == flag;
        }

        private void addFlag(int flag) {
            flags = flags | flag;
        }

        /**
         * Volume, result and event callbacks pass through on every call.
         */
        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            if (delegate != null) {
                delegate.onVolumeChanged(volume, data);
            }
        }

        @Override
        public void onBeginOfSpeech() {
            if (hasFlag(0x001)) {
                return;
            }
            if (delegate != null) {
                delegate.onBeginOfSpeech();
            }
            addFlag(0x001);
        }

        @Override
        public void onEndOfSpeech() {
            if (hasFlag(0x0002)) {
                return;
            }
            if (delegate != null) {
                delegate.onEndOfSpeech();
            }
            addFlag(0x0002);
        }

        @Override
        public void onResult(RecognizerResult recognizerResult, boolean isLast) {
            if (delegate != null) {
                delegate.onResult(recognizerResult, isLast);
            }
        }

        @Override
        public void onError(SpeechError speechError) {
            if (hasFlag(0x004)) {
                return;
            }
            if (delegate != null) {
                delegate.onError(speechError);
            }
            addFlag(0x004);
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle bundle) {
            if (delegate != null) {
                delegate.onEvent(eventType, arg1, arg2, bundle);
            }
        }

        /**
         * Two wrappers are equal when their delegates are equal, which lets stopListening find the
         * stored wrapper with a new one. A null delegate equals nothing.
         */
        @Override
        public boolean equals(Object obj) {
            return delegate != null && obj != null && delegate.equals(((ListenerWrapper) obj).delegate);
        }

        /**
         * Uses the delegate's hash to match equals, as the set lookups in addListener and
         * stopListening need.
         */
        @Override
        public int hashCode() {
            return delegate.hashCode();
        }
    }
}
