/*
 * Base for contact-list row holders. create() inflates the subclass layout and builds the touch
 * listener, initAdapter() supplies the adapter, and each subclass's refresh() fills the row using
 * the shared name helpers. fillContactInfo and fillNameByWeight pick display text by priority
 * through getStringByWeight, drawing on the alias, phone-book names, user info and mobile number
 * from the NimUIKit providers. refreshReply shows either a voice button or a text button for quick
 * replies. The text button loads the adapter's input panel for the contact, and recorded voice
 * messages are sent through the adapter's input module proxy.
 */
package com.netease.nim.uikit.business.contact.core.viewholder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.contact.core.item.AbsContactItem;
import com.netease.nim.uikit.business.contact.core.item.ContactItem;
import com.netease.nim.uikit.business.contact.core.item.ContactTypeHelper;
import com.netease.nim.uikit.business.contact.core.model.ContactDataAdapter;
import com.netease.nim.uikit.business.contact.core.model.PhoneContactModel;
import com.netease.nim.uikit.business.contact.core.util.BubbleMoveScrollListener;
import com.netease.nim.uikit.business.contact.core.util.InputModuleProxy;
import com.netease.nim.uikit.business.recent.RecentDraftHelper;
import com.netease.nim.uikit.business.reply.bubble.BubbleDirectionHelper;
import com.netease.nim.uikit.business.reply.bubble.FlashVoiceButton;
import com.netease.nim.uikit.business.session.actions.AVChatAction;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.business.session.module.input.InputPanel;
import com.netease.nim.uikit.common.util.CustomListener;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.Iterator;
import java.util.List;

/**
 * T is the item type a subclass binds; the quick-reply code below reads only the contact id and
 * item type from it, plus the contact when it casts to ContactItem for text replies.
 */
public abstract class AbsContactViewHolder<T extends AbsContactItem> {
    /**
     * Plain value set and read by callers through setSize/getSize; nothing in this class uses it.
     */
    protected int size;
    protected int count;
    protected Context context;
    protected View view;
    /**
     * Set by initAdapter and read lazily inside the text-reply click handler and customListener,
     * so it must be set before either fires.
     */
    private ContactDataAdapter adapter;
    /**
     * One listener per holder, re-pointed at the current contact id on every bind instead of being
     * rebuilt.
     */
    private VoiceReplyOnTouchListener onTouchListener;
    /**
     * Shared by every voice button this holder binds; setView re-targets it to the current button.
     */
    private BubbleMoveScrollListener bubbleMoveScrollListener = new BubbleMoveScrollListener();

    /**
     * Subclasses inflate their row layout here and cache child views; the returned view becomes
     * getView().
     */
    public abstract View inflate(LayoutInflater inflater);

    /**
     * Called for each bind, possibly with a different item than last time, so implementations must
     * reset every field they touch.
     */
    public abstract void refresh(ContactDataAdapter adapter, int position, T item);

    /**
     * Must run before any fill or refresh method, since they all call findViewById on the view
     * assigned here.
     */
    public void create(Context context) {
        onTouchListener = new VoiceReplyOnTouchListener(context);
        this.context = context;
        view = inflate(LayoutInflater.from(context));
    }

