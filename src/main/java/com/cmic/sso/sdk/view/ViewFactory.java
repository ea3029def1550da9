/*
 * Builds the views of a login screen in code rather than from XML: a logo banner, a login button,
 * a footer line, and a row with a checkbox and clickable clause text. Each public factory method
 * returns one styled view with RelativeLayout or LinearLayout params already set, so the caller
 * only adds it to a matching parent. Views are placed relative to each other through the ids the
 * caller passes in. Text and colours come from the theme config held by the AuthSdk singleton.
 * Drawables are looked up by name through ResUtil, and sizes are converted from dp with dipToPx.
 */
package com.cmic.sso.sdk.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmic.sso.sdk.auth.AuthSdk;
import com.cmic.sso.sdk.widget.AuthDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ViewFactory {
    private static ArrayList<WeakReference<Activity>> activityRefs = null;

	/**
	 * Converts a dp value to whole pixels using the screen density, adding 0.5 before the int cast
	 * so the result rounds to nearest instead of truncating.
	 */
	public static int dipToPx(Context context, float dipValue) {
		float scale;
		try {
			scale = context.getResources().getDisplayMetrics().density;
		} catch (Exception e) {
			// If the resources or display metrics cannot be read, the dp value is used unchanged
			// as a pixel count, so sizes come out too small on dense screens rather than failing.
			return (int) dipValue;
		}
		// For example, 126 dp at density 3.0 gives 378.5, which becomes 378 px; 14 dp at density
		// 2.75 gives 39.0, which becomes 39 px.
		return (int) (dipValue * scale + 0.5f);
	}
	
	/**
	 * Returns a state-list background with normal, pressed and disabled looks. It tries the three
	 * named drawable resources first and, if any lookup throws, builds equivalent rounded shapes
	 * in code instead.
	 */
	private static StateListDrawable createButtonBackground(Context context){
	
		try{
			Drawable drawableNormal = context.getResources().getDrawable(ResUtil.getResId(context, "umcsdk_btn_normal"));
			Drawable drawablePress = context.getResources().getDrawable(ResUtil.getResId(context, "umcsdk_btn_pressed"));
			Drawable drawableDisable = context.getResources().getDrawable(ResUtil.getResId(context, "umcsdk_btn_disable"));
			
			//创建StateListDrawable对象
			StateListDrawable bg = new StateListDrawable();
			// StateListDrawable uses the first entry whose states match, so the order matters. The
			// normal entry requires "not pressed and enabled", so a pressed button always falls
			// through to the pressed entry. A disabled button that is not pressed reaches the
			// third entry.
			bg.addState(new int[]{-android.R.attr.state_pressed,android.R.attr.state_enabled}, drawableNormal);
			bg.addState(new int[]{android.R.attr.state_pressed}, drawablePress);
			bg.addState(new int[]{-android.R.attr.state_enabled}, drawableDisable);
			return bg;
			
		}catch(Exception e){
			// button
			GradientDrawable normal = new GradientDrawable();
			// Fallback shapes use the same blue at three alpha levels (0xFF normal, 0xEE pressed,
			// 0x99 disabled), with a 70 px corner radius and a zero-width stroke.
			normal.setColor(0xFF077BCD);
			normal.setStroke(0,0xFF077BCD);
			normal.setCornerRadius(70);
	
	
			GradientDrawable pressed = new GradientDrawable();
			pressed.setColor(0xEE077BCD);
			pressed.setStroke(0,0xEE077BCD);
			pressed.setCornerRadius(70);
	
			GradientDrawable disable = new GradientDrawable();
			disable.setColor(0x99077BCD);
			disable.setStroke(0,0x99077BCD);
			disable.setCornerRadius(70);
			// new statelistdrawable
			StateListDrawable bg = new StateListDrawable();
			bg.addState(new int[]{-android.R.attr.state_pressed,android.R.attr.state_enabled}, normal);
			bg.addState(new int[]{android.R.attr.state_pressed}, pressed);
			bg.addState(new int[]{-android.R.attr.state_enabled}, disable);
			return bg;
		}
	}

	/**
	 * 登录框移动logo界面
	 */
	public static View createLogoView(Context context, int viewId) {

		// Banner container, full width and 126 dp tall, pinned to the top of a RelativeLayout
		// parent with 14 dp side margins and an 11 dp top margin. It takes viewId so that sibling
		// rules can refer to it.
		RelativeLayout parent = new RelativeLayout(context);
		RelativeLayout.LayoutParams relativeParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dipToPx(context, 126));
		relativeParam.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		relativeParam.setMargins(dipToPx(context, 14), dipToPx(context, 11), dipToPx(context, 14), 0);
		relativeParam.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		parent.setLayoutParams(relativeParam);
		parent.setId(viewId);
		parent.setBackgroundResource(ResUtil.getResId(context, "umcsdk_logo_bg"));

		ImageView logo = new ImageView(context);
		RelativeLayout.LayoutParams imgParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		imgParam.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		logo.setLayoutParams(imgParam);
		logo.setImageResource(ResUtil.getResId(context, "umcsdk_mobile_logo"));
		parent.addView(logo);
		return parent;
	}

	/**
	 * 登录框勾选框
	 */
	public static CheckBox createCheckBox(Context context) {
		CheckBox clauseCheckBox = new CheckBox(context);
		// The box starts checked, so the clause counts as accepted unless the user unticks it.
		clauseCheckBox.setChecked(true);
		// LinearLayout params, because createClauseLayout adds this checkbox to a horizontal
		// LinearLayout. The box is 10 by 10 dp.
		LinearLayout.LayoutParams checkboxParam = new LinearLayout.LayoutParams(dipToPx(context, 10), dipToPx(context, 10));
		checkboxParam.setMargins(0, 0, 0, 0);
		clauseCheckBox.setLayoutParams(checkboxParam);
		return clauseCheckBox;
	}

	/**
	 * 登录按钮
	 */
	public static RelativeLayout createLoginButton(Context context, int viewId, int belowId) {
		// Full-width, 44 dp tall container whose centred bold white label shows the login text
		// from the theme config. It uses the state-list background from createButtonBackground.
		RelativeLayout button = new RelativeLayout(context);
		button.setId(viewId);
		RelativeLayout.LayoutParams buttonParam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, dipToPx(context, 44));
		// Despite the parameter name, the rule places this button above the view with id belowId,
		// which must be a sibling in the same RelativeLayout.
		buttonParam.addRule(RelativeLayout.ABOVE, belowId);
		buttonParam.setMargins(dipToPx(context, 14), 0, dipToPx(context, 14), dipToPx(context, 6));
		buttonParam.addRule(RelativeLayout.CENTER_IN_PARENT);
		button.setLayoutParams(buttonParam);

		TextView buttonTv = new TextView(context);
		buttonTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
		buttonTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		RelativeLayout.LayoutParams buttonTvParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		buttonTvParam.addRule(RelativeLayout.CENTER_IN_PARENT);
		buttonTv.setLayoutParams(buttonTvParam);
		button.addView(buttonTv);
		buttonTv.setText(AuthSdk.getInstance(context).getAuthThemeConfig().getLogBtnText());
		buttonTv.setTextColor(Color.WHITE);
		buttonTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		button.setBackgroundDrawable(createButtonBackground(context));
		return button;
	}

	/**
	 * 内部footer view
	 */
	public static RelativeLayout createFooterView(Context context, int viewId, int belowId) {
		// footer
		RelativeLayout footerView = new RelativeLayout(context);
		// Like the login button, the footer sits above the sibling with id belowId, keeping a 37
		// dp gap at its bottom.
		footerView.setId(viewId);
		RelativeLayout.LayoutParams footerParam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		footerParam.addRule(RelativeLayout.ABOVE, belowId);
		footerParam.setMargins(0, 0, 0, dipToPx(context, 37));
		footerView.setLayoutParams(footerParam);

		TextView footerTxt = new TextView(context);
		RelativeLayout.LayoutParams txtParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		txtParam.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		footerTxt.setLayoutParams(txtParam);
		footerTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
		footerTxt.setText("手机认证服务由中国移动提供");
		footerView.addView(footerTxt);
		// The 0x9A alpha makes the grey footer text partly transparent.
		footerTxt.setTextColor(0x9A3A404C);
		return footerView;
	}

	/**
	 * 勾选协议
	 */
	public static View createClauseLayout(Context context,
                                          int viewId, CheckBox checkBox, AuthDialog firstDialog, AuthDialog secondDialog) {
		// 运营商条款
		LinearLayout clauseLayout = new LinearLayout(context);
		// Horizontal row pinned to the bottom of the parent RelativeLayout: the given checkbox
		// first, then the clause text whose spans open the two dialogs.
		clauseLayout.setId(viewId);
		clauseLayout.setOrientation(LinearLayout.HORIZONTAL);
		clauseLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		RelativeLayout.LayoutParams clauseParam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		clauseParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		clauseParam.setMargins(dipToPx(context, 14), 0, dipToPx(context, 14), dipToPx(context, 17));
		clauseLayout.setLayoutParams(clauseParam);
		// The checkbox passed in must not already have a parent, because addView rejects a child
		// that is attached elsewhere.
		clauseLayout.addView(checkBox);
		// 第一部分
		TextView clauseText = new TextView(context);
		clauseText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8f);
		LinearLayout.LayoutParams clauseBaseParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		clauseBaseParam.setMargins(dipToPx(context, 3), 0, 0, 0);
		clauseText.setLayoutParams(clauseBaseParam);
		clauseText.setTextColor(AuthSdk.getInstance(context).getAuthThemeConfig().getClauseBaseColor());
		// Text with clickable spans from buildClickableClause; the rest of the text uses the base
		// clause colour from the theme config.
		clauseText.setText(buildClickableClause(context, firstDialog, secondDialog));

		clauseText.setLineSpacing(10, 1.0f);
		// A transparent highlight hides the coloured block Android draws behind a span while it is
		// being tapped.
		clauseText.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
		// Without LinkMovementMethod, touches on the TextView are not routed to the
		// ClickableSpans, so the dialogs would never open.
		clauseText.setMovementMethod(LinkMovementMethod.getInstance());
		clauseLayout.addView(clauseText);
		// checkbox
		checkBox.setButtonDrawable(new ColorDrawable());
		checkBox.setBackgroundResource(ResUtil.getResId(context, "umcsdk_check_image"));
		return clauseLayout;

	}

	/**
	 * Returns the fixed agreement text, with "和" and the theme's clause name appended when that
	 * name is non-empty. buildClickableClause relies on this exact layout to compute its span
	 * offsets.
	 */
	private static String buildClauseText(Context context) {
		if (!TextUtils.isEmpty(AuthSdk.getInstance(context).getAuthThemeConfig().getClauseName())) {
			return "同意《中国移动认证服务条款》" + "和" + AuthSdk.getInstance(context).getAuthThemeConfig().getClauseName();
		} else {
			return "同意《中国移动认证服务条款》";
		}
	}

	/**
	 * Wraps the clause text in a SpannableString. Indices 2 to 13 (the first bracketed title) are
	 * a span that shows firstDialog. When a clause name is configured, a second span shows
	 * secondDialog. Both spans are drawn without underline in the theme clause colour.
	 */
	private static SpannableString buildClickableClause(Context context, AuthDialog firstDialog, AuthDialog secondDialog) {
		String clause = buildClauseText(context);
		SpannableString btext = new SpannableString(clause);
		ClickableSpan span1 = null;
		ClickableSpan span2 = null;
		// This repeats the non-empty test from buildClauseText, so the second span is only added
		// when the text actually contains the appended name.
		if (!TextUtils.isEmpty(AuthSdk.getInstance(context).getAuthThemeConfig().getClauseName())) {
			span1 = new ClickableSpan() {
				@Override
				public void updateDrawState(TextPaint ds) {
					super.updateDrawState(ds);
					ds.setUnderlineText(false);
					try {
						// Falls back to a fixed green (0xFF0BBE06) if reading the colour from the
						// theme config throws.
						ds.setColor(AuthSdk.getInstance(context).getAuthThemeConfig().getClauseColor());
					} catch (Exception e) {
						ds.setColor(0xFF0BBE06);
					}
				}

				@Override
				@SensorsDataInstrumented
				public void onClick(View widget) {
					// The click is reported to the SensorsData auto-track helper before the dialog
					// is shown.
					SensorsDataAutoTrackHelper.trackViewOnClick(widget);
					// A null dialog is ignored, and a dialog that is already showing is not shown
					// again, so repeated taps do not stack it.
					if (firstDialog != null && !firstDialog.isShowing()) {
						firstDialog.show();
					}
				}
			};
			span2 = new ClickableSpan() {
				@Override
				public void updateDrawState(TextPaint ds) {
					super.updateDrawState(ds);
					ds.setUnderlineText(false);
					try {
						ds.setColor(AuthSdk.getInstance(context).getAuthThemeConfig().getClauseColor());
					} catch (Exception e) {
						ds.setColor(0xFF0BBE06);
					}
				}

				@Override
				@SensorsDataInstrumented
				public void onClick(View widget) {
					SensorsDataAutoTrackHelper.trackViewOnClick(widget);
					if (secondDialog != null && !secondDialog.isShowing()) {
						secondDialog.show();
					}
				}
			};
			// The search starts at 14, just past the first 》 at 13, so this span covers the first
			// 《…》 pair inside the clause name. For example, with the name 《隐私政策》 placed at indices
			// 15 to 20, the span is [15, 21).
			btext.setSpan(span2, clause.indexOf("《", 14), clause.indexOf("》", 14) + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		} else {
			span1 = new ClickableSpan() {
				@Override
				public void updateDrawState(TextPaint ds) {
					super.updateDrawState(ds);
					ds.setUnderlineText(false);
					try {
						ds.setColor(AuthSdk.getInstance(context).getAuthThemeConfig().getClauseColor());
					} catch (Exception e) {
						ds.setColor(0xFF0BBE06);
					}

				}

				@Override
				@SensorsDataInstrumented
				public void onClick(View widget) {
					SensorsDataAutoTrackHelper.trackViewOnClick(widget);
					if (firstDialog != null && !firstDialog.isShowing()) {
						firstDialog.show();
					}
				}
			};
		}
		// The end index 14 is exclusive, so the span ends on 》 at index 13.
		btext.setSpan(span1, 2, 14, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		return btext;
	}

}
