/*
 * Shows a centred, full-width confirmation dialog with two buttons and reports which one closed
 * it. Each button stores a code in result2 and then calls dismiss, which passes that code to the
 * listener's onResult and resets it to zero. Closing by any other route, such as the back key,
 * therefore reports 0. show also clears the code, so a value left from an earlier showing cannot
 * carry over.
 */
package com.jalvetor.mutter.ui.personalcenter.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.analytics.EventTracker;

public class PayFinishDialog extends Dialog {

    public PayFinishDialog(@NonNull Context context) {
        super(context, R.style.inputDialog);
        initViews();
    }

    /**
     * 1 means the question button, 2 the finish button, 0 any other close; dismiss reads it and
     * then clears it.
     */
    public int result2;
    private void initViews(){
        setContentView(R.layout.dialog_pay_finish);
        // Touching outside no longer closes the dialog, but the back key still does and reports
        // result 0.
        this.setCanceledOnTouchOutside(false);

        Window window = getWindow();
        if(window!=null){
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // The params go onto the decor view, so the dialog spans the screen width and its
            // height follows the content.
            window.getDecorView().setLayoutParams(layoutParams);
        }
        findViewById(R.id.tv_cancel_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The order matters here: dismiss calls onResult(1) first, and only then does
                // onQuestionClick run.
                result2 = 1;
                dismiss();
                if(listener!=null)listener.onQuestionClick();

                EventTracker.report(getContext(), "invest_question",null,null);

            }
        });

        findViewById(R.id.tv_save_info_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No extra listener call follows, so the finish button is seen only as
                // onResult(2).
                result2 = 2;
                dismiss();

                EventTracker.report(getContext(), "invest_finish",null,null);
            }
        });
    }


    PayFinishListener listener;

    public void setListener(PayFinishListener listener) {
        this.listener = listener;
    }

    public interface PayFinishListener{
        void onQuestionClick();
        void onResult(int result);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if(listener!=null)listener.onResult(result2);
        result2 = 0;
    }

    @Override
    public void show() {
        super.show();
        result2 = 0;
    }
}
