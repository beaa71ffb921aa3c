// Stand-in for the XDroidMvp library (cn.droidlover.xdroidmvp), written from this app's callers.
package cn.droidlover.xdroidmvp.net;

import android.content.Context;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/** Builds one Retrofit per base URL and gives the Rx transformers the presenters compose. */
public class XApi {
    private static XApi instance;
    private final Map<String, Retrofit> retrofits = new HashMap<>();

    public static synchronized XApi getInstance() {
        if (instance == null) {
            instance = new XApi();
        }
        return instance;
    }

    /** Gson converter and, when useRx, the RxJava 1 call adapter. The context is not needed. */
    public synchronized Retrofit getRetrofit(String baseUrl, boolean useRx, Context context) {
        String key = baseUrl + useRx;
        Retrofit retrofit = retrofits.get(key);
        if (retrofit == null) {
            Retrofit.Builder builder = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(new OkHttpClient())
                    .addConverterFactory(GsonConverterFactory.create(new Gson()));
            if (useRx) {
                builder.addCallAdapterFactory(RxJavaCallAdapterFactory.create());
            }
            retrofit = builder.build();
            retrofits.put(key, retrofit);
        }
        return retrofit;
    }

    /** Subscribes on the io scheduler and delivers on the main thread. */
    public static <T> Observable.Transformer<T, T> getScheduler() {
        return observable -> observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /** Turns a missing reply or one whose IModel flags are set into a NetError. */
    public static <T> Observable.Transformer<T, T> getApiTransformer() {
        return observable -> observable.flatMap(model -> {
            if (model == null) {
                return Observable.error(new NetError("no data", NetError.NoDataError));
            }
            if (model instanceof IModel) {
                IModel m = (IModel) model;
                if (m.isNull()) {
                    return Observable.error(new NetError(m.getErrorMsg(), NetError.NoDataError));
                } else if (m.isAuthError()) {
                    return Observable.error(new NetError(m.getErrorMsg(), NetError.AuthError));
                } else if (m.isBizError()) {
                    return Observable.error(new NetError(m.getErrorMsg(), NetError.BusinessError));
                }
            }
            return Observable.just(model);
        });
    }
}
