/*
 * Tracks @ mentions typed in a team chat input box. It watches text edits, finds the active @ and
 * the keyword after it, filters the team's members by that keyword, shows them in an
 * AitContactSelectView, and inserts the picked names back through AitTextListener. The TextWatcher
 * calls arrive as beforeTextChanged, onTextChanged, then afterTextChanged, and the first two only
 * store the change that the third acts on. Each inserted name is recorded in mentionMap against
 * its account. parseAitAccounts later turns the names found in the sent text into account ids and
 * clears that state.
 */
package com.jalvivio.messenger.uikit.business.ait;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import com.jalvivio.libcommonutil.log.AppLog;
import com.jalvivio.messenger.business.base.ResultCallback;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.core.AppContextHolder;
import com.jalvivio.messenger.uikit.business.ait.selector.model.SelectableItem;
import com.jalvivio.messenger.uikit.business.ait.selector.view.AitContactSelectView;
import com.jalvivio.messenger.uikit.business.team.helper.TeamNameHelper;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 输入框 @ 成员管理
 */
public class AitManager implements AitTextWatcher, MentionDeleteListener {
    /**
     * Static, so it is shared by every instance; it serialises filterMembers, which can run from
     * team-provider callbacks as well as directly.
     */
    private static final Object LOCK = new Object();

    /**
     * Shared marker items that showCandidates adds once at the tail (this one) and at the head
     * (TOP_ITEM) of a non-empty candidate list.
     */
    public static final SelectableItem BOTTOM_ITEM = new SelectableItem<>(4, null);
    public static final SelectableItem TOP_ITEM = new SelectableItem<>(5, null);

    /**
     * Offset just after the active @, where the keyword starts and where selected names are
     * inserted; showCandidates shows nothing unless it is above 0.
     */
    private int atIndex;
    private int position;

    private View parentView;
    private Editable editable;
    private AitTextListener textListener;

    /**
     * True while insertText edits the text, so the afterTextChanged triggered by that edit takes
     * its own branch.
     */
    private boolean inserting = false;

    /**
     * Text typed after the active @; it filters members and is also stored as the select view's
     * tag, so filterMembers can drop results for an older keyword.
     */
    private CharSequence keyword;

    private List<SelectableItem> items = new ArrayList<>();
    /**
     * Maps an inserted display name to its account ("所有人" maps to itself); it is cleared when the
     * text empties, when no @ remains, and after parseAitAccounts.
     */
    private HashMap<String, String> mentionMap = new HashMap<>();

    // form main view
    private AitContactSelectView selectView;

    // team
    private String teamId;

    /**
     * When false, refreshCandidates clears the list and returns without loading members.
     */
    private boolean shouldShow = true;

    /**
     * Written by beforeTextChanged and onTextChanged and read by afterTextChanged; for example,
     * deleting one character gives count 1 and after 0, so isDeleting is true.
     */
    private boolean isDeleting;
    private int changeStart;
    private int changeCount;
    private int changeBefore;
    /**
     * 插入成员名时是否需要在名字前补上 @
     */
    private boolean needAtPrefix = false;

    private boolean hasAtSymbol;

    /**
     * The select view may not be found here; setupSelectView looks it up again on every
     * afterTextChanged.
     */
    public AitManager(Context context, View parentView, String teamId) {
        this.teamId = teamId;
        this.parentView = parentView;
        this.selectView = parentView.findViewById(R.id.ait_member_view);
    }

    public void setTextChangeListener(AitTextListener listener) {
        this.textListener = listener;
    }

    boolean forceShowAll = false;
    boolean justRemovedMention = false;

    /**
     * Returns null for empty content, otherwise the accounts whose names follow an @ and end at a
     * space. It also wipes mentionMap and selectedNames, so it must run after all mentions for a
     * message have been recorded.
     */
    public List<String> parseAitAccounts(String content) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        List<String> ait = matchMentions(content, "@(.*?) ");

