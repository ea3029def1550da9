/*
 * Shows the font size page: a five-step slider and three mock messages (one sent, two received)
 * that preview the chosen size. onResume reads the stored level from FontSizeManager, moves the
 * slider to it and scales the previews. Each slider change scales the previews again and records
 * the level as pending in FontSizeManager, which stores it only through saveSize. The slider's
 * progress is three times the level, so level n sits at progress 3n.
 */
package com.jalvivio.messenger.uikit.business.font;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvivio.libcommonutil.util.ScreenUtil;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.common.fragment.TFragment;
import com.draberen.libstyle.font.FontScaleTable;
import com.xw.repo.BubbleSeekBar;

/**
 * 字体大小
 */
public class FontSettingFragment extends TFragment {

    /**
     * Unscaled preview text size in pixels, read in initViews and multiplied by the scale ratio in
     * setTextScale.
     */
    private float textSizeBase;

    /**
     * Slider labels for levels 0–4, built once and reused when the views are set up again.
     */
    private SparseArray<String> sizeLabels;

    private BubbleSeekBar sizeSlider;
    private FakeMsgItemView previewOne;
    private FakeMsgItemView previewTwo;
    private FakeMsgItemView previewThree;

    public FontSettingFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_font_setting, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are looked up here, once the fragment's view exists, and onResume relies on them
        // being set.
        initViews(getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads the stored level, not the pending one, so a slider move that was never saved is
        // undone when the page resumes.
        int currentSize = FontSizeManager.INSTANCE.getScaleLevel(getContext());
        setTextScale(currentSize);
        // Progress is the level times three; e.g. level 2 maps to progress 6.
        sizeSlider.setProgress(currentSize * 3);
        previewOne.refresh();
        previewTwo.refresh();
        previewThree.refresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initViews(@NonNull Context context) {
        previewOne = (FakeMsgItemView) findView(R.id.preview_text_1);
        previewTwo = (FakeMsgItemView) findView(R.id.preview_text_2);
        previewThree = (FakeMsgItemView) findView(R.id.preview_text_3);
        sizeSlider = (BubbleSeekBar) findView(R.id.font_size_slider);

        if (sizeLabels == null) {
            sizeLabels = new SparseArray<String>() {
                {
                    append(0, context.getString(R.string.font_size_normal));
                    append(1, context.getString(R.string.font_size_big));
                    append(2, context.getString(R.string.font_size_huge));
                    append(3, context.getString(R.string.font_size_giant));
                    append(4, context.getString(R.string.font_size_mega));
                }
            };
        }

        // Pixel size from resources, scaled per level in setTextScale.
        textSizeBase = getResources().getDimensionPixelSize(R.dimen.bubble_text_size_fake);
        // The first preview is a sent message and the other two are received, so both bubble
        // styles appear.
        previewOne.setData(new FakeMsgItemView.FakeMsgData(getString(R.string.font_size_tip_1), false));
        previewTwo.setData(new FakeMsgItemView.FakeMsgData(getString(R.string.font_size_tip_2), true));
        previewThree.setData(new FakeMsgItemView.FakeMsgData(getString(R.string.font_size_tip_3), true));
        // The slider asks for labels through this callback, which returns the same array for every
        // index.
        sizeSlider.setCustomThumbTextArray(this::getThumbTexts);
        sizeSlider.a(R.drawable.font_setting_promote, ScreenUtil.dpToPx(40));
        sizeSlider.setThumbTextOffset(ScreenUtil.dpToPx(-50));
        sizeSlider.setSectionMarkSize(ScreenUtil.dpToPx(6));
        sizeSlider.setShowSingleThumbText(true);
        sizeSlider.setDrawFixedThumbText(true);
        // One thumb text size and one color per level, in level order 0–4.
        sizeSlider.setThumbTextSizeArray(new int[]{
                ScreenUtil.dpToPx(15),
                ScreenUtil.dpToPx(17),
                ScreenUtil.dpToPx(19),
                ScreenUtil.dpToPx(20),
                ScreenUtil.dpToPx(22),
        });
        sizeSlider.setThumbTextColorArray(new int[]{
                getResources().getColor(R.color.color_A),
                getResources().getColor(R.color.color_4c3a404c),
                getResources().getColor(R.color.color_4c3a404c),
                getResources().getColor(R.color.color_4c3a404c),
                getResources().getColor(R.color.color_A),
        });
        sizeSlider.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

            }

            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                // Integer division turns progress into a level: 0–2 give 0, 3–5 give 1, and 12
                // gives 4.
                int size = progress / 3;
                setTextScale(size);
                // Only recorded as pending; the stored level changes when FontSizeManager.saveSize
                // runs.
                FontSizeManager.INSTANCE.setPendingSize(size);
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

            }
        });
    }

    private SparseArray getThumbTexts(int index, SparseArray old) {
        return sizeLabels;
    }

    private void setTextScale(int size) {
        // The ratio comes from FontScaleTable with 0 as the first argument and the level as the
        // second; e.g. if the table gave 1.2 for a 30px base, the previews would be 36px.
        float ratio = FontScaleTable.getScale(0, size);
        float scaledSize = textSizeBase * ratio;
        previewOne.setTextSize(scaledSize);
        previewTwo.setTextSize(scaledSize);
        previewThree.setTextSize(scaledSize);
    }
}
