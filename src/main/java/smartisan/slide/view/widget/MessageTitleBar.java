/*
 * Header of a message card: it inflates a layout with a head area, an avatar grid, a name and a
 * count shown in a foot area, and reports head and foot clicks to an OnTitleActionListener.
 * bindSession and bindMember fill the avatar, name and count; the count is parsed back from its
 * own text so setTitleCount can skip unchanged values and optionally scale the foot in or out.
 * Gestures on the avatar grid go to the DragManager singleton, but only while TeamSendManager
 * reports state 0. Team avatars come from cached members when the cache looks complete, otherwise
 * from an asynchronous fetch whose result is dropped if the grid's tag no longer matches the team.
 */
package smartisan.slide.view.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.ContentResolver;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvivio.libcommonutil.util.CollectionUtil;
import com.jalvivio.messenger.business.base.ResultCallback;
import com.jalvivio.messenger.uikit.api.AppContextHolder;
import com.jalvivio.messenger.uikit.business.user.UserInfoHelper;
import com.jalvivio.messenger.uikit.business.team.helper.TeamNameHelper;
import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Collections;
import java.util.List;

import org.apache.lucene.portmobile.util.Objects;

import smartisan.slide.R;
import smartisan.slide.drag.DragManager;
import smartisan.slide.drag.TeamSendManager;

public class MessageTitleBar extends RelativeLayout {
    private OnTitleActionListener titleActionListener;
    private View headView;
    private View footView;

    private NineGridView avatarGrid;
    private TextView nameView;
    private TextView countView;
    /**
     * Running count animation, kept so a new one can stop it before starting.
     */
    private ValueAnimator footAnimator;

    public MessageTitleBar(Context context) {
        super(context);
    }

