package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.luck.picture.lib.basic.PictureCommonFragment;
import com.luck.picture.lib.entity.LocalMedia;
import com.brimelor.base.tc.DetectResponse;

import unnamed.CustomPermissionChecker;
import unnamed.MediaExecCallback;
import unnamed.PermissionCache;
import unnamed.PermissionCallback;
import unnamed.PermissionUtils;
import unnamed.PictureConfig;
import unnamed.StringDecoder;
import unnamed.ToastUtils;
import unnamed.VersionUtils;

/**
 * Opens the camera, sends the captured media through MediaExecuteHelper and returns the processed
 * media to the picker. On Android Q and later the camera opens at once; on earlier versions a
 * permission is requested first. On success, the DetectResponse is stored on the media, the result
 * list is cleared and the media is saved. On failure, a toast is shown and the camera reopens.
 */
public class PictureCaptureFragment extends PictureCommonFragment {

    public static final String FRAGMENT_TAG = PictureCaptureFragment.class.getSimpleName();

    /**
     * create instance.
     */
    public static PictureCaptureFragment newInstance() {
        return new PictureCaptureFragment();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled camera activity ends the capture flow; other result codes get only the
        // superclass handling.
        if (resultCode == Activity.RESULT_CANCELED) {
            finishCapture();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs only on first creation, so a restored fragment does not launch the camera a second
        // time.
        if (savedInstanceState == null) {
            if (VersionUtils.isAndroidQ()) {
                openCamera();
            } else {
                String[] permissions = {StringDecoder.decode("")};
                PermissionUtils.getInstance().request(this, permissions, new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        openCamera();
                    }

                    @Override
                    public void onDenied() {
                        handlePermissionDenied(permissions);
                    }
                });
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.ps_capture;
    }

    @Override
    public void executeMediaTask(LocalMedia localMedia) {
        MediaExecuteHelper.instance.execMedia(requireContext(), new MediaExecuteHelper.Params(localMedia, config.keyBean, StringDecoder.decode(""), config.deviceInfo.getDeviceId()),
                new MediaExecCallback() {
                    @Override
                    public void onSuccess(DetectResponse response) {
                        getConfig(PictureCaptureFragment.this).resultList.clear();
                        localMedia.setDetectResponse(response);
                        // Results are dispatched only when saveMedia returns 0; any other code
                        // leaves the fragment open without returning.
                        if (saveMedia(localMedia, false) == 0) {
                            dispatchResult(PictureCaptureFragment.this);
                        }
                    }

                    @Override
                    public void onError(@NonNull MediaExecError exception) {
                        ToastUtils.show(getContext(), StringDecoder.decode(""));
                        // Reopening the camera lets the user capture again after processing fails,
                        // instead of closing the flow.
                        openCamera();
                    }
                });
    }

    @Override
    public void onPermissionResult(String[] permissions) {
        showLoading(false, null);
        CustomPermissionChecker checker = config.customPermission;
        boolean isHasPermission;
        // A custom checker from the config, when set, decides alone. Otherwise camera permission
        // is required, plus storage permission below Android Q.
        if (checker != null) {
            isHasPermission = checker.check(this, permissions);
        } else {
            isHasPermission = PermissionUtils.hasCameraPermission(getContext());
            if (!VersionUtils.isAndroidQ()) {
                isHasPermission = isHasPermission && PermissionUtils.hasStoragePermission(getContext());
            }
        }
        if (isHasPermission) {
            openCamera();
        } else {
            // The camera message takes priority; the storage message appears only when camera
            // access is granted but storage is not. Either way, capture ends.
            if (!PermissionUtils.hasCameraPermission(getContext())) {
                ToastUtils.show(getContext(), getString(R.string.ps_camera));
            } else {
                if (!PermissionUtils.hasStoragePermission(getContext())) {
                    ToastUtils.show(getContext(), getString(R.string.ps_jurisdiction));
                }
            }
            finishCapture();
        }
        // Resets the static pending-permission list to empty once this result is handled.
        PermissionCache.pendingPermissions = new String[]{};
    }

    @Override
    public String getFragmentTag() {
        return FRAGMENT_TAG;
    }

    public static void dispatchResult(PictureCaptureFragment fragment) {
        fragment.returnResult();
    }

    public static PictureConfig getConfig(PictureCaptureFragment fragment) {
        return fragment.config;
    }
}
