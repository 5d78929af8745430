/*
 * Bottom-anchored photo dialog with take, album and cancel actions. Take and album first check the
 * camera or storage permission. Either the system request or a direct synthetic result goes to the
 * fragment's onRequestPermissionsResult with code 1 or 2. takePhoto and pickFromAlbum start the
 * matching activity for result with the same codes.
 */
package utils;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.lorvotra.love.R;

import java.io.File;

public class PhotoPopupWindow extends Dialog implements View.OnClickListener {
    public Activity activity;
    public Fragment fragment;
    /**
     * Must be set with setCameraFile before takePhoto, which builds the output Uri from it.
     */
    public File cameraFile;

    public PhotoPopupWindow(Activity activity, int style, Fragment fragment) {
        super(activity, style);
        this.activity = activity;
        this.fragment = fragment;
        setContentView(R.layout.popup_photo);
        // Pins the window to the bottom and stretches it to full width with its height wrapping
        // the content.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        findViewById(R.id.photo_take).setOnClickListener(this);
        findViewById(R.id.photo_album).setOnClickListener(this);
        findViewById(R.id.photo_cancel).setOnClickListener(this);
    }

    public void setCameraFile(File cameraFile) {
        this.cameraFile = cameraFile;
    }

    public void showPop(View anchor) {
        show();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.photo_take) {
            ask(Manifest.permission.CAMERA, 1);
        } else if (v.getId() == R.id.photo_album) {
            ask(Manifest.permission.READ_EXTERNAL_STORAGE, 2);
        } else {
            dismiss();
        }
    }

    private void ask(String permission, int requestCode) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            // When the permission is already granted, the fragment's result handler is called
            // directly with a granted result. The fragment then follows one code path whether or
            // not a system prompt was needed.
            fragment.onRequestPermissionsResult(requestCode, new String[]{permission}, new int[]{PackageManager.PERMISSION_GRANTED});
        } else {
            fragment.requestPermissions(new String[]{permission}, requestCode);
        }
    }

    public void takePhoto() {
        dismiss();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The authority is the package name plus ".fileprovider", which must match a FileProvider
        // declared for the app, or getUriForFile throws.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", cameraFile));
        // Lets the camera app write the photo into the file behind the granted Uri.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        fragment.startActivityForResult(intent, 1);
    }

    public void pickFromAlbum() {
        dismiss();
        // The picked image arrives as a content Uri in the result; ImageUtils.getPathFromUri can
        // turn it into a path.
        fragment.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 2);
    }
}
