/*
 * Drives a chat input bar that switches between a text field and a hold-to-talk voice button, and
 * sends text, voice and pasted clipboard content. The constructor binds the action list to the
 * session and then wires every view listener in initViews. Text goes out through
 * InputCallback.onTextSend. Recorded voice reaches InputCallback.onMessageSend through
 * VoiceSendController or EyeTraceVoiceSendManager, and pasted media goes through
 * sessionModule.actionHandler. A remote IEmojiViewManager service feeds characters into the field
 * while the field has focus, and delayed keyboard display is coordinated through the shared
 * handler and showKeyboardRunnable.
 */
package smartisan.slide.view.input;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.RemoteException;
import android.support.annotation.DimenRes;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import kotlin.Unit;

import com.jalvivio.libcommonutil.util.ScreenUtil;
import com.jalvivio.libcommonutil.util.SimpleCallback;
import com.jalvivio.libcommonutil.util.StringUtils;
import com.jalvivio.messenger.uikit.business.ait.AitTextListener;
import com.jalvivio.messenger.uikit.business.favorite.FavoriteMessageFactory;
import com.jalvivio.messenger.uikit.business.reply.MessageSender;
import com.jalvivio.messenger.uikit.business.session.action.BaseAction;
import com.jalvivio.messenger.uikit.business.session.helper.AudioMessageHelper;
import com.jalvivio.messenger.uikit.business.session.module.SessionContext;
import com.jalvivio.messenger.uikit.business.session.module.input.ActionPanelHelper;
import com.jalvivio.messenger.uikit.business.session.module.input.ClipPasteHelper;
import com.jalvivio.messenger.uikit.business.team.helper.TeamNameHelper;
import com.jalvivio.messenger.uikit.common.input.KeyboardHelper;
import com.jalvivio.messenger.uikit.common.ui.dialog.BasePopupWindow;
import com.jalvivio.messenger.uikit.common.util.text.StringConverter;
import com.jalvivio.messenger.uikit.common.util.time.AudioFileUtils;
import com.jalvivio.messenger.uikit.impl.UIKitImpl;
import com.jalvivio.messenger.uikit.session.plugin.ExtensionPanel;
import com.ixlefen.aidl.IEmojiViewCallback;
import com.ixlefen.aidl.IEmojiViewManager;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.List;

import smartisan.router.RouterAPI;
import smartisan.slide.R;
import smartisan.slide.drag.DragManager;
import smartisan.slide.drag.TeamSendManager;
import smartisan.slide.drag.IVoiceSendEngine;
import smartisan.slide.view.widget.LSVoiceButton;
import smartisan.slide.voice.EyeTraceVoiceSendManager;
import smartisan.slide.voice.LSFlashBubbleItemView;
import smartisan.slide.voice.VoiceSendController;

public class MessageInputBar implements AitTextListener {

    /**
     * Extends TextWatcher so the bar can forward every raw edit event of inputEdit unchanged.
     * onTextSend carries the typed string, and onMessageSend carries ready-built messages from the
     * voice paths; pasted clipboard messages do not pass through here.
     */
    public interface InputCallback extends TextWatcher {
        void onTextSend(String text);

        void onInputChanged();

        void onMessageSend(IMMessage message);
    }

    protected SessionContext sessionModule;
    protected View rootView;

    // input layout
    protected View bottomBar;
    protected View emojiButton;
    protected View voiceSwitchButton;
    protected EditText inputEdit;
    protected View sendButton;
    protected View addButton;
    protected View keyboardSwitchButton;
    private RelativeLayout airLayout;
    private ImageView airPlaneImage;
    protected LSVoiceButton voiceButton;

    private View singleMsgView;
    private View cancelReplyView;
    private TextView singleMsgReply;
    private TextView msgTextView;

    // container
    protected List<BaseAction> containers;

    // extensions, attachment
    protected ExtensionPanel attachmentHelper;

