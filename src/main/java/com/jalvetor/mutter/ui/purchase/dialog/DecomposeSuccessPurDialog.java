/*
 * A dialog that is given the decomposed item's name and fragment count through its setters and
 * writes them into its text views when onBeforeShow runs. Its only button closes it. Both values
 * are read only in onBeforeShow, so they must be set before that runs.
 */
package com.jalvetor.mutter.ui.purchase.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.common.dialog.BeforeShowDialog;

/**
 * 分解成功: names the decomposed goods and the number of fragments it gave.
 */
public class DecomposeSuccessPurDialog extends BeforeShowDialog {
    private String name;
    /**
     * Kept as text and passed as is into the decompose_success_count_s format, so a null count is
     * formatted as the word null.
     */
    private String count;

    public DecomposeSuccessPurDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Only forwards the activity to the constructor as its context.
     */
    public static DecomposeSuccessPurDialog create(Activity activity) {
        return new DecomposeSuccessPurDialog(activity);
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCount(String count) {
        this.count = count;
    }

    @Override
    protected View createContentView(ViewGroup container) {
        return getLayoutInflater().inflate(R.layout.dialog_decompose_success_pur, container, false);
    }

    @Override
    public void onBeforeShow() {
        TextView nameView = findViewById(R.id.tv_decompose_success_name);
        TextView countView = findViewById(R.id.tv_decompose_success_count);
        TextView confirm = findViewById(R.id.tv_decompose_success_confirm);
        // A name that was never set is null here and leaves the view empty.
        nameView.setText(name);
        countView.setText(getContext().getString(R.string.decompose_success_count_s, count));
        confirm.setText(R.string.decompose_success_confirm);
        // The confirm button only dismisses and reports nothing back to the caller.
        confirm.setOnClickListener(v -> dismiss());
    }
}
