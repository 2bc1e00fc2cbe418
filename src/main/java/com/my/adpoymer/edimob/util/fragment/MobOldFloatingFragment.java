/*
 * Platform-fragment counterpart for hosts without an AndroidX fragment manager. launchMediaIntent
 * stores the intent and request code, onCreate starts the intent for result, and onActivityResult
 * forwards matching results to the callback set via setCallback until onDestroy clears it.
 */
package com.my.adpoymer.edimob.util.fragment;

import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Headless platform fragment that starts an intent for result and forwards the outcome.
 */
public class MobOldFloatingFragment extends Fragment {
    public interface MobResultCallback {
        void onResult(int requestCode, Intent data);

        void onException(Exception exception);

        void onActivityNotFoundException(Exception exception);
    }

    public static final int REQUEST_CODE_MEDIA_DIALOG = 1001;
    private Intent intent;
    private MobResultCallback callback;
    public int requestActivityCode = REQUEST_CODE_MEDIA_DIALOG;// 1001

    public MobOldFloatingFragment() {
        // Required empty public constructor
    }

    public void launchMediaIntent(Context context, Intent intent, int requestActivityCode) {

        if (context != null && intent != null) {

            this.intent = intent;
            this.requestActivityCode = requestActivityCode;
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes are dropped. resultCode is never forwarded, so callers
        // see only the code and the data, which can be null.
        if (requestCode == requestActivityCode) {
            if (callback != null) callback.onResult(requestCode, data);
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // A fragment rebuilt by the framework through the empty constructor has no intent, so
            // nothing is relaunched. A launch failure goes to the callback instead of propagating
            // out of onCreate.
            if (intent != null){
                startActivityForResult(intent, requestActivityCode);
            }
        } catch (ActivityNotFoundException e) {
            if (callback != null) callback.onActivityNotFoundException(e);
        } catch (Exception e){
            if (callback != null) callback.onException(e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the callback so no result reaches it after destruction.
        callback = null;
    }

    public void setCallback(MobResultCallback callback){
        this.callback = callback;
    }
}
