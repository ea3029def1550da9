/*
 * A team session card that stops sending unless the team is resolved and isMyTeam is true. It
 * swaps the input panel for a lock button when the team's extension JSON sets "il" to 1. Once the
 * activity is created, initTeam binds the lock button and the title click, resolves the team from
 * the card's contact id, and then applies the lock state. The click listener must be set before
 * that point, or the title gets none.
 */
package smartisan.slide.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.jalvivio.libcommonutil.log.FlashimLog;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.app.AppContextHolder;
import com.jalvivio.messenger.uikit.session.plugin.ExtensionPanel;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.model.Team;

import org.json.JSONException;
import org.json.JSONObject;

import smartisan.slide.model.SlideCard;

public class TeamCardFragment extends CardFragment {

    private Team team;
    protected Button teamLockButton;
    private View.OnClickListener itemClickListener;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initTeam();
    }

    /**
     * Packs the card and the panel into the arguments bundle under "session" and "customization",
     * so both must be Serializable.
     */
    public static TeamCardFragment newInstance(SlideCard sessionCard, ExtensionPanel customization) {
        TeamCardFragment instance = new TeamCardFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("session", sessionCard);
        arguments.putSerializable("customization", customization);
        instance.setArguments(arguments);
        return instance;
    }

    @Override
    protected boolean checkSendPermission() {
        // A team that is not yet resolved counts as not allowed, and the user sees a toast.
        if ((team == null) || !team.isMyTeam()) {
            Toast.makeText(getActivity(), R.string.team_send_message_not_allow, Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /** A tap on the team's card opens the team's members on the slide screen. */
    public TeamCardFragment setItemClickListener(View.OnClickListener listener) {
        this.itemClickListener = listener;
        return this;
    }

    public void setTeam(Team team) {
        this.team = team;
    }

    protected void initTeam() {
        teamLockButton = (Button) findView(R.id.team_lock_button);
        // A null listener leaves the title without any click handling.
        findView(R.id.card_title).setOnClickListener(itemClickListener);
        // The card item is cast to RecentContact, and its contact id is used as the team id.
        RecentContact contact = (RecentContact) getSessionCard().getCardItem();
        setTeam(AppContextHolder.getTeamProvider().getTeamById(contact.getContactId()));
        updateLockState();
    }

    private void updateLockState() {
        // If the team or its extension is missing, the panel and lock button are left as they are.
        if ((team == null) || (team.getExtension() == null)) {
            return;
        }

        int invite_lock = 0;
        try {
            String teamExtension = team.getExtension();
            if (!TextUtils.isEmpty(teamExtension)) {
                JSONObject config = new JSONObject(teamExtension);
                // A missing or non-integer "il" throws JSONException, which is caught below and
                // leaves invite_lock at 0. For example, {"il":1} locks the panel, while {"il":0}
                // or {} keeps it open.
                invite_lock = config.getInt("il");
            }
        } catch (JSONException e) {
            FlashimLog.logTablet("TeamCardFragment: JSONException " + e);
        }
        if (invite_lock == 1) {
            setTeamLockView(true);
        } else {
            setTeamLockView(false);
        }
    }

    /**
     * 发送禁言
     */
    public void setTeamLockView(boolean show) {
        // Precondition: initTeam has already bound teamLockButton.
        if (show) {
            getInputPanel().setInputPanelVisibility(View.GONE);
            teamLockButton.setVisibility(View.VISIBLE);
        } else {
            getInputPanel().setInputPanelVisibility(View.VISIBLE);
            teamLockButton.setVisibility(View.GONE);
        }
    }
}
