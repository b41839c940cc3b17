/*
 * Shows the clan gashapon entry in a room and opens its draw page on tap. initViews hides the
 * block, creates a GashaponPresenter, and requests gashapon info only when the room type is 15.
 * The presenter answers through showGashapon or showGashaponError, and the block shows with an
 * SVGA animation only when the result is open.
 */
package com.jalvetor.mutter.ui.room.block;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.base.BaseSlice;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.contract.GashaponView;
import com.jalvetor.mutter.room.presenter2.GashaponPresenter;
import com.jalvetor.mutter.ui.room.activity.WebLuckDrawActivity;
import com.jalvetor.mutter.ui.room.bean.ClanGashaponInfo;
import com.jalvetor.mutter.utils.SvgaUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.opensource.svgaplayer.SVGAImageView;

import io.reactivex.functions.Consumer;

public class RoomClanGashaponBlock extends BaseSlice implements Consumer<View>, GashaponView {

    @BindView(R.id.clClanGashaponRoot)
    ConstraintLayout clClanGashaponRoot;
    @BindView(R.id.svgaClanGashapon)
    SVGAImageView svgaClanGashapon;
    private GashaponPresenter presenter;
    /**
     * Latest result from the presenter; it stays null until the first success, so taps before then
     * do nothing.
     */
    private ClanGashaponInfo gashaponInfo;

    public RoomClanGashaponBlock() {
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.block_clan_gashapon_layout;
    }

    @Override
    protected void initViews() {
        hide();
        presenter = new GashaponPresenter(this);
        ViewClickUtils.throttleClick(clClanGashaponRoot, this);
        //获取扭蛋
        if (RoomController.getInstance().getRoomType() == 15) {
            // Reached only for room type 15; other types never fetch, so the block stays hidden
            // there.
            presenter.fetchGashapon(RoomController.getInstance().getRoomId());
        }
    }

    @Override
    public void showGashapon(ClanGashaponInfo gashaponInfo) {
        this.gashaponInfo = gashaponInfo;
        // Only an open value of exactly 1 shows the entry; any other value hides it.
        if (gashaponInfo.isOpen() == 1) {
            //显示
            show();
            SvgaUtils.playUrlSvga(svgaClanGashapon, UrlUtils.resolveImageUrl(gashaponInfo.getPicurl()));
        } else {
            hide();
        }
    }

    @Override
    public void showGashaponError(String code) {
        // Errors hide the entry whatever it showed before.
        hide();
    }

    @Override
    public void accept(View view) throws Exception {
        if (view.getId() == R.id.clClanGashaponRoot) {
            if (gashaponInfo != null) {
                WebLuckDrawActivity.startFromActivity(getActivity(), gashaponInfo.getTargetUrl(), 0);
            }
        }
    }
}
