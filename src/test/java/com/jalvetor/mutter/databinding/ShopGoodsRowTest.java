/*
 * Inflates the data-bound item_decorate_match row and binds a MatchItemBean through setVariable,
 * whose first argument is the binding variable id 8. It then runs the pending bindings and expects
 * the bean's name in the tvChatBubble text view.
 */
package com.jalvetor.mutter.databinding;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;

import com.jalvetor.mutter.mine.ui.decoratemyself.sub.decorate.headdecorate.bean.MatchItemBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A shop goods row (item_decorate_match) shows the name of the goods it is bound to. */
@RunWith(RobolectricTestRunner.class)
public class ShopGoodsRowTest {

    @Test
    public void theRowShowsItsGoodsName() {
        ItemDecorateMatchBinding row = ItemDecorateMatchBinding.inflate(LayoutInflater.from(RuntimeEnvironment.getApplication()));
        MatchItemBean goods = new MatchItemBean();
        goods.setName("星空头像框");
        row.setVariable(8, goods);
        // Bindings are normally applied on a later frame, so running them now makes the text
        // readable at once.
        row.executePendingBindings();
        assertEquals("星空头像框", row.tvChatBubble.getText().toString());
    }
}
