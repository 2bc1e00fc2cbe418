/*
 * Opens an intent for result from any context by attaching an invisible fragment that launches it
 * and reports back. openWrapperFragemnt first asks getFragmentManagers for an AndroidX
 * FragmentManager. With one, it commits a MobXFloatingFragment; otherwise it falls back to a
 * platform MobOldFloatingFragment on the activity returned by DeviceUtils. In both branches the
 * caller's ResultCallback is wrapped in an adapter for that fragment's own callback interface, and
 * each adapter ignores a null callback. The adapter is installed right after the commit. That
 * works because the fragment launches the intent in onCreate, which runs later, when the scheduled
 * transaction executes.
 */
package com.my.adpoymer.edimob.util;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.my.adpoymer.edimob.util.fragment.MobOldFloatingFragment;
import com.my.adpoymer.edimob.util.fragment.MobXFloatingFragment;
import com.my.adpoymer.util.DeviceUtils;
import com.my.adpoymer.util.LogUtil;

public class MobFloatingUtil {

    public static final int REQUEST_CODE_MEDIA_DIALOG = 1001;
    /**
     * Returns the support FragmentManager when the context is a FragmentActivity or directly wraps
     * one. Only one level of ContextWrapper is unwrapped, and any other context yields null, which
     * sends the caller down the platform-fragment branch.
     */
    private static FragmentManager getFragmentManagers(Context context) {
        if (context instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) context;
            return activity.getSupportFragmentManager();
        } else if (context instanceof ContextWrapper) {
            // The activity may be wrapped in another context
            Context baseContext = ((ContextWrapper) context).getBaseContext();
            if (baseContext instanceof FragmentActivity) {
                return ((FragmentActivity) baseContext).getSupportFragmentManager();
            }
        }

        return null;
    }

    /**
     * Outcome of a launch started by openWrapperFragemnt. onResult receives the request code that
     * was passed in and the returned data, but not the result code.
     */
    public interface ResultCallback{

        void onResult(int requestCode, Intent data);

        void onException(Exception exception);

        void onActivityNotFoundException(Exception exception);
    }

    /**
     * Returns silently when context or intent is null. When no fragment manager of either kind is
     * available it only logs, so callback is never invoked in those cases.
     */
    public static void openWrapperFragemnt(Context context, Intent intent, int requestActivityCode, ResultCallback callback) {

        if (context != null && intent != null) {

            FragmentManager fragmentManager = getFragmentManagers(context);
            if(fragmentManager == null) {

                Activity activity = DeviceUtils.getActivity(context);
                android.app.FragmentManager fragmentManager1 = null;
                if (activity != null){
                    fragmentManager1 = activity.getFragmentManager();
                }
                if (activity != null && fragmentManager1 != null){
                    MobOldFloatingFragment wrapperDialogFragment = new MobOldFloatingFragment();
                    // Stores the intent and request code on the fragment before the commit,
                    // because its onCreate reads them to start the launch.
                    wrapperDialogFragment.launchMediaIntent(activity, intent, requestActivityCode);
                    FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();
                    transaction.add(wrapperDialogFragment, "MobOldFloatingFragment");
                    transaction.commitAllowingStateLoss();
                    wrapperDialogFragment.setCallback(new MobOldFloatingFragment.MobResultCallback() {
                        @Override
                        public void onResult(int requestCode, Intent data) {
                            if (callback != null) callback.onResult(requestCode, data);
                        }

                        @Override
                        public void onException(Exception exception) {
                            if (callback != null) callback.onException(exception);
                        }

                        @Override
                        public void onActivityNotFoundException(Exception exception) {
                            if (callback != null) callback.onActivityNotFoundException(exception);
                        }
                    });
                }else {
                    LogUtil.i("[ wrapper activity The null or manager null ]");
                }
            } else {
                // AndroidX path. The fragment is tagged and pushed to the back stack under its
                // simple class name, and commitAllowingStateLoss lets the commit go ahead even
                // after the host has saved its state.
                MobXFloatingFragment wrapperDialogFragment = MobXFloatingFragment.newInstance(intent, requestActivityCode);
                androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.add(wrapperDialogFragment,wrapperDialogFragment.getClass().getSimpleName());
                fragmentTransaction.addToBackStack(wrapperDialogFragment.getClass().getSimpleName());
                fragmentTransaction.commitAllowingStateLoss();
                wrapperDialogFragment.setCallback(new MobXFloatingFragment.MobResultCallback() {
                    @Override
                    public void onResult(int requestCode, Intent data) {
                        if (callback != null) callback.onResult(requestCode, data);
                    }

                    @Override
                    public void onException(Exception exception) {
                        if (callback != null) callback.onException(exception);
                    }

                    @Override
                    public void onActivityNotFoundException(Exception exception) {
                        if (callback != null) callback.onActivityNotFoundException(exception);
                    }
                });
            }
        }
    }
}