    /**
     * Called without a null check from text, send and voice listeners, so setInputCallback must
     * run before the user can type, send or record.
     */
    private InputCallback inputCallback;
    /**
     * Created in the constructor, so it posts to the constructing thread's looper; remote emoji
     * input and delayed keyboard display both rely on it to reach the view thread.
     */
    protected Handler handler;

    /**
     * Running sum of moveY during one long press; reset to 0 by resetAirPlane at each long-press
     * start and on swipe up, and compared against 37 to choose the plane image and tip.
     */
    private int dragDistance;

    /**
     * Containers are bound to the session before initViews, and handler exists before any listener
     * that posts to it can fire.
     */
    public MessageInputBar(SessionContext sessionModule, View view, List<BaseAction> actionList, ExtensionPanel attachmentHelper) {
        this.sessionModule = sessionModule;
        this.rootView = view;
        this.containers = actionList;
        this.attachmentHelper = attachmentHelper;

        handler = new Handler();
        bindContainers();
        initViews();
    }

    /**
     * In text mode this sends only when the text has something besides whitespace; in voice mode
     * it hands the voice button to EyeTraceVoiceSendManager, whose result arrives through
     * voiceListener.
     */
    public void sendOrStartVoice() {
        if (isInputVisible()) {
            if (!TextUtils.isEmpty(StringUtils.removeWhitespace(inputEdit.getText().toString()))) {
                sendText(inputEdit);
            }
        } else {
            EyeTraceVoiceSendManager.getInstance().sendVoice(voiceButton, sessionModule.sessionId, sessionModule.sessionType, voiceListener);
        }
    }

    public void cancelVoice() {
        EyeTraceVoiceSendManager.getInstance().cancelSend();
    }

    public void stopVoice() {
        EyeTraceVoiceSendManager.getInstance().stopVoice();
    }

    /**
     * Pivot is centred horizontally and placed at 0.81679 of the button height, so the 300 ms
     * scale grows and shrinks around that point rather than the centre.
     */
    public void scaleVoiceButton(float scale) {
        voiceButton.setPivotX(voiceButton.getWidth() * 0.5f);
        voiceButton.setPivotY(voiceButton.getHeight() * 0.81679f);
        voiceButton.animate().scaleX(scale).scaleY(scale).setDuration(300).start();
    }

    private void bindContainers() {
        for (BaseAction container : containers) {
            container.setContainer(sessionModule);
        }
    }

    /**
     * Shared by the voice listener, the bubble callbacks and the delayed runnable in
     * onLongPressStart; it stops that runnable from showing airLayout after the press has already
     * ended.
     */
    private boolean longPressing = false;

    /**
     * airLayout comes from findViewById and may be absent from the layout, hence the null guard.
     */
    private void setAirLayoutVisibility(int visibility) {
        if (airLayout != null)
            airLayout.setVisibility(visibility);
    }

    private void resetAirPlane() {
        dragDistance = 0;
        airPlaneImage.setImageResource(R.drawable.view_sms_sent_normal);
    }

