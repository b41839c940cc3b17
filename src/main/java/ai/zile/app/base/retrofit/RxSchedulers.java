package ai.zile.app.base.retrofit;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/** The two schedulers of the screens: io for the calls, ui for their results. */
public final class RxSchedulers {

    public static final Scheduler io = Schedulers.io();
    public static final Scheduler ui = AndroidSchedulers.mainThread();

    private RxSchedulers() {
    }
}