    public void initAdapter(ContactDataAdapter adapter) {
        this.adapter = adapter;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * 设置联系人(或者搜索结果)的item的view的值
     *
     * @param nameId         控制name的id
     * @param descId         控制desc的id
     * @param accId          联系人账号
     * @param byRemoteSearch 是否同时使用sdk端提供的手机号码
     */
    void fillContactInfo(int nameId, int descId, String accId, boolean byRemoteSearch) {
        // Both ids are dereferenced without a null check, so they must exist in the holder's
        // layout.
        TextView name = (TextView) getView().findViewById(nameId);
        TextView desc = (TextView) getView().findViewById(descId);

        // 名称按优先级选取: 别名, 通讯录名称, 用户名称
        String alias = NimUIKit.getContactProvider().getAlias(accId);
        String flashName = getFlashName(accId);
        // Phone-book names joined with "/" for comparison; a space-joined form is built later if
        // this becomes the description.
        String localName = getContactName(accId, "/");
        // The SDK mobile number is only a candidate for the description, never for the name.
        String serverName = byRemoteSearch ? getPhoneFromRemoteData(accId) : null;

        // 比较名字的时候, 需要看名字的优先级
        String nameType = getStringByWeight(null, alias, localName, flashName);

        // 比较类型的时候, 需要在名字的基础上, 比较优先级
        String descType = getStringByWeight(nameType, alias, localName, flashName, serverName);

        // The name is the first non-empty of alias, local names, user name; the description is the
        // first non-empty of those plus the mobile number that differs from the name. Example: no
        // alias, local ["Ann","Annie"], user name "ann88" gives name "Ann/Annie" and description
        // "ann88". With alias "Boss" the name is "Boss" and the description is the local names,
        // re-joined here as "Ann Annie".
        if (TextUtils.equals(descType, localName)) {
            descType = getContactName(accId, " ");
        }

        name.setText(nameType);

        // Hidden rather than left blank when no candidate differs from the name.
        if (!TextUtils.isEmpty(descType)) {
            desc.setVisibility(View.VISIBLE);
            desc.setText(descType);
        } else {
            desc.setVisibility(View.GONE);
        }
    }

    /**
     * 设置云信同步下来的联系人(或者搜索结果)p的item的电话信息的值
     *
     * @param nameId         控制name的id
     * @param accId          联系人账号
     * @param byRemoteSearch 是否根据号码是否为空切换显示
     */
    void fillContactPhoneNumber(int nameId, String accId, boolean byRemoteSearch) {
        // The number text is always written when the view exists, but visibility is only changed
        // when byRemoteSearch is true; otherwise the previous visibility stays.
        TextView name = (TextView) getView().findViewById(nameId);
        if (name != null) {
            String phoneNumber = NimUIKit.getPhoneRecommendProvider().getNumberByContactId(accId);
            name.setText(phoneNumber);
            if (byRemoteSearch) {
                if (!TextUtils.isEmpty(phoneNumber)) {
                    name.setVisibility(View.VISIBLE);
                } else {
                    name.setVisibility(View.GONE);
                }
            }
        }
    }


    /**
     * 刷新name的值
     *
     * @param nameId name的id
     * @param accId  联系人账号
     */
    void fillNameByWeight(int nameId, String accId) {
        // Unlike fillContactInfo, the alias is not consulted; local phone-book names win over the
        // user info name.
        TextView name = (TextView) getView().findViewById(nameId);

        String flashName = getFlashName(accId);
        String localName = getContactName(accId, "/");

        // 比较名字的时候, 需要看名字的优先级
        String nameType = getStringByWeight(null, localName, flashName);

        name.setText(nameType);
    }

    /**
     * Returns the first argument that is non-empty and not equal to filter, or null if none
     * qualifies. A null filter only skips empty values. Example: filter "A", names (null, "A",
     * "B") returns "B".
     */
    String getStringByWeight(String filter, String... names) {
        for (String s : names) {
            if (!TextUtils.isEmpty(s) && !TextUtils.equals(s, filter)) {
                return s;
            }
        }
        return null;
    }

    /**
     * Null when the provider has no record for the account.
     */
    private String getFlashName(String accId) {
        UserInfo userInfo = NimUIKit.getUserInfoProvider().getUserInfo(accId);
        return userInfo != null ? userInfo.getName() : null;
    }


    /**
     * 获取云信同步下面的名称
     */
    private String getContactName(String accId, String split) {
        // Joins the names with split between them, e.g. ["Li","Lee"] with "/" gives "Li/Lee"; a
        // null or empty list yields null, not an empty string.
        List<String> names = NimUIKit.getPhoneRecommendProvider().getContactNamesByAccountId(accId);

        String contactName = null;
        if (names != null && !names.isEmpty()) {
            StringBuilder contactNames = new StringBuilder();
            for (int j = 0; j < names.size(); j++) {
                contactNames.append(names.get(j));
                if (j < names.size() - 1) {
                    contactNames.append(split);
                }
            }
            contactName = contactNames.toString();
        }
        return contactName;
    }

    /**
     * 获取通讯录联想后面的信息
     */
    String getRecommendContactName(String accId, String splite) {
        // Same joining as getContactName but over the recommended contacts' names; null when there
        // are none.
        List<PhoneContactModel> phoneContactModels = NimUIKit.getPhoneRecommendProvider().getRecommendContactsByAccountId(accId);

        String contactName = null;
        if (phoneContactModels != null && !phoneContactModels.isEmpty()) {
            StringBuilder contactNames = new StringBuilder();
            for (int j = 0; j < phoneContactModels.size(); j++) {
                PhoneContactModel phoneContactModel = phoneContactModels.get(j);
                contactNames.append(phoneContactModel.getName());
                if (j != phoneContactModels.size() - 1) {
                    contactNames.append(splite);
                }
            }
            contactName = contactNames.toString();
        }
        return contactName;
    }

    /**
     * 获取sdk端提供的 手机号码
     */
    private String getPhoneFromRemoteData(String accId) {
        // Only NimUserInfo carries a mobile number, so other UserInfo types yield null.
        UserInfo userInfo = NimUIKit.getUserInfoProvider().getUserInfo(accId);
        if (userInfo != null && userInfo instanceof NimUserInfo) {
            return ((NimUserInfo) userInfo).getMobile();
        }
        return null;
    }

    /**
     * Colors only the first occurrence of query red, case-sensitively; empty text or no match
     * leaves the view's text and visibility unchanged.
     */
    void highLightTextIfMatch(TextView name, String query) {
        String nameStr = name.getText().toString();
        if (!TextUtils.isEmpty(nameStr)) {
            SpannableStringBuilder builder = new SpannableStringBuilder(nameStr);
            int start = nameStr.indexOf(query);
            if (start != -1) {
                int end = start + query.length();
                builder.setSpan(new ForegroundColorSpan(name.getResources().getColor(R.color.red)), start, end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                name.setVisibility(View.VISIBLE);
                name.setText(builder);
            }
        }
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getSize() {
        return size;
    }

    public final View getView() {
        return view;
    }

    /**
     * With quick reply on, the container is shown, exactly one of the voice and text buttons is
     * visible, and only that one gets bound for this contact.
     */
    public void refreshReply(ContactDataAdapter adapter, final T contact) {
        if (adapter.isRapidReplyEnable()) {
            // 显示快捷回复。

            setViewVisibility(getReplyContainerId(), View.VISIBLE);

            // Container width depends on the adapter's item count.
            changeReplyLayoutPosition(adapter.getCount());

            // Background is reset on each refresh so the button shows the catalog recorder
            // drawables.
            initFlashBtnBg();

            if (adapter.isVoiceReply()) {
                // 设置语音快捷回复

                setViewVisibility(getVoiceReplyViewId(), View.VISIBLE);
                setViewVisibility(getTextReplyViewId(), View.GONE);

                bindDataForReply(contact);
            } else {
                // 设置文字快捷回复。

                setViewVisibility(getVoiceReplyViewId(), View.GONE);
                setViewVisibility(getTextReplyViewId(), View.VISIBLE);

                bindDataForTextReply(contact);
            }
        } else {
            // 不显示快捷回复。
            setViewVisibility(getReplyContainerId(), View.GONE);
        }
    }

    /**
     * Width is 75dp when the count is 30 or more and 48dp below that, e.g. 29 rows gives 48dp.
     */
    private void changeReplyLayoutPosition(int count) {
        View parent = view.findViewById(getReplyContainerId());
        if (parent != null) {
            if (count >= 30) {
                parent.getLayoutParams().width = ScreenUtil.dip2px(75);
            } else {
                parent.getLayoutParams().width = ScreenUtil.dip2px(48);
            }
        }
    }

    private void bindDataForTextReply(final AbsContactItem contact) {
        View view = this.view.findViewById(getTextReplyViewId());
        if (view != null) {
            // Bound on every refresh so a recycled row drops or re-targets the touch listener for
            // the new contact.
            bindGuideAlert(view, contact);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 展开输入面板
                    final InputPanel panel = adapter.getInputPanel();
                    // Nothing happens on click when the adapter has no input panel.
                    if (panel != null) {
                        // The panel is released before being loaded with this contact's container
                        // and actions.
                        panel.release();
                        panel.setFromWhere("通讯录");
                        SessionTypeEnum typeEnum = getSessionTypeEnum(contact);
                        InputModuleProxy inputModuleProxy = adapter.getInputModuleProxy();
                        // The proxy's context is cast to Activity, so it must be one or the click
                        // throws.
                        Container container = new Container((Activity) inputModuleProxy.getContext(), contact.getContactId(), typeEnum, inputModuleProxy);

                        // 自定义动作加载

                        SessionCustomization customization = inputModuleProxy.getSessionCustomization(typeEnum);

                        // Text replies assume the item is a ContactItem; another AbsContactItem
                        // subtype throws here.
                        ContactItem contactItem = ((ContactItem) contact);

                        // AVChatAction entries are stripped from this list for non-VIP contacts
                        // before it is loaded into the panel.
                        List<BaseAction> actions = inputModuleProxy.getActionList(customization);

                        // 非VIP联系人不提供音视频通话
                        if (!contactItem.getContact().isVip()) {
                            Iterator<BaseAction> iterator = actions.iterator();
                            while (iterator.hasNext()) {
                                BaseAction action = iterator.next();
                                if (action instanceof AVChatAction) {
                                    iterator.remove();
                                }
                            }
                        }

                        panel.load(container, actions, customization);
                        panel.setReplyMsg(null, "");

                        panel.setVisiable(View.VISIBLE);
                        // The draft for this contact is applied to the panel when the callback
                        // delivers it.
                        inputModuleProxy.getDraftHelper().getDraft(contact.getContactId(), new RecentDraftHelper.GetDraftCallback() {
                            @Override
                            public void onResult(String draft) {
                                panel.setDraft(draft);
                            }
                        });
                        // Passes this row's root view, not the clicked button, to the proxy.
                        inputModuleProxy.scrollRecycleView(AbsContactViewHolder.this.view);
                    }
                }
            });
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindDataForReply(final AbsContactItem contact) {
        // The button is configured, then bound to the contact and session type, then given the
        // send listener.
        FlashVoiceButton replyBtn = (FlashVoiceButton) view.findViewById(getVoiceReplyViewId());
        if (replyBtn != null) {
            replyBtn.setFromWhere("通讯录");
            replyBtn.setCenterPosition(true);
            replyBtn.setRecordModel(BubbleDirectionHelper.RecordModel.RIGHT);
            // The holder's single scroll listener is re-pointed at this button before being
            // attached.
            bubbleMoveScrollListener.setView(replyBtn);
            replyBtn.setOnScrollChangeListener(bubbleMoveScrollListener);
            replyBtn.bindData(contact.getContactId(), getSessionTypeEnum(contact));
            // A completed recording is sent through customListener, which needs the adapter set.
            replyBtn.setListener(customListener);
            bindGuideAlert(replyBtn, contact);
        }
    }

    /**
     * Only phone contacts get the touch listener, loaded with their id; other contacts clear it so
     * a recycled view keeps no stale listener.
     */
    private void bindGuideAlert(View view, AbsContactItem contact) {
        if (ContactTypeHelper.INSTANCE.isPhoneContact(contact)) {
            onTouchListener.setContactId(contact.getContactId());
            view.setOnTouchListener(onTouchListener);
        } else {
            view.setOnTouchListener(null);
        }
    }

    /**
     * Sends each completed voice message through the adapter's input module proxy.
     */
    private CustomListener<IMMessage> customListener = new CustomListener<IMMessage>() {
        @Override
        public void onComplete(IMMessage data) {
            adapter.getInputModuleProxy().sendMessage(data);
        }
    };

    /**
     * Item type 5 maps to a Team session; every other type is treated as P2P.
     */
    private SessionTypeEnum getSessionTypeEnum(AbsContactItem contact) {
        // item类型5为群组
        return contact.getItemType() == 5 ? SessionTypeEnum.Team : SessionTypeEnum.P2P;
    }

    private void initFlashBtnBg() {
        FlashVoiceButton replyBtn = (FlashVoiceButton) view.findViewById(getVoiceReplyViewId());
        if (replyBtn != null) {
            replyBtn.setBg(R.drawable.catalog_recorder_normal, R.drawable.catalog_recorder_select);
        }
    }

    private void setViewBg(int resId, int resV) {
        View view = this.view.findViewById(resId);
        if (view != null) {
            view.setBackgroundResource(resV);
        }
    }

    /**
     * Ignores ids that are missing from the layout, so subclass layouts without reply views are
     * tolerated.
     */
    private void setViewVisibility(int resId, int visiable) {
        View view = this.view.findViewById(resId);
        if (view != null) {
            view.setVisibility(visiable);
        }
    }

    /**
     * The three reply view ids are fixed, so every layout showing quick reply must use them.
     */
    private int getReplyContainerId() {
        return R.id.team_reply_layout;
    }

    private int getVoiceReplyViewId() {
        return R.id.team_voice_reply;
    }

    private int getTextReplyViewId() {
        return R.id.team_text_reply;
    }
}
