/*
 * Binds PublishDynamicActivity's view fields to views found in an inflated layout, and clears them
 * again on unbind. The constructor stores the activity as target, then looks up each id under the
 * given root view and writes the result straight into the activity's fields, so those fields must
 * be non-private and the layout must contain every id. unbind() reverses this: it drops the target
 * and nulls every field. A second call throws because the target is already null.
 */
package com.jalvetor.mutter.ui.dynamic.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.view.CircularProgressView;
import com.jalvetor.mutter.view.dragrecyclerview.DragRecyclerView;

/**
 * As an Unbinder, one instance pairs a single constructor run with at most one successful unbind()
 * call.
 */
public class PublishDynamicActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields were filled. It stays non-null from construction until the first
     * unbind(), and its null state is what marks the bindings as cleared.
     */
    private PublishDynamicActivity target;

    /**
     * Must run on the main thread. view is the root that is searched. findRequiredViewAsType
     * throws IllegalStateException naming the quoted field when an id is missing, and also when
     * the view found is not of the requested class.
     */
    @UiThread
    public PublishDynamicActivity_ViewBinding(PublishDynamicActivity publishDynamicActivity, View view) {
        this.target = publishDynamicActivity;
        publishDynamicActivity.et = Utils.findRequiredViewAsType(view, R.id.et, "field 'et'", EditText.class);
        publishDynamicActivity.drvImg = Utils.findRequiredViewAsType(view, R.id.drvImg, "field 'drvImg'", DragRecyclerView.class);
        publishDynamicActivity.tvPublish = Utils.findRequiredViewAsType(view, R.id.tvPublish, "field 'tvPublish'", TextView.class);
        publishDynamicActivity.ivBack = Utils.findRequiredViewAsType(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
        // The resource id and the field name differ here (tv_num feeds tvNum, and further down
        // place feeds vPlace), so renaming either side means editing this line too.
        publishDynamicActivity.tvNum = Utils.findRequiredViewAsType(view, R.id.tv_num, "field 'tvNum'", TextView.class);
        publishDynamicActivity.tvAtFriend = Utils.findRequiredViewAsType(view, R.id.tvAtFriend, "field 'tvAtFriend'", TextView.class);
        // findRequiredView returns a plain View with no class check, so vPlace, lyLocation,
        // ivLocationDelete, vwLocation and lyTopic accept any view type the layout puts under
        // those ids.
        publishDynamicActivity.vPlace = Utils.findRequiredView(view, R.id.place, "field 'vPlace'");
        publishDynamicActivity.lyLocation = Utils.findRequiredView(view, R.id.lyLocation, "field 'lyLocation'");
        publishDynamicActivity.ivLocationDelete = Utils.findRequiredView(view, R.id.ivLocationDelete, "field 'ivLocationDelete'");
        publishDynamicActivity.ivLocation = Utils.findRequiredViewAsType(view, R.id.ivLocation, "field 'ivLocation'", ImageView.class);
        publishDynamicActivity.tvLocation = Utils.findRequiredViewAsType(view, R.id.tvLocation, "field 'tvLocation'", TextView.class);
        publishDynamicActivity.vwLocation = Utils.findRequiredView(view, R.id.vwLocation, "field 'vwLocation'");
        publishDynamicActivity.lyTopic = Utils.findRequiredView(view, R.id.lyTopic, "field 'lyTopic'");
        publishDynamicActivity.ryTopic = Utils.findRequiredViewAsType(view, R.id.ryTopic, "field 'ryTopic'", RecyclerView.class);
        publishDynamicActivity.tvVoice = Utils.findRequiredViewAsType(view, R.id.tvVoice, "field 'tvVoice'", TextView.class);
        publishDynamicActivity.tvVoiceTime = Utils.findRequiredViewAsType(view, R.id.tvVoiceTime, "field 'tvVoiceTime'", TextView.class);
        publishDynamicActivity.ivVoice = Utils.findRequiredViewAsType(view, R.id.ivVoice, "field 'ivVoice'", ImageView.class);
        publishDynamicActivity.ivVoiceHas = Utils.findRequiredViewAsType(view, R.id.ivVoiceHas, "field 'ivVoiceHas'", ImageView.class);
        publishDynamicActivity.clVoicePlay = Utils.findRequiredViewAsType(view, R.id.clVoicePlay, "field 'clVoicePlay'", ConstraintLayout.class);
        publishDynamicActivity.ivVoicePlay = Utils.findRequiredViewAsType(view, R.id.ivVoicePlay, "field 'ivVoicePlay'", ImageView.class);
        publishDynamicActivity.tvVoicePlayTime = Utils.findRequiredViewAsType(view, R.id.tvVoicePlayTime, "field 'tvVoicePlayTime'", TextView.class);
        publishDynamicActivity.ivVoicePlayDelete = Utils.findRequiredViewAsType(view, R.id.ivVoicePlayDelete, "field 'ivVoicePlayDelete'", ImageView.class);
        publishDynamicActivity.ivVoiceProgress = Utils.findRequiredViewAsType(view, R.id.ivVoiceProgress, "field 'ivVoiceProgress'", CircularProgressView.class);
        publishDynamicActivity.lAVoice = Utils.findRequiredViewAsType(view, R.id.lAVoice, "field 'lAVoice'", LottieAnimationView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        PublishDynamicActivity publishDynamicActivity = this.target;
        // Clearing target first makes this the only call that succeeds. The nulling that follows
        // drops every view reference the activity held through these fields.
        if (publishDynamicActivity != null) {
            this.target = null;
            publishDynamicActivity.et = null;
            publishDynamicActivity.drvImg = null;
            publishDynamicActivity.tvPublish = null;
            publishDynamicActivity.ivBack = null;
            publishDynamicActivity.tvNum = null;
            publishDynamicActivity.tvAtFriend = null;
            publishDynamicActivity.vPlace = null;
            publishDynamicActivity.lyLocation = null;
            publishDynamicActivity.ivLocationDelete = null;
            publishDynamicActivity.ivLocation = null;
            publishDynamicActivity.tvLocation = null;
            publishDynamicActivity.vwLocation = null;
            publishDynamicActivity.lyTopic = null;
            publishDynamicActivity.ryTopic = null;
            publishDynamicActivity.tvVoice = null;
            publishDynamicActivity.tvVoiceTime = null;
            publishDynamicActivity.ivVoice = null;
            publishDynamicActivity.ivVoiceHas = null;
            publishDynamicActivity.clVoicePlay = null;
            publishDynamicActivity.ivVoicePlay = null;
            publishDynamicActivity.tvVoicePlayTime = null;
            publishDynamicActivity.ivVoicePlayDelete = null;
            publishDynamicActivity.ivVoiceProgress = null;
            publishDynamicActivity.lAVoice = null;
            return;
        }
        // Reached whenever target is already null, which after a normal construction means
        // unbind() has run before.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
