/*
 * Merges a local source and a network call into one MediatorLiveData of Resource values. The
 * constructor observes loadFromDb once, and shouldFetch then chooses between republishing local
 * data as success and running createCall. A successful response is saved through saveCallResult on
 * the disk executor and then reloaded from a fresh loadFromDb. A failed response republishes the
 * local data wrapped as an error.
 */
package com.dalmelio.read.repository;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import com.dalmelio.read.AppExecutors;
import com.dalmelio.read.network.ApiResponse;
import com.dalmelio.read.network.NetworkErrorType;

public abstract class NetworkBoundResource<ResultType, RequestType> {
    private final AppExecutors appExecutors;

    private final MediatorLiveData<Resource<ResultType>> result =
            new MediatorLiveData<>();

    public NetworkBoundResource(AppExecutors appExecutors) {
        this.appExecutors = appExecutors;

        // This runs during construction, so overrides of loadFromDb must not rely on subclass
        // fields that the subclass constructor sets.
        LiveData<ResultType> dbSource = loadFromDb();
        result.addSource(dbSource, (Observer<ResultType>) data -> {
            // The source must be removed before it is added again, because MediatorLiveData
            // rejects re-adding a source with a different observer.
            result.removeSource(dbSource);
            if (shouldFetch(data)) {
                fetchFromNetwork(dbSource);
            } else {
                result.addSource(dbSource, newData -> result.setValue(Resource.Companion.success(newData)));
            }
        });
    }

    // dbSource => local source
    private void fetchFromNetwork(LiveData<ResultType> dbSource) {
        // createCall runs on the disk executor; the observers are then attached on the main
        // thread, where addSource must be called.
        appExecutors.getDiskIO().execute(() -> {
            LiveData<ApiResponse<RequestType>> apiResponse = createCall();
            appExecutors.getMainThread().execute(() -> {
                // While the call is pending, each local emission is wrapped by loadingWithData and
                // handed to result.b.
                result.addSource(dbSource, newData -> result.setValue(Resource.Companion.loadingWithData(newData)));
                result.addSource(apiResponse, response -> {
                    // Both sources are detached on the first response, so the success or failure
                    // branch can attach new observers.
                    result.removeSource(apiResponse);
                    result.removeSource(dbSource);
                    if (response != null && response.isSuccessful()) {
                        appExecutors.getDiskIO().execute(() -> {
                            // The body is read and saved off the main thread; a new loadFromDb
                            // then supplies the data published as success.
                            saveCallResult(processResponse(response));
                            appExecutors.getMainThread().execute(() ->
                                    result.addSource(loadFromDb(), newData -> result.setValue(Resource.Companion.success(newData)))
                            );
                        });
                        return;
                    }
                    // On failure or a null response, each local emission is wrapped as an error
                    // carrying the response message, or an empty string when there is none.
                    result.addSource(dbSource, newData -> {
                        String responseErrorMessage = response == null || response.getMessage() == null ? "" : response.getMessage();
                        result.setValue(
                                Resource.Companion.error(responseErrorMessage, newData, resolveErrorType(response)));
                    });
                    onFetchComplete();
                });
            });
        });
    }

    // a rejected license is only recognizable by the response message
    private NetworkErrorType resolveErrorType(ApiResponse<RequestType> response) {
        if (response != null) {
            String message = response.getMessage();
            // If the message contains this text, the result is
            // InvalidVerificationCode. Otherwise the response's own error type is used, and
            // Unknown is the fallback.
            if (message != null && StringsKt.contains((CharSequence) message, (CharSequence) "Invalid license", false)) {
                return NetworkErrorType.InvalidVerificationCode;
            }
        }
        if (response != null) {
            NetworkErrorType errorType = response.getErrorType();
            if (errorType != null) {
                return errorType;
            }
        }
        return NetworkErrorType.Unknown;
    }

    protected final void onFetchComplete() {
        // intentionally empty
    }

    protected final RequestType processResponse(ApiResponse<RequestType> response) {
        RequestType body = response.getData();
        if (body == null) {
            Intrinsics.throwNpe();
        }
        return body;
    }

    protected abstract void saveCallResult(RequestType item);

    protected abstract boolean shouldFetch(ResultType data);

    protected abstract LiveData<ResultType> loadFromDb();


    protected abstract LiveData<ApiResponse<RequestType>> createCall();

    /**
     * Returns the same mediator for the whole life of this object.
     */
    public final LiveData<Resource<ResultType>> asLiveData() {
        return result;
    }

}
