/*
 * Builds each page in Fragment callback order. onAttach keeps the host activity and context, and
 * onCreateView inflates the layout and ties its binding to the view's lifecycle. onViewCreated
 * then fetches the view model and runs the set-up hooks, and onResume starts the one-time load.
 * The loaded flag is the state that onViewCreated and onResume share, and the loading-dialog
 * methods rely on the mActivity set in onAttach.
 */
package ai.zile.app.base.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

/**
 * Fragment of the ai.zile screens: the data-binding layout of getLayoutId() (binding, also
 * mBinding), the view model of the first type argument (viewModel, also mViewModel), then
 * initView() and initData(); loadData() runs the first time the fragment is resumed.
 */
public abstract class BaseFragment<VM extends ViewModel, B extends ViewDataBinding> extends Fragment {

    public B binding;
    public B mBinding;
    public B bindingView;
    public VM viewModel;
    public VM mViewModel;
    public FragmentActivity mActivity;
    public Context mContext;
    protected final AndroidLifecycleScopeProvider scopeProvider = AndroidLifecycleScopeProvider.from(this);
    private boolean loaded;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        mActivity = requireActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        // Uses the view's lifecycle owner rather than the fragment's, so bound LiveData stops
        // being observed when the view is destroyed, even while the fragment lives on in the back
        // stack.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        mBinding = binding;
        bindingView = binding;
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Class<VM> cls = BaseActivity.viewModelClass(getClass());
        if (cls != null) {
            // Scoped to this fragment, so a re-created view gets the same view model instance
            // back.
            viewModel = new ViewModelProvider(this).get(cls);
            mViewModel = viewModel;
        }
        // Reset on every view creation, so loadData runs again on the first resume after the view
        // is rebuilt.
        loaded = false;
        initImmersionBar();
        initView();
        initViews();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Later resumes of the same view skip the load.
        if (!loaded) {
            loaded = true;
            loadData();
        }
    }

    protected abstract int getLayoutId();

    protected void initImmersionBar() {
    }

    protected void initView() {
    }

    protected void initViews() {
    }

    protected void initData() {
    }

    /** Loads the page's data (once, when it is first shown). */
    protected void loadData() {
    }

    /**
     * Uses mActivity, which is set in onAttach, so this is meant to be called only while the
     * fragment is attached.
     */
    public void showLoading() {
        FullScreenLoadingDialog.getInstance(mActivity).show();
    }

    public void hideLoading() {
        FullScreenLoadingDialog.getInstance(mActivity).dismiss();
    }

    public void dismissLoading() {
        hideLoading();
    }
}
