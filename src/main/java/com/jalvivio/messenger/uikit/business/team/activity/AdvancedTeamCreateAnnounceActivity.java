/*
 * Lets the user write a title and body for a team announcement and save it to the team. It is
 * started for a result with the team id in "EXTRA_TID". On save, the code checks the network and
 * that the title is not empty, and disables the save button. It then gets the team from the local
 * provider, or requests it, and reads the current announcement. It builds the new text from that
 * announcement plus the input and sends a team update. Success sets RESULT_OK and finishes; each
 * failure path re-enables the save button.
 */
package com.jalvivio.messenger.uikit.business.team.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.jalvivio.messenger.business.base.ResultCallback;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.team.helper.TeamAnnounceHelper;
import com.jalvivio.messenger.uikit.common.activity.UI;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarBackButton;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarActions;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarTextButton;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarTitleButton;
import com.jalvivio.messenger.uikit.common.ui.dialog.LoadingDialog;
import com.jalvivio.messenger.uikit.core.AppContextHolder;
import com.im.api.ApiResult;
import com.im.api.ImApi;
import com.im.api.team.TeamCreateParams;
import com.netease.nimlib.sdk.team.model.Team;
import com.draberen.libstyle.NetworkUtil;
import com.draberen.libstyle.toast.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 高级群创建公告
 */

public class AdvancedTeamCreateAnnounceActivity extends UI {

	/**
	 * Read once from the intent in readIntent; used both to look up the team and as the target of
	 * the update.
	 */
	private String teamId;
	/**
	 * The team's current announcement, filled by handleTeam; sendAnnouncement reads it, so
	 * handleTeam must run first.
	 */
	private String announcement;

	private EditText titleEdit;

	private EditText contentEdit;

	/**
	 * The title bar's right view, disabled while a save is in flight so repeated taps do not send
	 * twice.
	 */
	private View saveButton;

	/**
	 * Uses startActivityForResult so the caller gets RESULT_OK after a successful save;
	 * requestCode is passed through unchanged.
	 */
	public static void start(Activity activity, String teamId, int requestCode) {
		Intent intent = new Intent();
		intent.setClass(activity, AdvancedTeamCreateAnnounceActivity.class);
		intent.putExtra("EXTRA_TID", teamId);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nim_advanced_team_create_announce);
		// The layout must be set first because setToolBar looks up R.id.toolbar in it.
		initToolbar();
		readIntent();
		initViews();
	}

	private void initToolbar() {
		setToolBar(R.id.toolbar, new TitleBarActions.Builder()
				.setLeftAction(new TitleBarBackButton(this){
					@Override
					@SensorsDataInstrumented
					public void onClick(View v) {
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
						AdvancedTeamCreateAnnounceActivity.this.onBackPressed();
					}
				})
				.setTopAction(new TitleBarTitleButton(this, R.string.team_notice))
				.setBottomAction(new TitleBarTextButton(this, R.string.save){
					@Override
					@SensorsDataInstrumented
					public void onClick(View v) {
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
						submit();
					}
				})
				.build());
		// Read after build() so the right view exists; the save action's button is taken to be
		// that view.
		saveButton = getTitleBar().getRightView();
	}

	private void readIntent() {
		teamId = getIntent().getStringExtra("EXTRA_TID");
	}

	private void initViews() {
		titleEdit = findViewById(R.id.team_announce_title);
		contentEdit = findViewById(R.id.team_announce_content);
		// Input is capped as typed: 64 characters for the title and 1024 for the content.
		titleEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(64)});
		contentEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1024)});
	}

	private void submit() {
		// Both checks return before the button is disabled, so it stays usable. Only the title is
		// required; empty content passes.
		if (!NetworkUtil.isNetworkAvailable(this)) {
			ToastUtils.showToastRes(this, R.string.network_is_not_available, Toast.LENGTH_LONG).show();
			return;
		}

		if (TextUtils.isEmpty(titleEdit.getText().toString())) {
			ToastUtils.showToastRes(this, R.string.team_announce_notice, Toast.LENGTH_SHORT).show();
			return;
		}

		saveButton.setEnabled(false);

		// A cached team is used at once; otherwise it is requested and handled in the callback. A
		// failed request only re-enables the button, with no message.
		Team team = AppContextHolder.getTeamProvider().getTeamById(teamId);
		if (team != null) {
			handleTeam(team);
			sendAnnouncement();
		} else {
			//拉取群信息
			AppContextHolder.getTeamProvider().requestTeam(teamId, new ResultCallback<Team>() {
				@Override
				public void onResult(boolean success, Team result, int code) {
					if (success && result != null) {
						handleTeam(result);
						sendAnnouncement();
					} else {
						saveButton.setEnabled(true);
					}
				}
			});
		}
	}

	private void handleTeam(Team team) {
		if (team == null) {
			ToastUtils.showToastText(this, getString(R.string.team_not_exist), Toast.LENGTH_SHORT).show();
			showKeyboard(false);
			finish();
		} else {
			// The existing announcement is kept so buildAnnouncement can combine it with the new
			// title and content.
			announcement = team.getAnnouncement();
		}
	}

	private void sendAnnouncement() {
		String newAnnouncement = TeamAnnounceHelper.buildAnnouncement(announcement,titleEdit.getText().toString(),contentEdit.getText().toString());
		TeamCreateParams params = ImApi.create(TeamCreateParams.class).setAnnouncement(newAnnouncement);
		// The reply arrives asynchronously and goes to handleResponse, which ends the screen or
		// restores the button.
		ImApi.getTeamService().updateTeam(teamId, params, result -> handleResponse(result));
	}

	private void handleResponse(ApiResult result) {
		// On success the loading dialog is dismissed, RESULT_OK is set and the keyboard is hidden
		// before finishing.
		if (result.isSuccess()) {
			LoadingDialog.dismiss();
			setResult(Activity.RESULT_OK);
			showKeyboard(false);
			finish();
			ToastUtils.showToastRes(this, R.string.update_success, Toast.LENGTH_SHORT).show();
		} else {
			LoadingDialog.dismiss();
			saveButton.setEnabled(true);
			// A failure with code 1000 shows no toast; other codes are formatted into the
			// update_failed message.
			if (!result.hasCode(1000)) {
				ToastUtils.showToastText(this, String.format(getString(R.string.update_failed), result.getCode()), Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Hides the soft keyboard before leaving, both for system back and for the title bar back
		// button.
		showKeyboard(false);
		super.onBackPressed();
	}
}