    private void initViews() {
        bottomBar = rootView.findViewById(R.id.message_bottombar);
        emojiButton = rootView.findViewById(R.id.input_emoji);
        inputEdit = rootView.findViewById(R.id.input_edit);
        addButton = rootView.findViewById(R.id.input_add);
        sendButton = rootView.findViewById(R.id.input_send);
        voiceButton = rootView.findViewById(R.id.input_voice);
        voiceSwitchButton = rootView.findViewById(R.id.input_switch_voice);
        airLayout = rootView.findViewById(R.id.air_layout);
        keyboardSwitchButton = rootView.findViewById(R.id.input_switch_keyboard);
        airPlaneImage = rootView.findViewById(R.id.input_air_plane);
        // One controller per bar serves both the single-click and the long-press recordings; its
        // success listener forwards the finished message to inputCallback.
        final VoiceSendController controller = VoiceSendController.create(voiceButton, sessionModule.sessionId, sessionModule.sessionType);
        controller.setListener(new SimpleCallback<IMMessage>() {
            @Override
            public void onSuccess(IMMessage message) {
                inputCallback.onMessageSend(message);
            }
        });

        // Both a swipe cancel and a finished recording end the long press and remove the plane
        // layout, so a late 30 ms runnable sees longPressing false and leaves it hidden.
        controller.setBubbleStatusCallBack(new VoiceSendController.BubbleStatusCallBack() {
            @Override
            public void onSwipeCancel() {
                longPressing = false;
                setAirLayoutVisibility(View.GONE);
            }

            @Override
            public void onRecordFinish() {
                longPressing = false;
                setAirLayoutVisibility(View.GONE);
            }
        });
        // Used only by TeamSendManager elements. The audio message targets this bar's session,
        // while the sessionId supplied by the engine's caller is passed to
        // MessageSender.attachExtension.
        final IVoiceSendEngine sendEngine = new IVoiceSendEngine() {
            @Override
            public void send(String sessionId, File audioFile, long duration) {
                inputCallback.onMessageSend(MessageSender.attachExtension(MessageBuilder.createAudioMessage(sessionModule.sessionId, sessionModule.sessionType, audioFile, duration), sessionId));
            }
        };

        voiceButton.setOnVoiceActionListener(new LSVoiceButton.OnVoiceActionListener() {
            // Every handler except the long-press move and release returns at once while
            // DragManager reports a nonzero state.
            @Override
            public void onClick(View target, float rawX, float rawY) {
                if (DragManager.getInstance().getState() != 0)
                    return;
                longPressing = false;
                // Only TeamSendManager state 0 starts a local recording; state 2 registers the
                // button as an element, and any other state does nothing.
                final int state = TeamSendManager.getInstance().getState();
                if (state == 0) {
                    controller.setVoiceAncorView(voiceButton);
                    controller.setCountEnable(true);
                    controller.startRecording(LSFlashBubbleItemView.ClickMode.SingleClick, LSFlashBubbleItemView.BubblePosition.BOTTOM, false);
                } else if (state == 2) {
                    TeamSendManager.getInstance().addElement(target, rawX, rawY, sendEngine);
                }
            }

            @Override
            public void onLongPressStart(View target, float rawX, float rawY) {
                if (DragManager.getInstance().getState() != 0)
                    return;
                longPressing = true;
                final int state = TeamSendManager.getInstance().getState();
                if (state == 0) {
                    // The plane layout starts INVISIBLE and becomes VISIBLE 30 ms later only if
                    // the press is still held, so a quick press that ends within that time never
                    // shows it.
                    resetAirPlane();
                    setAirLayoutVisibility(View.INVISIBLE);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (longPressing)
                                setAirLayoutVisibility(View.VISIBLE);
                        }
                    }, 30);
                    // Anchors the recording bubble to the plane layout, not to the button as in
                    // the single-click path.
                    controller.setVoiceAncorView(airLayout);
                    controller.setCountEnable(true);
                    controller.startRecording(LSFlashBubbleItemView.ClickMode.LongClick, LSFlashBubbleItemView.BubblePosition.BOTTOM, false);
                } else if (state == 2) {
                    TeamSendManager.getInstance().addElement(target, rawX, rawY, sendEngine);
                }
            }

            @Override
            public void onLongPressMove(View target, float rawX, float rawY, float downY, float moveY) {
                // moveY is truncated to int before accumulation; for example, moves of 20.7 and
                // 18.9 add 20 and 18, giving 38, which passes 37 and switches to the pressed image
                // and the undo tip.
                dragDistance += (int) moveY;
                if (dragDistance > 37) {
                    airPlaneImage.setImageResource(R.drawable.view_sms_sent_pressed);
                    controller.setLongClickTips(R.string.undo_send);
                } else {
                    airPlaneImage.setImageResource(R.drawable.view_sms_sent_normal);
                    controller.setLongClickTips(com.jalvivio.messenger.uikit.R.string.upglide_send);
                }
            }

            @Override
            public void onLongPressRelease(View target) {
                controller.undoSend();
            }

