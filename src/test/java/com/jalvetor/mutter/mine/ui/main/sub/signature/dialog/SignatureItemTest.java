package com.jalvetor.mutter.mine.ui.main.sub.signature.dialog;

import static org.junit.Assert.assertNotNull;

import android.view.LayoutInflater;

import com.jalvetor.mutter.databinding.MineMainSignatureListItem01Binding;
import com.jalvetor.mutter.databinding.MineMainSignatureListItem02Binding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The sign-in dialog's day cells bind: their clickable inner layout is the ConstraintLayout the bindings cast it to. */
@RunWith(RobolectricTestRunner.class)
public class SignatureItemTest {

    @Test
    public void dayCellsBindTheirViews() {
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        MineMainSignatureListItem01Binding day = MineMainSignatureListItem01Binding.inflate(inflater);
        MineMainSignatureListItem02Binding seventh = MineMainSignatureListItem02Binding.inflate(inflater);
        assertNotNull(day.CL);
        assertNotNull(seventh.signatured);
    }
}
