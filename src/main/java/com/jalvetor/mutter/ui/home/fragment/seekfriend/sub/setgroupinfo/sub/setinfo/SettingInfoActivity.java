/*
 * initData reads the "type" and current "content" from the intent and puts that text in the edit
 * box; the toolbar's save item runs save, which checks the text, posts it with its type on RxBus
 * and closes. This activity sends no request itself: the receiver of code 1 decides what to do
 * with the text.
 */
package com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.setgroupinfo.sub.setinfo;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.annotation.Nullable;

import ai.zile.app.base.bus.RxBus;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.base.activity.BaseActivity;
import com.jalvetor.mutter.base.custom.BaseToolBar;
import com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.setgroupinfo.sub.setinfo.bean.SettingInfoBean;
import com.jalvetor.mutter.utils.ToastUtils;

/**
 * Edits the group's name (type 1) or announcement (type 2): SettingGroupInfoActivity opens it by route with the
 * "type" and the current "content", and takes the saved text back on RxBus code 1 as a SettingInfoBean.
 */
@Route(path = "/home/fragment/seekfriend/settinginfo")
public class SettingInfoActivity extends BaseActivity {
    private EditText contentEdit;
    private int type;

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_desc_lay;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // A missing "type" extra is treated as 1, the group name.
        type = getIntent().getIntExtra("type", 1);
        contentEdit = findViewById(R.id.desc);
        String content = getIntent().getStringExtra("content");
        if (!TextUtils.isEmpty(content)) {
            contentEdit.setText(content);
            // Moves the cursor to the end of the existing text so typing continues after it.
            contentEdit.setSelection(content.length());
        }
    }

    @Override
    protected void toolBarSetting(BaseToolBar toolBar) {
        toolBar.setMenuText(getString(R.string.save_s), v -> save());
    }

    private void save() {
        String content = contentEdit.getText().toString().trim();
        // Text of only spaces trims to empty too; the toast shows and the screen stays open with
        // nothing posted.
        if (content.isEmpty()) {
            ToastUtils.showShortFormatted("请输入内容");
            return;
        }
        SettingInfoBean bean = new SettingInfoBean();
        // The type goes with the text so the receiver can tell a new name from a new announcement.
        bean.setType(type);
        bean.setContent(content);
        RxBus.getDefault().post(1, bean);
        finish();
    }
}
