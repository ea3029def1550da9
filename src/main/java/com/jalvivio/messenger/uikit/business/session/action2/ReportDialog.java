/*
 * Builds and shows a report dialog for a chat message, a topic or a moment, and all three share
 * one view. That view is a three-column grid of report tags plus a text box capped at 400
 * characters, which tag clicks show while the last tag is selected. Each show method builds a
 * fresh view, which replaces the shared inputView and tagAdapter, so an instance tracks only the
 * dialog it built last. Tag clicks and text edits call a ReportInputListener that toggles the
 * dialog's positive button. The submit handler reads the selected tag and the typed text, passes
 * them to ReportManager, TopicFeedProxy or MomentProxy, and shows the outcome as a toast.
 */
package com.jalvivio.messenger.uikit.business.session.action2;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvivio.chat.grpc.ReportTag;
import com.jalvivio.feed.moments.MomentProxy;
import com.jalvivio.feed.topics.TopicFeedProxy;
import com.jalvivio.feed.topics.callback.CommonResponseCallback;
import com.jalvivio.messenger.business.base.AnalyticsTracker;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.common.util.text.TextInputHelper;
import com.jalvivio.messenger.uikit.report.ReportManager;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.draberen.libstyle.toast.ToastUtils;
import com.draberen.libstyle.dialog.BulletAlertCustomViewDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportDialog {

    /**
     * The order here is the grid's order: adapter positions index into this list, and its last
     * entry, OTHER, is the one whose selection reveals the text box.
     */
    private static List<ReportTag> reportTags = new ArrayList<>();
    /**
     * Display label for each tag. ReportTag.EMPTY has no entry, so looking it up yields null.
     */
    private static Map<ReportTag, String> reasonLabels = new HashMap<>();

    static {
        reasonLabels.put(ReportTag.BULIANSEQING, "不良色情");
        reasonLabels.put(ReportTag.MANMAWURU, "谩骂侮辱");
        reasonLabels.put(ReportTag.ZHENGZHIYAOYAN, "政治谣言");
        reasonLabels.put(ReportTag.ZHAPIANDUBO, "诈骗赌博");
        reasonLabels.put(ReportTag.XUEXINGBOLI, "血腥暴力");
        reasonLabels.put(ReportTag.WEIJINWEIFA, "违禁违法");
        reasonLabels.put(ReportTag.SPAM, "垃圾广告");
        reasonLabels.put(ReportTag.OTHER, "其他违规");

        reportTags.add(ReportTag.BULIANSEQING);
        reportTags.add(ReportTag.MANMAWURU);
        reportTags.add(ReportTag.ZHENGZHIYAOYAN);
        reportTags.add(ReportTag.ZHAPIANDUBO);
        reportTags.add(ReportTag.XUEXINGBOLI);
        reportTags.add(ReportTag.WEIJINWEIFA);
        reportTags.add(ReportTag.SPAM);
        reportTags.add(ReportTag.OTHER);
    }

    private EditText inputView;

    /**
     * True while the text box holds text. buildReportView resets it for each new dialog, and
     * onInputValidityChanged consults it so that typed text alone can keep the button enabled for
     * message reports.
     */
    private boolean inputFilled = false;
    /**
     * The dialog currently shown. The validity listeners toggle its positive button and skip the
     * call while it is still null.
     */
    BulletAlertCustomViewDialog dialog;

    /**
     * The last text seen in the box, null until the user types. The submit handlers read it after
     * the dialog is dismissed.
     */
    private String extraReason;

    private ReportTagAdapter tagAdapter;

    /**
     * Receives whether the latest tag click or text edit makes the report submittable; how that
     * value combines with other state depends on the implementation passed to buildReportView.
     */
    @FunctionalInterface
    private interface ReportInputListener {
        void onInputValidityChanged(boolean enable);
    }

    /**
     * Message reports use onInputValidityChanged, so a valid tag choice or any typed text enables
     * the button.
     */
    public void showMessageReportDialog(final Context context, final IMMessage message) {
        dialog = new BulletAlertCustomViewDialog.CustomViewBuilder(context)
                .setTitleRes(R.string.report_title)
                .setCustomView(buildReportView(context, this::onInputValidityChanged))
                .setPositiveButton(R.string.report_cancel, ReportDialog::cancelMessageReport)
                .setNegativeButton(R.string.report_submit,
                                   (d, w) -> submitMessageReport(message, context, d, w))
                .setCanceledOnTouchOutside(true)
                .setCancelable(false)
                .build();
        dialog.show();
    }

    private static void cancelMessageReport(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    private void submitMessageReport(IMMessage message, Context context, DialogInterface dialog,
                                     int which) {
        // The dialog is dismissed before the report is sent, so the outcome is reported only
        // through toasts on the captured context.
        dialog.dismiss();
        // When nothing is selected the tag becomes ReportTag.EMPTY, so reportMessage always gets a
        // non-null tag. The reason is sent as an empty string when nothing was typed, and is sent
        // whatever tag was chosen.
        ReportTag tag = tagAdapter.getSelectedTag() == null ? ReportTag.EMPTY :
                        tagAdapter.getSelectedTag();

        String reason = extraReason == null ? "" : extraReason;
        ReportManager.getInstance()
                .reportMessage(message, tag, reason,
                                new ReportManager.ReportCallback() {
                                    @Override
                                    public void onSuccess() {
                                        ToastUtils.showToastRes(context, R.string.report_success,
                                                                0).show();
                                    }

                                    @Override
                                    public void onFailure() {
                                        ToastUtils.showToastRes(context, R.string.report_fail, 0)
                                                .show();
                                    }
                                });
    }

    /**
     * Topic reports use onInputValidityChanged2, where the latest event alone sets the button: a
     * tag click enables it only for a selected tag other than the last, typing enables it, and
     * clearing the text disables it.
     */
    public void showTopicReportDialog(final Context context, String topicId, String userId,
                                      String topicContent) {
        dialog = new BulletAlertCustomViewDialog.CustomViewBuilder(context)
                .setTitleRes(R.string.report_title)
                .setCustomView(buildReportView(context, this::onInputValidityChanged2))
                .setPositiveButton(R.string.report_cancel, ReportDialog::cancelTopicReport)
                .setNegativeButton(R.string.report_submit,
                                   (d, w) -> submitTopicReport(topicId, userId, topicContent,
                                                               context, d, w))
                .setCanceledOnTouchOutside(true)
                .setCancelable(false)
                .build();
        dialog.show();
    }

    private static void cancelTopicReport(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    private void submitTopicReport(String topicId, String userId, String topicContent,
                                   Context context, DialogInterface dialog, int which) {
        dialog.dismiss();
        ReportTag reportTag =
                tagAdapter.getSelectedTag() == null ? ReportTag.EMPTY : tagAdapter.getSelectedTag();

        // The server receives the tag's display label, not the enum; for EMPTY the lookup gives
        // null. When the tag's number is 7 and text was typed, the text replaces the label, e.g.
        // typing "fake account" sends "fake account" as the type.
        String reportType = reasonLabels.get(reportTag);
        if (reportTag.getNumber() == 7) {
            if (extraReason != null) {
                reportType = extraReason;
            }
        }
        TopicFeedProxy.getInstance()
                      .report(topicId, reportType, userId, topicContent,
                              new CommonResponseCallback() {
                                  @Override
                                  public void onSuccess() {
                                      ToastUtils.showToastRes(context, R.string.report_success,
                                                              Toast.LENGTH_SHORT).show();
                                  }

                                  @Override
                                  public void onNetworkFailed(Throwable throwable) {
                                      ToastUtils.showToastRes(context,
                                                              R.string.network_is_not_available,
                                                              Toast.LENGTH_SHORT).show();
                                  }

                                  // Blocked-user and authorization failures share the generic
                                  // failure toast.
                                  @Override
                                  public void onUserBlocked() {
                                      ToastUtils.showToastRes(context, R.string.report_fail,
                                                              Toast.LENGTH_SHORT).show();
                                  }

                                  @Override
                                  public void onAuthorizeFailed() {
                                      ToastUtils.showToastRes(context, R.string.report_fail,
                                                              Toast.LENGTH_SHORT).show();
                                  }

                                  @Override
                                  public void onFailed(String message) {
                                      // A non-empty message from the server is shown as it is; an
                                      // empty or null one falls back to the generic failure
                                      // string.
                                      if (!TextUtils.isEmpty(message)) {
                                          ToastUtils.showToastText(context, message,
                                                                   Toast.LENGTH_SHORT).show();
                                      } else {
                                          ToastUtils.showToastRes(context, R.string.report_fail,
                                                                  Toast.LENGTH_SHORT).show();
                                      }
                                  }
                              });
    }

    /**
     * Moment reports share the topic dialog's button rule through onInputValidityChanged2.
     */
    public void showMomentReportDialog(final Context context, String momentId, String userId) {
        dialog = new BulletAlertCustomViewDialog.CustomViewBuilder(context)
                .setTitleRes(R.string.report_title)
                .setCustomView(buildReportView(context, this::onInputValidityChanged2))
                .setPositiveButton(R.string.report_cancel, ReportDialog::cancelMomentReport)
                .setNegativeButton(R.string.report_submit,
                                   (d, w) -> submitMomentReport(momentId, userId, context, d, w))
                .setCanceledOnTouchOutside(true)
                .setCancelable(false)
                .build();
        dialog.show();
    }

    private static void cancelMomentReport(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    private void submitMomentReport(String momentId, String userId, Context context,
                                    DialogInterface dialog, int which) {
        dialog.dismiss();
        ReportTag reportTag =
                tagAdapter.getSelectedTag() == null ? ReportTag.EMPTY : tagAdapter.getSelectedTag();

        // The same label lookup and number-7 text override as topic reports.
        String reportType = reasonLabels.get(reportTag);
        if (reportTag.getNumber() == 7) {
            if (extraReason != null) {
                reportType = extraReason;
            }
        }
        MomentProxy.getInstance()
                   .report(reportType, momentId, userId,
                           new com.jalvivio.feed.moments.callback.CommonResponseCallback() {
                               @Override
                               public void onSuccess() {
                                   // Of the three submit paths, only this one records an analytics
                                   // event on success.
                                   AnalyticsTracker.getInstance().trackEvent("Client_Moment_ReportComplete");
                                   ToastUtils.showToastRes(context, R.string.report_success,
                                                           Toast.LENGTH_SHORT).show();
                               }

                               @Override
                               public void onNetworkFailed(Throwable throwable) {
                                   ToastUtils.showToastRes(context,
                                                           R.string.network_is_not_available,
                                                           Toast.LENGTH_SHORT).show();
                               }

                               @Override
                               public void onUserBlocked() {
                                   ToastUtils.showToastRes(context, R.string.report_fail,
                                                           Toast.LENGTH_SHORT).show();
                               }

                               @Override
                               public void onAuthorizeFailed() {
                                   ToastUtils.showToastRes(context, R.string.report_fail,
                                                           Toast.LENGTH_SHORT).show();
                               }

                               @Override
                               public void onFailed(String message) {
                                   // A non-empty server message is shown directly; otherwise the
                                   // generic failure toast.
                                   if (!TextUtils.isEmpty(message)) {
                                       ToastUtils.showToastText(context, message,
                                                                Toast.LENGTH_SHORT).show();
                                   } else {
                                       ToastUtils.showToastRes(context, R.string.report_fail,
                                                               Toast.LENGTH_SHORT).show();
                                   }
                               }
                           });
    }

    /**
     * Grid adapter whose positions map through tagIndices to reportTags entries. selectedIndex
     * holds the chosen reportTags index, or -1 for none, and it alone decides getSelectedTag and
     * the highlighted cell.
     */
    private class ReportTagAdapter extends RecyclerView.Adapter {
        private LayoutInflater inflater;
        private int selectedIndex = -1;
        private List<Integer> tagIndices;
        private ReportInputListener listener;

        public ReportTagAdapter(Context context, List<Integer> tagIndices,
                                ReportInputListener listener) {
            inflater = LayoutInflater.from(context);
            this.tagIndices = tagIndices;
            this.listener = listener;
        }

        @Override
        public int getItemCount() {
            return tagIndices.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createTagView(parent, viewType);
        }

        public TagViewHolder createTagView(ViewGroup parent, int type) {
            View view = inflater.inflate(R.layout.item_report_tag, parent, false);
            return new TagViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindTag((TagViewHolder) holder, position);
        }

        public void bindTag(TagViewHolder vh, int position) {
            // Positions are translated through tagIndices. Because buildReportView fills it with 0
            // to n-1, position and tag index are equal here.
            final int tagIndex = this.tagIndices.get(position);
            String reasonLabel = reasonLabels.get(reportTags.get(tagIndex));
            vh.labelView.setText(reasonLabel);
            Resources resources = vh.labelView.getContext().getResources();
            // Only the cell whose tag index equals selectedIndex gets the pressed background and
            // color; every other cell is reset, because views are recycled.
            if (selectedIndex == tagIndex) {
                vh.container.setBackgroundResource(R.drawable.bg_report_category_pressed);
                vh.labelView.setTextColor(resources.getColor(R.color.color_H));
            } else {
                vh.container.setBackgroundResource(R.drawable.bg_report_category_normal);
                vh.labelView.setTextColor(resources.getColor(R.color.color_A));
            }
            // The listener is replaced on every bind, so it always captures this cell's current
            // tag index.
            vh.labelView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    // Clicking the selected tag clears the selection; clicking another tag moves
                    // it. For example, tapping index 2 twice goes from -1 to 2 and back to -1.
                    selectedIndex = selectedIndex == tagIndex ? -1 : tagIndex;
                    if (listener != null) {
                        // A click reports valid only when some tag is chosen and it is not the
                        // last one (index 7 of 8). Selecting the last tag reports false and
                        // reveals the text box instead.
                        listener.onInputValidityChanged(
                                selectedIndex != tagIndices.size() - 1 && selectedIndex != -1);
                    }
                    setInputVisible(selectedIndex == tagIndices.size() - 1);

                    // A full rebind is needed because the previously selected cell must also drop
                    // its highlight.
                    notifyDataSetChanged();
                }
            });
        }

        class TagViewHolder extends RecyclerView.ViewHolder {
            TextView labelView;
            LinearLayout container;

            TagViewHolder(View convertView) {
                super(convertView);
                labelView = convertView.findViewById(R.id.tag_view);
                container = convertView.findViewById(R.id.ll_report_tag_layout);
            }
        }

        /**
         * Returns the reportTags entry at selectedIndex, or null when nothing is selected; the
         * submit handlers map null to ReportTag.EMPTY.
         */
        public ReportTag getSelectedTag() {
            if (selectedIndex == -1) {
                return null;
            }
            return reportTags.get(selectedIndex);
        }
    }

    /**
     * The button is enabled when the latest event is valid or text is present. Clearing the tag
     * selection therefore keeps it on while text remains, e.g. text "abc" plus a deselect gives
     * false || true, so it stays enabled.
     */
    private void onInputValidityChanged(boolean isValid) {
        if (dialog != null) {
            dialog.setPositiveButtonEnable(isValid || inputFilled);
        }
    }

    /**
     * The latest event alone decides the button, with no memory of the other input.
     */
    private void onInputValidityChanged2(boolean isValid) {
        if (dialog != null) {
            dialog.setPositiveButtonEnable(isValid);
        }
    }

    /**
     * Each call replaces inputView and tagAdapter and resets inputFilled and the selection. The
     * submit handlers and setInputVisible therefore act on the view built most recently.
     */
    private View buildReportView(Context context, ReportInputListener listener) {
        inputFilled = false;
        View reportView =
                LayoutInflater.from(context.getApplicationContext()).inflate(
                        R.layout.report_category_view, null);
        inputView = reportView.findViewById(R.id.edit_input);

        //限制输入长度
        TextInputHelper.limitInput(inputView, 400, true);
        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                extraReason = s.toString();
                // Non-empty text notifies the listener only on the change from empty, so further
                // typing does not repeat the call. Every change that leaves the box empty reports
                // false.
                if (!TextUtils.isEmpty(extraReason)) {
                    if (listener != null && !inputFilled) {
                        inputFilled = true;
                        listener.onInputValidityChanged(inputFilled);
                    }
                } else {
                    inputFilled = false;
                    if (listener != null) {
                        listener.onInputValidityChanged(inputFilled);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // One index per tag, in order, so the grid shows every entry of reportTags, three per row.
        List<Integer> tagIndices = new ArrayList<>();
        for (int i = 0; i < reportTags.size(); ++i) {
            tagIndices.add(i);
        }
        RecyclerView lstReport = reportView.findViewById(R.id.report_list_view);
        lstReport.setLayoutManager(new GridLayoutManager(context, 3));
        tagAdapter = new ReportTagAdapter(context, tagIndices, listener);
        lstReport.setAdapter(tagAdapter);
        return reportView;
    }

    /**
     * The box is shown only while the last tag is selected. Hiding it keeps the typed text, and
     * extraReason still holds that text for submission.
     */
    private void setInputVisible(boolean visible) {
        inputView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