    /**
     * Only this constructor inflates the layout and looks up the child views and sets the
     * listeners that the rest of the class uses.
     */
    public MessageTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.card_titlebar_layout, this);

        headView = findViewById(R.id.message_titlebar_head);
        footView = findViewById(R.id.message_titlebar_foot);
        avatarGrid = findViewById(R.id.message_titlebar_avatar);
        nameView = findViewById(R.id.message_titlebar_name);
        countView = findViewById(R.id.message_titlebar_count);

        headView.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                // The listener is called without a null check, so setOnTitleActionListener must
                // run before the head or foot can be clicked.
                titleActionListener.onHeadClick(v);
            }
        });

        footView.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                titleActionListener.onFootClick(v);
            }
        });

        avatarGrid.setOnNineGridListener(new NineGridView.OnNineGridListener() {
            @Override
            public void onClick(View view, float x, float y) {
                // Each grid callback returns at once unless TeamSendManager's state is 0.
                if (TeamSendManager.getInstance().getState() != 0) {
                    return;
                }
                // In DragManager state 3 a tap toggles: it releases the view if it is the
                // activated one, otherwise starts a drag at the tap point with the grid's tag.
                if (DragManager.getInstance().getState() == 3) {
                    if (DragManager.getInstance().isActivated(view)) {
                        DragManager.getInstance().release(view);
                    } else {
                        DragManager.getInstance().onDrag(view, x, y, getGridTag());
                    }
                }
            }

            @Override
            public void onLongPressStart(View view, float x, float y) {
                if (TeamSendManager.getInstance().getState() != 0) {
                    return;
                }
                // A long press starts a drag only when DragManager is in state 0.
                if (DragManager.getInstance().getState() == 0) {
                    // 长按本卡片头像，开始拖拽
                    DragManager.getInstance().onDrag(view, x, y, getGridTag());
                }
            }

            @Override
            public void onDragStart(View view, float x, float y, float xOffset, float yOffset) {
                if (TeamSendManager.getInstance().getState() != 0) {
                    return;
                }
                if (DragManager.getInstance().getState() != 0) {
                    // The grid's offsets are passed to onDrop negated.
                    DragManager.getInstance().onDrop(view, x, y, -xOffset, -yOffset);
                }
            }

            @Override
            public void onDragRelease(View view) {

                if (TeamSendManager.getInstance().getState() != 0) {
                    return;
                }
                if (DragManager.getInstance().getState() != 0) {
                    DragManager.getInstance().release(view);
                }
            }

            @Override
            public void onLongPressMove(View view, float x, float y) {
                if (TeamSendManager.getInstance().getState() != 0) {
                    return;
                }
                // Unlike the other callbacks this one calls onDrag without checking DragManager's
                // state.
                DragManager.getInstance().onDrag(view, x, y, getGridTag());
            }

            @Override
            public void onSwipeStart(View view, float x, float y, float xOffset, float yOffset) {
                if (TeamSendManager.getInstance().getState() != 0) {
                    return;
                }
                if (DragManager.getInstance().getState() != 0) {
                    DragManager.getInstance().onDrop(view, x, y, -xOffset, -yOffset);
                }
            }

            @Override
            public void onSwipeRelease(View view) {
                if (TeamSendManager.getInstance().getState() != 0) {
                    return;
                }
                if (DragManager.getInstance().getState() != 0) {
                    DragManager.getInstance().release(view);
                }
            }

            // The tag is the account or team id stored by loadUserAvatar or loadTeamAvatar.
            private String getGridTag() {
                return (String) avatarGrid.getTag();
            }
        });
    }

    public void setOnTitleActionListener(OnTitleActionListener listener) {
        titleActionListener = listener;
    }

    public void bindSession(RecentContact data, int count) {
        // Session types other than P2P and Team leave the grid's previous avatar and tag in place.
        if (data.getSessionType() == SessionTypeEnum.P2P) {
            loadUserAvatar(data.getContactId());
        }
        if (data.getSessionType() == SessionTypeEnum.Team) {
            loadTeamAvatar(data.getContactId());
        }
        nameView.setText(UserInfoHelper.getDisplayName(data.getContactId(), data.getSessionType()));
        // Binding applies the count without animation.
        setTitleCount(count, false);
    }

    public void bindMember(TeamMember data, int count) {
        String account = data.getAccount();
        loadUserAvatar(account);
        nameView.setText(UserInfoHelper.getDisplayName(account, SessionTypeEnum.P2P));
        setTitleCount(count, false);
    }

    public int getTitleCount() {
        String text = countView.getText().toString();
        // -1 when the text is empty, as on a fresh bar, so even a first count of 0 is not skipped
        // as unchanged.
        return TextUtils.isEmpty(text) ? -1 : Integer.valueOf(text);
    }

    public void setTitleCount(int count, boolean anim) {
        // Returning early on an unchanged value keeps a repeated call from restarting the
        // animation.
        if (getTitleCount() == count) {
            return;
        }
        final float scale;
        countView.setText(String.valueOf(count));
        if (!anim) {
            // Without animation the foot is only shown or hidden; its scale is left as it is.
            footView.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
        } else {
            scale = count == 0 ? 0f : 1f;
            // Listeners are removed before cancel because cancelling an Animator also calls
            // onAnimationEnd, which would otherwise snap the foot to the old target or hide it.
            if (footAnimator != null) {
                footAnimator.removeAllListeners();
                footAnimator.cancel();
            }
            // Starting from the current scaleX lets an interrupted animation continue from where
            // it stopped; e.g. count 5 to 0 shrinks the foot from 1 to 0 over 300 ms and then
            // hides it, while 0 to 3 shows it and grows it to 1.
            ValueAnimator animator = ValueAnimator.ofFloat(footView.getScaleX(), scale);
            footAnimator = animator;
            animator.setDuration(300);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    setViewScale(footView, (float) animator.getAnimatedValue(), (float) animator.getAnimatedValue());
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    // Sets the exact target at the end, then hides the foot if it shrank to 0.
                    setViewScale(footView, scale, scale);
                    if (scale == 0) {
                        footView.setVisibility(GONE);
                    }
                }
            });
            animator.start();
            // Made visible right after start so the foot is seen both while growing and while
            // shrinking.
            footView.setVisibility(View.VISIBLE);
        }
    }

    private void setViewScale(View view, float scaleX, float scaleY) {
        view.setScaleX(scaleX);
        view.setScaleY(scaleY);
    }

    public interface OnTitleActionListener {
        void onHeadClick(View view);

        void onFootClick(View view);
    }

    private void loadUserAvatar(String account) {
        // The tag records what the grid currently shows and is read back by the drag callbacks and
        // by the asynchronous team result.
        avatarGrid.setTag(account);
        avatarGrid.setEnabled(true);
        UserInfo userInfo = AppContextHolder.getUserInfoProvider().getUserInfo(account);
        // Uses the cached user's avatar URL when present; otherwise an android.resource URI
        // pointing at the default avatar drawable.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getAvatar())) {
            avatarGrid.setImageUrl(R.drawable.default_avatar, userInfo.getAvatar());
        } else {
            avatarGrid.setImageUrl(R.drawable.default_avatar, ContentResolver.SCHEME_ANDROID_RESOURCE + "://com.draberen.libstyle/" + R.drawable.default_avatar);
        }
    }

    private void loadTeamAvatar(final String teamId) {
        avatarGrid.setTag(teamId);
        // The grid is disabled for teams and enabled for single users.
        avatarGrid.setEnabled(false);
        Team team = AppContextHolder.getTeamProvider().getTeamById(teamId);
        List<TeamMember> members = AppContextHolder.getTeamProvider().getTeamMembers(teamId);
        // Cached members are used when there are at least nine, enough to fill the grid, or when
        // their number equals the team's member count; e.g. a team of 5 with 5 cached uses them,
        // while a team of 20 with 4 cached shows the default image and fetches.
        if (CollectionUtil.isNotEmpty(members) && (members.size() >= 9 || (team != null && team.getMemberCount() == members.size()))) {
            // 直接从member信息显示到头像框
            loadTeamMemberAvatars(members);
        } else {
            // 填充默认群头像
            avatarGrid.setImageUrl(com.jalvivio.messenger.uikit.R.drawable.nim_avatar_group, "android.resource://com.jalvivio.messenger.uikit/" + com.jalvivio.messenger.uikit.R.drawable.nim_avatar_group);
            // 触发拉取信息
            if (team == null) {
                // The team itself is requested, without a callback, only when it is not cached.
                AppContextHolder.getTeamProvider().requestTeam(teamId, (ResultCallback) null);
            }
            AppContextHolder.getTeamProvider().requestTeamMembers(teamId, new ResultCallback() {
                @Override
                public void onResult(boolean success, Object result, int code) {
                    onMembersResult(success, (List<TeamMember>) result, code);
                }

                public void onMembersResult(boolean success, List<TeamMember> teamMembers, int code) {
                    // The tag check drops a result that arrives after the view was rebound to
                    // another session; Objects.equals also copes with a null tag.
                    if (Objects.equals(avatarGrid.getTag(), teamId)) {
                        loadTeamMemberAvatars(teamMembers);
                    }
                }
            });
        }
    }

    private void loadTeamMemberAvatars(List<TeamMember> members) {
        // Null or empty input leaves the current image unchanged.
        if (CollectionUtil.isEmpty(members)) {
            return;
        }
        // Sorts the given list in place with the shared member comparator, so the first nine
        // avatars follow that order.
        Collections.sort(members, TeamNameHelper.MEMBER_COMPARATOR);
        // Maps each member to its cached UserInfo, drops members without one, maps to the avatar
        // URL and drops null URLs; empty strings are kept.
        List<String> avatars = Lists.newArrayList(FluentIterable.from(members)
                .transform(new Function<TeamMember, UserInfo>() {
                    @Override
                    public UserInfo apply(TeamMember teamMember) {
                        return AppContextHolder.getUserInfoProvider().getUserInfo(teamMember.getAccount());
                    }
                })
                .filter(new Predicate<UserInfo>() {
                    @Override
                    public boolean apply(UserInfo input) {
                        return input != null;
                    }
                })
                .transform(new Function<UserInfo, String>() {
                    @Override
                    public String apply(UserInfo input) {
                        return input.getAvatar();
                    }
                })
                .filter(new Predicate<String>() {
                    @Override
                    public boolean apply(String input) {
                        return input != null;
                    }
                }));
        if (CollectionUtil.isNotEmpty(avatars)) {
            // At most the first nine URLs are passed; if none remain the grid keeps what it showed
            // before, such as the default group image.
            avatarGrid.setImageUrls(com.jalvivio.messenger.uikit.R.drawable.default_avatar, avatars.size() > 9 ? avatars.subList(0, 9) : avatars);
        }
    }

}
