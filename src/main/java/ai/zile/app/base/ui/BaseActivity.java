package ai.zile.app.base.ui;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Activity of the ai.zile screens with a view model: the view model of the class named by the
 * first type argument (viewModel, also mViewModel), made before initView(); initData() runs after
 * initView().
 */
public abstract class BaseActivity<VM extends ViewModel, B extends ViewDataBinding> extends BaseNoModelActivity<B> {

    public VM viewModel;
    public VM mViewModel;

    @Override
    protected void initViewModel() {
        Class<VM> cls = viewModelClass(getClass());
        if (cls != null) {
            viewModel = new ViewModelProvider(this).get(cls);
            mViewModel = viewModel;
        }
    }

    /**
     * Once its views are set up the screen observes its view model (observeViewModel, initObserver)
     * and then loads its data (initData, loadData).
     */
    @Override
    protected void afterInitView() {
        observeViewModel();
        initObserver();
        initData();
        loadData();
    }

    /**
     * The common part of a screen's initView(): the binding follows the screen's lifecycle and the
     * page lies under the status bar with dark icons.
     */
    protected void initBaseView() {
        if (binding != null) {
            binding.setLifecycleOwner(this);
        }
        initImmersionBar();
    }

    protected void observeViewModel() {
    }

    protected void initObserver() {
    }

    protected void initData() {
    }

    protected void loadData() {
    }

    /** The class of the first type argument given to BaseActivity/BaseFragment up the hierarchy. */
    @SuppressWarnings("unchecked")
    static <VM> Class<VM> viewModelClass(Class<?> cls) {
        while (cls != null) {
            Type type = cls.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) type).getActualTypeArguments();
                if (args.length > 0 && args[0] instanceof Class && ViewModel.class.isAssignableFrom((Class<?>) args[0])) {
                    return (Class<VM>) args[0];
                }
            }
            cls = cls.getSuperclass();
        }
        return null;
    }
}
