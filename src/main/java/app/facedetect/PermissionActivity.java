/*
 * An Activity that, when created, requests any camera and external-storage read and write
 * permissions not yet granted, using request code 99.
 */
package app.facedetect;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;

public class PermissionActivity extends Activity {

    /**
     * Collects the permissions not yet granted from the three checked, then requests them all in
     * one call. When all three are already granted, it returns without showing a prompt.
     */
    public void requestCameraPermissions(int requestCode) {

        // Any exception from the checks or from the request is printed, and the method then
        // returns without requesting.
        try {
            ArrayList<String> askPermissions = new ArrayList<>();
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                askPermissions.add(Manifest.permission.CAMERA);
            }
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                askPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                askPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (askPermissions.size() < 1) {
                return;
            }

            // Builds the array that requestPermissions takes, keeping the order camera, read,
            // write among the missing ones.
            int requestCount = askPermissions.size();
            String[] requestPermissions = new String[requestCount];
            for (int i = 0; i < requestCount; ++i) {
                requestPermissions[i] = askPermissions.get(i);
            }
            requestPermissions(requestPermissions, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 99 is the requestCode that onRequestPermissionsResult receives back.
        requestCameraPermissions(99);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // the results are read but not acted on
        for (int i = 0; i < permissions.length; ++i) {
            int ret = grantResults[i];
        }
    }
}
