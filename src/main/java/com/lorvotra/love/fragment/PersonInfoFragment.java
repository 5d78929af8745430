/*
 * Personal info screen on which only the avatar row reacts to taps, opening PhotoPopupWindow with
 * a camera file created up front. Permission results are routed back to that popup so it can take
 * a photo or open the album. The image that comes back in onActivityResult is turned into a file
 * path, compressed, and the compressed path is logged.
 */
package com.lorvotra.love.fragment;

import storage.FileUtils;

import toast.ToastUtil;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvotra.love.MainApplication;
import com.lorvotra.love.R;
import com.lorvotra.love.base.RainBowDelagate;

import java.io.File;

import utils.ImageUtils;
import utils.PhotoPopupWindow;

public class PersonInfoFragment extends RainBowDelagate implements View.OnClickListener {
    public LinearLayout avatarLayout,
            avatarClickLayout,
            nicknameLayout,
            genderLayout,
            birthdayLayout,
            cityLayout,
            logoutLayout;
    public ImageView avatarImage;
    public TextView birthdayText, cityText;
    public EditText nicknameEdit, signatureEdit;

    /**
     * Target for camera shots at storagePath + "/image/take.jpg". It is created in onBindView,
     * handed to the popup, and read back for request code 1.
     */
    public File cameraFile;

    public static PersonInfoFragment newInstance() {
        Bundle args = new Bundle();
        PersonInfoFragment fragment = new PersonInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object getLayoutId() {
        return R.layout.fragment_personal_info;
    }

    private void bindViews(View view) {
        avatarLayout = view.findViewById(R.id.my_avatar_layout);
        avatarClickLayout = view.findViewById(R.id.avatar_click_layout);
        avatarImage = view.findViewById(R.id.avatar_image);
        nicknameLayout = view.findViewById(R.id.nickname_layout);
        genderLayout = view.findViewById(R.id.gender_layout);
        birthdayLayout = view.findViewById(R.id.birthday_layout);
        birthdayText = view.findViewById(R.id.birthday_text);
        cityLayout = view.findViewById(R.id.city_layout);
        cityText = view.findViewById(R.id.city_text);
        logoutLayout = view.findViewById(R.id.account_logout_layout);

    }


    private void createCameraFile() {
        cameraFile = FileUtils.createFile("take.jpg",
                MainApplication.storagePath + "/image/");
    }

    private void bindClickListeners() {
        avatarClickLayout.setOnClickListener(this);
    }

    public PhotoPopupWindow imagePopup;

    /**
     * The popup is built once on first use, and the camera file is attached only then, so
     * createCameraFile must have run before the first tap.
     */
    private void showPhotoPopup() {
        if (null == imagePopup) {
            imagePopup = new PhotoPopupWindow(activity, R.style.MyPhotoDialog, this);
            imagePopup.setCameraFile(cameraFile);
        }
        imagePopup.showPop(avatarLayout);
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View view) {
        bindViews(view);
        bindClickListeners();
        initTitle(view, "个人信息");
        createCameraFile();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        String path = null;
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if ("zte".equals(MainApplication.manufacturer)) {
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                ImageUtils.saveBitmap(cameraFile.getAbsolutePath(), bitmap);
            }
            path = cameraFile.getPath();
        } else if (requestCode == 2) {
            if (data == null || data.equals("")) {
                return;
            }
            Uri uri = data.getData();
            if (uri.toString().contains("content://")) {
                path = ImageUtils.getPathFromUri(uri, activity);
            } else {
                path = uri.getPath();
            }


        }
        if (!TextUtils.isEmpty(path)) {
            String compressedPath = ImageUtils.compressImage(path, 1000, 1000, 100);
            Log.e("path = ", compressedPath);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.avatar_click_layout:
                showPhotoPopup();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 1: camera permission, 2: storage permission
        if (requestCode == 1) {
            // Only the first grant result is checked. An empty array, as for an interrupted
            // request, counts as denied and shows the toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                imagePopup.takePhoto();
            } else {
                ToastUtil.show(activity, "Permission Denied");
            }
        }
        if (requestCode == 2) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                imagePopup.pickFromAlbum();
            } else {
                ToastUtil.show(activity, "Permission Denied");
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


}
