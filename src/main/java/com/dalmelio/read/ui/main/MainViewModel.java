/*
 * View model for MainActivity, built with a user manager, an itinerary DAO and app executors that
 * MainViewModelFactory supplies. MainActivity reads getUserName from it to fill the drawer header
 * text.
 */
package com.dalmelio.read.ui.main;

import android.arch.lifecycle.MutableLiveData;

import com.dalmelio.read.AppExecutors;
import com.dalmelio.read.database.itinerary.ItineraryBaseDao;
import com.dalmelio.read.observer.UserManager;
import com.dalmelio.read.models.User;
import com.dalmelio.read.ui.BaseViewModel;
import com.dalmelio.read.repository.Resource;

public final class MainViewModel extends BaseViewModel {
    private final UserManager userManager;
    private final ItineraryBaseDao deleteTableDao;
    private final AppExecutors appExecutors;
    private final MutableLiveData<Resource<String>> resultLiveData;

    public MainViewModel(UserManager userManager,
                         ItineraryBaseDao deleteTableDao,
                         AppExecutors appExecutors) {
        super();
        this.userManager = userManager;
        this.deleteTableDao = deleteTableDao;
        this.appExecutors = appExecutors;
        this.resultLiveData = new MutableLiveData<>();
    }

    /**
     * Falls back to an empty string when there is no current user or the user has no name, so the
     * result is never null.
     */
    public final String getUserName() {
        User user = userManager.getUser();
        if (user != null) {
            String name = user.getName();
            if (name != null) {
                return name;
            }
        }
        return "";
    }
}