            @Override
            public void onSwipeUp(View target) {
                if (DragManager.getInstance().getState() != 0)
                    return;
                // Outside TeamSendManager state 0 a swipe up does nothing; otherwise it resets the
                // plane, hides it and finishes the recording with true.
                if (TeamSendManager.getInstance().getState() == 0) {
                    resetAirPlane();
                    longPressing = false;
                    setAirLayoutVisibility(View.GONE);
                    controller.finishRecording(true);
                }
            }

            @Override
            public void onDragStart(View target, float rawX, float rawY) {
                if (DragManager.getInstance().getState() != 0)
                    return;
                TeamSendManager.getInstance().addElement(target, rawX, rawY, sendEngine);
            }

            @Override
            public void onDragMove(View target, float rawX, float rawY, float deltaX, float deltaY) {
                if (DragManager.getInstance().getState() != 0)
                    return;
                // Deltas are negated before being passed to dragElement.
                TeamSendManager.getInstance().dragElement(target, rawX, rawY, -deltaX, -deltaY);
            }

            @Override
            public void onDragRelease(View target) {
                if (DragManager.getInstance().getState() != 0)
                    return;
                TeamSendManager.getInstance().removeElement(target);
            }
        });

        emojiButton.setOnClickListener(clickListener);
        voiceSwitchButton.setOnClickListener(clickListener);
        sendButton.setOnClickListener(clickListener);
        addButton.setOnClickListener(clickListener);
        keyboardSwitchButton.setOnClickListener(clickListener);

        // The field stays single class text but accepts line breaks.
        inputEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        inputEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Switches to the text layout on the first touch and returns false so the EditText
                // still handles the touch itself, including cursor placement.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    showInput(true);
                }
                return false;
            }
        });
        inputEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Registers the emoji callback while the field has focus and unregisters it on
                // focus loss, so remote input goes only to a focused field.
                inputEdit.setHint("");
                updateSendButton(inputEdit);
                setRemoteCallback(hasFocus, remoteListener);
            }
        });

        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                inputCallback.beforeTextChanged(s, start, count, after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                inputCallback.onTextChanged(s, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The send button is refreshed before trimming, using the text that came in.
                updateSendButton(inputEdit);
                int selectEnd = trimToByteLimit(s);
                // 必须放在trimToByteLimit之后，保持idx与Editable中的位置一致。
                inputEdit.setSelection(selectEnd);
                inputCallback.afterTextChanged(s);

                inputCallback.onInputChanged();
            }

            // Removes the character before the cursor repeatedly until StringUtils.getByteLength
            // is within maxInputByteLength or the cursor reaches 0. If two removals are needed,
            // the cursor moves back by two. The listener is detached meanwhile so these deletions
            // do not re-enter afterTextChanged, and text after the cursor is never trimmed.
            private int trimToByteLimit(Editable editable) {
                int selectEnd = inputEdit.getSelectionEnd();
                inputEdit.removeTextChangedListener(this);
                while (StringUtils.getByteLength(editable.toString()) > UIKitImpl.getOptions().maxInputByteLength && selectEnd > 0) {
                    editable.delete(selectEnd - 1, selectEnd);
                    selectEnd--;
                }
                inputEdit.addTextChangedListener(this);
                return selectEnd;
            }
        });

        KeyboardHelper.INSTANCE.addCommonProcess(inputEdit, new kotlin.jvm.functions.Function0() {
            @Override
            public Object invoke() {
                return onEnterPressed();
            }

            // Sends the current text and returns true to the KeyboardHelper process.
            public Boolean onEnterPressed() {
                sendText(inputEdit);
                return true;
            }
        });

        ClipPasteHelper.INSTANCE.addPasteProcess(inputEdit, new kotlin.jvm.functions.Function1() {
            @Override
            public Object invoke(Object o) {
                return handleClipItems((List) o);
            }

            // Entries are handled in order. Type 0 replaces the field text through setInputEdit,
            // so with several text entries only the last remains. Types 1 to 4 and other types
            // with a usable URI path each build one message, which goes straight to
            // actionHandler.sendMessage.
            public Unit handleClipItems(List<ClipPasteHelper.ClipEntry> clipEntries) {
                IMMessage message;
                for (ClipPasteHelper.ClipEntry entry : clipEntries) {
                    message = null;
                    Long type = entry.getType();
                    ClipData.Item item = entry.getData();
                    // Text entries are placed in the field only, never sent.
                    if (0L == type.longValue()) {
                        setInputEdit(item.getText().toString());
                        continue;
                    }
                    if (type.longValue() == 1L) {
                        File imageFile = new File(item.getUri().getPath());
                        message = FavoriteMessageFactory.createLocalImageMessage(
                                sessionModule.sessionId, sessionModule.sessionType, imageFile, imageFile.getName());
                    } else if (type.longValue() == 2L) {
                        File audioFile = new File(item.getUri().getPath());
                        message = MessageBuilder.createAudioMessage(
                                sessionModule.sessionId,
                                sessionModule.sessionType,
                                audioFile,
                                AudioFileUtils.getAudioDuration(sessionModule.activity, audioFile));
                    } else if (type.longValue() == 3L) {
                        File videoFile = new File(item.getUri().getPath());
                        // MediaPlayer.create returns null when the file cannot be opened as media;
                        // the video then falls back to a plain file message, and a created player
                        // is released once its duration and size are read.
                        MediaPlayer mp = MediaPlayer.create(sessionModule.activity, Uri.fromFile(videoFile));
                        if (mp != null) {
                            message = FavoriteMessageFactory.createLocalVideoMessage(sessionModule.sessionId, sessionModule.sessionType, videoFile, mp.getDuration(), mp.getVideoWidth(), mp.getVideoHeight(), StringConverter.convert(videoFile.getAbsolutePath()));
                            mp.release();
                        } else {
                            message = MessageBuilder.createFileMessage(sessionModule.sessionId, sessionModule.sessionType, videoFile, videoFile.getName());
                        }
                    } else if (type.longValue() == 4L) {
                        File apkFile = new File(item.getUri().getPath());
                        message = MessageBuilder.createFileMessage(
                                sessionModule.sessionId, sessionModule.sessionType, apkFile, apkFile.getName());
                    } else {
                        // For unknown types an entry without a URI or with an empty path is
                        // skipped.
                        if (item.getUri() != null && !TextUtils.isEmpty(item.getUri().getPath())) {
                            File other = new File(item.getUri().getPath());
                            message = MessageBuilder.createFileMessage(
                                    sessionModule.sessionId, sessionModule.sessionType, other, other.getName());
                        }
                    }
                    if (message != null) {
                        sessionModule.actionHandler.sendMessage(message);
                    }
                }
                // Returned as the Kotlin Unit result.
                return null;
            }
        });
        singleMsgView = rootView.findViewById(com.jalvivio.messenger.uikit.R.id.single_msg_view);
        cancelReplyView = rootView.findViewById(com.jalvivio.messenger.uikit.R.id.cancle_msg_reply);
        singleMsgReply = rootView.findViewById(com.jalvivio.messenger.uikit.R.id.single_msg_reply);
        msgTextView = rootView.findViewById(com.jalvivio.messenger.uikit.R.id.msg_text_view);
        // The cancel view shares the common click listener, which hides the quote.
        cancelReplyView.setOnClickListener(clickListener);
    }

    /**
     * The popup content is inflated inside refreshContent, and the action panel is filled from the
     * same containers bound in the constructor.
     */
    private void showActionWindow(final View v) {
        int windowWidth = getDimensionSize(R.dimen.ls_message_action_window_width);
        int btnWidth = getDimensionSize(R.dimen.ls_message_input_btn_width);
        BasePopupWindow window = new BasePopupWindow(sessionModule.activity) {
            @Override
            protected void refreshContent() {
                contentView = LayoutInflater.from(context).inflate(R.layout.slide_window_layout, null);
                ActionPanelHelper.setupActionPanel(contentView, R.layout.window_actions_layout, containers);
            }
        };
        int[] location = new int[2];
        v.getLocationInWindow(location);

        // shift the popup so that it stays within the desktop bounds
        int offset;
        // Example with windowWidth 400, btnWidth 40 and button x 100: 100 - 200 is below 40, so
        // offset = 40 - (-100) + 20 = 160; on a 1080-wide desktop the right check (300 > 1040)
        // fails, and showAtPosition receives 20 + 200 + 160 = 380 while marginRight becomes 200 -
        // dp(15) - 160.
        if (location[0] - windowWidth / 2 < btnWidth) {
            offset = btnWidth - (location[0] - windowWidth / 2) + btnWidth / 2;
        } else {
            offset = btnWidth / 2;
        }
        // When the right edge would pass within one button width of the desktop's right side, the
        // excess is subtracted from the offset.
        if (location[0] + windowWidth / 2 > ScreenUtil.getDesktopWidth() - btnWidth) {
            offset += ScreenUtil.getDesktopWidth() - btnWidth - (location[0] + windowWidth / 2);
        }
        int marginRight = windowWidth / 2 - dpToPx(15) - offset;
        window.setAnchorView(v);
        window.setContentAreaWidth(windowWidth);
        window.showAtPosition(btnWidth / 2 + windowWidth / 2 + offset, 0, 1, marginRight, 0);
    }

    /**
     * RemoteException is caught and printed, and a null service is skipped, so focus changes never
     * throw from here.
     */
    private void setRemoteCallback(boolean focus, IEmojiViewCallback.Stub listener) {
        try {
            IEmojiViewManager remoteService = RouterAPI.INSTANCE.getRemoteService(IEmojiViewManager.class);
            if (remoteService != null) {
                if (focus) {
                    remoteService.registerCallback(listener);
                } else {
                    remoteService.unregisterCallback(listener);
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void setInputCallback(InputCallback inputCallback) {
        this.inputCallback = inputCallback;
    }

    /**
     * Called from the remote service, so each input is posted to handler before touching the
     * EditText.
     */
    private IEmojiViewCallback.Stub remoteListener = new IEmojiViewCallback.Stub() {
        @Override
        public void onInput(final String input) throws RemoteException {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Editable editable = inputEdit.getText();
                    // "/DEL" is sent as a delete key press so the EditText applies its usual
                    // backspace handling, and the text watcher still runs.
                    if ("/DEL".equals(input)) {
                        inputEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                    } else {
                        // Replaces the current selection, or inserts at the cursor when start
                        // equals end; Math.max keeps a -1 selection from reaching replace by
                        // clamping it to 0.
                        editable.replace(Math.max(inputEdit.getSelectionStart(), 0), Math.max(inputEdit.getSelectionEnd(), 0), input);
                    }
                }
            });

        }

        @Override
        public void onViewShown() throws RemoteException {

        }

        @Override
        public void onViewHidden() throws RemoteException {

        }
    };


    /**
     * Receives the result of EyeTraceVoiceSendManager.sendVoice from sendOrStartVoice and forwards
     * it to inputCallback.
     */
    private SimpleCallback<IMMessage> voiceListener = new SimpleCallback<IMMessage>() {
        @Override
        public void onSuccess(IMMessage message) {
            super.onSuccess(message);
            inputCallback.onMessageSend(message);
        }
    };

    /**
     * Always switches to the text layout first; showing the keyboard is delayed by 200 ms through
     * showKeyboardRunnable, while hiding happens at once.
     */
    private void showInput(boolean show) {
        showKeyboardLayout();
        if (show) {
            handler.postDelayed(showKeyboardRunnable, 200);
        } else {
            hideKeyboard();
        }
    }

    private void switchToVoice() {
        hideKeyboard();
        showVoiceLayout();
    }

    private void showActionsFor(View v) {
        showActionWindow(v);
    }

    /**
     * Checks only for an empty string, so whitespace-only text can be sent through this path.
     * Clearing the field afterwards fires the text watcher, which restores the add button, and the
     * remote emoji view is dismissed.
     */
    private void sendText(EditText inputEdit) {
        if (!TextUtils.isEmpty(inputEdit.getText().toString())) {
            inputCallback.onTextSend(inputEdit.getText().toString());
            clearInputIfNeeded(true);
            clearEmojiCallback();
        }
    }

    // 显示键盘布局
    public void showKeyboardLayout() {
        // Enables text mode; addButton is made visible here but updateSendButton below may swap it
        // for sendButton when text is present.
        inputEdit.setVisibility(View.VISIBLE);
        addButton.setVisibility(View.VISIBLE);
        voiceSwitchButton.setVisibility(View.VISIBLE);

        sendButton.setVisibility(View.GONE);
        voiceButton.setVisibility(View.GONE);
        keyboardSwitchButton.setVisibility(View.GONE);

        updateSendButton(inputEdit);
    }

    // 显示语音布局
    public void showVoiceLayout() {
        // Voice mode always shows the add button and never the send button, whatever text the
        // hidden field holds.
        inputEdit.setVisibility(View.GONE);
        voiceSwitchButton.setVisibility(View.GONE);
        sendButton.setVisibility(View.GONE);

        addButton.setVisibility(View.VISIBLE);
        voiceButton.setVisibility(View.VISIBLE);
        keyboardSwitchButton.setVisibility(View.VISIBLE);
    }

    /**
     * Text mode is defined solely by the EditText's visibility, which sendOrStartVoice and
     * setInputPanelVisibility depend on.
     */
    public boolean isInputVisible() {
        return inputEdit.getVisibility() == View.VISIBLE;
    }

    private Runnable showKeyboardRunnable = new Runnable() {
        @Override
        public void run() {
            showSoftInput(inputEdit);
        }
    };


    // emoji
    public void openEmojiPanel() {
        // Switches to text mode, then binds the remote emoji view before taking focus and moving
        // the cursor to the end of the text.
        showKeyboardLayout();
        bindEmojiCallback();
        inputEdit.requestFocus();
        inputEdit.setSelection(inputEdit.getText().length());
    }

    public void hideKeyboard() {
        // Cancels any pending delayed show first so a queued showKeyboardRunnable cannot reopen
        // the keyboard after this hide.
        handler.removeCallbacks(showKeyboardRunnable);
        InputMethodManager imm = (InputMethodManager) sessionModule.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
        inputEdit.clearFocus();
    }

    private void showSoftInput(EditText editText) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) sessionModule.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
        // Tells the session's action handler the input panel expanded each time the keyboard is
        // requested.
        sessionModule.actionHandler.onInputPanelExpand();
    }


    /**
     * Hides the keyboard and always returns false; the boolean argument is not read.
     */
    public boolean handleBack(boolean isEmotionPanelVisibility) {
        hideKeyboard();
        return false;
    }


    /**
     * text must not be null, since its length sets the cursor; the field is cleared first, then
     * filled, and the keyboard is shown at once without the 200 ms delay.
     */
    public void setInputEdit(String text) {
        clearInputIfNeeded(true);
        inputEdit.setText(text);
        inputEdit.setSelection(text.length());
        showSoftInput(inputEdit);
    }

    public void appendAtMember(IMMessage msg) {

        // A null message still appends a lone "@"; otherwise the display name is followed by a
        // space.
        StringBuffer sb = new StringBuffer("@");
        if (msg != null) {
            sb.append(TeamNameHelper.getDisplayName(msg.getSessionId(), msg.getFromAccount()));
            sb.append(" ");
        }
        inputEdit.append(sb.toString());
    }


    public void updateSendButton(EditText editText) {
        // Whitespace-only text counts as empty, so the add button stays in place of the send
        // button.
        if (!TextUtils.isEmpty(StringUtils.removeWhitespace(editText.getText().toString()))) {
            addButton.setVisibility(View.GONE);
            sendButton.setVisibility(View.VISIBLE);
        } else {
            sendButton.setVisibility(View.GONE);
            addButton.setVisibility(View.VISIBLE);
        }
    }

    private void bindEmojiCallback() {
        try {
            IEmojiViewManager remoteService = RouterAPI.INSTANCE.getRemoteService(IEmojiViewManager.class);
            if (remoteService != null) {
                int[] location = ScreenUtil.getViewLocationInWindow(inputEdit);
                // Passes whether the input field's left edge lies past half the desktop width,
                // then registers remoteListener to receive input.
                remoteService.setVisible(location[0] > ScreenUtil.getDesktopWidth() / 2 ? true : false);
                remoteService.registerCallback(remoteListener);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }

    private void clearEmojiCallback() {
        try {
            IEmojiViewManager remoteService = RouterAPI.INSTANCE.getRemoteService(IEmojiViewManager.class);
            if (remoteService != null) {
                remoteService.dismiss();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }

    /**
     * Only clears when asked, but the send and add buttons are refreshed in either case.
     */
    private void clearInputIfNeeded(boolean clearText) {
        if (clearText) {
            inputEdit.setText("");
        }
        updateSendButton(inputEdit);
    }

    @Override
    public void onInsertText(String text, int start, int end) {
        if (inputEdit.getVisibility() != View.VISIBLE) {
            showInput(true);
        } else {
            handler.postDelayed(showKeyboardRunnable, 200);
        }
        inputEdit.getEditableText().insert(start, text);
    }

    @Override
    public void onDeleteRange(int start, int length) {
        if (inputEdit.getVisibility() != View.VISIBLE) {
            showInput(true);
        } else {
            handler.postDelayed(showKeyboardRunnable, 200);
        }
        // Replaces the range from start up to start + length - 1 with nothing; for example start
        // 3, length 4 removes indices 3 to 5.
        inputEdit.getEditableText().replace(start, start + length - 1, "");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every action is rebound to the session and then receives every result, leaving each
        // action to check requestCode itself.
        for (BaseAction container : containers) {
            container.setContainer(sessionModule);
            container.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * A null message hides the quote view; otherwise it fills the quoted sender and text and
     * switches to text input with a delayed keyboard.
     */
    public void showQuote(IMMessage msg, String userName) {
        if (msg == null) {
            singleMsgView.findViewById(com.jalvivio.messenger.uikit.R.id.single_msg_view).setVisibility(View.GONE);
        } else {
            singleMsgView.findViewById(com.jalvivio.messenger.uikit.R.id.single_msg_view).setVisibility(View.VISIBLE);
            String userText = sessionModule.activity.getString(com.jalvivio.messenger.uikit.R.string.quote_msg_to_someone, userName);
            singleMsgReply.setText(userText);
            msgTextView.setText(getQuoteText(msg));
            showInput(true);
        }
    }

    /**
     * Text messages give their content and audio messages the text from AudioMessageHelper; any
     * other type yields null, so the quote text view is left empty.
     */
    private String getQuoteText(IMMessage msg) {
        if (msg == null)
            return null;

        if (msg.getMsgType() == MsgTypeEnum.text) {
            return msg.getContent();
        } else if (msg.getMsgType() == MsgTypeEnum.audio) {
            return AudioMessageHelper.getAudioText(msg);
        }
        return null;
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @SensorsDataInstrumented
        @Override
        public void onClick(View v) {
            // The analytics click is recorded before dispatch; views are matched by identity
            // against the fields bound in initViews.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);

            if (v == emojiButton) {
                openEmojiPanel();
            } else if (v == voiceSwitchButton) {
                switchToVoice();
            } else if (v == sendButton) {
                sendText(inputEdit);
            } else if (v == addButton) {
                showActionsFor(addButton);
            } else if (v == keyboardSwitchButton) {
                showInput(true);
            } else if (v == cancelReplyView) {
                showQuote(null, "");
            }
        }
    };

    /**
     * The voice button follows the bottom bar's visibility only in voice mode, so in text mode it
     * stays hidden.
     */
    public void setInputPanelVisibility(int visibility) {
        bottomBar.setVisibility(visibility);
        if (inputEdit.getVisibility() != View.VISIBLE)
            voiceButton.setVisibility(visibility);
    }

    private int getDimensionSize(@DimenRes int resId) {
        return sessionModule.activity.getResources().getDimensionPixelSize(resId);
    }

    private int dpToPx(float dpVal) {
        return ScreenUtil.dpToPxWithContext(sessionModule.activity, dpVal);
    }
}
