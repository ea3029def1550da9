/*
 * Shows one phone contact's detail page: name, number, avatar, local alias and star flag, plus
 * buttons to send an in-app message, send an SMS, dial or send an invite SMS. onActivityCreated
 * reads the contact id argument, resolves number and name through the phone recommend provider,
 * builds the views and starts the avatar loader; onResume then reads the stored alias and star on
 * a background executor and posts the result to mHandler, which applies it to the views. Alias and
 * star edits are written the same way, in the background. The message button asks the IM server
 * for the number's profile and, on success or after an invite, hands the account id to the
 * IPhoneContactCallback set by the host.
 */
package com.netease.nim.uikit.business.contact.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvivio.chat.grpc.UserProfile;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.fragment.TFragment;
import com.netease.nim.uikit.common.ui.dialog.CustomDialogBuilder;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.ui.toast.NimToast;
import com.netease.nim.uikit.common.util.string.MatchRegexUtils;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nim.uikit.common.util.sys.SysInfoUtil;
import com.netease.nim.uikit.impl.database.FlashAppDBHelper;
import com.netease.nim.uikit.impl.database.FlashAppDatabase;
import com.netease.nim.uikit.impl.database.FlashPhoneContactEntity;

import java.util.Arrays;
import java.util.List;

import smartisan.cloud.im.ImClient;
import smartisan.cloud.im.ResponseCallback;
import smartisan.cloud.im.task.TaskExecutor;
import smartisan.cloud.im.log.ImLogger;
import smartisan.cloud.im.util.ListUtils;
import smartisan.cloud.im.util.PageLifecycleTracker;
import smartisan.cloud.im.util.PhoneNumberValidator;
import smartisan.widget.SwitchEx;

