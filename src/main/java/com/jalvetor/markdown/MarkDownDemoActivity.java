/*
 * Demo screen that reads a markdown document from a raw resource and renders it with
 * Markdown.fromStream. It shows the result in a TextView whose movement method handles taps and
 * long presses on spans. Parsing is posted to the TextView, so it runs later on the main thread
 * rather than inside onCreate. Image loads that fail fall back to a light grey drawable. Every
 * listener callback just shows a toast built from the event's data. The input stream is opened in
 * onCreate and closed only after the posted work has parsed it.
 */
package com.jalvetor.markdown;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvetor.markdown.model.ItemClickEvent;
import com.jalvetor.markdown.model.TopicBean;
import com.jalvetor.markdown.movement.LongPressMovement;
import com.jalvetor.markdown.parse.ImageLoader;

import java.io.IOException;
import java.io.InputStream;

public class MarkDownDemoActivity extends Activity {
    @Override
    @SuppressLint("MissingInflatedId")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById is called, or the lookup finds no TextView.
        setContentView(LayoutIds.activity_mark_down_layout);

        setTitle("MarkDownDemo");

        final TextView textView = (TextView) findViewById(ViewIds.tv_mark_down_demo);
        // Without a movement method the TextView would not deliver touches to its clickable spans.
        // This shared singleton adds long-press detection to the ordinary link clicks.
        textView.setMovementMethod(LongPressMovement.getInstance());

        // The stream has to stay open until fromStream has read it inside the runnable, so it is
        // closed there and not here.
        final InputStream stream = getResources().openRawResource(RawIds.demo);
        textView.post(new Runnable() {
            @Override
            public void run() {
                // fromStream returns null if reading throws an IOException, in which case setText
                // below receives null and the view shows no text.
                Spannable markDownStr = Markdown.fromStream(stream, textView, new PlaceholderImageGetter() {
                    @Override
                    public Drawable getDrawable(String url) {
                        Drawable drawable = null;
                        try {
                            drawable = ImageLoader.loadDrawable(url);
                        } catch (IOException e) {
                            // 图片加载失败时显示浅灰色
                            drawable = new ColorDrawable(Color.LTGRAY);
                        }
                        return drawable;
                    }
                }, new MarkdownListener() {
                    @Override
                    public void onUserClick(ItemClickEvent itemClickEvent) {
                        //用户点击
                        Toast.makeText(MarkDownDemoActivity.this, "点击了用户 = " + itemClickEvent.getUserName() + " 用户的ID是 = " + itemClickEvent.getUserId(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onUserLongClick(ItemClickEvent itemClickEvent) {
                        //用户长按
                        Toast.makeText(MarkDownDemoActivity.this, "点击了用户 = " + itemClickEvent.getUserName() + " 用户的ID是 = " + itemClickEvent.getUserId(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onImageClick(String url) {
                        Toast.makeText(MarkDownDemoActivity.this, "查看大图 = "+url, Toast.LENGTH_SHORT).show();
                        //查看大图
                    }

                    @Override
                    public void onImageRouteClick(String url) {
                        Toast.makeText(MarkDownDemoActivity.this, "图片路由地址 = "+url, Toast.LENGTH_SHORT).show();
                        //图片路由地址
                    }

                    @Override
                    public void onTopicClick(TopicBean topicBean) {
                        //点击话题
                        Toast.makeText(MarkDownDemoActivity.this, "点击了话题 = "+topicBean.getTopicName() + " 话题ID = "+topicBean.getTopicId(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void router(String url) {
                        Toast.makeText(MarkDownDemoActivity.this, "path = "+url, Toast.LENGTH_SHORT).show();
                        //路由
                    }
                });
                textView.setText(markDownStr);
                // Closing happens after setText because the text is already fully built, so a
                // failure to close is ignored.
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }
        });
    }
}
