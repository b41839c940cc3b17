/*
 * Routes taps in rendered markdown to app screens: user mentions open a personal center, images
 * open a full-size preview, topics open topic details, and route strings open deep links. Each
 * callback gets its Context from a weak reference and does nothing once that reference has been
 * cleared, so text that outlives its screen triggers no navigation.
 */
package com.jalvetor.mutter.markdown;

import android.content.Context;
import android.view.View;

import com.jalvetor.markdown.MarkdownListener;
import com.jalvetor.markdown.model.ItemClickEvent;
import com.jalvetor.markdown.model.TopicBean;
import com.jalvetor.mutter.ui.dynamic.activity.TopicDetailsActivity;
import com.jalvetor.mutter.ui.home.activity.BigImagePreviewActivity;
import com.jalvetor.mutter.utils.RoomNavigator;

import java.lang.ref.WeakReference;

public class MarkdownActionHandler implements MarkdownListener {

    /**
     * Held weakly so that a handler kept by rendered spans does not keep the screen alive.
     */
    private WeakReference<Context> contextRef;

    public MarkdownActionHandler(Context context) {
        contextRef = new WeakReference<>(context);
    }

    private Context getContext(){
        if (contextRef != null) {
            return contextRef.get();
        }
        return null;
    }

    @Override
    public void onUserClick(ItemClickEvent itemClickEvent) {
        Context context = getContext();
        if (context != null) {
            RoomNavigator.openPersonalCenter(context, itemClickEvent.getUserId());
        }
    }

    @Override
    public void onUserLongClick(ItemClickEvent itemClickEvent) {
        Context context = getContext();
        if (context != null) {
            RoomNavigator.openPersonalCenter(context, itemClickEvent.getUserId());
        }
    }

    @Override
    public void onImageClick(String url) {
        Context context = getContext();
        if (context != null) {
            // Only the URL arrives here, so a new View is built to fill the preview launcher's
            // view argument.
            BigImagePreviewActivity.startWithUrl(context, new View(context), url);
        }
    }

    @Override
    public void onImageRouteClick(String route) {
        Context context = getContext();
        if (context != null) {
            RoomNavigator.openDeepLink(context, route, "富文本");
        }
    }

    @Override
    public void onTopicClick(TopicBean topicBean) {
        Context context = getContext();
        if (context != null) {
            TopicDetailsActivity.start(context, topicBean.getTopicId());
        }
    }

    @Override
    public void router(String router) {
        Context context = getContext();

        if (context != null) {
            RoomNavigator.openDeepLink(context, router, "富文本");
        }
    }
}
