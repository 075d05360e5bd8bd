/*
 * Lets a fragment choose an image with ImageSelectorActivity, hand it to UserLogic.addPhoto and
 * then show the returned URL in a round logo view in place of a placeholder. pick() starts the
 * selector, and the hosting fragment must pass its onActivityResult on to this object. On a good
 * result the picker registers itself with NotificationCenter, then waits for the PhotoInfo answer.
 * That answer either fills the logo and tells the OnLogo listener, or only unregisters the picker.
 */
package com.raldelor.jiuban.ui.family.family;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import com.fastwork.cache.ImageCache;
import com.fastwork.uibase.components.CircleImageView;
import com.raldelor.jiuban.common.notification.NotificationCenter;
import com.raldelor.jiuban.logic.AppLogic;
import com.raldelor.jiuban.logic.UserLogic;
import com.raldelor.jiuban.logic.callback.UserCallback;
import com.raldelor.jiuban.widget.photo.view.ImageSelectorActivity;

import java.util.ArrayList;

class FamilyLogoPicker implements UserCallback.PhotoInfo {
    /**
     * onActivityResult ignores any result that carries another request code, so this code must not
     * match other requests of the hosting fragment.
     */
    private static final int REQUEST_LOGO = 0x4641;
    /**
     * Passed to addPhoto and checked again in onAddedPhoto, so answers for other photo ids are
     * ignored.
     */
    private static final int PHOTO_INDEX = 46;
    private final Fragment fragment;
    private final ImageView placeholder;
    private final CircleImageView logo;
    private OnLogo onLogo;
    /**
     * Holds the last URL that onAddedPhoto accepted, so getUrl gives the empty start value until
     * an add succeeds.
     */
    private String url = "";

    interface OnLogo {
        void onLogo(String url);
    }

    FamilyLogoPicker(Fragment fragment, ImageView placeholder, CircleImageView logo) {
        this.fragment = fragment;
        this.placeholder = placeholder;
        this.logo = logo;
    }

    void setOnLogo(OnLogo onLogo) {
        this.onLogo = onLogo;
    }

    String getUrl() {
        return url;
    }

    void pick() {
        fragment.startActivityForResult(new Intent(fragment.getContext(), ImageSelectorActivity.class), REQUEST_LOGO);
    }

    /**
     * Only the first path in the returned list is used, and get(0) needs the list to hold at least
     * one path.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_LOGO && resultCode == Activity.RESULT_OK) {
            ArrayList<String> picked = data.getStringArrayListExtra(ImageSelectorActivity.EXTRA_RESULT);
            // The picker registers before the request is made, so an answer that arrives during
            // addPhoto still reaches it.
            NotificationCenter.INSTANCE.addObserver(this);
            AppLogic.INSTANCE.getLogic(UserLogic.class).addPhoto(picked.get(0), PHOTO_INDEX);
        }
    }

    @Override
    public void onAddedPhoto(int id, String url) {
        // An answer for another id leaves the picker registered.
        if (id == PHOTO_INDEX) {
            NotificationCenter.INSTANCE.removeObserver(this);
            this.url = url;
            placeholder.setVisibility(View.GONE);
            logo.setVisibility(View.VISIBLE);
            ImageCache.getInstance().displayImage(url, logo);
            if (onLogo != null) {
                onLogo.onLogo(url);
            }
        }
    }

    @Override
    public void onAddedPhotoFail() {
        // onAddedPhotoFail carries no id, so any failure unregisters the picker and leaves url and
        // both views unchanged.
        NotificationCenter.INSTANCE.removeObserver(this);
    }

    @Override
    public void onUpdatePhoto(int id, String url) {}

    @Override
    public void onUpdatePhotoFail() {}

    @Override
    public void onDeletePhoto(int id) {}

    @Override
    public void onDeletePhotoFail() {}
}
