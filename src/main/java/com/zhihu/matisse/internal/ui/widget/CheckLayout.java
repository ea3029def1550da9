/*
 * Shows a selection marker as a centred white label inside a fixed 48 dp square, in one of two
 * modes. In plain mode, setChecked switches between the on background and either the off circle or
 * no background. In countable mode, setCheckedNum shows the selection index, with
 * Integer.MIN_VALUE meaning unselected. Each setter redraws through updateBackground, and calling
 * the setter that belongs to the other mode throws IllegalStateException.
 */
package com.zhihu.matisse.internal.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvivio.libcommonutil.util.ScreenUtil;
import com.jalvivio.messenger.uikit.R;

/**
 * Stateful layout which display a number.
 */
public class CheckLayout extends RelativeLayout {

  // whether is checked
  private boolean checked;
  // 选中序号
  private int checkedNum;
  // enabled
  private boolean enabled = true;
  /**
   * Chooses between number mode and plain checked mode; set it before calling setChecked or
   * setCheckedNum, since each of those throws in the other mode.
   */
  private boolean countable;
  private TextView label;
  // 无选中状态下是否显示未选中圆圈
  private boolean showOffCircle = false;

  public CheckLayout(Context context) {
    super(context);
    init(context);
  }

  public CheckLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public CheckLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  /**
   * Builds the single child label: centred, single-line, 12 sp white faux-bold text in a
   * wrap-content box.
   */
  private void init(Context context) {
    label = new TextView(context);
    label.setGravity(Gravity.CENTER);
    label.setSingleLine();
    label.setTextColor(Color.WHITE);
    label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
    label.getPaint().setFakeBoldText(true);
    RelativeLayout.LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    addView(label, params);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // make the layout a square
    int sizeSpec = MeasureSpec.makeMeasureSpec(ScreenUtil.dpToPx(48), MeasureSpec.EXACTLY);
    // The parent's measure specs are ignored, and both dimensions are forced to exactly 48 dp.
    super.onMeasure(sizeSpec, sizeSpec);
  }

  public void setChecked(boolean checked) {
    if (countable) {
      throw new IllegalStateException("CheckView is countable, call setCheckedNum() instead.");
    }
    this.checked = checked;
    updateBackground();
  }

  public void setCountable(boolean countable) {
    this.countable = countable;
    updateBackground();
  }

  public void setCheckedNum(int checkedNum) {
    if (!countable) {
      throw new IllegalStateException("CheckView is not countable, call setChecked() instead.");
    }
    // Accepts positive numbers, or Integer.MIN_VALUE for unselected; 0 and negative numbers throw.
    if (checkedNum != Integer.MIN_VALUE && checkedNum <= 0) {
      throw new IllegalArgumentException("checked num can't be negative.");
    }
    this.checkedNum = checkedNum;
    updateBackground();
  }

  private void updateBackground() {
    if (countable) {
      if (checkedNum != Integer.MIN_VALUE) {
        label.setText(String.valueOf(checkedNum));
        // Numbers from 10 up get the wider background; e.g. 9 uses num1 and 10 uses num2.
        if (checkedNum > 9) {
          label.setBackgroundResource(R.drawable.grid_check_box_num2);
        } else {
          label.setBackgroundResource(R.drawable.grid_check_box_num1);
        }
      } else {
        label.setText("");
        if (showOffCircle) {
          label.setBackgroundResource(R.drawable.grid_check_box_off);
        } else {
          // Resource 0 removes the background entirely.
          label.setBackgroundResource(0);
        }
      }
    } else {
      if (checked) {
        label.setBackgroundResource(R.drawable.grid_check_box_on);
      } else {
        if (showOffCircle) {
          label.setBackgroundResource(R.drawable.grid_check_box_off);
        } else {
          label.setBackgroundResource(0);
        }
      }
    }
  }

  @Override
  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    // super.setEnabled runs on every call, but the label is only updated and redrawn when the
    // value actually changes.
    if (this.enabled != enabled) {
      this.enabled = enabled;
      label.setEnabled(enabled);
      invalidate();
    }
  }

  /**
   * 无选中状态下是否显示未选中圆圈
   */
  public void setShowOffCircle(boolean showOffCircle) {
    // Only stores the flag; the background follows it at the next setChecked, setCountable or
    // setCheckedNum call.
    this.showOffCircle = showOffCircle;
  }
}
