/*
 * Shows the city list and saves the tapped city. initData attaches the adapter to the shared
 * cities list and asks CityPresenter to refresh, which answers through showCities or showCityItem.
 * A tap stores the name in selectedCity, shows the loading dialog and passes the name to
 * UserInfoPresenter, which answers through hideDialog or showDialogText. hideDialog copies
 * selectedCity to the session user, posts SelectCityEvent, sets RESULT_OK and finishes, so
 * selectedCity must be set before that answer arrives.
 */
package com.jalvetor.mutter.ui.personalcenter.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.base.activity.BaseActivity;
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog;
import com.jalvetor.mutter.personalcenter.contract.CityView;
import com.jalvetor.mutter.personalcenter.contract.DialogView;
import com.jalvetor.mutter.personalcenter.contract.ViewHelper;
import com.jalvetor.mutter.personalcenter.presenter.CityPresenter;
import com.jalvetor.mutter.personalcenter.presenter.UserInfoPresenter;
import com.jalvetor.mutter.ui.personalcenter.bean.CityItemPerBean;
import com.jalvetor.mutter.ui.personalcenter.event.SelectCityEvent;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.DensityUtils;
import com.jalvetor.mutter.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择城市: lists the bundled cities (CityPresenter); a tap posts the city through
 * UserInfoPresenter, stores it on the session user, posts SelectCityEvent and returns RESULT_OK
 * (the profile editor reads the city back from the session user).
 */
public class CitySelectPerActivity extends BaseActivity implements CityView, DialogView {
    private final List<CityItemPerBean> cities = new ArrayList<>();
    private CityPresenter cityPresenter;
    private UserInfoPresenter userInfoPresenter;
    private String selectedCity;

    @Override
    public int getLayoutId() {
        return R.layout.activity_city_select_per_lay;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        setStatusBarStyle(104);
        RecyclerView list = findViewById(R.id.city_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The adapter reads the cities field directly, which stays empty until showCities fills
        // it.
        list.setAdapter(new CityAdapter());
        cityPresenter = new CityPresenter(this);
        userInfoPresenter = new UserInfoPresenter(this);
        // Runs after both presenters exist, since an answer from refresh could otherwise find the
        // second one unset.
        cityPresenter.refresh();
    }

    @Override
    public void showCities(List<CityItemPerBean> cityList) {
        // Cleared first so a repeated refresh replaces the list instead of appending; a null list
        // leaves it empty.
        cities.clear();
        if (cityList != null) {
            cities.addAll(cityList);
        }
        RecyclerView list = findViewById(R.id.city_list);
        // Both checks let a late answer do nothing instead of crashing when the list or its
        // adapter is missing.
        if (list != null && list.getAdapter() != null) {
            list.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void showCityItem(int code, String message) {
        // The message is not shown; example: code 500 is put into the request_failed_s text.
        ToastUtils.showShortFormatted(String.format(AppUtils.getString2(R.string.request_failed_s), code));
    }

    private void onCitySelected(CityItemPerBean city) {
        // A null city or one with an empty name is ignored and no loading dialog appears.
        if (city == null || TextUtils.isEmpty(city.name)) return;
        // Kept so hideDialog saves the same name once the presenter answers; a later tap
        // overwrites it.
        selectedCity = city.name;
        FullScreenLoadingDialog.getInstance(this).show();
        userInfoPresenter.showError(selectedCity);
    }

    @Override
    public void hideDialog() {
        FullScreenLoadingDialog.getInstance(this).dismiss();
        UserSessionManager.getInstance().getUser().city = selectedCity;
        EventBus.getDefault().post(new SelectCityEvent(selectedCity));
        // No data is put in the result; the caller reads the city from the session user.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void showDialogText(int code, String text) {
        FullScreenLoadingDialog.getInstance(this).dismiss();
        // Without a text from the presenter, the code is shown through the same request_failed_s
        // format.
        if (TextUtils.isEmpty(text)) {
            ToastUtils.showShortFormatted(String.format(AppUtils.getString2(R.string.request_failed_s), code));
        } else {
            ToastUtils.showShortFormatted(text);
        }
    }

    @Override
    public void showDialog() {
        ViewHelper.bindView(this);
    }

    private class CityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Rows are built in code: a 48 dp tall TextView with 16 dp side padding and no layout
            // file.
            TextView tv = new TextView(parent.getContext());
            tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DensityUtils.dp2px(48)));
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setPadding(DensityUtils.dp2px(16), 0, DensityUtils.dp2px(16), 0);
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is needed.
            return new RecyclerView.ViewHolder(tv) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            CityItemPerBean city = cities.get(position);
            ((TextView) holder.itemView).setText(city.name);
            // The listener is set on every bind, so a recycled row always selects the city it now
            // shows.
            holder.itemView.setOnClickListener(v -> onCitySelected(city));
        }

        @Override
        public int getItemCount() {
            return cities.size();
        }
    }
}
