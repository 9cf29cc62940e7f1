/*
 * Base for the app's activities. onCreate locks portrait orientation and creates a Gson, a
 * ConnectionDetector and a GlideImageLoader for subclasses. onStart and onStop keep the stopped
 * flag. applyStatusBarColor styles the status bar according to API level. checkLocationPermission
 * starts the fine-location flow, and its asynchronous answer for request code 1 is posted on the
 * default EventBus as a FlagEvent.
 */
package com.renlevex.oneshop.activities.base;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.renlevex.oneshop.actions.GlideImageLoader;
import com.renlevex.oneshop.dialogs.AskLocationDialog;
import com.renlevex.oneshop.events.FlagEvent;
import com.renlevex.oneshop.extras.ColorUtils;
import com.renlevex.oneshop.network.ConnectionDetector;

import org.greenrobot.eventbus.EventBus;

public class BaseActivity extends AppCompatActivity {
    public Gson gson;
    private final String canonicalName = getClass().getCanonicalName();
    /**
     * True from onStop until the next onStart, and false before the first stop.
     */
    protected Boolean stopped = false;
    private boolean finishing = false;
    protected GlideImageLoader imageLoader;
    public ConnectionDetector connectionDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The services are ready once a subclass's call to super.onCreate returns, so subclasses
        // can use them right after that call.
        initServices();
    }

    private void initServices() {
        gson = new Gson();
        connectionDetector = new ConnectionDetector(this);
        imageLoader = new GlideImageLoader();
    }

    @Override
    protected void onStart() {
        super.onStart();
        stopped = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopped = true;
    }

    @Override
    public void finish() {
        super.finish();
        if (!this.finishing) {

        }
    }

    /**
     * Does nothing without a window. Lollipop and later get a black status bar, KitKat gets the
     * translucent-status flag, and older versions are left unchanged.
     */
    public void applyStatusBarColor() {
        if (getWindow() == null) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setBlackStatusBar();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatusBar();
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setBlackStatusBar() {
        getWindow().setStatusBarColor(ColorUtils.parseColor("#000000"));
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatusBar() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    /**
     * Returns true only when the permission is already held. Otherwise it either shows
     * AskLocationDialog, when the system asks for a rationale, or requests the permission with
     * code 1, and it returns false in both cases. A granted request is reported later through
     * onRequestPermissionsResult.
     */
    public boolean checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.ACCESS_FINE_LOCATION)) {
                new AskLocationDialog().show(getFragmentManager(), AskLocationDialog.class.getCanonicalName());

            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        1);
            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Only request code 1, used by checkLocationPermission, is answered; every other code is
        // ignored.
        switch (requestCode) {
            case 1: {
                // If request is cancelled, the result arrays are empty.
                Boolean granted = grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                EventBus.getDefault().post(new FlagEvent(granted));
            }
        }
    }
}
