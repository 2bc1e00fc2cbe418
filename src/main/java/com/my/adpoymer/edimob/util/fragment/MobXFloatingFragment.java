/*
 * AndroidX headless fragment that launches the intent given to newInstance in onCreate and reports
 * back through the callback set with setCallback. Depending on DeviceUtils.isCheckPusClass, it
 * uses either the legacy startActivityForResult, whose result arrives in onActivityResult, or an
 * ActivityResultLauncher whose lambda forwards the result. Either way, a launch failure is
 * reported only if the callback was set before onCreate ran, and onDestroy clears both the
 * callback and the launcher.
 */
package com.my.adpoymer.edimob.util.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import com.my.adpoymer.config.AdConstant;
import com.my.adpoymer.util.DeviceUtils;

public class MobXFloatingFragment extends Fragment {

    public interface MobResultCallback {
        void onResult(int requestCode, Intent data);

        void onException(Exception exception);

        void onActivityNotFoundException(Exception exception);
    }
    public static final int REQUEST_CODE_MEDIA_DIALOG = 1001;
    private Intent intent;
    private MobResultCallback callback;
    public int requestActivityCode = REQUEST_CODE_MEDIA_DIALOG;// 1001
    /**
     * Keeps the registration made in onCreate reachable while the fragment lives. It stays null
     * when the legacy branch was taken.
     */
    private ActivityResultLauncher<Intent> launcher;

    public MobXFloatingFragment() {
        // Required empty public constructor
    }

    /**
     * Fields are set directly rather than through fragment arguments, so a fragment recreated by
     * the framework has a null intent and launches nothing.
     */
    public static MobXFloatingFragment newInstance(Intent intent, int requestActivityCode) {
        MobXFloatingFragment wrapperDialogFragment = new MobXFloatingFragment();
        wrapperDialogFragment.intent = intent;
        wrapperDialogFragment.requestActivityCode = requestActivityCode;
        return wrapperDialogFragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (intent != null){
            // Mutates the caller's intent. Both paths forward the launched activity's result with
            // requestActivityCode.
            intent.putExtra("MY_REQUEST_CODE", REQUEST_CODE_MEDIA_DIALOG);
            try {
                if (DeviceUtils.isCheckPusClass(AdConstant.AD_FRAGMENT_RESULT)) {
                    startActivityForResult(intent, requestActivityCode);
                } else {
                    try {
                        // Registration happens here in onCreate because the activity result API
                        // rejects registrations made once the fragment has moved past CREATED.
                        // result.getData() can be null, for example when the launched activity
                        // finishes without returning data.
                        launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                            if (callback != null) callback.onResult(requestActivityCode, result.getData());
                        });
                        launcher.launch(intent);
                    } catch (NoClassDefFoundError e){
                        // Activity result API missing at runtime: fall back to the legacy call
                        startActivityForResult(intent, requestActivityCode);
                    }
                }
            } catch (ActivityNotFoundException e) {
                if (callback != null) callback.onActivityNotFoundException(e);
            } catch (Exception e){
                if (callback != null) callback.onException(e);
            }
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles results from the startActivityForResult branches. A mismatched request code is
        // ignored, and resultCode is not passed on.
        if (requestCode == requestActivityCode) {
            if (callback != null) callback.onResult(requestCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        callback = null;
        launcher = null;
    }

    public void setCallback(MobResultCallback callback){
        this.callback = callback;
    }
}
