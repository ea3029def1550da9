/*
 * Lets the user type a team id, search for it and open the join screen when the returned team's id
 * matches the typed text. The toolbar's search action rejects empty input before calling
 * searchTeam. handleSearchResult then either passes the found team to openJoinIfMatch or shows an
 * error toast chosen by result code.
 */
package com.draberen.flashim.team.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.jalvivio.messenger.R;
import com.jalvivio.messenger.uikit.common.activity.UI;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarActions;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarBackButton;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarTextButton;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarTitleButton;
import com.jalvivio.messenger.uikit.common.ui.widget.ClearableEditTextWithIcon;
import com.im.api.ApiResult;
import com.im.api.ImApi;
import com.netease.nimlib.sdk.team.model.Team;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.draberen.libstyle.toast.ToastUtils;

/**
 * 群搜索
 */
public class AdvancedTeamSearchActivity extends UI {
    /**
     * Read both when sending the search and again when the result arrives, to compare ids.
     */
    private ClearableEditTextWithIcon searchEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_advanced_team_search_activity);
        initToolbar();
        initViews();
    }

    private void initToolbar() {
        setToolBar(smartisan.lstablet.R.id.toolbar, new TitleBarActions.Builder()
                .setLeftAction(new TitleBarBackButton(this) {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        onBackPressed();
                    }
                })
                .setTopAction(new TitleBarTitleButton(this, smartisan.slide.R.string.search_join_team))
                .setBottomAction(new TitleBarTextButton(this, smartisan.slide.R.string.search) {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        // Empty text gets a toast and no request; whitespace-only text is not
                        // empty by this check and is sent.
                        if (TextUtils.isEmpty(searchEditText.getText().toString())) {
                            ToastUtils.showToastRes(
                                    AdvancedTeamSearchActivity.this, smartisan.slide.R.string.not_allow_empty, Toast.LENGTH_SHORT).show();
                        } else {
                            searchTeam();
                        }
                    }
                })
                .build());
    }

    private void initViews() {
        searchEditText = findViewById(R.id.team_search_edittext);
        searchEditText.setDeleteImage(com.jalvivio.feed.R.drawable.button_close_normal);
    }

    private void searchTeam() {
      ImApi.getInstance().searchTeam(searchEditText.getText().toString(), result -> {
          handleSearchResult(result);
      });
    }

    /**
     * On failure, code 803 shows a not-exist message, code 1000 shows the result's message, and
     * any other code shows the code itself.
     */
    private void handleSearchResult(ApiResult result) {
        if (result.isSuccess()) {
            Team team = (Team) result.getData();
            openJoinIfMatch(team);
        } else {
            if (result.isCode(803)) {
                ToastUtils.showToastRes(AdvancedTeamSearchActivity.this, R.string.team_number_not_exist, Toast.LENGTH_LONG).show();
            } else if (result.isCode(1000)) {
                ToastUtils.showToastText(this, "search team exception：" + result.getMessage(), Toast.LENGTH_LONG).show();
            } else {
                ToastUtils.showToastText(this, "search team failed: " + result.getCode(), Toast.LENGTH_LONG).show();
            }
        }
    }

    private void openJoinIfMatch(Team t) {
        // Exact string equality against the field's current text: "123" matches id "123", but "
        // 123" does not, and neither does text edited while the search ran. In that case nothing
        // opens and no message appears.
        if (t.getId().equals(searchEditText.getText().toString())) {
            AdvancedTeamJoinActivity.start(this, t.getId());
        }
    }
}
