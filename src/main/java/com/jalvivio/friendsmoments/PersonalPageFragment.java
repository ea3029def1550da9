/*
 * Shows one user's profile page: a UserProfileHeader on top of the moment list inherited from
 * MomentListFragment, filled with that user's moments. The user's ids and account come from the
 * arguments set by newInstance. The wallpaper is fetched through WallpaperPresenter, which is
 * given this fragment as its WallpaperView. On the logged-in user's own page, tapping the header
 * opens a picker, and the chosen file comes back through onActivityResult to be uploaded or
 * applied. A touch on the list closes an open input panel.
 */
package com.jalvivio.friendsmoments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.jalvivio.friendsmoments.presenter.WallpaperPresenter;
import com.jalvivio.friendsmoments.view.WallpaperView;
import com.jalvivio.friendsmoments.ui.InterceptPullToRefreshListView;
import com.jalvivio.friendsmoments.ui.UserProfileHeader;
import com.jalvivio.friendsmoments.upload.WallpaperPickDialog;
import com.jalvivio.messenger.uikit.business.favorite.view.PullUpToRefreshListView;
import com.jalvivio.messenger.uikit.common.media.picker.PickerOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.draberen.libstyle.toast.ToastUtils;

import java.io.File;
import java.util.List;

import smartisan.cloud.im.LocalAccountManager;

public class PersonalPageFragment extends MomentListFragment implements WallpaperView {
    private String userId;
    private String account;
    private String userIdLong;
    private UserProfileHeader profileHeader;
    private WallpaperPresenter presenter;
    private String wallpaperPath;

    /**
     * The bundle should hold extra_user_id, extra_account and extra_user_id_long, which onCreate
     * reads from the arguments.
     */
    public static PersonalPageFragment newInstance(Bundle args) {
        PersonalPageFragment fragment = new PersonalPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle saved) {
        super.onCreate(saved);
        userId = getArguments().getString("extra_user_id");
        account = getArguments().getString("extra_account");
        userIdLong = getArguments().getString("extra_user_id_long");
        presenter = new WallpaperPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.personal_list_layout, container, false);
        // The inherited listView must be set before initAdapter, which casts it to
        // InterceptPullToRefreshListView, so the layout's list has to be of that type.
        listView = (PullUpToRefreshListView) view.findViewById(R.id.listview);
        initAdapter();
        // The override below adds the profile header and starts the wallpaper load before any
        // moments are requested.
        registerMomentReceiver();
        refreshList();
        loadMoments(true, null);
        return view;
    }

    /**
     * The header is added before the wallpaper request, so onWallpaperLoaded always has a header
     * to paint. The click listener is set only when the logged-in account equals this page's
     * account.
     */
    protected void registerMomentReceiver() {
        profileHeader = new UserProfileHeader(getContext(), account);
        listView.addHeader(profileHeader);

        if (LocalAccountManager.getInstance().getLoginUser().getAccount().equals(account)) {
            profileHeader.setClickListener(this::pickWallpaper);
        }
        presenter.loadWallpaper(userId, userIdLong);
    }

    /**
     * Opens the chooser with request code 10 and a crop size of 1080 by 680, with the camera off,
     * and passes the current wallpaperPath to it.
     */
    private void pickWallpaper(View unused) {
        PickerOptions options = new PickerOptions();
        options.titleRes = R.string.choose_wallpaper_title;
        options.cropEnabled = true;
        options.showCamera = false;
        options.cropWidth = 1080;
        options.cropHeight = 680;
        options.keepOriginal = false;
        WallpaperPickDialog.showWallpaperChooser(getActivity(), 10, options, wallpaperPath);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initAdapter() {
        // The superclass sets up the adapter first; the touch handler is then attached to the same
        // list.
        super.initAdapter();
        ((InterceptPullToRefreshListView) listView).setOnInterceptTouchListener(this::handleTouch);
    }

    // A touch on the list closes the open input panel and consumes the event.
    private boolean handleTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (inputPanel == null) {
                return false;
            }
            // isRecording tells whether the panel's input bar is shown.
            if (inputPanel.isRecording()) {
                resetInput();
                inputPanel.setVisiable(View.GONE);
                return true;
            }
        }
        return false;
    }

    @Override
    public void loadMoments(boolean refresh, String cursor) {
        // Unlike the base list, this loads only the moments of this page's user, identified by
        // both ids.
        retrofitManager.add(commentPresenter.loadUserMomentList(userId, userIdLong, refresh, cursor));
    }

    public String getPersonalAccount() {
        return account;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            default:
                break;
            // Request 100 carries a file path that is passed straight to updateWallpaper.
            case 100: {
                String path = data.getStringExtra("file_path");
                presenter.updateWallpaper(path);
                break;
            }
            // Request 10 is the picker started in pickWallpaper; its file path is wrapped in a
            // File and uploaded.
            case 10: {
                String path = data.getStringExtra("file_path");
                File pic = new File(path);
                presenter.uploadWallpaper(pic);
                break;
            }
        }
    }

    @Override
    public void onWallpaperUpdated(String url) {
        ToastUtils.showToastRes(getContext(), R.string.toast_wallpaper_success, Toast.LENGTH_SHORT).show();
        onWallpaperLoaded(url);
    }

    @Override
    public void onWallpaperLoaded(String wallpaperUrl) {
        // Once the fragment is detached there is no context for Glide, so the result is dropped.
        if (getContext() == null) {
            return;
        }
        // A null url clears the header image and leaves wallpaperPath unchanged.
        if (wallpaperUrl == null) {
            profileHeader.setWallpaper(null);
            return;
        }
        // The url is saved so the next picker call receives the current wallpaper.
        wallpaperPath = wallpaperUrl;
        Glide.with(getContext()).asBitmap().load(wallpaperUrl).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                profileHeader.setWallpaper(resource);
            }
        });
    }

    @Override
    public void hideLoading() {
        // Ending the loading state also clears the header image.
        profileHeader.setWallpaper(null);
    }

    @Override
    public void onContactsChanged(List<String> contactIds) {
        super.onContactsChanged(contactIds);
        // The header is created in onCreateView, so a contacts change that arrives earlier only
        // reaches the superclass.
        if (profileHeader != null) {
            profileHeader.refreshUserInfo();
        }
    }
}