public class PhoneContactFragment extends TFragment implements Handler.Callback, View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Message codes sent from background tasks to mHandler; handleMessage switches on them.
     */
    private static final int MESSAGE_GET_DATA_FROM_DB = 4;
    private static final int MESSAGE_UPDATE_ALIAS = 5;
    private static final int MESSAGE_UPDATE_STAR = 6;
    /**
     * Bound to the Looper of the thread that constructs the fragment, so background tasks send
     * their results here instead of touching views directly.
     */
    private Handler mHandler = new Handler(this);
    private PhoneContactFragment.NumberAdapter mAdapter;
    private List<String> mNumbers;
    private AvatarLoaderListener mLoader;
    private TextView accountView;
    private TextView mNickNameTextView;
    private TextView mAliasTextView;
    private HeadImageView mAvatarImageView;
    private ImageButton QRButton;
    private ImageView arrowButton;
    private ImageView mEditAlias;
    private String mName;
    private IPhoneContactCallback mPhoneContactCallback;
    private RecyclerView phoneNumberList;
    private TextView sendBullet;
    private TextView sendMsg;
    private TextView makeCall;
    /**
     * Action types passed through checkNumberCount to corresponseAction to choose what happens
     * with the chosen number.
     */
    private static final int SENDBULLETMSG = 0;
    private static final int SENDSMSMSG = 1;
    private static final int MAKEPHONECELL = 2;
    private static final int SENDINVITE = 3;
    private static final String TAG = "PhoneContactActivity";
    private TextView inviteView;
    private boolean isStar;
    private SwitchEx mStarSwitch;
    /**
     * Character cap applied by the LengthFilter in the alias dialog.
     */
    private static final int MAX_ALIAS_LENGHT = 30;
    private Dialog mEditAliasDialog;
    private String rawContactId;
    private FlashAppDatabase mFlashAppDatabase;
    private String mAlias;
    /**
     * Inserts spaces after the 3rd and 7th digits: "13812345678" becomes "138 12345678", then
     * inserting at index 8 of that string gives "138 1234 5678"; the caller only passes
     * 11-character strings, since shorter input would fail the insert.
     */
    private String formatNumber(String num) {
        StringBuffer buffer = new StringBuffer(num);
        buffer.insert(3, " ");
        buffer.insert(8, " ");
        return buffer.toString();
    }

    /**
     * Loads the contact photo from the system contacts provider via the fragment's LoaderManager.
     */
    private class AvatarLoaderListener implements LoaderManager.LoaderCallbacks<Cursor> {
        AvatarLoaderListener() {
        }

        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            // Selects the data15 column, the photo blob, of the photo-typed data row whose
            // contact_id equals rawContactId; that field must be set before initLoader runs.
            return new CursorLoader(PhoneContactFragment.this.getActivity(), ContactsContract.Data.CONTENT_URI, new String[]{"data15"}, "contact_id=? AND mimetype='vnd.android.cursor.item/photo'", new String[]{String.valueOf(PhoneContactFragment.this.rawContactId)}, null);
        }

        /**
         * Decodes the first row's blob into the avatar; with no rows the default picture is shown,
         * while a row with a null blob leaves the avatar unchanged.
         */
        public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                byte[] bytes = cursor.getBlob(cursor.getColumnIndex("data15"));
                if (bytes != null) {
                    Bitmap bitmapAvatar = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    PhoneContactFragment.this.mAvatarImageView.setImageBitmap(bitmapAvatar);
                }
            } else {
                PhoneContactFragment.this.mAvatarImageView.setImageDrawable(PhoneContactFragment.this.getActivity().getResources().getDrawable(R.drawable.photo_default_in_detail));
            }

        }

        public void onLoaderReset(Loader<Cursor> loader) {
        }
    }

    /**
     * Lists the contact's numbers, one text row each, over the list it was given.
     */
    public class NumberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context mContext;
        private List<String> mDatas;

        public NumberAdapter(Context context, List<String> data) {
            mContext = context;
            mDatas = data;
        }

        public int getItemCount() {
            return mDatas != null ? mDatas.size() : 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (!ListUtils.isEmpty(mDatas)) {
                PhoneContactFragment.NumberViewHolder numberViewHolder = (PhoneContactFragment.NumberViewHolder) holder;
                // Skips binding when the holder or its text view is missing or the position lies
                // past the end of the list.
                if (numberViewHolder == null || numberViewHolder.dataView == null || position > (mDatas.size() - 1)) {
                    return;
                }
                // Only 11-character numbers get the grouped format; any other length is shown as
                // stored.
                if(null != mDatas.get(position) && mDatas.get(position).length() == 11) {
                    String number = formatNumber(mDatas.get(position));
                    numberViewHolder.dataView.setText(number);
                } else {
                    numberViewHolder.dataView.setText(mDatas.get(position));
                }
            }

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View rootView = LayoutInflater.from(mContext).inflate(R.layout.nim_phone_contact_detail_list_item, parent, false);
            PhoneContactFragment.NumberViewHolder numberViewHolder = new NumberViewHolder(rootView);
            return numberViewHolder;
        }

    }

    public class NumberViewHolder extends RecyclerView.ViewHolder {
        TextView dataView;

        public NumberViewHolder(View view) {
            super(view);
            dataView = (TextView) view.findViewById(R.id.phone_list_item_number);
        }
    }

    /**
     * Stores the contact id under "account"; onActivityCreated reads it back as rawContactId.
     */
    public static PhoneContactFragment newInstance(String contactId) {
        PhoneContactFragment fragment = new PhoneContactFragment();
        Bundle bundle = new Bundle();
        bundle.putString("account", contactId);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Configures the shared header: background set, overlay, arrow, barcode and alias-edit button
     * hidden, and the avatar, name and alias views cached.
     */
    private void bindHeaderView() {
        RelativeLayout avatarLayout = (RelativeLayout) findView(R.id.phone_contact_header_layout);
        avatarLayout.setBackgroundResource(R.drawable.selector_setting_sub_item_bg_single);
        avatarLayout.findViewById(R.id.avatar_overcover).setVisibility(View.GONE);
        avatarLayout.findViewById(R.id.setting_item_arrow).setVisibility(View.GONE);
        avatarLayout.findViewById(R.id.button_barcode).setVisibility(View.GONE);
        mEditAlias = (ImageView) avatarLayout.findViewById(R.id.edit_alias_btn);
        mEditAlias.setVisibility(View.GONE);
        mEditAlias.setOnClickListener(this);
        mAvatarImageView = (HeadImageView) findView(R.id.head_image);
        mNickNameTextView = (TextView) findView(R.id.tv_account);
        mAliasTextView = (TextView) findView(R.id.tv_lmid);
    }
    private void findViews() {
        bindHeaderView();
        // Resolves the same tv_account view as mNickNameTextView, so this initial name is later
        // replaced by the alias when one is loaded.
        accountView = (TextView) findView(R.id.tv_account);
        accountView.setText(mName);
        QRButton = (ImageButton) findView(R.id.button_barcode);
        QRButton.setVisibility(View.GONE);
        arrowButton = (ImageView) findView(R.id.setting_item_arrow);
        arrowButton.setVisibility(View.GONE);
        mAvatarImageView = (HeadImageView) findView(R.id.head_image);
        phoneNumberList = (RecyclerView) findView(R.id.phone_contact_layout);
        mStarSwitch = (SwitchEx) findView(R.id.switch_mark_star_contact);

        sendBullet = (TextView) findView(R.id.phone_contact_detail_sendbullet);
        sendBullet.setOnClickListener(this);
        sendMsg = (TextView) findView(R.id.phone_contact_detail_sendmsg);
        sendMsg.setOnClickListener(this);
        makeCall = (TextView) findView(R.id.phone_contact_detail_call);
        makeCall.setOnClickListener(this);
        inviteView = (TextView) findView(R.id.phone_contact_detail_invite);
        inviteView.setOnClickListener(this);

        LinearLayoutManager layout = new LinearLayoutManager(getActivity());
        phoneNumberList.setLayoutManager(layout);
        layout.setOrientation(OrientationHelper.VERTICAL);
        // The adapter takes mNumbers as it is now, so mNumbers must be filled before findViews
        // runs.
        mAdapter = new PhoneContactFragment.NumberAdapter(getActivity(), mNumbers);
        phoneNumberList.setAdapter(mAdapter);
    }

    private void initLoader() {
        mLoader = new AvatarLoaderListener();
        // Loader id 0 with no arguments; the query reads rawContactId from the fragment.
        getLoaderManager().initLoader(0, null, mLoader);
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The database is opened per logged-in account, so stored aliases and stars are kept
        // separately for each account.
        mFlashAppDatabase = FlashAppDBHelper.getInstance(NimUIKit.getAccount());
        Bundle bundle = getArguments();
        rawContactId = bundle.getString("account");
        String number = NimUIKit.getPhoneRecommendProvider().getNumberByContactId(rawContactId);
        // mNumbers holds exactly one entry, the number resolved for this contact, which
        // checkNumberCount and the adapter rely on.
        mNumbers = Arrays.asList(new String[]{number});
        mName = NimUIKit.getPhoneRecommendProvider().getNameByContactId(rawContactId);
        // Views are built only after number and name are known, and the loader starts last because
        // its query needs rawContactId.
        findViews();
        initLoader();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the stored alias and star on every resume, so edits made elsewhere are shown
        // when the page returns.
        getPhoneContactData();
    }

    /**
     * Runs on mHandler's thread and applies results posted by the background tasks; unknown codes
     * return false so other handling can take them.
     */
    @Override
    public boolean handleMessage(Message msg) {
        boolean ret = true;
        switch(msg.what) {
            case MESSAGE_GET_DATA_FROM_DB:
                FlashPhoneContactEntity entity = (FlashPhoneContactEntity)msg.obj;
                updatePhoneContactInfo(entity);
                break;
            // Shows the new alias as the main name and the contact's own name in the secondary
            // line, matching updatePhoneContactInfo's layout for a non-empty alias.
            case MESSAGE_UPDATE_ALIAS:
                mNickNameTextView.setVisibility(View.VISIBLE);
                mNickNameTextView.setText((String) msg.obj);
                mAliasTextView.setVisibility(View.VISIBLE);
                mAliasTextView.setText(getResources().getString(R.string.phone_contact_name, mName));
                break;
            case MESSAGE_UPDATE_STAR:
                break;
            default:
                ret=false;
                break;
        }
        return ret;
    }

    /**
     * Invite and alias editing are checked before the SIM test, so they work without a SIM; the
     * in-app message, SMS and call buttons require a SIM, and the in-app message also requires a
     * network connection.
     */
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.phone_contact_detail_invite) {
            checkNumberCount(SENDINVITE);
            PageLifecycleTracker.getInstance();
            PageLifecycleTracker.track("txl_yq");
        } else if (id == R.id.edit_alias_btn) {
            View mView = View.inflate(getActivity(), R.layout.edit_alias_content, null);
            showEditAliasDialog(mView);
        } else if (!SysInfoUtil.hasSimCard()) {
            NimToast.makeToast(getActivity(), R.string.phone_contact_sim_card_absent, Toast.LENGTH_SHORT).show();
        } else if (id == R.id.phone_contact_detail_sendbullet) {
            if (!NetworkUtil.isNetAvailable(getActivity())) {
                NimToast.makeToast(getActivity(),R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
            } else {
                checkNumberCount(SENDBULLETMSG);
                PageLifecycleTracker.getInstance();
                PageLifecycleTracker.track("txl_sjlxr_fszddx");
            }
        } else if (id == R.id.phone_contact_detail_sendmsg) {
            checkNumberCount(SENDSMSMSG);
        } else if (id == R.id.phone_contact_detail_call) {
            checkNumberCount(MAKEPHONECELL);
            PageLifecycleTracker.getInstance();
            PageLifecycleTracker.track("txl_bddh");
        }
    }

    /**
     * One number runs the action at once; with more, a picker dialog lets the user choose; an
     * empty list does nothing.
     */
    private void checkNumberCount(int type) {
        if (mNumbers.size() == 1) {
            corresponseAction(type, mNumbers.get(0));
        } else if (mNumbers.size() > 0) {
            showPopList(type);
        }

    }

    /**
     * Dialog rows follow mNumbers order, so the clicked index maps straight back to the number
     * passed on with the same action type.
     */
    private void showPopList(final int type) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, mNumbers);
        android.app.AlertDialog.Builder dialog = new android.app.AlertDialog.Builder(getActivity());
        dialog.setTitle("请选择一个手机号：");

        DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String num = mNumbers.get(which);
                corresponseAction(type, num);
            }
        };
        dialog.setAdapter(adapter, clickListener);

        dialog.show();
    }

    /**
     * In-app messaging first checks the number with the server; SMS opens an empty message, invite
     * opens an SMS prefilled with the invite text, and call opens the dialer without placing the
     * call.
     */
    private void corresponseAction(int type, String mNumber) {
        switch(type) {
            case SENDBULLETMSG:
                checkUserStatus(mNumber);
                break;
            case SENDSMSMSG:
                jumpToSmsMms(mNumber, "");
                break;
            case MAKEPHONECELL:
                jumpToDial(mNumber);
                break;
            case SENDINVITE:
                jumpToSmsMms(mNumber, getResources().getString(R.string.contacts_send_sms_body));
                break;
            default:
                break;
        }
    }


    /**
     * The number is validated locally before any request; the progress dialog shown here is
     * dismissed by whichever callback finishes the flow, including those in inviteRegister.
     */
    private void checkUserStatus(final String number) {
        if (!PhoneNumberValidator.isValid(number)) {
            NimToast.makeToast(getActivity(), "手机号码无效", Toast.LENGTH_SHORT).show();
            return;
        }

        DialogMaker.showProgressDialog(getActivity(), null, false);

        ImClient.getInstance().queryUserProfile(number, null, null, new ResponseCallback<UserProfile>() {
            @Override
            public void onFailed(int errorCode, String errorMsg) {
                ImLogger.debug(TAG, "checkUserStatus onfailed code=" + errorCode + ";errorMsg=" + errorMsg);
                // Code 63 leads to an invite, which keeps the progress dialog open; every other
                // code closes it, and codes 8, 61 and 66 each also show their own toast.
                if (errorCode == 63) {
                    inviteRegister(number);
                } else {
                    DialogMaker.dismissProgressDialog();
                    if (errorCode == 8) {
                        NimToast.makeToast(getActivity(), "请求过于频繁，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                    if (errorCode == 61) {
                        NimToast.makeToast(getActivity(), "手机号码无效", Toast.LENGTH_SHORT).show();
                    }
                    if (errorCode == 66) {
                        NimToast.makeToast(getActivity(), "请求超时，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onSuccess(UserProfile result) {
                DialogMaker.dismissProgressDialog();
                // A found profile goes straight to the host callback with the contact's name as
                // the alias.
                PhoneContactFragment.this.callGotoUnactiveMessage(result.getAccid(), mName, number);
            }
        });
    }


    /**
     * Invites the number to register under the contact's name; on success the returned account is
     * passed to the host just as in checkUserStatus, and both failure forms close the progress
     * dialog after a toast.
     */
    private void inviteRegister(final String number) {

        ImClient.getInstance().inviteUser(number, mName, new ResponseCallback<UserProfile>() {
            @Override
            public void onFailed(int errorCode, String errorMsg) {
                super.onFailed(errorCode, errorMsg);
                ImLogger.debug(TAG, "inviteRegister onfailed code=" + errorCode + ";errorMsg=" + errorMsg);
                // Code 8 gets its own toast; any other code shows the generic failure toast.
                if (errorCode == 8) {
                    NimToast.makeToast(getActivity(), "今日邀请注册已达上限！", Toast.LENGTH_SHORT).show();
                } else {
                    NimToast.makeToast(getActivity(), "邀请注册失败", Toast.LENGTH_SHORT).show();
                }
                DialogMaker.dismissProgressDialog();
            }

            @Override
            public void onFailed(String errorMsg) {
                super.onFailed(errorMsg);
                ImLogger.debug(TAG, "inviteRegister errormsg=" + errorMsg);
                NimToast.makeToast(getActivity(), "邀请注册失败", Toast.LENGTH_SHORT).show();
                DialogMaker.dismissProgressDialog();
            }

            @Override
            public void onSuccess(UserProfile result) {
                super.onSuccess(result);
                DialogMaker.dismissProgressDialog();
                PhoneContactFragment.this.callGotoUnactiveMessage(result.getAccid(), mName, number);
            }
        });
    }

    /**
     * ACTION_SENDTO with an smsto: URI opens a messaging app addressed to the number, with
     * bodyText prefilled through the sms_body extra.
     */
    private void jumpToSmsMms(String number, String bodyText) {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("smsto:" + number));
        intent.putExtra("sms_body", bodyText);
        startActivity(intent);
    }

    /**
     * ACTION_DIAL only fills in the dialer; the user still has to press call.
     */
    private void jumpToDial(String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phoneNumber));
        startActivity(intent);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.phone_contact_fragment, container, false);
    }

    /**
     * Does nothing until setPhoneContactCallback has supplied a callback.
     */
    public void callGotoUnactiveMessage(String accountId, String alias, String mobile) {
        if (mPhoneContactCallback != null) {
            mPhoneContactCallback.gotoUnactivedMessage(getActivity(),accountId,alias,mobile);
        }
    }
    public void setPhoneContactCallback(IPhoneContactCallback phoneContactCallback) {
        this.mPhoneContactCallback = phoneContactCallback;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Ignores changes while the activity is finishing and from any button other than the star
        // switch.
        if (getActivity().isFinishing() || buttonView != mStarSwitch) return;
        updateStar(isChecked);
        PageLifecycleTracker.getInstance();
        PageLifecycleTracker.track("txl_sjlxr_xblxr", isChecked ? "星标" : "非星标");
    }

    /**
     * Writes the alias to the database first, then posts it for display, then updates the
     * recommend provider, all on the executor thread.
     */
    private void updateAlias(final String alias) {
        TaskExecutor.getInstance().execute(new Runnable() {

            @Override
            public void run() {
                mFlashAppDatabase.phoneDao().updateAliasByRawContactId(alias, rawContactId, 0, 0);
                Message msg = mHandler.obtainMessage(MESSAGE_UPDATE_ALIAS);
                msg.obj = alias;
                msg.what = MESSAGE_UPDATE_ALIAS;
                mHandler.sendMessage(msg);
                NimUIKit.getPhoneRecommendProvider().updateAliasField(rawContactId, alias, 5);
            }
        });
    }

    /**
     * Stores the star flag in the database and then the recommend provider, on the executor
     * thread; no view update is posted, since the switch already shows the new state.
     */
    private void updateStar(final boolean isStar) {
        TaskExecutor.getInstance().execute(new Runnable() {

            @Override
            public void run() {
                mFlashAppDatabase.phoneDao().updeteStarByRawContactId(isStar, rawContactId);
                NimUIKit.getPhoneRecommendProvider().updateStarField(rawContactId, isStar, 5);
            }
        });
    }

    /**
     * Only the first matching row is used; when none exists no message is sent, so the name stays
     * as findViews set it and the star switch gets no listener.
     */
    private void getPhoneContactData() {
        TaskExecutor.getInstance().execute(new Runnable() {

            @Override
            public void run() {
                List<FlashPhoneContactEntity> entities = mFlashAppDatabase.phoneDao().getPhoneContactByRawContact(rawContactId, 0, 0);
                if (entities != null && entities.size() > 0) {
                    Message msg = mHandler.obtainMessage(MESSAGE_GET_DATA_FROM_DB);
                    msg.obj = entities.get(0);
                    msg.what = MESSAGE_GET_DATA_FROM_DB;
                    mHandler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * An empty or null alias shows the plain name and hides the secondary line; otherwise the
     * alias leads and the name appears in the secondary line.
     */
    private void updatePhoneContactInfo(FlashPhoneContactEntity entity) {
        mAlias = entity.getAlias();
        isStar = entity.isStar();
        if (TextUtils.isEmpty(mAlias)) {
            mNickNameTextView.setText(mName);
            mAliasTextView.setVisibility(View.GONE);
        } else {
            mNickNameTextView.setText(mAlias);
            mAliasTextView.setVisibility(View.VISIBLE);
            mAliasTextView.setText(getResources().getString(R.string.phone_contact_name, mName));
        }

        // The listener is detached while the stored value is applied so that setChecked does not
        // fire onCheckedChanged and write the same value straight back; it is reattached
        // afterwards, which is also the first time it is set.
        mStarSwitch.setOnCheckedChangeListener(null);
        mStarSwitch.setChecked(isStar);
        mStarSwitch.setOnCheckedChangeListener(this);
    }

    /**
     * The OK button closes the dialog for empty input or after a valid alias is sent. Invalid
     * input shows a toast and stays in the dialog.
     */
    private void showEditAliasDialog(View view) {
        final EditText editTv = (EditText) view.findViewById(R.id.edit_alias_input);
        // The custom filter drops single spaces and newlines as they are typed, and the length
        // filter caps the text at MAX_ALIAS_LENGHT characters.
        editTv.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(MAX_ALIAS_LENGHT)});
        view.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.dlg_custom_content_min_height));
        mEditAliasDialog = CustomDialogBuilder.createCustomDialogBuilder(getActivity())
                .setContentView(view)
                .setTitle(R.string.edit_alias_title)
                .setPositiveAndNegativeButton(R.string.cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hideSoftInput(editTv);

                        if (mEditAliasDialog != null) {
                            mEditAliasDialog.dismiss();
                        }
                    }
                }, R.string.btn_ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hideSoftInput(editTv);

                        // Empty input closes the dialog without saving anything.
                        if (mEditAliasDialog != null && TextUtils.isEmpty(editTv.getText().toString())) {
                            mEditAliasDialog.dismiss();
                        }

                        if (editTv != null) {
                            String editStr = editTv.getText().toString();
                            if (!TextUtils.isEmpty(editStr)) {
                                // Accepts only ASCII letters and CJK ideographs in the u4e00 to
                                // u9fa5 range, one or more: "Li" passes, "Li 2" or "Li2" fails and
                                // shows the correction toast.
                                String aliasRegex = "^[A-Za-z\\u4e00-\\u9fa5]+$";
                                if (MatchRegexUtils.matchRegexCommon(editStr, aliasRegex)) {
                                    updateAlias(editStr);
                                    if (mEditAliasDialog != null) {
                                        mEditAliasDialog.dismiss();
                                    }
                                } else {
                                    NimToast.makeToast(getActivity(), R.string.tip_text_please_correct_user_alias, Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }

                }).create();

        editTv.setHint(R.string.tip_text_match_account_alias);
        MatchRegexUtils.initEditTextMaxLengthListener(editTv, 20);
        mEditAliasDialog.show();
    }

    /**
     * Hides the keyboard using the edit view's window token; HIDE_NOT_ALWAYS keeps it open if the
     * user opened it explicitly.
     */
    private void hideSoftInput(android.view.View editView) {
        final InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Returning "" drops the inserted text and returning null keeps it unchanged; only an
     * insertion that is exactly one space or one newline is dropped, so pasted text containing
     * spaces, such as "a b", still passes.
     */
    private InputFilter filter = new InputFilter() {

        @Override
        public CharSequence filter(CharSequence source, int arg1, int arg2, Spanned arg3, int arg4, int arg5) {
            if (source.toString().equals(" ") || source.toString().contentEquals("\n")) {
                return "";
            } else {
                return null;
            }
        }
    };
}
