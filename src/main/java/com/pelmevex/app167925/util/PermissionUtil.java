/*
 * Checks runtime permissions by permission set. missing() filters out the permissions already
 * granted, and check() asks only for the rest, through the activity or the fragment. A true result
 * means the caller can go ahead now. A false result means a request dialog is shown and the caller
 * must wait for the result callback with the request code.
 */
package com.pelmevex.app167925.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions: each check returns true when the permissions are granted, and otherwise
 * asks for the missing ones (the answer comes to the activity's or fragment's
 * onRequestPermissionsResult) and returns false.
 */
public class PermissionUtil {
    /**
     * These codes come back in onRequestPermissionsResult so the caller can tell which check
     * asked.
     */
    public static final int REQUEST_LOCATION = 124;
    public static final int REQUEST_CAMERA = 125;
    public static final int REQUEST_AUDIO = 126;
    public static final int REQUEST_STORAGE = 127;

    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};
    /**
     * Camera checks also require storage writing, so both are asked for together.
     */
    private static final String[] CAMERA = {Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final String[] AUDIO = {Manifest.permission.RECORD_AUDIO};
    private static final String[] VIDEO = {Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * The permissions not granted are kept in their input order, and an empty array means all are
     * granted.
     */
    private static String[] missing(Context context, String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        return missing.toArray(new String[0]);
    }

    private static boolean check(Activity activity, String[] permissions, int requestCode) {
        String[] missing = missing(activity, permissions);
        if (missing.length == 0) {
            return true;
        }
        // The request runs asynchronously, so false only means the dialog was started and not that
        // the user refused.
        ActivityCompat.requestPermissions(activity, missing, requestCode);
        return false;
    }

    /**
     * The context is used only for checking; asking through the fragment sends the answer to the
     * fragment's own callback.
     */
    private static boolean check(Context context, Fragment fragment, String[] permissions, int requestCode) {
        String[] missing = missing(context, permissions);
        if (missing.length == 0) {
            return true;
        }
        fragment.requestPermissions(missing, requestCode);
        return false;
    }

    public static boolean checkLocationPermission(Activity activity) {
        return check(activity, LOCATION, REQUEST_LOCATION);
    }

    /**
     * The caller's code is returned in the result callback in place of REQUEST_LOCATION.
     */
    public static boolean checkLocationPermission(Activity activity, int requestCode) {
        return check(activity, LOCATION, requestCode);
    }

    public static boolean checkLocationPermission(Context context, Fragment fragment) {
        return check(context, fragment, LOCATION, REQUEST_LOCATION);
    }

    public static boolean checkCameraPermission(Activity activity) {
        return check(activity, CAMERA, REQUEST_CAMERA);
    }

    public static boolean checkCameraPermission(Context context, Fragment fragment) {
        return check(context, fragment, CAMERA, REQUEST_CAMERA);
    }

    public static boolean checkAudioPermission(Context context, Fragment fragment) {
        return check(context, fragment, AUDIO, REQUEST_AUDIO);
    }

    /** Camera and storage, for taking or picking a picture. */
    public static boolean checkPermission(Activity activity) {
        // The camera-and-storage set is used here, but the answer carries REQUEST_STORAGE.
        return check(activity, CAMERA, REQUEST_STORAGE);
    }

    public static boolean checkRecordPermission(Activity activity) {
        return check(activity, AUDIO, REQUEST_AUDIO);
    }

    public static boolean checkVideoPermission(Activity activity) {
        // The answer carries REQUEST_CAMERA, the same code as checkCameraPermission, so a shared
        // callback sees them as one.
        return check(activity, VIDEO, REQUEST_CAMERA);
    }
}
