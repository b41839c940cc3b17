/*
 * Base presenter that builds its model by reflection from the first type argument of the concrete
 * subclass, so a subclass only has to name its Model type.
 */
package com.jalvetor.mutter.personalcenter.presenter;

import com.jalvetor.mutter.presenter.BaseModel;
import com.jalvetor.mutter.presenter.BasePresenter;
import com.jalvetor.mutter.presenter.BaseView;

import java.lang.reflect.ParameterizedType;

public abstract class ModelPresenter<Model extends BaseModel,B extends BaseView> extends BasePresenter<B>{
    public Model model;

    // instantiates the Model type argument given by the concrete subclass
    @SuppressWarnings("unchecked")
    public ModelPresenter(){
        // Reads type argument 0 of the runtime class's direct generic superclass, for example M in
        // class P extends ModelPresenter<M, V>. A subclass that extends this class without type
        // arguments has no ParameterizedType there, so the cast throws ClassCastException.
        Class<Model> modelClass = (Class<Model>) ((ParameterizedType) getClass()
                .getGenericSuperclass()).getActualTypeArguments()[0];

        try {
            // newInstance needs an accessible no-argument constructor; any exception is caught and
            // model stays null.
            model = modelClass.newInstance();
        } catch (Exception e) {

        }
    }
}
