/*
 * Drives @-mention input in a team chat box as a TextWatcher. beforeTextChanged and onTextChanged
 * record the position and kind of each edit. afterTextChanged then finds the active @ and the
 * filter text after it, loads team members from the cache or by fetch, and shows the matches other
 * than the current user in the select view. Picks from that view are written back through the
 * AitTextChangeListener as name text, with ignoreTextChange set so those edits are not examined
 * again, and each picked name is mapped to its account. getAitTeamMember later turns the '@name '
 * tokens of the finished text into accounts.
 */
package com.netease.nim.uikit.business.ait;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nim.uikit.business.ait.selector.model.AitContactItem;
import com.netease.nim.uikit.business.ait.selector.view.AitContactSelectView;
import com.netease.nim.uikit.business.team.helper.TeamHelper;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Flash 重构@业务,支持多选@对象
 */

public class FlashAitManager implements TextWatcher {

    /**
     * ---------------------- 变量集合 ---------------------------
     */

    private static final Object LOCK = new Object();
    private AitContactSelectView contactSelectView;
    private String teamId;
    /**
     * True only while insertAitMemberInner drives the listener's edits, so afterTextChanged takes
     * those edits as its own and skips @ detection.
     */
    private boolean ignoreTextChange = false;
    private boolean isAit;
    private List<AitContactItem> items = new ArrayList<>();
    private HashMap<String, String> aitNameAccountsMap = new HashMap<>();
    /**
     * Gates initData. It is cleared when the list hides for lack of results or when no @ remains
     * in the text.
     */
    private boolean needQuery = true;
    /**
     * Set only in the ignoreTextChange branch and reset at the start of every afterTextChanged.
     * When true, inserted names carry their own leading @.
     */
    private boolean needInsertAit = false;
    /**
     * Index just after the active @. filterStr is the text from here to the cursor.
     */
    private int aitPos;
    private CharSequence filterStr;
    private View rootView;
    private boolean delete;
    private int editTextStart;  //记录删除或增加的text起始值
    private int editTextCount;  //记录增加的text长度
    private int editTextBefore; //记录删除的text长度
    private int curPos;
    private AitTextChangeListener listener;

    /**
     * ---------------------- 私有方法 ---------------------------
     */

