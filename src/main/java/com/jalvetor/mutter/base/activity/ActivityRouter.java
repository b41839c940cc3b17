/*
 * Starts other activities by class from a wrapped activity, optionally passing a Bundle under the
 * extra key "route_data". getRouteData reads that bundle back from the receiving activity's own
 * intent. Each start method catches ActivityNotFoundException and shows a short toast naming the
 * class. Any other exception is swallowed, so a failed launch never reaches the caller.
 */
package com.jalvetor.mutter.base.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.jalvetor.mutter.utils.ToastUtils;

public class ActivityRouter {

    private AppCompatActivity activity;

    public ActivityRouter(AppCompatActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns null when the router has been detached, the activity has no intent, or no
     * "route_data" bundle was sent.
     */
    public Bundle getRouteData() {
        if (activity == null) {
            return null;
        }
        Intent intent = activity.getIntent();
        if (intent == null) {
            return null;
        }
        return intent.getBundleExtra("route_data");
    }

    public void detach() {
        // After this, getRouteData returns null and the start methods have no activity to launch
        // from.
        activity = null;
    }

    /**
     * Builds the intent from the fragment's context and launches through the fragment, so the
     * result goes to the fragment's onActivityResult rather than the activity's.
     */
    public void startActivityForResultFromFragment(Fragment fragment, Class clazz, int requestCode) {
        try {
            Intent intent = new Intent(fragment.getContext(), clazz);
            fragment.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showShortText("ActivityNotFoundException:" + clazz.getName());
        } catch (Exception e) {
        }
    }

    public void startActivity(Class clazz) {
        try {
            Intent intent = new Intent(activity, clazz);
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showShortText("ActivityNotFoundException:" + clazz.getName());
        } catch (Exception e) {
        }
    }

    public void startActivityForResult(Class clazz, int requestCode) {
        try {
            Intent intent = new Intent(activity, clazz);
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showShortText("ActivityNotFoundException:" + clazz.getName());
        } catch (Exception e) {
        }
    }

    public void startActivityWithBundle(Class clazz, Bundle bundle) {
        try {
            Intent intent = new Intent(activity, clazz);
            intent.putExtra("route_data", bundle);
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showShortText("ActivityNotFoundException:" + clazz.getName());
        } catch (Exception e) {
        }
    }

    public void startActivityWithBundleForResult(Class clazz, Bundle bundle, int requestCode) {
        try {
            Intent intent = new Intent(activity, clazz);
            intent.putExtra("route_data", bundle);
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showShortText("ActivityNotFoundException:" + clazz.getName());
        } catch (Exception e) {
        }
    }
}
