/*
 * Builds the request managers that Glide's RequestManagerRetriever hands out for each activity,
 * fragment or application context.
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.jalvetor.mutter.base.glide.GlideRequests;

/** Glide's annotation processor's factory for the app's {@link GlideRequests} (see GeneratedAppGlideModuleImpl). */
final class GeneratedRequestManagerFactory implements RequestManagerRetriever.RequestManagerFactory {
  @Override
  @NonNull
  public RequestManager build(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
      @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
    // Passes all four arguments straight through; the lifecycle ties the manager's requests to its
    // host's start, stop and destroy.
    return new GlideRequests(glide, lifecycle, treeNode, context);
  }
}
