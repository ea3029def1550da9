/*
 * Collects an amount and a message for a red packet and hands them to SendRedPacketPresenter.
 * Launcher starts the screen for a result with the session id and type as extras. onCreate turns
 * them into the presenter and shows the count and same-amount controls only for teams. send
 * chooses the one-to-one or the team call. The presenter reports payment through setPaid, which
 * sets RESULT_OK for the launching screen.
 */
package com.jalvivio.messenger.uikit.business.redpacket.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.redpacket.presenter.SendRedPacketPresenter;
import com.jalvivio.messenger.uikit.common.activity.UI;
import com.jalvivio.redpacket.proto.RedPacketType;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;

/**
 * The send screen of a red packet (RedAction): an amount and a message, and for a team the number
 * of packets and whether each holds the same amount. SendRedPacketPresenter pays it through Alipay.
 */
public class SendRedPacketActivity extends UI {
    private static final String EXTRA_SESSION_ID = "session_id";
    private static final String EXTRA_SESSION_TYPE = "session_type";

    public static final Launcher launcher = new Launcher();

    public static final class Launcher {
        public static final int REQUEST_CODE = 0;

        public void launch(Activity activity, String sessionId, SessionTypeEnum type) {
            Intent intent = new Intent(activity, SendRedPacketActivity.class)
                    .putExtra(EXTRA_SESSION_ID, sessionId)
                    .putExtra(EXTRA_SESSION_TYPE, type);
            // The caller receives the outcome in onActivityResult under REQUEST_CODE 0.
            activity.startActivityForResult(intent, REQUEST_CODE);
        }
    }

    private SendRedPacketPresenter presenter;
    private boolean team;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_red_packet);
        String sessionId = getIntent().getStringExtra(EXTRA_SESSION_ID);
        SessionTypeEnum sessionType = (SessionTypeEnum) getIntent().getSerializableExtra(EXTRA_SESSION_TYPE);
        // The team flag comes from the raw extra, so a missing type counts as not a team, matching
        // the P2P default given to the presenter.
        team = sessionType == SessionTypeEnum.Team;
        // Missing extras become an empty session id and P2P, so the presenter is never built with
        // nulls.
        presenter = new SendRedPacketPresenter(sessionId == null ? "" : sessionId,
                sessionType == null ? SessionTypeEnum.P2P : sessionType);
        presenter.onAttach(this);
        findViewById(R.id.red_packet_count).setVisibility(team ? View.VISIBLE : View.GONE);
        findViewById(R.id.red_packet_same_amount).setVisibility(team ? View.VISIBLE : View.GONE);
        findViewById(R.id.send_red_packet_btn).setOnClickListener(v -> send());
    }

    private void send() {
        String amount = ((EditText) findViewById(R.id.red_packet_amount)).getText().toString();
        String message = ((EditText) findViewById(R.id.red_packet_message)).getText().toString();
        // One-to-one sessions send only the amount and message; count and packet kind apply to
        // teams.
        if (!team) {
            presenter.sendRedPacket(amount, message);
            return;
        }
        Integer count;
        try {
            count = Integer.valueOf(((EditText) findViewById(R.id.red_packet_count)).getText().toString());
        } catch (NumberFormatException e) {
            // An empty or non-numeric count is passed on as null rather than rejected here.
            count = null;
        }
        boolean same = ((CheckBox) findViewById(R.id.red_packet_same_amount)).isChecked();
        // The team's name goes with the packet, or an empty string when the team is not found
        // locally.
        Team teamInfo = NIMClient.getService(TeamService.class).queryTeamBlock(presenter.getSessionId());
        presenter.sendRedPacketV2(amount, count, message, teamInfo == null ? "" : teamInfo.getName(),
                same ? RedPacketType.GROUP_AVG : RedPacketType.GROUP_LUCKY);
    }

    /** The presenter reports a paid red packet before it closes this screen. */
    public void setPaid(boolean paid) {
        // false leaves the result untouched, so the launcher sees whatever result was set before,
        // if any.
        if (paid) {
            setResult(Activity.RESULT_OK);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDetach();
    }
}
