/*
 * Maps an integer sex code onto this image view's drawable and visibility through setSex, which
 * changes both together so that the icon and its layout space appear and vanish as one.
 */
package com.jalvetor.mutter.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.jalvetor.coolcp.R;

/**
 * The sex mark of a user: the male icon for 1, the female icon for 2, nothing otherwise.
 */
public class GenderView extends AppCompatImageView {

    /**
     * Codes that setSex compares against; any other value, such as 0 or 3, takes the hidden
     * branch.
     */
    public static final int SEX_MALE = 1;
    public static final int SEX_FEMALE = 2;

    public GenderView(Context context) {
        super(context);
    }

    public GenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GenderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSex(int sex) {
        if (sex == SEX_MALE) {
            setImageResource(R.mipmap.ic_male);
            setVisibility(VISIBLE);
        } else if (sex == SEX_FEMALE) {
            setImageResource(R.mipmap.ic_female);
            setVisibility(VISIBLE);
        } else {
            // Clears the drawable as well as collapsing the view, so a recycled row does not keep
            // the previous user's icon; GONE also frees the layout space that INVISIBLE would
            // keep.
            setImageDrawable(null);
            setVisibility(GONE);
        }
    }
}