        mentionMap.clear();
        selectedNames = "";
        return ait;
    }

    private List<String> matchMentions(String content, String reg) {
        List<String> mentionedAccounts = new ArrayList<>();
        Matcher matcher = Pattern.compile(reg).matcher(content);
        while (matcher.find()) {
            String mentionedUserName = matcher.group(1);
            String userAccount = mentionMap.get(mentionedUserName);
            if (!TextUtils.isEmpty(userAccount) && !mentionedAccounts.contains(userAccount)) {
                mentionedAccounts.add(userAccount);
            }
        }
        return mentionedAccounts;
    }

    /**
     * Keys the sender by their display name in the session, so a reply that mentions that name can
     * be mapped back to the account.
     */
    public void recordMessageSender(IMMessage message) {
        mentionMap.put(buildMemberKey(message.getSessionId(), message.getFromAccount()), message.getFromAccount());
    }

    public void addAitMappings(Map<String, String> aits) {
        if (aits != null) {
            mentionMap.putAll(aits);
        }
    }

    public void reset() {
        inserting = false;
    }

    public boolean hideSelectView() {
        if (selectView != null) {
            if (selectView.getVisibility() == View.GONE) {
                return false;
            }
            selectView.hide();
            return true;
        }
        return false;
    }

    private static String memberKey(TeamMember member) {
        return buildMemberKey(member.getTid(), member.getAccount());
    }

    private static String buildMemberKey(String teamId, String account) {
        return TeamNameHelper.getDisplayName(teamId, account);
    }

    /**
     * Adds the @ only when needAtPrefix is set; a name equal to "所有人" takes the all-members layout
     * in insertText. Nothing is inserted without a text listener.
     */
    private void insertMention(String account, String name, int position, boolean needAtPrefix) {
        String inserted = needAtPrefix ? '@' + name : name;
        if (textListener != null) {
            insertText(position, inserted, "所有人".equals(name), needAtPrefix);
        }
    }

    private String selectedNames = "";

    /**
     * A trailing space is always appended so parseAitAccounts' "@… " pattern can end the name. Any
     * exception hides the select view, and inserting is cleared after both paths.
     */
    private void insertText(int start, String content, boolean isAll, boolean needAtPrefix) {
        inserting = true;
        content = content + " ";

        try {
            // if select by @keyword
            if (!TextUtils.isEmpty(keyword)) {
                // 删除 @ 及其后已输入的关键字
                textListener.onDeleteRange(start, 1 + keyword.length());

            } else if (isAll) {
                // 所有人前后分别加上换行
                if (start != 1) { // not the first
                    // For "hi@" with start 3, this reads 'i' at offset 1 and deletes two
                    // characters from offset 2. Because 'i' is not a newline, it then inserts
                    // "\n@所有人 \n" at offset 2.
                    int insertPosition = start - 1;
                    char lastContent = editable.subSequence(insertPosition-1, insertPosition).charAt(0);
                    textListener.onDeleteRange(insertPosition, 2);
                    start = start - 1;
                    if (lastContent != '\n') {
                        content = needAtPrefix ? "\n" + content : "\n" + "@" + content;
                    } else {
                        content = needAtPrefix ? content : "@" + content;
                    }
                }
                content = content + "\n";
            }
            textListener.onInsertText(content, start, content.length());

        } catch (Exception e) {
            selectView.setVisibility(View.GONE);
        }
        inserting = false;
    }

    /**
     * Falls back to the last @ anywhere in the text and takes everything after it as the keyword.
     * With no @, it turns the candidate view off entirely.
     */
    private void resetKeyword(Editable s) {
        String content = s.toString();
        atIndex = lastAtIndex(content);
        if (atIndex >= 0) {
            atIndex++;
            keyword = s.subSequence(atIndex, s.length());
            refreshCandidates();
        } else {
            mentionMap.clear();
            shouldShow = false;
            reset();
            if (selectView != null) {
                selectView.hide();
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Only the deletion flag is kept here; the offsets come from onTextChanged.
        isDeleting = count > after;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        changeStart = start;
        changeCount = count;
        changeBefore = before;
    }

    @Override
    public Map<String, String> getAit() {
        // Returns a copy, so callers cannot change the live map.
        return new HashMap<String, String>(mentionMap);
    }

    /**
     * 根据输入内容更新 @ 的位置和其后的关键字
     *
     * @param s 输入框内容
     * @param start 文字开始的
     * @param count 删除时表示长度
     * @param isDelete 是否是删除操作
     * @return 是否找到了 @
     */
    private boolean updateKeyword(Editable s, int start, int count, boolean isDelete) {
        // For a deletion the cursor is at start; for an insertion it is after the inserted text.
        if (isDelete) {
            position = start;
        } else {
            position = start + count;
        }

        if (isDelete) {
            shouldShow = true;
            // Looks back from the cursor only, so an @ after the cursor is ignored. For "hi @An"
            // with the cursor at 6, atIndex becomes 4 and the keyword is "An".
            CharSequence keywordTemp = s.subSequence(0, position);
            String content = keywordTemp.toString();
            int index = lastAtIndex(content);
            if (index == -1) {
                return false;
            } else {
                atIndex = index + 1;
                keyword = s.subSequence(atIndex, keywordTemp.length());
                return true;
            }

        } else {
            //非开头的情况  非输入第一个@
            if (count > 0 && s.length() >= count + start) {
                CharSequence keywordTemp = s.subSequence(start, start + count);
                if (keywordTemp == null) {
                    return false;
                }
                String content = keywordTemp.toString();
                if (isAtSymbol(content)) {
                    atIndex = start + 1;
                    keyword = "";
                    shouldShow = true;
                    return true;
                }
            }
        }
        return false;
    }

    private int lastAtIndex(String content) {
        // Gives -1 when neither symbol appears, because both lookups return -1.
        if (TextUtils.isEmpty(content)) {
            return -1;
        }
        // The later of the last half-width @ and the last full-width ＠ is used.
        int index = content.lastIndexOf("@");
        if (index < content.lastIndexOf("＠")) {
            index = content.lastIndexOf("＠");
        }
        return index;
    }

    private boolean isAtSymbol(String keywordTemp) {
        if (TextUtils.isEmpty(keywordTemp)) {
            return false;
        } else {
            if (keywordTemp.equals("@")) {
                return true;
            } else if (keywordTemp.equals("＠")) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The prefix flag applies to one change only and is set again below when needed.
        needAtPrefix = false;
        setupSelectView();
        // Empty text, or a manager with no team, closes the view and forgets all mentions.
        if (s == null || TextUtils.isEmpty(s.toString()) || TextUtils.isEmpty(teamId)) {
            selectView.setVisibility(View.GONE);
            mentionMap.clear();
            return;
        }
        // An edit made while inserting moves atIndex to the cursor and asks the next selection to
        // add its own @.
        if (inserting) {
            if (isDeleting) {
                position = changeStart;
            } else {
                position = changeStart + (isDeleting ? changeBefore : changeCount);
            }
            atIndex = position;
            keyword = "";
            shouldShow = true;
            needAtPrefix = true;
        } else if (justRemovedMention && s.length() > 1) {
            justRemovedMention = false;
            if (isDeleting) {
                position = changeStart;
            } else {
                position = changeStart + (isDeleting ? changeBefore : changeCount);
            }
            atIndex = position;
            needAtPrefix = true;
        } else {
            if (selectedNames != null && keyword != null) {
                // Deleting back into a keyword that is part of an already selected name lists all
                // members instead of filtering.
                if (isDeleting && selectedNames.contains(keyword.toString().trim())) {
                    forceShowAll = true;
                }
            }
            hasAtSymbol = updateKeyword(s, changeStart, isDeleting ? changeBefore : changeCount, isDeleting);
            this.editable = s;
            if (hasAtSymbol) {
                refreshCandidates();
            } else if (!hasAtSymbol) {
                resetKeyword(s);
            }
        }

    }

    /**
     * Runs on every text change, replacing both listeners each time, so the view used is whatever
     * is currently found in parentView.
     */
    private void setupSelectView() {

        selectView = parentView.findViewById(R.id.ait_member_view);
        // 添加对选择好的用户监听，选好后执行此处回调方法
        selectView.setModelSelectedListener(new AitContactSelectView.ModelSelectedListener() {
            @Override
            public void onModelSelected(List<SelectableItem> models) {
                insertSelectedMembers(models);
            }
        });

        //点击关闭不选的时候对@的处理
        selectView.setOnClickAitClose(new AitContactSelectView.OnCloseAitListener() {
            @Override
            public void onCloseAit() {

                if (editable == null) {
                    return;
                }
                String content = editable.toString();
                int endIndex = content.length();
                // Only a trailing half-width @ is removed when the user closes the list; a
                // full-width ＠ stays.
                int startIndex = content.length() - 1;

                if (!TextUtils.isEmpty(content) && endIndex > 0) {

                    //如果最后一个输入是"@"，就删除它
                    if (content.endsWith("@")) {

                        editable.delete(startIndex, endIndex);
                    }
                }


            }
        });

    }

    public void setVisChangeListener(AitContactSelectView.VisChangeListener listener) {
        if (selectView != null) {
            selectView.setOnVisChangeListener(listener);
        } else {
            AppLog.error("setVisChangeListener", android.util.Log.getStackTraceString(new Exception()));
        }
    }

    // 对返回选中的对象进行转换生成字符串
    private void insertSelectedMembers(List<SelectableItem> members) {

        // Only checked items count. The first name goes in without @ because the user's own @ is
        // already there, and later names get " @", so Ann and Bob become "Ann @Bob".
        int count = 0;//点击多个的时候进行插入字符串处理
        StringBuffer ids = new StringBuffer("");

        for (SelectableItem member : members) {
            if (member.isChecked()) {
                String account;
                String name;
                // Type 3 is the header built by addHeaderItem, standing for everyone in the team.
                if (member.getType() == 3) {
                    //去掉  选择人的列表
                    hideSelectView();
                    account = "所有人";
                    name = "所有人";
                } else {
                    TeamMember teamMember = (TeamMember) member.getModel();
                    if (teamMember == null) {
                        // A checked member item with no model ends the method before anything is
                        // inserted, though names handled earlier in the loop stay in mentionMap
                        // and selectedNames.
                        return;
                    }
                    account = teamMember.getAccount();
                    name = TeamNameHelper.getAitName(teamMember.getTid(), teamMember.getAccount());
                }
                selectedNames = selectedNames + "@" + name;
                mentionMap.put(name, account);

                if (count != 0) {
                    name = " @" + name;
                }
                ids.append(name);
                if (count == 0) {
                    count = 1;
                }
            }
        }

        //只要有选中的成员就进行替换
        if (count != 0) {
            String result = ids.toString();
            insertMention("", result, atIndex, needAtPrefix);
        }
        reset();

    }

    /**
     * The tag is set before any asynchronous load, so filterMembers can compare it against the
     * keyword current when the reply arrives.
     */
    private void refreshCandidates() {
        items.clear();
        selectView.setTag(keyword);

        if (!shouldShow) {
            return;
        }
        if (teamId != null) {
            loadTeam();
        } else {
            showCandidates();
        }
    }

    /**
     * Uses the cached team if present; otherwise it requests it, and on failure shows whatever
     * items holds.
     */
    private void loadTeam() {
        Team team = AppContextHolder.getTeamProvider().getTeamById(teamId);
        if (team != null) {
            loadTeamMembers(team);
        } else {
            AppContextHolder.getTeamProvider().requestTeam(teamId, new ResultCallback<Team>() {
                @Override
                public void onResult(boolean success, Team result, int code) {
                    if (!success || result == null) {
                        showCandidates();
                    } else {
                        loadTeamMembers(result);
                    }
                }
            });
        }
    }

    private void loadTeamMembers(Team team) {
        List<TeamMember> teamMembers = AppContextHolder.getTeamProvider().getTeamMembers(teamId);
        // The cached list is refetched when it is empty or its size differs from the team's member
        // count.
        if (teamMembers == null || teamMembers.size() == 0 || teamMembers.size() != team.getMemberCount()) {
            AppContextHolder.getTeamProvider().requestTeamMembers(team.getId(), new ResultCallback<List<TeamMember>>() {
                @Override
                public void onResult(boolean success, List<TeamMember> result, int code) {
                    filterMembers(success, result);
                }
            });
        } else {
            filterMembers(true, teamMembers);
        }
    }

    private void filterMembers(boolean success, List<TeamMember> members) {
        boolean showHeader = false;
        synchronized (LOCK) {
            Object tag = selectView.getTag();
            // Members are added only when the tag still equals the current keyword and the load
            // succeeded with a non-empty list.
            if ((tag == null || tag.toString().equals(keyword.toString())) && success && members != null && !members.isEmpty()) {
                for (TeamMember m : members) {
                    // The current user is never listed; their role (owner or manager) decides
                    // whether the everyone header is offered.
                    if (m.getAccount().equals(AppContextHolder.getAccount())) {
                        if (m.getType() == TeamMemberType.Owner || m.getType() == TeamMemberType.Manager) {
                            showHeader = true;
                        } else {
                            showHeader = false;
                        }
                        continue;
                    }
                    if (forceShowAll) {
                        SelectableItem item = new SelectableItem<TeamMember>(2, m);
                        items.add(item);
                    } else {
                        // Matches are case-sensitive substrings of the display name; an empty
                        // keyword lists everyone.
                        if (TextUtils.isEmpty(keyword) || memberKey(m).contains(keyword)) {
                            SelectableItem item = new SelectableItem<TeamMember>(2, m);
                            items.add(item);
                        }
                    }
                }
            }

            if (showHeader) {
                addHeaderItem();
            }
            showCandidates();
            // The show-all override lasts one filtering pass.
            forceShowAll = false;
        }
    }

    private void addHeaderItem() {
        // The everyone header is offered only with no keyword or in show-all mode, and goes first;
        // showCandidates then puts TOP_ITEM before it.
        if (TextUtils.isEmpty(keyword) || forceShowAll) {
            SelectableItem header = new SelectableItem<TeamMember>(3, null);
            items.add(0, header); // add header
        }
    }

    // 通知展示出来
    private void showCandidates() {
        // With two members and the header, the list sent to the view becomes [TOP_ITEM, header,
        // m1, m2, BOTTOM_ITEM]; an empty list hides the view instead.
        if (items != null && items.size() > 0 && atIndex > 0) {
            selectView.setVisibility(View.VISIBLE);
            shouldShow = true;
            if (items != null && !items.contains(TOP_ITEM) && items.size() > 0) {
                items.add(0, TOP_ITEM);
            }
            if (items != null && !items.contains(BOTTOM_ITEM) && items.size() > 0) {
                items.add(items.size(), BOTTOM_ITEM);
            }
            selectView.setNewData(items);
        } else {
            //没有可选的成员时隐藏
            selectView.setVisibility(View.GONE);
            shouldShow = false;
        }
    }

    @Override
    public void onMentionDelete(boolean isBack) {
        //如果要回退一个@所显示的成员
        if (isBack) {
            if (editable == null) {
                return;
            }
            String content = editable.toString();
            try {
                int endIndex = content.length();
                if (!TextUtils.isEmpty(selectedNames) && selectedNames.length() > 1) {

                    // "@Ann@Bob" splits to ["", "Ann", "Bob"]. Searching from the end down to
                    // index 1 skips the empty first part and removes the most recent name that the
                    // text ends with, with or without its trailing space.
                    String[] names = selectedNames.split("@");
                    if (names != null) {
                        int size = names.length;
                        for (int i = size - 1; i > 0; i--) {
                            if (!TextUtils.isEmpty(content) && endIndex > 0 && content.endsWith(names[i])) {

                                editable.delete(endIndex - names[i].length(), endIndex);// 直接删除整个成员名
                                // Only the first "@Bob" is removed from the record, so a name
                                // inserted twice still has one entry left.
                                selectedNames = selectedNames.replaceFirst(Pattern.quote('@' + names[i]), "");
                                justRemovedMention = true;

                                break;
                            } else if (!TextUtils.isEmpty(content) && endIndex > 0 && content.endsWith(names[i] + " ")) {

                                editable.delete(endIndex - (names[i].length() + 1), endIndex);// 直接删除整个成员名及其后的空格
                                selectedNames = selectedNames.replaceFirst(Pattern.quote('@' + names[i]), "");
                                justRemovedMention = true;

                                break;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 成员弹框选择是否展示
     */
    public boolean isSelectViewShowing() {
        return this.selectView != null && this.selectView.getVisibility() == View.VISIBLE;
    }

    /**
     * 隐藏@选择框
     */
    public void dismissSelectView() {
        if (this.selectView != null) {
            this.selectView.hide();
        }
    }


    // onActivityResult
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
