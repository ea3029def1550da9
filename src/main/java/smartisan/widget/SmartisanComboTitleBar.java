/*
 * A title bar built from an inflated layout with a left slot, a center slot, a right slot and an
 * optional secondary bar below them. The constructor reads the XML attributes into fields. It then
 * builds the center content (a spinner or a radio group), the left button, the right buttons and
 * the secondary bar, in that order. The internal click handlers on those children look up the
 * listener fields at click time, so client listeners can be set at any point after construction.
 * The center width is recomputed on every measure, and after content or visibility changes through
 * a short delayed handler message.
 */
package smartisan.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class SmartisanComboTitleBar extends RelativeLayout {

	public interface OnLeftClickListener{
		void onLeftItemClick(View view);
	}
	public interface OnRightItemClickListener{
		void onRightItemClick(View view, int pos);
	}
	public interface OnCenterItemClickListener{
		void onCenterItemClick(View view, int pos);
	}

	public interface OnRangeClickListener{
		void onRangeLeftClick();
		void onRangeRightClick();
	}

	public interface OnDropClickListener{
		void onDropClick();
	}
	
	/**
	 * The Handler is bound to the Looper of the thread that constructs the view. Every message it
	 * receives recomputes the widths, and the only message ever sent is 0x01, from
	 * scheduleLayoutUpdate.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			updateLayoutWidths();
		}
	};
	
	/**
	 * Forwards the selected radio position, reading centerClickListener when the selection
	 * happens; while that field is null the selection is ignored.
	 */
	private SmartisanRadioGroup.OnRadioSelectedListener radioCallback = 
			new SmartisanRadioGroup.OnRadioSelectedListener() {
		
		@Override
		public void onRadioSelected(int position) {
			if(centerClickListener != null){
				centerClickListener.onCenterItemClick(centerContentView, position);
			}
		}
	};
	
	private RelativeLayout titleLayout;
	private FrameLayout leftContainer;
	private RelativeLayout midContainer;
	
	private LinearLayout rightContainer;
	/**
	 * The placeholders are resized in updateLayoutWidths to match the side containers, so the
	 * center area can be balanced against them.
	 */
	private View leftPlaceholder;
	private View rightPlaceholder;
	private ImageView titleShadow;
	private ImageView secondaryShadow;
	private FrameLayout secondaryContainer;
	
	/**
	 * Pixel gap kept between the center container and each side container.
	 */
	private int midContainerMargin;
	/**
	 * Style attributes default to -1, meaning "not set"; the init methods create nothing for
	 * negative styles.
	 */
	private int leftButtonStyle;
	private String leftButtonText;
	private int centerContentStyle;
	private int centerLeftIconRes;
	/**
	 * Resource id behind centerContentRef, or -1 when the attribute held literal text.
	 */
	private int centerContentResId;
	private int secondaryLayoutRes;
	private String centerContentText;
	private String centerSubContentText;
	private boolean centerRangeVerticalScroll;
	private int rightButtonStyle;
	private String rightButtonText;
	private int rightIconArrayRes;
	/**
	 * Set only when centerContentRef names a resource that cannot be read as a single string;
	 * otherwise it stays null.
	 */
	private String[] centerContentArray;
	private ColorStateList titleColorStateList;
	private ColorStateList subtitleColorStateList;
	private SmartisanButton leftButton;
	private View centerContentView;
	/**
	 * Never null after construction, because initRightButtons always creates the list, even when
	 * it adds no buttons.
	 */
	private List<SmartisanButton> rightButtons;
	private int smallBlankSpacing;
	
	private OnLeftClickListener leftClickListener;
	private OnRightItemClickListener rightClickListener;
	private OnCenterItemClickListener centerClickListener;
	private OnDropClickListener dropClickListener;
	private OnRangeClickListener rangeClickListener;

	public SmartisanComboTitleBar(Context context) {
		this(context, null);
	}

	public SmartisanComboTitleBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SmartisanComboTitleBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// Inflating with attachToRoot true makes the layout's views children of this bar; the
		// findViewById lookups below depend on that.
		LayoutInflater.from(context).inflate(R.layout.combo_title_layout, this, true);

		titleLayout = findViewById(R.id.primary_title);
		leftContainer = findViewById(R.id.left_container);
		midContainer = findViewById(R.id.mid_container);
		rightContainer = findViewById(R.id.right_container);
		leftPlaceholder = findViewById(R.id.left_placeholder);
		rightPlaceholder = findViewById(R.id.right_placeholder);		
		titleShadow = findViewById(R.id.primary_title_shadow);
		secondaryShadow = findViewById(R.id.secondary_bar_shadow);
		secondaryContainer = findViewById(R.id.secondary_bar_container);

		midContainerMargin = getResources().getDimensionPixelOffset(R.dimen.mid_container_margin);
		
		// Each attribute is copied into a field before recycle() at the end, because the
		// TypedArray cannot be used afterwards.
		TypedArray array = context.obtainStyledAttributes(attrs, 
				R.styleable.SmartisanComboTitleBar);

		leftButtonStyle = array.getInt(R.styleable.SmartisanComboTitleBar_leftButtonStyle, -1);
		leftButtonText = array.getString(R.styleable.SmartisanComboTitleBar_leftButtonText);
		centerContentStyle = array.getInt(R.styleable.SmartisanComboTitleBar_centerContentStyle, -1);
		centerLeftIconRes = array.getResourceId(R.styleable.SmartisanComboTitleBar_centerLeftIcon, -1);
		centerContentResId = array.getResourceId(R.styleable.SmartisanComboTitleBar_centerContentRef, -1);
		secondaryLayoutRes = array.getResourceId(R.styleable.SmartisanComboTitleBar_secondaryLayout, -1);
		// getResourceId returns the -1 default when the attribute is a literal string, so the text
		// is read directly instead.
		if (centerContentResId < 0) {
			centerContentText = array.getString(R.styleable.SmartisanComboTitleBar_centerContentRef);
		} else {
			// At most one of centerContentText and centerContentArray is set on this path: the
			// single string if it resolves, the array otherwise.
			try {
				centerContentText = getContext().getResources().getString(centerContentResId);
			} catch (Resources.NotFoundException e) {
				// 当找不到这个资源id的时候，认为资源id为一组。
				centerContentArray = getContext().getResources().getStringArray(centerContentResId);
			}
		}
		centerSubContentText = array.getString(R.styleable.SmartisanComboTitleBar_centerSubContentRef);
		centerRangeVerticalScroll = array.getBoolean(R.styleable.SmartisanComboTitleBar_isCenterRangeVerticalScroll, false);
		rightButtonStyle = array.getInt(R.styleable.SmartisanComboTitleBar_rightButtonStyle, -1);
		rightButtonText = array.getString(R.styleable.SmartisanComboTitleBar_rightButtonText);
		rightIconArrayRes = array.getResourceId(R.styleable.SmartisanComboTitleBar_rightIconArray, -1);
		titleColorStateList = array.getColorStateList(R.styleable.SmartisanComboTitleBar_smTitleTextColor);
		subtitleColorStateList = array.getColorStateList(R.styleable.SmartisanComboTitleBar_subSmtitleTextColor);
		
		array.recycle();
		
		smallBlankSpacing = context.getResources().
				getDimensionPixelSize(R.dimen.smartisan_small_blank_spacing_width);

		// The center must be built after every attribute is read, because initCenterView and
		// setCenterSpinnerStyle read centerSubContentText, centerLeftIconRes and both color lists
		// from fields.
		initCenterView(centerContentStyle, centerContentArray, centerContentText);
		
		initLeftButton(leftButtonStyle, leftButtonText);
		
		initRightButtons(rightButtonStyle, rightButtonText, rightIconArrayRes);
		
		setSecondaryLayoutStyle(secondaryLayoutRes);
	}

	public void setLeftViewClickListener(OnLeftClickListener listener){
		leftClickListener = listener;
	}
	
	public void setRightViewClickListener(OnRightItemClickListener listener){
		rightClickListener = listener;
	}

	/**
	 * For a radio group, clicks already arrive through radioCallback with the selected position.
	 * Any other center view gets a whole-view click handler that always reports position 0 and
	 * calls the listener passed here, not the field.
	 */
	public void setCenterViewClickListener(final OnCenterItemClickListener listener){
		centerClickListener = listener;
		if(!(centerContentView instanceof SmartisanRadioGroup)){
			centerContentView.setOnClickListener(null);
			centerContentView.setOnClickListener(new OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					listener.onCenterItemClick(v, 0);
				}
			});
		}
	}

	public void setCenterRangeClickListener(OnRangeClickListener listener){
		rangeClickListener = listener;
	}
	public void setCenterDropClickListener(OnDropClickListener listener){
		dropClickListener = listener;
	}

	/**
	 * Has no effect unless the center content is a spinner.
	 */
	public void setCenterRangeWheelTextChangeListener (SmartisanSpinnerView.OnRangeWheelTextChangeListener listener){
		if(centerContentView instanceof SmartisanSpinnerView){
			((SmartisanSpinnerView)centerContentView).setRangeWheelTextChangeListener(listener);
		}
	}
	
	public SmartisanButton getLeftButton(){
		return leftButton;
	}
	
	/**
	 * Returns the first right button, or null when there are none.
	 */
	public SmartisanButton getRightButton(){
		return getButtonAt(0);
	}
	
	/**
	 * Returns null for an empty list or an out-of-range index; with two buttons, getButtonAt(2)
	 * and getButtonAt(-1) both return null.
	 */
	public SmartisanButton getButtonAt(int pos){
		if(rightButtons == null || rightButtons.size()<=0)return null;
		
		if(pos < 0 || pos >= rightButtons.size())return null;
		
		return rightButtons.get(pos);
	}

	/**
	 * Returns the internal list itself, so changes to it also change getButtonAt and the index
	 * that right-button clicks report.
	 */
	public List<SmartisanButton> getRightButtonList(){
		return rightButtons;
	}
	
	/**
	 * Updates both the view's enabled flag and the button's own enabled style, so the two stay in
	 * step.
	 */
	public void setLeftButtonEnable(boolean enabled){
		if(leftButton == null)return;
		leftButton.setEnabled(enabled);
		leftButton.setEnabledStyle(enabled);
	}
	
	/**
	 * The same flag is applied to every right button; there is no per-button setting.
	 */
	public void setRightButtonEnable(boolean enabled){
		if(rightButtons == null || rightButtons.size()<=0)return;
		
		for(SmartisanButton button : rightButtons){
			button.setEnabled(enabled);
			button.setEnabledStyle(enabled);
		}
	}

	/**
	 * A null or empty list is ignored and the current content stays; otherwise the list is copied
	 * into an array and passed on.
	 */
	public void setCenterContentText(List<String> centerContentText) {
		if (centerContentText == null || centerContentText.size() == 0) {
			return;
		}
		String[] titleArray = new String[centerContentText.size()];
		centerContentText.toArray(titleArray);
		setCenterContentText(titleArray);
	}

	/**
	 * A content change can change the center width, so a relayout is scheduled for either center
	 * type.
	 */
	public void setCenterContentText(String[] centerContentArray) {
		if (centerContentView instanceof SmartisanSpinnerView) {
			((SmartisanSpinnerView) centerContentView).setContentText(centerContentArray, null);
		} else if (centerContentView instanceof SmartisanRadioGroup){
			((SmartisanRadioGroup) centerContentView).setRadioList(centerContentArray);
		}

		scheduleLayoutUpdate();
	}
	
	public void setCenterContentText(String contentText) {
		if (centerContentView instanceof SmartisanSpinnerView) {
			((SmartisanSpinnerView) centerContentView).setContentText(null, contentText);
		} else if (centerContentView instanceof SmartisanRadioGroup){
			((SmartisanRadioGroup) centerContentView).setRadioList(contentText);
		}

		scheduleLayoutUpdate();
	}
	
	/**
	 * Only a spinner shows a subtitle, but a relayout is scheduled in every case.
	 */
	public void setCenterSubContentText(String contentText) {
		if (centerContentView instanceof SmartisanSpinnerView) {
			((SmartisanSpinnerView) centerContentView).setSubContentText(contentText);
		}
		scheduleLayoutUpdate();
	}
	
	public void setLeftButtonText(String text){
		if(leftButton != null){
			leftButton.setText(text);
		}
	}
	
	/**
	 * Texts are assigned by position up to the shorter of the two lengths; with 3 buttons and 2
	 * strings, the third button keeps its text.
	 */
	public void setmRightButtonText(String... text){
		if(rightButtons == null || rightButtons.size()<=0)return;
		if(text == null || text.length<0)return;
		
		int count = Math.min(rightButtons.size(), text.length);
		for(int i=0;i < count; i++){
			rightButtons.get(i).setText(text[i]);
		}
	}
	
	public View getTitleLayoutView(){
		return titleLayout;
	}
	
	public View getCenterContentView() {
		return centerContentView;
	}

	/**
	 * Returns null when the center is a radio group or no center content exists.
	 */
	public ImageView getCenterLeftIcon(){
		if(!(centerContentView instanceof SmartisanSpinnerView)){
			return null;
		}
		return ((SmartisanSpinnerView) centerContentView).getTextLeftIcon();
	}
	
	public void setCenterLeftIcon(int leftIcon) {
		if(!(centerContentView instanceof SmartisanSpinnerView)){
			return;
		}

		((SmartisanSpinnerView) centerContentView).setCenterLeftIcon(leftIcon);
	}
	
	public ImageButton getCenterRangeLeftIcon() {
		if (centerContentView instanceof SmartisanSpinnerView) {
			return ((SmartisanSpinnerView) centerContentView).getRangeLeftIcon();
		}
		
		return null;
	}
	
	public ImageButton getCenterRangeRightIcon() {
		if (centerContentView instanceof SmartisanSpinnerView) {
			return ((SmartisanSpinnerView) centerContentView).getRangeRightIcon();
		}
		
		return null;
	}
	
	/**
	 * Visibility changes alter the spinner's width, so a relayout follows, but only for a spinner.
	 */
	public void setCenterRangeLeftIconVisible(int visibility) {
		if (centerContentView instanceof SmartisanSpinnerView) {
			((SmartisanSpinnerView) centerContentView).setLeftRangeSpinnerIconVisible(visibility);
			scheduleLayoutUpdate();
		}
	}

	public void setCenterRangeRightIconVisible(int visibility) {
		if (centerContentView instanceof SmartisanSpinnerView) {
			((SmartisanSpinnerView) centerContentView).setRightRangeSpinnerIconVisible(visibility);
			scheduleLayoutUpdate();
		}
	}

	public void setCenterRangeIconVisible(int visibility) {
		if (centerContentView instanceof SmartisanSpinnerView) {
			((SmartisanSpinnerView) centerContentView).setRangeSpinnerIconVisible(visibility);
			scheduleLayoutUpdate();
		}
	}

	/**
	 * Passes the flag to the spinner without scheduling a relayout.
	 */
	public void setCenterRangeVerticalScroll(boolean isVerticalScroll) {
		if(centerContentView instanceof SmartisanSpinnerView){
			((SmartisanSpinnerView)centerContentView).setIsNeedVerticalScroll(isVerticalScroll);
		}
	}
	
	/**
	 * A negative style leaves leftButton null, and the later left-button methods then do nothing.
	 */
	private void initLeftButton(int style, String text){
		if (style < 0)
			return;

		leftButton = new SmartisanButton(getContext());
		leftContainer.addView(leftButton);
		leftButton.setButtonStyle(style);
		leftButton.setButtonText(text);
		// The listener field is read at click time, so a listener set after construction is still
		// called.
		leftButton.setOnClickListener(new OnClickListener() {
			
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				if(leftClickListener != null){
					leftClickListener.onLeftItemClick(v);
				}
			}
		});
	}
	
	/**
	 * Styles 0 to 3 map to a plain spinner, a radio group, a drop-down spinner and a range
	 * spinner; a negative style leaves centerContentView null.
	 */
	private void initCenterView(int centerStyle, String[] strArray, String centerText){
		if (centerStyle < 0)
			return;

		switch (centerStyle) {
		case 0:
			centerContentView = new SmartisanSpinnerView(getContext());
			// setCenterSpinnerStyle also applies the text, the left icon and the colors taken from
			// the attributes.
			setCenterSpinnerStyle(SmartisanSpinnerView.STYLE_PLAIN);
			break;
		case 1:
			centerContentView = new SmartisanRadioGroup(getContext());
			((SmartisanRadioGroup)centerContentView).setSmartisanRadioGroupCallback(radioCallback);
			break;
		case 2:
			centerContentView = new SmartisanSpinnerView(getContext());
			setCenterSpinnerStyle(SmartisanSpinnerView.STYLE_DROP_DOWN);
			((SmartisanSpinnerView)centerContentView).setDropDownClickListener(new SmartisanSpinnerView.OnDropDownClickListener() {
				
				@Override
				public void onDropDownClick() {
					if(dropClickListener != null){
						dropClickListener.onDropClick();
					}
				}
			});
			break;
		case 3:
			centerContentView = new SmartisanSpinnerView(getContext());
			setCenterSpinnerStyle(SmartisanSpinnerView.STYLE_RANGE);
			((SmartisanSpinnerView)centerContentView).setRangeClickListener(new SmartisanSpinnerView.OnRangeIconClickListener() {
				
				@Override
				public void onRangeLeftIconClick() {
					if(rangeClickListener != null){
						rangeClickListener.onRangeLeftClick();
					}
				}
				
				@Override
				public void onRangeRightIconClick() {
					if(rangeClickListener != null){
						rangeClickListener.onRangeRightClick();
					}
				}
			});
			break;
		}
		// Once the view is attached, the content text is applied again through fillCenterContent,
		// and then the subtitle taken from the attributes.
		midContainer.addView(centerContentView);
		fillCenterContent(centerStyle, strArray, centerText);
		setCenterSubContentText(centerSubContentText);
	}

	/**
	 * Style 0 creates one text button. Otherwise a positive icon resource creates either one
	 * button per array item or, for an empty array, a single button using that id. Style -1 sets
	 * each icon as the background, 7 and 6 set that button style plus the background or source
	 * bitmap, and any other style adds buttons without an icon.
	 */
	private void initRightButtons(int rightStyle, String rightText, int rightIconArrayId){
		rightButtons = new ArrayList<SmartisanButton>();
		if(rightStyle == 0){
			SmartisanButton rightBtn = new SmartisanButton(getContext());
			rightContainer.addView(rightBtn);
			rightBtn.setButtonStyle(0);
			rightBtn.setButtonText(rightText);
			rightButtons.add(rightBtn);
		}else if(!(rightIconArrayId <= 0) ){
			TypedArray array = getContext().getResources().obtainTypedArray(rightIconArrayId);
			int btnCnt = array.length();

			if(btnCnt == 0){	//长度为0时，把资源id当作单个图标使用
				array.recycle();

				SmartisanButton rightBtn = new SmartisanButton(getContext());
				rightContainer.addView(rightBtn);
				if (rightStyle == -1) {
					rightBtn.setBackgroundResource(rightIconArrayId);
				} else {
					switch(rightStyle){
					case 7:
						rightBtn.setButtonStyle(7);
						rightBtn.setBackgroundResource(rightIconArrayId);
						break;
					case 6:
						rightBtn.setButtonStyle(6);
						rightBtn.setButtonSourceBitmap(rightIconArrayId);
					}
				}
				rightButtons.add(rightBtn);

			}else{
				// The ids are copied out first so the TypedArray can be recycled before the
				// buttons are built; an item that is not a resource becomes -1.
				int[] rightDrawable = new int[btnCnt];
				for(int i=0;i<btnCnt;i++){
					rightDrawable[i] = array.getResourceId(i, -1);
				}
				array.recycle();
				for(int i=0;i<rightDrawable.length;i++){
					SmartisanButton rightBtn = new SmartisanButton(getContext());
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					params.gravity = Gravity.CENTER_VERTICAL;
					// With three icons and spacing S, the first two buttons get rightMargin -S,
					// which removes S pixels after each of them. The last button gets 0, or +S
					// when the style is -1.
					if(i != rightDrawable.length - 1){
						params.rightMargin = 0 - smallBlankSpacing;
					}
					if(i == rightDrawable.length - 1 && rightStyle == -1){
						params.rightMargin = smallBlankSpacing;
					}
					rightContainer.addView(rightBtn, params);
					if (rightStyle == -1) {
						rightBtn.setBackgroundResource(rightDrawable[i]);
					} else {
						switch(rightStyle){
						case 7:
							rightBtn.setButtonStyle(7);
							rightBtn.setBackgroundResource(rightDrawable[i]);
							break;
						case 6:
							rightBtn.setButtonStyle(6);
							rightBtn.setButtonSourceBitmap(rightDrawable[i]);
						}
					}
					rightButtons.add(rightBtn);
				}
			}

		}

		// Each click reports the button's index in rightButtons at the moment of the click, found
		// with indexOf, so the position follows the current list order.
		for(final SmartisanButton button : rightButtons){
			if(button == null)continue;
			button.setOnClickListener(new OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					if(rightClickListener != null){
						rightClickListener.onRightItemClick(v, rightButtons.indexOf(button));
					}
				}
			});
		}
	}
	
	/**
	 * Inside this class, LayoutParams resolves to RelativeLayout.LayoutParams, which is the type
	 * the rule calls below need.
	 */
	private LayoutParams getMidContainerParams(){
		return (LayoutParams) midContainer.getLayoutParams();
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The super call comes first so the measured widths read in updateLayoutWidths are
		// current.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		updateLayoutWidths();
	}
	
	/**
	 * Removing the pending 0x01 message first merges several changes made in a row into one width
	 * update, run after a 1 ms delay.
	 */
	private void scheduleLayoutUpdate(){
		handler.removeMessages(0x01);
		handler.sendEmptyMessageDelayed(0x01, 0x01);
	}
	
	/**
	 * The view's params must be FrameLayout.LayoutParams; a placeholder inside any other parent
	 * type would throw ClassCastException on the cast.
	 */
	private void setViewWidth(View view, int width) {
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
		params.width = width;
		view.setLayoutParams(params);
	}

	/**
	 * The API 17 target is needed because RelativeLayout.LayoutParams.removeRule first appeared in
	 * that API level.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	private void updateLayoutWidths() {
		int leftContainerMeasuredWidth = leftContainer.getMeasuredWidth();
		int centerContainerMeasuredWidth = midContainer.getMeasuredWidth();
		int rightContainerMeasuredWidth = rightContainer.getMeasuredWidth();
		int parentWidth = getMeasuredWidth();
		int leftRightMaxWidth = Math.max(leftContainerMeasuredWidth, rightContainerMeasuredWidth);
		LayoutParams layoutParams = getMidContainerParams();
		// A width of zero means the bar has not been measured yet, so nothing is changed.
		if (parentWidth > 0) {
			if (centerContainerMeasuredWidth > 0) {
				// Example with parent 1080, margin 16, left 200, right 120: max is 200. A 500 px
				// center gives 900 < 1048, so it stays centered with 648 px available. A 700 px
				// center gives 1100 >= 1048, so it is left-aligned with 728 px available and
				// margins of 216 and 136.
				if (leftRightMaxWidth * 2 + centerContainerMeasuredWidth >= 
						parentWidth - (midContainerMargin * 2)) {
					layoutParams.removeRule(RelativeLayout.CENTER_IN_PARENT);
					layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					setViewWidth(leftPlaceholder, leftContainerMeasuredWidth);
					setViewWidth(rightPlaceholder, rightContainerMeasuredWidth);
					if(centerContentView instanceof SmartisanSpinnerView){
						((SmartisanSpinnerView)centerContentView).setPickerAvailWidth(
								parentWidth - leftContainerMeasuredWidth - rightContainerMeasuredWidth - midContainerMargin * 2);
					}else if(centerContentView instanceof SmartisanRadioGroup){
						((SmartisanRadioGroup)centerContentView).setAvailWidth(
								parentWidth - leftContainerMeasuredWidth - rightContainerMeasuredWidth - midContainerMargin * 2);
					}

					// When left-aligned, the margins push the center past the real left width and
					// keep it clear of the real right width.
					layoutParams.leftMargin = leftContainerMeasuredWidth + midContainerMargin;
					layoutParams.rightMargin = rightContainerMeasuredWidth + midContainerMargin;
				} else {
					// Both placeholders take the wider side's width, so a centered title stays
					// symmetric.
					setViewWidth(leftPlaceholder, leftRightMaxWidth);
					setViewWidth(rightPlaceholder, leftRightMaxWidth);

					if(centerContentView instanceof SmartisanSpinnerView){
						((SmartisanSpinnerView)centerContentView).setPickerAvailWidth(
								parentWidth  - leftRightMaxWidth * 2 - midContainerMargin * 2);
					}else if(centerContentView instanceof SmartisanRadioGroup){
						((SmartisanRadioGroup)centerContentView).setAvailWidth(
								parentWidth  - leftRightMaxWidth * 2 - midContainerMargin * 2);
					}

					layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
					layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
					layoutParams.leftMargin = midContainerMargin;
					layoutParams.rightMargin = midContainerMargin;
				}
			} else {
				// With no measured center width, the available width leaves out the margins, and
				// the existing margins and placeholder widths are left unchanged.
				if(centerContentView instanceof SmartisanSpinnerView){
					((SmartisanSpinnerView)centerContentView).setPickerAvailWidth(
							parentWidth  - leftContainerMeasuredWidth - rightContainerMeasuredWidth);
				}else if(centerContentView instanceof SmartisanRadioGroup){
					((SmartisanRadioGroup)centerContentView).setAvailWidth(
							parentWidth  - leftContainerMeasuredWidth - rightContainerMeasuredWidth);
				}

				layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
				layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			}
		}
	}
	
	/**
	 * Style 1 is the radio group, and a non-null array takes priority over the single text. Every
	 * other style is treated as a spinner, which receives both the array and the text.
	 */
	private void fillCenterContent(int centerStyle, String[] strArray, String centerText){
		if(centerStyle == 1){
			if (strArray != null) {
				((SmartisanRadioGroup)centerContentView).setRadioList(strArray);
			} else {
				((SmartisanRadioGroup)centerContentView).setRadioList(centerText);
			}
		}else{
			((SmartisanSpinnerView)centerContentView).setContentText(strArray, centerText);
		}
	}

	/**
	 * Does nothing unless the center is a spinner. Only each color list's default color is
	 * applied, so no state-specific colors reach the spinner.
	 */
	private void setCenterSpinnerStyle(int centerSpinnerStyle){
		if (centerContentView instanceof SmartisanSpinnerView) {
			((SmartisanSpinnerView) centerContentView).setIsNeedVerticalScroll(centerRangeVerticalScroll);
			((SmartisanSpinnerView) centerContentView).setCenterLeftIcon(centerLeftIconRes);
			((SmartisanSpinnerView) centerContentView).setContentText(centerContentArray, centerContentText);
			((SmartisanSpinnerView) centerContentView).setSpinnerStyle(centerSpinnerStyle);
			SmartisanSpinnerView range = (SmartisanSpinnerView) centerContentView;
			range.setIsNeedVerticalScroll(centerRangeVerticalScroll);
			range.setCenterLeftIcon(centerLeftIconRes);
			range.setContentText(centerContentArray, centerContentText);
			range.setSpinnerStyle(centerSpinnerStyle);
			if (titleColorStateList != null) {
				setTitleColor(titleColorStateList.getDefaultColor());
			}
			if (subtitleColorStateList != null) {
				setSubtitleColor(subtitleColorStateList.getDefaultColor());
			}
		}
	}
	
	/**
	 * Has no effect for a radio group or when no center content exists.
	 */
	public void setTitleColor(int color) {
		if (centerContentView instanceof SmartisanSpinnerView) {
			((SmartisanSpinnerView) centerContentView).setTitleColor(color);
		}
	}
	
	public void setSubtitleColor(int color) {
		if (centerContentView instanceof SmartisanSpinnerView) {
			((SmartisanSpinnerView) centerContentView).setSubtitleColor(color);
		}
	}
	
	/**
	 * Values of zero or below, including the -1 default, hide the bar. With a null root the
	 * inflated root gets no layout params from its XML parent, so the container gives it default
	 * ones.
	 */
	private void setSecondaryLayoutStyle(int secondaryLayoutStyle) {
		if (secondaryLayoutStyle <= 0) {
			hideSecondaryBar();
		} else {
			LayoutInflater inflater = LayoutInflater.from(getContext());
			View secondaryLayout = inflater.inflate(secondaryLayoutStyle, null);
			
			if (secondaryLayout == null) {
				hideSecondaryBar();
			} else{
				setWithSecondaryLayout(secondaryLayout);
			}
		}		
	}

	/**
	 * GONE rather than INVISIBLE, so a hidden shadow takes up no space.
	 */
	public void setTitleShadowVisibility(boolean visible){
		titleShadow.setVisibility(visible?View.VISIBLE : View.GONE);
	}

	public void setSecondaryBarShadowVisibility(boolean visible){
		secondaryShadow.setVisibility(visible?View.VISIBLE : View.GONE);
	}

	/**
	 * The title shadow switches between two drawables depending on whether the secondary bar is
	 * shown.
	 */
	private void hideSecondaryBar() {
		secondaryContainer.setVisibility(View.GONE);
		secondaryShadow.setVisibility(View.GONE);
		titleShadow.setBackgroundResource(R.drawable.combo_title_bar_shadow);
	}
	
	/**
	 * Earlier content is removed first, so the container holds only the newest secondary layout.
	 */
	private void setWithSecondaryLayout(View secondaryLayout) {
		if (secondaryContainer.getChildCount() > 0) {
			secondaryContainer.removeAllViews();
		}
		secondaryContainer.addView(secondaryLayout);
		secondaryContainer.setVisibility(View.VISIBLE);
		secondaryShadow.setVisibility(View.VISIBLE);
		secondaryShadow.setBackgroundResource(R.drawable.secondary_bar_shadow);
		titleShadow.setBackgroundResource(R.drawable.title_bar_shadow_short);
	}
}
