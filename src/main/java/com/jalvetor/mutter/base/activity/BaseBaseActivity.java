/*
 * Before the base onCreate runs, a presenter is built from the direct subclass's type argument and
 * every @Inject field is filled from NanApplication.getModel with this activity as the view.
 * initData calls initView and then initListener. After the base onDestroy, this view is removed
 * from each non-null @Inject field.
 */
package com.jalvetor.mutter.base.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.jalvetor.mutter.base.app.NanApplication;
import com.jalvetor.mutter.presenter.BasePresenter;
import com.jalvetor.mutter.presenter.BaseView;
import com.jalvetor.mutter.core.inject.Inject;
import com.jalvetor.mutter.personalcenter.presenter.ModelPresenter;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

//当前Activity的基类
//当有人继承BaseBaseActivity类的时候我们就根据传入的类型ModelPresenter的子类进行一个初始化的操作
//例如 BaseBaseActivity<TestModelPresenter>
//这个时候会用 TestModelPresenter 的无参构造创建实例并与当前 View 绑定

public abstract class BaseBaseActivity<T extends ModelPresenter> extends BaseActivity {
    /**
     * Stays null when the runtime class's direct superclass has no type argument, as for a class
     * extending a subclass of BaseBaseActivity, or when construction fails.
     */
    public T presenter;

    //父类的初始化操作
    private void initPresenter() {

        //getClass 拿到的是实际运行的子类
        Type superClass = this.getClass().getGenericSuperclass();
        //判断是否是一个泛型类
        if (superClass instanceof ParameterizedType) {
            //根据你传入的类型判断
            Class presenterClass = (Class) ((ParameterizedType) superClass).getActualTypeArguments()[0];
            // A missing public no-argument constructor, or an activity that is not a BaseView, is
            // swallowed here; in the second case presenter is already assigned but has no view
            // added.
            try {
                //从传入的泛型类型中创建具体的实现
                this.presenter = (T) presenterClass.getConstructor().newInstance();
                    //将当前类的View与之绑定
                    this.presenter.addView((BaseView) this);
            } catch (Exception e) {

            }
        }
    }

    /**
     * 给加了 @Inject 注解的 Field 赋值
     */
    private void injectFields(){
        // getDeclaredFields sees only fields declared on the runtime class itself, so @Inject
        // fields in an intermediate superclass are left unset.
        Field[] fields = this.getClass().getDeclaredFields();
        //遍历
        for (Field field : fields) {
            // 只有加了 @Inject 注解的字段才给予赋值
            if (!field.isAnnotationPresent(Inject.class)) {
                continue;
            }
            try {
                BasePresenter presenter = NanApplication.getInstance().getModel(field.getType(), (BaseView) this);
                // 设置访问权限
                field.setAccessible(true);
                // 给字段赋值
                field.set(this, presenter);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 一个是业务中的初始化方法，一个是监听相关，自定义这两个方法参与生命周期的调用
     */
    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        this.initView();
        this.initListener();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        //初始化 Presenter
        this.initPresenter();
        // Injection follows initPresenter, and both run before super.onCreate, so the presenter
        // and injected fields exist before the base onCreate does any work.
        this.injectFields();
        //调用父类的 onCreate 调用周期方法
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // The base teardown runs first. Each non-null @Inject value is then cast to BasePresenter,
        // and any failure for a field is skipped.
        super.onDestroy();
        // 清理 model 中引用的 View
        Field[] fields = this.getClass().getDeclaredFields();
        for (Field field : fields){
            if (!field.isAnnotationPresent(Inject.class)){
                continue;
            }
            try {
                field.setAccessible(true);
                Object object = field.get(this);
                if (object != null) {
                    ((BasePresenter)object).removeView((BaseView) this);
                }
            } catch (Exception e){
            }
        }
    }

    //这两个方法为抽象方法，由子类来具体实现
    public abstract void initView();
    public abstract void initListener();
}
