/*
 * Runs a license login through NetworkBoundResource. The stored User is observed first, and a
 * license request is then made with the verification code. A successful VerificationResponse is
 * turned into a User and stored, and the reload publishes it as success.
 */
package com.dalmelio.read.repository;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.dalmelio.read.AppExecutors;
import com.dalmelio.read.models.User;
import com.dalmelio.read.network.ApiResponse;
import com.dalmelio.read.network.LicenseApi;
import com.dalmelio.read.network.params.LoginParams;
import com.dalmelio.read.network.response.VerificationResponse;
import com.dalmelio.read.observer.UserManager;

public final class LoginRepository {

    public static final Companion Companion = new Companion(null);

    private final UserManager userManager;
    private final LicenseApi apiService;
    private final AppExecutors appExecutors;

    public LoginRepository(UserManager userManager, LicenseApi apiServices, AppExecutors appExecutors) {
        this.userManager = userManager;
        this.apiService = apiServices;
        this.appExecutors = appExecutors;
    }

    public LiveData<Resource<User>> login(LoginParams loginParams) {
        return new NetworkBoundResource<User, VerificationResponse>(appExecutors) {
            @Override
            protected void saveCallResult(VerificationResponse item) {
                // Runs on the disk executor; the stored User is what the following loadFromDb
                // reads back.
                userManager.saveUser(new User(item));
            }

            @Override
            protected boolean shouldFetch(User data) {
                // Always true, so even a cached user causes a new license request, and a login
                // never ends on the cache alone.
                return true;
            }

            @Override
            protected LiveData<User> loadFromDb() {
                // A new MutableLiveData is made on each call, so the reload after saving is given
                // the user just written rather than the earlier snapshot.
                MutableLiveData<User> liveData = new MutableLiveData<>();
                liveData.postValue(userManager.getUser());
                return liveData;
            }

            @Override
            protected LiveData<ApiResponse<VerificationResponse>> createCall() {
                // Only the verification code from the params is sent.
                return apiService.requestLicense(loginParams.getVerificationCode());
            }
        }.asLiveData();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
