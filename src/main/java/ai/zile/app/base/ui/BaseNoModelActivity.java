package ai.zile.app.base.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import ai.zile.app.base.utils.immersionbar.standard.ImmersionBar;

/**
 * Activity of the ai.zile screens without a view model: its content is the data-binding layout of
 * getLayoutId() (binding, also under the names mBinding, mDatabind and bindingView). onCreate runs
 * initImmersionBar() and then initView().
 */
public abstract class BaseNoModelActivity<B extends ViewDataBinding> extends AppCompatActivity {

    public B binding;
    public B mBinding;
    public B mDatabind;
    public B bindingView;
    public Context mContext;
    /** Ends the Rx subscriptions of the screen with its lifecycle (AutoDispose). */
    protected final AndroidLifecycleScopeProvider scopeProvider = AndroidLifecycleScopeProvider.from(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        binding = DataBindingUtil.setContentView(this, getLayoutId());
        binding.setLifecycleOwner(this);
        mBinding = binding;
        mDatabind = binding;
        bindingView = binding;
        initViewModel();
        initImmersionBar();
        initView();
        afterInitView();
    }

    protected abstract int getLayoutId();

    /** Hook for the screens with a view model: runs before initView(). */
    protected void initViewModel() {
    }

    /** Hook for the screens with a view model: runs after initView(). */
    protected void afterInitView() {
    }

    /** By default the page lies under a transparent status bar with dark icons. */
    public void initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(true).init();
    }

    protected void initView() {
    }

    public void showLoading() {
        FullScreenLoadingDialog.getInstance(this).show();
    }

    public void hideLoading() {
        FullScreenLoadingDialog.getInstance(this).dismiss();
    }

    public void dismissLoading() {
        hideLoading();
    }
}
