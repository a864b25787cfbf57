/*
 * Supplies the network objects: the logging level, the OkHttp client and the two Retrofit APIs.
 * Both APIs talk to the server named by the server_url setting (res/values/strings.xml), which
 * points at this machine.
 */
package com.dalmelio.read.di;

import android.content.Context;
import android.net.ConnectivityManager;

import com.dalmelio.read.R;
import com.dalmelio.read.network.AnalyzeApi;
import com.dalmelio.read.network.LicenseApi;
import com.dalmelio.read.network.LiveDataCallAdapterFactory;
import com.google.gson.Gson;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class NetworkModule {
    /**
     * BODY makes the interceptor log request and response lines, headers and full bodies.
     */
    public final HttpLoggingInterceptor.Level getLoggingLevel() {
        return HttpLoggingInterceptor.Level.BODY;
    }

    /**
     * The level comes from the parameter, so getLoggingLevel only matters when the caller passes
     * its result in.
     */
    public final OkHttpClient createHttpClient(HttpLoggingInterceptor.Level level) {
        return new OkHttpClient.Builder().addInterceptor(new HttpLoggingInterceptor().setLevel(level)).build();
    }

    /**
     * Each API call builds its own Retrofit from the arguments it is given and the same
     * server_url, so the two differ only in the interface they implement.
     */
    public final LicenseApi createLicenseApi(OkHttpClient client, Gson gson, Context context) {
        return createRetrofit(client, gson, context).create(LicenseApi.class);
    }

    public final AnalyzeApi createAnalyzeApi(OkHttpClient client, Gson gson, Context context) {
        return createRetrofit(client, gson, context).create(AnalyzeApi.class);
    }

    private Retrofit createRetrofit(OkHttpClient client, Gson gson, Context context) {
        // The connectivity service goes to LiveDataCallAdapterFactory, which Retrofit consults to
        // adapt each API method's return type.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Retrofit rejects a base URL whose path does not end in a slash, so server_url must end
        // with one or build throws.
        return new Retrofit.Builder()
                .baseUrl(context.getString(R.string.server_url))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(new LiveDataCallAdapterFactory(connectivityManager))
                .build();
    }
}
