/*
 * Checks that a single-type adapter counts the rows of the list it is given and, when asked for a
 * view holder, inflates its one layout into a data-binding object; Robolectric supplies the
 * Android context that inflation needs.
 */
package ai.zile.app.base.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.databinding.MineMainSignatureListItem01Binding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A single-type adapter is built on its list and inflates its one layout for every row. */
@RunWith(RobolectricTestRunner.class)
public class SingleTypeAdapterTest {

    @Test
    public void everyRowInflatesTheAdaptersLayout() {
        Context context = RuntimeEnvironment.getApplication();
        ObservableArrayList<String> items = new ObservableArrayList<>();
        items.add("第1天");
        // The empty onBindViewHolder override is enough here, since the test never binds a row.
        SingleTypeAdapter<String> adapter = new SingleTypeAdapter<String>(context, items, R.layout.mine_main_signature_list_item01) {
            @Override
            public void onBindViewHolder(BindingViewHolder<? extends ViewDataBinding> holder, int position) {
            }
        };
        assertEquals(1, adapter.getItemCount());
        // View type 5 is arbitrary: the adapter has one layout, so the binding class generated
        // from that layout's name is expected for any type.
        assertTrue(adapter.onCreateViewHolder(new FrameLayout(context), 5).getBinding() instanceof MineMainSignatureListItem01Binding);
    }
}
