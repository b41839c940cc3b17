/*
 * Builds a city list from the bundled myct.plist asset, tags each city with the upper-case first
 * letter of its pinyin and sorts the list with CityItemPerBean.PinyinComparator. Parsing runs on
 * the io scheduler, and the sorted list, or an error wrapped with code -9, reaches the ApiObserver
 * on the main thread.
 */
package com.jalvetor.mutter.ui.personalcenter.model;

import android.text.TextUtils;

import com.dd.plist.NSArray;
import com.dd.plist.NSDictionary;
import com.dd.plist.PropertyListParser;
import com.github.promeg.pinyinhelper.Pinyin;
import com.github.promeg.tinypinyin.lexicons.android.cncity.CnCityDict;

import com.jalvetor.mutter.base.app.NanApplication;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.personalcenter.contract.CityListApi;
import com.jalvetor.mutter.ui.personalcenter.bean.CityItemPerBean;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CityListModel implements CityListApi {
    @Override
    public void loadCities(final ApiObserver<List<CityItemPerBean>> o) {
        Observable.create(new ObservableOnSubscribe<List<CityItemPerBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<CityItemPerBean>> e) throws Exception {
                // Pinyin is set up with the city lexicon on every load, so city names convert
                // using that lexicon's readings.
                Pinyin.init(Pinyin.newConfig().with(CnCityDict.getInstance(NanApplication.appContext)));
                List<CityItemPerBean> beans = new ArrayList<>();
                InputStream in = NanApplication.appContext.getAssets().open("myct.plist");
                NSArray nsArray;
                // The stream is closed in finally so that a parse failure does not leak it; a
                // plist whose root is not an array throws ClassCastException, which goes to
                // onError.
                try {
                    nsArray = (NSArray) PropertyListParser.parse(in);
                } finally {
                    in.close();
                }
                // Each top-level entry must be a dictionary whose Cities key holds an array of
                // dictionaries with a city key; any other shape throws and is reported as an
                // error.
                for (int n = 0; n < nsArray.count(); n++) {
                    NSArray prov = (NSArray) ((NSDictionary) nsArray.objectAtIndex(n)).objectForKey("Cities");
                    for (int k = 0; k < prov.count(); k++) {
                        String cityName = ((NSDictionary) prov.objectAtIndex(k)).objectForKey("city").toString();
                        // Empty names are skipped because taking the first character below would
                        // throw on them.
                        if (!TextUtils.isEmpty(cityName)) {
                            CityItemPerBean bean = new CityItemPerBean();
                            bean.name = cityName;
                            // The index is the first letter of the first syllable: toPinyin joins
                            // syllables with '-', so a name converting to bei-jing gives bei, then
                            // b, upper-cased to B.
                            bean.index = Pinyin.toPinyin(cityName, "-").split("-")[0].substring(0, 1).toUpperCase();
                            beans.add(bean);
                        }
                    }
                }
                // Sorting happens only after all names are collected, and the whole list is
                // emitted once as a single value.
                Collections.sort(beans, new CityItemPerBean.PinyinComparator());
                e.onNext(beans);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<CityItemPerBean>>() {
            @Override
            public void accept(List<CityItemPerBean> b) throws Exception {
                o.onSuccess(b);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable th) throws Exception {
                o.onError(new ApiException(-9, th.getMessage()));
            }
        });
    }
}
