/*
 * Checks that the week sign-in adapter makes a row for a day whose reward list is empty, by
 * showing the adapter in a RecyclerView that is the content of a plain activity.
 */
package com.jalvetor.mutter.ui.home.adapter;

import static org.junit.Assert.assertEquals;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvetor.mutter.ui.home.bean.SignTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

/** The week sign-in grid: each day is listed with its reward. */
@RunWith(RobolectricTestRunner.class)
public class WeekSignInAdapterTest {

    @Test
    public void dayWithoutRewards_isListed() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
        // One SignTask whose third argument, the reward list, is empty; the other values are
        // passed as they stand.
        list.setAdapter(new WeekSignInAdapter(Collections.singletonList(
                new SignTask(1, "", Collections.emptyList(), 0, 1, 1, 0)), 1));
        // Running the main looper lets the list lay out, so getChildCount counts the bound row:
        // one task gives one row.
        ShadowLooper.idleMainLooper();

        assertEquals(1, list.getChildCount());
    }
}