    /**
     * 检查是否有输入@关键字
     *
     * @param start：起始值
     * @param count：添加或者删除的字符长度
     * @param isDel：文本操作是否为删除
     * @return
     */
    private boolean checkInputAit(Editable s, int start, int count, boolean isDel) {

        // After a deletion the cursor sits at start, and after an insertion at start + count; for
        // example, typing one character at 5 gives 6.
        curPos = isDel ? start : start + count;
        if (isDel) {

            needQuery = true;
            // Only text before the cursor is searched. Deleting the last character of 'hi @bob'
            // leaves 'hi @bo', which gives index 3, aitPos 4 and filterStr 'bo'.
            CharSequence str = s.subSequence(0, curPos);
            int index = this.getAitIndex(str.toString());
            if (index == -1) {
                // No @ is left before the cursor; chosen names are forgotten only when the whole
                // text has no @ either.
                if (this.getAitIndex(s.toString()) == -1) {
                    aitNameAccountsMap.clear();
                }
                return false;

            } else {
                aitPos = index + 1;
                filterStr = s.subSequence(aitPos, str.length());
                return true;
            }

        } else {

            // isAitChar compares the whole inserted text. Only a single typed @ or ＠ opens the
            // list with an empty filter, while pasting '@a' falls through to suggestAitMember.
            if (count > 0 && s.length() >= start + count) {
                CharSequence result = s.subSequence(start, start + count);
                if (result == null) {
                    return false;
                }
                if (this.isAitChar(result.toString())) {
                    aitPos = start + 1;
                    filterStr = "";
                    needQuery = true;
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * 准备@列表的时候需要,原始数据
     *
     * @param revisedMessage 输入框当前名字
     * @return
     */
    private List<String> getAitAccount(String revisedMessage, String regex) {

        // Each match's first group is looked up as a name. Names never picked are skipped, and an
        // account mentioned several times is returned once.
        List accounts = new ArrayList();
        Matcher matcher = Pattern.compile(regex).matcher(revisedMessage);
        while (matcher.find()) {
            String target = matcher.group(1);
            String account = this.aitNameAccountsMap.get(target);
            if (!TextUtils.isEmpty(account) && !accounts.contains(account)) {
                accounts.add(account);
            }
        }

        return accounts;
    }

    private int getAitIndex(String lastChar) {
        if (TextUtils.isEmpty(lastChar)) {
            return -1;
        }
        // The later of the last half-width @ and the last full-width ＠ is used.
        int index = lastChar.lastIndexOf("@");
        if (index < lastChar.lastIndexOf("＠")) {
            index = lastChar.lastIndexOf("＠");
        }

        return index;
    }

    private static String getAitTeamMemberName(TeamMember member) {
        return getAitTeamMemberName(member.getTid(), member.getAccount());
    }

    private static String getAitTeamMemberName(String teamId, String account) {
        String displayName = TeamHelper.getDisplayNameWithoutMe(teamId, account);
        return displayName;
    }

    private void initBatchAit(List<AitContactItem> itemList) {

        StringBuffer sb = new StringBuffer("");
        boolean first = false;
        for (AitContactItem item : itemList) {
            if (item.isChecked()) {
                TeamMember member = (TeamMember) item.getModel();
                String account = member.getAccount();
                String name = TeamHelper.getAitDisplayName(member.getTid(), member.getAccount());
                aitNameAccountsMap.put(name, account);
                sb.append(first ? (" @" + name) : name);
                if (!first) {
                    first = true;
                }
            }
        }
        if (first) {

            String aitName = sb.toString();
            // The account is passed empty because each name-to-account pair was already stored in
            // the map above.
            insertAitMemberInner("", aitName, aitPos, needInsertAit);

        }

        reset();

    }

    /**
     * 初始化@数据：从团队中拉取接口
     */
    private void initData() {

        // Items are cleared on every call. The view is then tagged with the current filter, so
        // that async results arriving for an older filter can be dropped in updateDataChange.
        items.clear();

        contactSelectView.setTag(filterStr);
        if (needQuery) {
            if (teamId != null) {
                initTeamMemberAsync();
            } else {
                updateDataChange();
            }
        }

    }

    /**
     * 异步拉取群成员
     */
    private void initTeamMemberAsync() {
        // A cached team is used when present; otherwise the team is fetched. A failed fetch hides
        // the list, because items was just cleared.
        Team team = NimUIKit.getTeamProvider().getTeamById(teamId);
        if (team != null) {
            updateTeamMember(team);

        } else {
            NimUIKit.getTeamProvider().fetchTeamById(teamId, new SimpleCallback<Team>() {
                @Override
                public void onResult(boolean success, Team result, int code) {
                    if (success && result != null) {
                        updateTeamMember(result);
                    } else {
                        updateDataChange();
                    }
                }
            });
        }
    }

    /**
     * 初始化@列表
     */
    private void initView() {

        contactSelectView = rootView.findViewById(R.id.ait_member_view);

        contactSelectView.setModelSelectedListener(new AitContactSelectView.ModelSelectedListener() {
            @Override
            public void selected(List<AitContactItem> itemList) {
                initBatchAit(itemList);
            }
        });

    }

    /**
     * @param name:选中@的对象昵称
     * @param start：光标位置
     * @param needInsertAit
     */
    private void insertAitMemberInner(String account, String name, int start, boolean needInsertAit) {
        // With needInsertAit true, 'bob' becomes '@bob '; otherwise 'bob ' goes after the @
        // already typed.
        String aitName = needInsertAit ? ("@" + name + " ") : (name + " ");

        if (this.listener != null) {
            // Raised around the listener calls so that the text changes they cause are taken as
            // this class's own edits.
            this.ignoreTextChange = true;

            try {
                if (!TextUtils.isEmpty(filterStr)) {
                    this.listener.onTextDelete(start, filterStr.length() + 1); // + 1 是@字符
                }
                this.listener.onTextAdd(aitName, start, aitName.length());
            } catch (Exception e) {
                this.contactSelectView.setVisibility(View.GONE);
            }

            this.ignoreTextChange = false;
        }

    }

    private boolean isAitChar(String lastChar) {

        if (TextUtils.isEmpty(lastChar)) {
            return false;
        } else if (lastChar.equals("@")) {
            return true;
        } else {
            return lastChar.equals("＠") ? true : false;
        }

    }

    private void suggestAitMember(Editable s) {
        String text = s.toString();
        this.aitPos = getAitIndex(text);
        if (this.aitPos < 0) {
            this.aitNameAccountsMap.clear();
            needQuery = false;
            reset();
            if (contactSelectView != null) {
                contactSelectView.hideView();
            }

            return;
        }

        this.aitPos = this.aitPos + 1;
        this.filterStr = s.subSequence(aitPos, text.length());
        initData();
    }

    /**
     * 根据数据状态，更新@View列表状态
     */
    private void updateDataChange() {

        // The list shows only when it has at least one item and aitPos is positive. Otherwise it
        // hides and further queries stop until needQuery is set again.
        if (items != null && items.size() > 0 && aitPos > 0) {
            contactSelectView.setVisibility(View.VISIBLE);
            needQuery = true;
            contactSelectView.setNewData(items);

        } else {
            contactSelectView.setVisibility(View.GONE);
            needQuery = false;
        }

    }

    private void updateDataChange(boolean success, List<TeamMember> members) {

        // A static lock, so result handling is serialised across all instances, whether the
        // members came from the cache or from a fetch callback.
        synchronized (LOCK) {

            Object tag = contactSelectView.getTag();
            // Results apply only if the tag set in initData matches the current filter. For
            // example, tag 'b' against filter 'bo' drops these members, but the view is still
            // refreshed from the current items.
            boolean enable = tag == null || tag.toString().equals(filterStr.toString());
            if (enable && success && members != null && !members.isEmpty()) {
                for (TeamMember member : members) {
                    // Excludes the signed-in account from the list.
                    if (!member.getAccount().equals(NimUIKit.getAccount())) {
                        // An empty filter lists every other member. Otherwise the member's display
                        // name must contain the filter as a case-sensitive substring.
                        if (TextUtils.isEmpty(filterStr)) {
                            items.add(new AitContactItem(2, member));
                        } else {
                            String name = getAitTeamMemberName(member);
                            if (name.contains(filterStr)) {
                                items.add(new AitContactItem(2, member));
                            }
                        }
                    }
                }
            }


            updateDataChange();

        }

    }

    private void updateTeamMember(Team team) {

        List result = NimUIKit.getTeamProvider().getTeamMemberList(this.teamId);
        // The cached member list is used only if it is non-empty and its size equals the team's
        // member count. Otherwise the full list is fetched.
        if (result != null && result.size() != 0 && result.size() == team.getMemberCount()) {
            this.updateDataChange(true, result);
        } else {
            NimUIKit.getTeamProvider().fetchTeamMemberList(team.getId(), new SimpleCallback<List<TeamMember>>() {
                @Override
                public void onResult(boolean success, List<TeamMember> result, int code) {
                    updateDataChange(success, result);
                }
            });
        }
    }

    /**
     * ---------------------- 对外方法 ---------------------------
     */

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // True when the replaced text is longer than its replacement, which makes the edit count
        // as a deletion.
        delete = count > after;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Stored for afterTextChanged, which receives no edit positions of its own.
        editTextStart = start;
        editTextCount = count;
        editTextBefore = before;
    }

    @Override
    public void afterTextChanged(Editable s) {

        needInsertAit = false;

        if (contactSelectView == null) {
            initView();
        }

        // Empty text, or a chat with no team id, hides the list and forgets the picked names.
        if (s == null || TextUtils.isEmpty(s.toString()) || TextUtils.isEmpty(this.teamId)) {
            this.contactSelectView.setVisibility(View.GONE);
            this.aitNameAccountsMap.clear();

        } else {

            //Ait选择返回处理：标记选中的文本
            if (this.ignoreTextChange) {
                // curPos is editTextStart after a deletion and editTextStart + editTextCount after
                // an insertion. The filter restarts empty there, and the list is not reloaded in
                // this branch.
                curPos = delete ? editTextStart : editTextStart + (delete ? editTextBefore : editTextCount);
                aitPos = curPos;
                filterStr = "";
                needQuery = true;
                needInsertAit = true;

            } else {
                //删除，添加情况下校验是否@过滤字符
                isAit = checkInputAit(s, editTextStart,
                        (delete ? editTextBefore : editTextCount), delete);

                if (isAit) {
                    initData();

                } else {
                    suggestAitMember(s);
                }

            }

        }
    }


    /**
     * 界面返回监听处理
     *
     * @return
     */
    public boolean onBackPressed() {
        // Returns true when the back press was used to hide a visible list, and false when the
        // list was already gone.
        if (contactSelectView != null && contactSelectView.getVisibility() != View.GONE) {
            contactSelectView.hideView();
            return true;
        }
        return false;

    }

    public void reset() {
        this.ignoreTextChange = false;
    }

    public List<String> getAitTeamMember(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        } else {
            List result = this.getAitAccount(text, "@(.*?) ");
            this.aitNameAccountsMap.clear();
            return result;
        }
    }

    public void addAitAccount(IMMessage message) {
        // Uses the message's session id as the team id to get the sender's display name, so a
        // later '@name ' in the text resolves to the sender.
        this.aitNameAccountsMap.put(getAitTeamMemberName(message.getSessionId(), message.getFromAccount()), message.getFromAccount());
    }

    /**
     * Without a listener, insertAitMemberInner writes nothing, so picks from the list never reach
     * the text.
     */
    public void setTextChangeListener(AitTextChangeListener listener) {
        this.listener = listener;
    }


    /**
     * ---------------------- 以下方法请精准核对后再使用 ---------------------------
     */

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * ---------------------- 构造方法 ---------------------------
     */
    public FlashAitManager(Context context, View v, String teamId) {
        // The select view is looked up in this root view only on the first afterTextChanged.
        this.teamId = teamId;
        rootView = v;
    }

}
