/*
 * Builds the app's object graph and fills the fields of each activity and support fragment. A
 * caller gets an AppComponentBuilder from builder(), passes the App through a(App) and calls
 * build() or b(); the constructor then runs initialize, which fills the shared application-wide
 * fields in dependency order. a(App) hands the application one dispatcher per Android component
 * type, and only the activity dispatcher has entries. Each per-screen builder checks that its
 * target was set, then returns an implementation whose a(...) fills that target's fields. Every
 * inner class reads the shared fields through DaggerAppComponent.this, while each view-model
 * wrapper is rebuilt per implementation instance.
 */
package com.dalmelio.read.di;

import okhttp3.logging.HttpLoggingInterceptor;
import android.app.Activity;
import android.app.Fragment;
import android.app.Service;
import android.arch.lifecycle.ViewModel;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.Context;
import android.content.SharedPreferences;

import okhttp3.OkHttpClient;

import com.dalmelio.read.App;
import com.dalmelio.read.AppExecutors;
import com.dalmelio.read.AppExecutorsFactory;
import com.dalmelio.read.database.AppDatabase;
import com.dalmelio.read.database.itinerary.HistoryItineraryDao;
import com.dalmelio.read.database.itinerary.ItineraryBaseDao;
import com.dalmelio.read.database.itinerary.LocalItineraryDao;
import com.dalmelio.read.network.AnalyzeApi;
import com.dalmelio.read.network.LicenseApi;
import com.dalmelio.read.observer.UserManager;
import com.dalmelio.read.observer.UserManager_Factory;
import com.dalmelio.read.repository.LoginRepository;
import com.dalmelio.read.repository.LoginRepository_Factory;
import com.dalmelio.read.ui.deviceDetails.DeviceDetailsActivity;
import com.dalmelio.read.ui.deviceDetails.DeviceDetailsInjector;
import com.dalmelio.read.ui.deviceDetails.DeviceDetailsSubcomponent;
import com.dalmelio.read.ui.deviceDetails.DeviceDetailsViewModel;
import com.dalmelio.read.ui.deviceDetails.DeviceDetailsViewModelFactory;
import com.dalmelio.read.ui.deviceDetails.deviceList.DeviceDetailsListComponent;
import com.dalmelio.read.ui.deviceDetails.deviceList.DeviceDetailsListViewModel;
import com.dalmelio.read.ui.deviceDetails.deviceList.DeviceDetailsListViewModelFactory;
import com.dalmelio.read.ui.deviceDetails.deviceList.DeviceListFragment;
import com.dalmelio.read.ui.deviceDetails.manualDataEntry.ManualDataEntryComponent;
import com.dalmelio.read.ui.deviceDetails.manualDataEntry.ManualDataEntryFragment;
import com.dalmelio.read.ui.deviceDetails.manualDataEntry.ManualDataEntryViewModel;
import com.dalmelio.read.ui.deviceDetails.manualDataEntry.ManualDataEntryViewModelFactory;
import com.dalmelio.read.ui.history.HistoryActivity;
import com.dalmelio.read.ui.history.HistoryActivityMembersInjector;
import com.dalmelio.read.ui.history.HistoryActivitySubcomponent;
import com.dalmelio.read.ui.history.HistoryViewModel;
import com.dalmelio.read.ui.history.HistoryViewModelFactory;
import com.dalmelio.read.ui.login.LoginActivity;
import com.dalmelio.read.ui.login.LoginActivityMembersInjector;
import com.dalmelio.read.ui.login.LoginActivitySubcomponent;
import com.dalmelio.read.ui.login.LoginViewModel;
import com.dalmelio.read.ui.login.LoginViewModelFactory;
import com.dalmelio.read.ui.main.MainActivity;
import com.dalmelio.read.ui.main.MainActivityInjector;
import com.dalmelio.read.ui.main.MainActivitySubcomponents;
import com.dalmelio.read.ui.main.MainViewModel;
import com.dalmelio.read.ui.main.MainViewModelFactory;
import com.dalmelio.read.ui.main.btdevices.BluetoothDevicesFragment;
import com.dalmelio.read.ui.main.btdevices.MainFragmentInjectors;
import com.dalmelio.read.ui.main.historyList.HistoryListFragment;
import com.dalmelio.read.ui.main.historyList.HistoryListFragmentInjection;
import com.dalmelio.read.ui.main.historyList.HistoryListFragmentModule;
import com.dalmelio.read.ui.main.historyList.HistoryListViewModel;
import com.dalmelio.read.ui.main.historyList.HistoryListViewModelFactory;
import com.dalmelio.read.ui.main.localisationList.LocalisationListFragment;
import com.dalmelio.read.ui.main.localisationList.LocalisationListFragmentInjection;
import com.dalmelio.read.ui.main.localisationList.LocalisationListFragmentModule;
import com.dalmelio.read.ui.main.localisationList.LocalisationListViewModel;
import com.dalmelio.read.ui.main.localisationList.LocalisationListViewModelFactory;
import com.dalmelio.read.ui.measure.MeasureActivity;
import com.dalmelio.read.ui.measure.MeasureActivityInjection;
import com.dalmelio.read.ui.measure.MeasureActivityInjectors;
import com.dalmelio.read.ui.measure.MeasureViewModel;
import com.dalmelio.read.ui.measure.MeasureViewModelFactory;
import com.dalmelio.read.ui.measure.measureFragment.MeasureFragment;
import com.dalmelio.read.ui.measure.measureFragment.MeasureFragmentViewModel;
import com.dalmelio.read.ui.measure.measureFragment.MeasureFragmentViewModelFactory;
import com.dalmelio.read.ui.measure.measureFragment.ViewModelBindings;
import com.dalmelio.read.ui.measure.measureFragment.ViewModelFactoryInjector;
import com.google.gson.Gson;

import java.util.Collections;
import java.util.Map;

/**
 * The anonymous sources below are created from the raw javax.a.a_2 type, and every map entry is a
 * raw cast, so the unchecked warnings they raise are suppressed for the whole class.
 */
@SuppressWarnings("unchecked")
public final class DaggerAppComponent implements AppComponent {
  /**
   * This field and the ten after it each hold a source of fresh per-screen builders: five for
   * activity classes and six for support fragment classes. activityInjectorMap reads the five
   * activity sources, and every inner injectorMap reads the six fragment sources through
   * DaggerAppComponent.this, so all subcomponents share these same eleven objects.
   */
  private javax.inject.Provider<MainActivitySubcomponents.Builder.BuilderImpl> mainActivityProvider;

  private javax.inject.Provider<LoginActivitySubcomponent.Builder.BuilderImpl> loginActivityProvider;

  /**
   * Its get() returns a MeasureActivitySubcomponentBuilder typed as the nested
   * MeasureActivityInjectorBuilder, and activityInjectorMap files it under the MeasureActivity
   * key.
   */
  private javax.inject.Provider<MeasureActivityInjectors.MeasureActivityInjector.MeasureActivityInjectorBuilder> measureActivityProvider;

  private javax.inject.Provider<DeviceDetailsSubcomponent.Injector.Builder>
      deviceDetailsActivityProvider;

  private javax.inject.Provider<HistoryActivitySubcomponent.Builder.BuilderImpl>
      historyActivityProvider;

  private javax.inject.Provider<
              LocalisationListFragmentModule.LocalisationListFragmentSubcomponent
                  .LocalisationListFragmentSubcomponentBuilder>
      localisationListFragmentProvider;

  /**
   * Despite its element type, ViewModelBindingImpl, this source builds
   * MeasureFragmentSubcomponentBuilder instances, and every injectorMap files it under the
   * MeasureFragment key.
   */
  private javax.inject.Provider<ViewModelBindings.MeasureFragmentSubcomponent.Builder> measureFragmentProvider;

  /**
   * Every injectorMap files this source under the DeviceListFragment key; the builders it returns
   * lead to an implementation with no view-model fields.
   */
  private javax.inject.Provider<DeviceDetailsListComponent.DeviceListFragmentSubcomponent.Builder> deviceListFragmentProvider;

  private javax.inject.Provider<ManualDataEntryComponent.ManualDataEntryFragmentSubcomponent.Builder>
      manualDataEntryFragmentProvider;

  private javax.inject.Provider<
              HistoryListFragmentModule.HistoryListFragmentSubcomponent
                  .HistoryListFragmentSubcomponentBuilder>
      historyListFragmentProvider;

  /**
   * This source serves BluetoothDevicesFragment: every injectorMap files it under that class, and
   * its builder stores a BluetoothDevicesFragment.
   */
  private javax.inject.Provider<MainFragmentInjectors.MainFragmentInjector.MainFragmentInjectorBuilder>
      mainFragmentProvider;

  /**
   * This field and those after it hold application-wide objects. Each is assigned exactly once in
   * initialize and then passed to the view-model factories that every subcomponent creates.
   */
  private javax.inject.Provider<App> appProvider;

  private javax.inject.Provider<SharedPreferences> sharedPreferencesProvider;

  private javax.inject.Provider<Gson> gsonProvider;

  /**
   * UserManager is built from the shared preferences and Gson sources. It is read by
   * LoginRepository and by the main, login and localisation list view-model factories.
   */
  private javax.inject.Provider<UserManager> userManagerProvider;

  private javax.inject.Provider<AppDatabase> appDatabaseProvider;

  /**
   * HistoryDaoFactory fills this ItineraryBaseDao source from the database. Only
   * MainViewModelFactory.create receives it.
   */
  private javax.inject.Provider<ItineraryBaseDao> deleteTableDaoProvider;

  private javax.inject.Provider<AppExecutors> appExecutorsProvider;

  /**
   * The only reader of this field is OkHttpClientFactory.create, so it must be assigned before the
   * client source is.
   */
  private javax.inject.Provider<HttpLoggingInterceptor.Level> loggingInterceptorProvider;

  /**
   * The client source is passed to both API factories, so the license API and the analyze API are
   * built on the same client source.
   */
  private javax.inject.Provider<OkHttpClient> okHttpClientProvider;

  /**
   * The context is derived from appProvider through the app module. Only the two API factories
   * read it.
   */
  private javax.inject.Provider<Context> contextProvider;

  private javax.inject.Provider<LicenseApi> licenseApiProvider;

  /**
   * The login repository is read only by LoginViewModelFactory.create in each subcomponent.
   */
  private javax.inject.Provider<LoginRepository> loginRepositoryProvider;

  /**
   * ApiServiceFactory fills the analyze API source, and MeasureViewModelFactory and
   * HistoryViewModelFactory receive it.
   */
  private javax.inject.Provider<AnalyzeApi> analyzeApiProvider;

  /**
   * LocalItineraryDaoFactory fills this HistoryItineraryDao source. The measure, localisation
   * list, history list and history view-model factories read it.
   */
  private javax.inject.Provider<HistoryItineraryDao> historyItineraryDaoProvider;

  /**
   * LocalItineraryHeadDaoFactory fills this LocalItineraryDao source. Only the measure and
   * localisation list view-model factories read it.
   */
  private javax.inject.Provider<LocalItineraryDao> localItineraryDaoProvider;

  /**
   * The constructor is private, so it is reached only from AppComponentBuilder.build. That method
   * has already replaced any null module with a default and rejected a null App, so initialize can
   * read builder.appModule, databaseModule, networkModule and app without checks.
   */
  private DaggerAppComponent(AppComponentBuilder builder) {
    initialize(builder);
  }

  /**
   * Each call returns a new builder with no modules and no App set. The caller must pass the App
   * through a(App) before build() or b(), or build throws IllegalStateException.
   */
  public static AppComponent.Builder builder() {
    return new AppComponentBuilder();
  }

  /**
   * Each create call takes the current values of the fields passed to it, and a field read before
   * its own assignment is still null. The assignments must therefore stay in dependency order, for
   * example sharedPreferences and gson before userManager, and userManager, licenseApi and
   * appExecutors before loginRepository.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final AppComponentBuilder builder) {
    // Each provider hands out a fresh subcomponent builder for one activity or fragment type.
    this.mainActivityProvider =
        new javax.inject.Provider()  {
          public MainActivitySubcomponents.Builder.BuilderImpl get() {
            return new MainActivitySubcomponentBuilder();
          }

          // c() is declared to return Object because the anonymous class extends the raw type. It
          // simply forwards to get(), and each of the ten other builder sources below repeats this
          // same pair of methods.
          public Object c() {
            return get();
          }
        };
    // This source pairs LoginActivitySubcomponentBuilder with LoginActivity in
    // activityInjectorMap. As above, each get() call yields an independent builder.
    this.loginActivityProvider =
        new javax.inject.Provider()  {
          public LoginActivitySubcomponent.Builder.BuilderImpl get() {
            return new LoginActivitySubcomponentBuilder();
          }

          public Object c() {
            return get();
          }
        };
    this.measureActivityProvider =
        new javax.inject.Provider()  {
          public MeasureActivityInjectors.MeasureActivityInjector.MeasureActivityInjectorBuilder get() {
            return new MeasureActivitySubcomponentBuilder();
          }

          public Object c() {
            return get();
          }
        };
    // Each get() returns a new DeviceDetailsActivitySubcomponentBuilder, which activityInjectorMap
    // files under DeviceDetailsActivity.
    this.deviceDetailsActivityProvider =
        new javax.inject.Provider()  {
          public DeviceDetailsSubcomponent.Injector.Builder get() {
            return new DeviceDetailsActivitySubcomponentBuilder();
          }

          public Object c() {
            return get();
          }
        };
    this.historyActivityProvider =
        new javax.inject.Provider()  {
          public HistoryActivitySubcomponent.Builder.BuilderImpl get() {
            return new HistoryActivitySubcomponentBuilder();
          }

          public Object c() {
            return get();
          }
        };
    // This is the first of the six support-fragment builder sources. Each one creates a new
    // builder per get(), and the fragment class it is keyed under appears in every injectorMap.
    this.localisationListFragmentProvider =
        new javax.inject.Provider()  {
          public LocalisationListFragmentModule.LocalisationListFragmentSubcomponent.LocalisationListFragmentSubcomponentBuilder get() {
            return new LocalisationListFragmentSubcomponentBuilder();
          }

          public Object c() {
            return get();
          }
        };
    // The returned builder is typed by its superclass,
    // ViewModelBindings.MeasureFragmentSubcomponent.Builder, but it stores a MeasureFragment and
    // builds a MeasureFragmentSubcomponentImpl.
    this.measureFragmentProvider =
        new javax.inject.Provider()  {
          public ViewModelBindings.MeasureFragmentSubcomponent.Builder get() {
            return new MeasureFragmentSubcomponentBuilder();
          }

          public Object c() {
            return get();
          }
        };
    // The builders made here lead to DeviceListFragmentSubcomponentImpl, which only passes a
    // fragment dispatcher and no view-model factory.
    this.deviceListFragmentProvider =
        new javax.inject.Provider()  {
          public DeviceDetailsListComponent.DeviceListFragmentSubcomponent.Builder get() {
            return new DeviceListFragmentSubcomponentBuilder();
          }

          public Object c() {
            return get();
          }
        };
    this.manualDataEntryFragmentProvider =
        new javax.inject.Provider()  {
          public ManualDataEntryComponent.ManualDataEntryFragmentSubcomponent.Builder get() {
            return new ManualDataEntryFragmentSubcomponentBuilder();
          }

          public Object c() {
            return get();
          }
        };
    this.historyListFragmentProvider =
        new javax.inject.Provider()  {
          public HistoryListFragmentModule.HistoryListFragmentSubcomponent.HistoryListFragmentSubcomponentBuilder
              get() {
            return new HistoryListFragmentSubcomponentBuilder();
          }

          public Object c() {
            return get();
          }
        };
    // The builders made here store a BluetoothDevicesFragment, even though they are reached
    // through the MainFragmentInjectors types.
    this.mainFragmentProvider =
        new javax.inject.Provider()  {
          public MainFragmentInjectors.MainFragmentInjector.MainFragmentInjectorBuilder get() {
            return new MainFragmentSubcomponentBuilder();
          }

          public Object c() {
            return get();
          }
        };
    // The App source wraps the instance from the builder directly rather than going through a
    // module. build() guarantees that builder.app is non-null by this point.
    this.appProvider = dagger.internal.InstanceFactory.create(builder.app);
    // The preferences come from the app module and depend on appProvider, so they must be assigned
    // after it. Activity injection for MainActivity and MeasureActivity reads them later.
    this.sharedPreferencesProvider = dagger.internal.DoubleCheck.provider(SharedPreferencesFactory.create(builder.appModule, appProvider));
    this.gsonProvider = dagger.internal.DoubleCheck.provider(GsonFactory.create(builder.appModule));
    this.userManagerProvider = dagger.internal.DoubleCheck.provider(UserManager_Factory.create(sharedPreferencesProvider, gsonProvider));
    // The database is built from the App source, and all three DAO sources below take
    // appDatabaseProvider. This assignment must therefore stay ahead of theirs.
    this.appDatabaseProvider = dagger.internal.DoubleCheck.provider(AppDatabaseFactory.create(builder.databaseModule, appProvider));
    this.deleteTableDaoProvider = dagger.internal.DoubleCheck.provider(HistoryDaoFactory.create(builder.databaseModule, appDatabaseProvider));
    // AppExecutorsFactory.create takes neither a module nor any other source, so this line depends
    // on nothing assigned before it.
    this.appExecutorsProvider = dagger.internal.DoubleCheck.provider(AppExecutorsFactory.getInstance());
    this.loggingInterceptorProvider = dagger.internal.DoubleCheck.provider(LoggingInterceptorFactory.create(builder.networkModule));
    // The client takes the interceptor source assigned just before it. Both API sources below take
    // this client, so the order interceptor, client, APIs must hold.
    this.okHttpClientProvider = dagger.internal.DoubleCheck.provider(OkHttpClientFactory.create(builder.networkModule, loggingInterceptorProvider));
    this.contextProvider = dagger.internal.DoubleCheck.provider(ContextFactory.create(builder.appModule, appProvider));
    // Both API sources get the same four inputs: network module, client, Gson and context. The
    // license API comes from ApiClientFactory and the analyze API from ApiServiceFactory.
    this.licenseApiProvider =
        dagger.internal.DoubleCheck.provider(
            ApiClientFactory.create(
                builder.networkModule, okHttpClientProvider, gsonProvider, contextProvider));
    // The login repository needs userManagerProvider, licenseApiProvider and appExecutorsProvider,
    // all of which are assigned above. Moving this statement earlier would pass null for any of
    // them not yet set.
    this.loginRepositoryProvider =
        dagger.internal.DoubleCheck.provider(
            LoginRepository_Factory.create(userManagerProvider, licenseApiProvider, appExecutorsProvider));
    this.analyzeApiProvider =
        dagger.internal.DoubleCheck.provider(
            ApiServiceFactory.create(
                builder.networkModule, okHttpClientProvider, gsonProvider, contextProvider));
    // The DAO factories only need the database module and appDatabaseProvider, so these two
    // assignments could run in either order relative to each other.
    this.historyItineraryDaoProvider =
        dagger.internal.DoubleCheck.provider(LocalItineraryDaoFactory.create(builder.databaseModule, appDatabaseProvider));
    this.localItineraryDaoProvider =
        dagger.internal.DoubleCheck.provider(
            LocalItineraryHeadDaoFactory.create(builder.databaseModule, appDatabaseProvider));
  }

  /**
   * a(App) is the public entry that receives the application after build(). It discards the
   * instance that injectApplication returns.
   */
  @Override
  public void inject(App arg0) {
    injectApplication(arg0);
  }

  // Hands the application its dispatching injectors for every Android component type.
  private App injectApplication(App instance) {
    // The five calls pass, in this order, dispatchers for activities, broadcast receivers,
    // framework fragments, services and content providers. Only the activity dispatcher is built
    // from a non-empty map.
    dagger.android.DaggerApplication_MembersInjector.injectActivityInjector(instance, activityInjector());
    dagger.android.DaggerApplication_MembersInjector.injectBroadcastReceiverInjector(instance, broadcastReceiverInjector());
    dagger.android.DaggerApplication_MembersInjector.injectFragmentInjector(instance, fragmentInjector());
    dagger.android.DaggerApplication_MembersInjector.injectServiceInjector(instance, serviceInjector());
    dagger.android.DaggerApplication_MembersInjector.injectContentProviderInjector(instance, contentProviderInjector());
    // This single-argument call on the instance runs only after all five dispatchers have been
    // passed in.
    dagger.android.DaggerApplication_MembersInjector.injectSetInjected(instance);
    return instance;
  }

  /**
   * The map holds five pairs of activity class and builder source, matching the 5 passed first.
   * Each raw cast widens a typed builder source to the map's value type. A new map is built on
   * every call, and no key is repeated.
   */
  private Map<Class<? extends Activity>, javax.inject.Provider<dagger.android.AndroidInjector.Factory<? extends Activity>>> activityInjectorMap() {
    return dagger.internal.MapBuilder.<Class<? extends Activity>, javax.inject.Provider<dagger.android.AndroidInjector.Factory<? extends Activity>>>newMapBuilder(5).put(MainActivity.class, (javax.inject.Provider) mainActivityProvider).put(LoginActivity.class, (javax.inject.Provider) loginActivityProvider).put(MeasureActivity.class, (javax.inject.Provider) measureActivityProvider).put(DeviceDetailsActivity.class, (javax.inject.Provider) deviceDetailsActivityProvider).put(HistoryActivity.class, (javax.inject.Provider) historyActivityProvider).build();
  }

  /**
   * The activity dispatcher is built from a fresh activityInjectorMap each time, and
   * injectApplication calls this once per a(App).
   */
  private dagger.android.DispatchingAndroidInjector<Activity> activityInjector() {
    return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(activityInjectorMap());
  }

  /**
   * The empty map gives no broadcast receiver class a builder here. serviceInjector and
   * contentProviderInjector below do the same for their own types.
   */
  private dagger.android.DispatchingAndroidInjector<BroadcastReceiver> broadcastReceiverInjector() {
    return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.<Class<? extends BroadcastReceiver>, javax.inject.Provider<dagger.android.AndroidInjector.Factory<? extends BroadcastReceiver>>>emptyMap());
  }

  /**
   * The map for android.app.Fragment is empty, yet every activity injection below still passes
   * this dispatcher, which is built anew on each call. Support fragments are instead resolved
   * through each subcomponent's own injectorMap.
   */
  private dagger.android.DispatchingAndroidInjector<Fragment> fragmentInjector() {
    return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.<Class<? extends Fragment>, javax.inject.Provider<dagger.android.AndroidInjector.Factory<? extends Fragment>>>emptyMap());
  }

  private dagger.android.DispatchingAndroidInjector<Service> serviceInjector() {
    return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.<Class<? extends Service>, javax.inject.Provider<dagger.android.AndroidInjector.Factory<? extends Service>>>emptyMap());
  }

  private dagger.android.DispatchingAndroidInjector<ContentProvider> contentProviderInjector() {
    return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.<Class<? extends ContentProvider>, javax.inject.Provider<dagger.android.AndroidInjector.Factory<? extends ContentProvider>>>emptyMap());
  }

  /**
   * The builder holds the three modules and the App until build() runs. The modules are optional,
   * and the App is required.
   */
  private static final class AppComponentBuilder extends AppComponent.Builder {
    private AppModule appModule;

    private DatabaseModule databaseModule;

    private NetworkModule networkModule;

    private App app;

    /**
     * Example: after a(app) with no modules set, build() creates a default AppModule,
     * DatabaseModule and NetworkModule, then constructs the component. The module defaults are
     * assigned before the App check, so a build that throws still leaves the defaults on the
     * builder.
     */
    public AppComponent build() {
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      if (databaseModule == null) {
        this.databaseModule = new DatabaseModule();
      }
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (app == null) {
        // The message is App's canonical class name followed by " must be set". Every per-screen
        // builder below throws the same way for its own target.
        throw new IllegalStateException(App.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    @Override
    public void seedInstance(App application) {
      this.app = dagger.internal.Preconditions.checkNotNull(application);
    }

    /**
     * b() returns the same object as build(), typed as a.a.b_2. A missing App therefore fails the
     * same way through either path.
     */
    public dagger.android.AndroidInjector b() {
      return build();
    }
  }

  /**
   * A fresh instance of this builder comes from each mainActivityProvider.get(). It holds the
   * MainActivity passed to a(MainActivity) until build() checks it.
   */
  private final class MainActivitySubcomponentBuilder
      extends MainActivitySubcomponents.Builder.BuilderImpl
       {
    private MainActivity activity;

    /**
     * build() refuses an unset activity before constructing the implementation. The implementation
     * takes the builder as its only argument and returns typed as
     * MainActivitySubcomponents.Builder.
     */
    public MainActivitySubcomponents.Builder build() {
      if (activity == null) {
        throw new IllegalStateException(MainActivity.class.getCanonicalName() + " must be set");
      }
      return new MainActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MainActivity arg0) {
      this.activity = dagger.internal.Preconditions.checkNotNull(arg0);
    }

    public dagger.android.AndroidInjector b() {
      return build();
    }
  }

  /**
   * The six view-model fields belong to this instance, so every built implementation wraps the
   * shared outer sources anew rather than reusing another activity's wrappers.
   */
  private final class MainActivitySubcomponentImpl implements MainActivitySubcomponents.Builder {
    private javax.inject.Provider<MainViewModel> mainViewModelProvider;

    private javax.inject.Provider<LoginViewModel> loginViewModelProvider;

    private javax.inject.Provider<MeasureViewModel> measureViewModelProvider;

    private javax.inject.Provider<LocalisationListViewModel> localisationListViewModelProvider;

    private javax.inject.Provider<HistoryListViewModel> historyListViewModelProvider;

    private javax.inject.Provider<HistoryViewModel> historyViewModelProvider;

    private MainActivitySubcomponentImpl(MainActivitySubcomponentBuilder builder) {

      initialize(builder);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final MainActivitySubcomponentBuilder builder) {
      // Each factory call captures fields of the enclosing component. Those fields are all set
      // because the outer constructor finishes initialize before any per-screen builder can be
      // obtained.
      this.mainViewModelProvider = MainViewModelFactory.create(userManagerProvider, deleteTableDaoProvider, appExecutorsProvider);
      this.loginViewModelProvider = LoginViewModelFactory.create(userManagerProvider, loginRepositoryProvider);
      this.measureViewModelProvider = MeasureViewModelFactory.create(analyzeApiProvider, historyItineraryDaoProvider, localItineraryDaoProvider);
      this.localisationListViewModelProvider = LocalisationListViewModelFactory.create(userManagerProvider, localItineraryDaoProvider, historyItineraryDaoProvider);
      this.historyListViewModelProvider = HistoryListViewModelFactory.create(historyItineraryDaoProvider);
      this.historyViewModelProvider = HistoryViewModelFactory.create(analyzeApiProvider, historyItineraryDaoProvider);
    }

    /**
     * a(MainActivity) receives the activity whose fields are to be filled and discards the
     * instance that injectMainActivity returns.
     */
    @Override
    public void inject(MainActivity arg0) {
      injectMainActivity(arg0);
    }

    /**
     * MainActivity receives four things in this order: the support-fragment dispatcher, the
     * framework-fragment dispatcher, a new ViewModelFactory through
     * MainActivityInjector.setViewModelFactory, and the shared preferences.
     */
    private MainActivity injectMainActivity(MainActivity instance) {
      dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, injectorFactory());
      dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, DaggerAppComponent.this.fragmentInjector());
      MainActivityInjector.setViewModelFactory(instance, viewModelFactory());
      // The preferences are read through c() at injection time, the same method the anonymous
      // builder sources implement by forwarding to get().
      MainActivityInjector.setSharedPreferences(instance, DaggerAppComponent.this.sharedPreferencesProvider.get());
      return instance;
    }

    /**
     * Every call wraps a newly built injectorMap, so each injected instance gets its own
     * dispatcher object over the same six shared builder sources.
     */
    private dagger.android.DispatchingAndroidInjector<android.support.v4.app.Fragment> injectorFactory() {
      return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(injectorMap());
    }

    /**
     * Six pairs of support-fragment class and outer builder source, matching the 6 passed first.
     * All eleven subcomponent implementations repeat exactly these pairs, so a new fragment class
     * would need its pair added in each copy.
     */
    private Map<Class<? extends android.support.v4.app.Fragment>, javax.inject.Provider<dagger.android.AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>> injectorMap() {
      return dagger.internal.MapBuilder.<Class<? extends android.support.v4.app.Fragment>, javax.inject.Provider<dagger.android.AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>newMapBuilder(6).put(LocalisationListFragment.class, (javax.inject.Provider) DaggerAppComponent.this.localisationListFragmentProvider).put(MeasureFragment.class, (javax.inject.Provider) DaggerAppComponent.this.measureFragmentProvider).put(DeviceListFragment.class, (javax.inject.Provider) DaggerAppComponent.this.deviceListFragmentProvider).put(ManualDataEntryFragment.class, (javax.inject.Provider) DaggerAppComponent.this.manualDataEntryFragmentProvider).put(HistoryListFragment.class, (javax.inject.Provider) DaggerAppComponent.this.historyListFragmentProvider).put(BluetoothDevicesFragment.class, (javax.inject.Provider) DaggerAppComponent.this.mainFragmentProvider).build();
    }

    /**
     * Each call creates a new ViewModelFactory over a freshly built ten-entry map of view-model
     * class to source.
     */
    private ViewModelFactory viewModelFactory() {
      return new ViewModelFactory(viewModelMap());
    }

    /**
     * Ten entries, matching the 10 passed first. Six come from this instance's fields, and four
     * come from getInstance() on factories that take no inputs. For example,
     * MeasureFragmentViewModel maps to MeasureFragmentViewModelFactory.getInstance().
     */
    private Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>> viewModelMap() {
      return dagger.internal.MapBuilder.<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>>newMapBuilder(10).put(MainViewModel.class, (javax.inject.Provider) mainViewModelProvider).put(LoginViewModel.class, (javax.inject.Provider) loginViewModelProvider).put(MeasureViewModel.class, (javax.inject.Provider) measureViewModelProvider).put(LocalisationListViewModel.class, (javax.inject.Provider) localisationListViewModelProvider).put(MeasureFragmentViewModel.class, (javax.inject.Provider) MeasureFragmentViewModelFactory.getInstance()).put(DeviceDetailsViewModel.class, (javax.inject.Provider) DeviceDetailsViewModelFactory.getInstance()).put(DeviceDetailsListViewModel.class, (javax.inject.Provider) DeviceDetailsListViewModelFactory.getInstance()).put(ManualDataEntryViewModel.class, (javax.inject.Provider) ManualDataEntryViewModelFactory.getInstance()).put(HistoryListViewModel.class, (javax.inject.Provider) historyListViewModelProvider).put(HistoryViewModel.class, (javax.inject.Provider) historyViewModelProvider).build();
    }
  }
  /**
   * Each loginActivityProvider.get() returns a new instance of this builder, and it must receive a
   * LoginActivity through a(LoginActivity) before build().
   */
  private final class LoginActivitySubcomponentBuilder
      extends LoginActivitySubcomponent.Builder.BuilderImpl
       {
    private LoginActivity activity;

    public LoginActivitySubcomponent.Builder build() {
      if (activity == null) {
        throw new IllegalStateException(LoginActivity.class.getCanonicalName() + " must be set");
      }
      return new LoginActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(LoginActivity arg0) {
      this.activity = dagger.internal.Preconditions.checkNotNull(arg0);
    }

    public dagger.android.AndroidInjector b() {
      return build();
    }
  }

  /**
   * The implementation builds the same six view-model wrappers as the other activity
   * implementations, so LoginActivity's factory can create any of the ten mapped view-model
   * classes, not only LoginViewModel.
   */
  private final class LoginActivitySubcomponentImpl implements LoginActivitySubcomponent.Builder {
    private javax.inject.Provider<MainViewModel> mainViewModelProvider;

    private javax.inject.Provider<LoginViewModel> loginViewModelProvider;

    private javax.inject.Provider<MeasureViewModel> measureViewModelProvider;

    private javax.inject.Provider<LocalisationListViewModel> localisationListViewModelProvider;

    private javax.inject.Provider<HistoryListViewModel> historyListViewModelProvider;

    private javax.inject.Provider<HistoryViewModel> historyViewModelProvider;

    private LoginActivitySubcomponentImpl(LoginActivitySubcomponentBuilder builder) {

      initialize(builder);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final LoginActivitySubcomponentBuilder builder) {
      // LoginViewModelFactory takes both userManagerProvider and loginRepositoryProvider, and
      // loginRepositoryProvider is already set by the outer initialize.
      this.mainViewModelProvider = MainViewModelFactory.create(userManagerProvider, deleteTableDaoProvider, appExecutorsProvider);
      this.loginViewModelProvider = LoginViewModelFactory.create(userManagerProvider, loginRepositoryProvider);
      this.measureViewModelProvider = MeasureViewModelFactory.create(analyzeApiProvider, historyItineraryDaoProvider, localItineraryDaoProvider);
      this.localisationListViewModelProvider = LocalisationListViewModelFactory.create(userManagerProvider, localItineraryDaoProvider, historyItineraryDaoProvider);
      this.historyListViewModelProvider = HistoryListViewModelFactory.create(historyItineraryDaoProvider);
      this.historyViewModelProvider = HistoryViewModelFactory.create(analyzeApiProvider, historyItineraryDaoProvider);
    }

    @Override
    public void inject(LoginActivity arg0) {
      injectLoginActivity(arg0);
    }

    /**
     * Unlike MainActivity and MeasureActivity, LoginActivity receives no shared preferences: only
     * the two dispatchers and a ViewModelFactory through injectViewFactory.
     */
    private LoginActivity injectLoginActivity(LoginActivity instance) {
      dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, injectorFactory());
      dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, DaggerAppComponent.this.fragmentInjector());
      LoginActivityMembersInjector.injectViewFactory(instance, viewModelFactory());
      return instance;
    }

    private dagger.android.DispatchingAndroidInjector<android.support.v4.app.Fragment> injectorFactory() {
      return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(injectorMap());
    }

    private Map<Class<? extends android.support.v4.app.Fragment>, javax.inject.Provider<dagger.android.AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>> injectorMap() {
      return dagger.internal.MapBuilder.<Class<? extends android.support.v4.app.Fragment>, javax.inject.Provider<dagger.android.AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>newMapBuilder(6).put(LocalisationListFragment.class, (javax.inject.Provider) DaggerAppComponent.this.localisationListFragmentProvider).put(MeasureFragment.class, (javax.inject.Provider) DaggerAppComponent.this.measureFragmentProvider).put(DeviceListFragment.class, (javax.inject.Provider) DaggerAppComponent.this.deviceListFragmentProvider).put(ManualDataEntryFragment.class, (javax.inject.Provider) DaggerAppComponent.this.manualDataEntryFragmentProvider).put(HistoryListFragment.class, (javax.inject.Provider) DaggerAppComponent.this.historyListFragmentProvider).put(BluetoothDevicesFragment.class, (javax.inject.Provider) DaggerAppComponent.this.mainFragmentProvider).build();
    }

    private ViewModelFactory viewModelFactory() {
      return new ViewModelFactory(viewModelMap());
    }

    private Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>> viewModelMap() {
      return dagger.internal.MapBuilder.<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>>newMapBuilder(10).put(MainViewModel.class, (javax.inject.Provider) mainViewModelProvider).put(LoginViewModel.class, (javax.inject.Provider) loginViewModelProvider).put(MeasureViewModel.class, (javax.inject.Provider) measureViewModelProvider).put(LocalisationListViewModel.class, (javax.inject.Provider) localisationListViewModelProvider).put(MeasureFragmentViewModel.class, (javax.inject.Provider) MeasureFragmentViewModelFactory.getInstance()).put(DeviceDetailsViewModel.class, (javax.inject.Provider) DeviceDetailsViewModelFactory.getInstance()).put(DeviceDetailsListViewModel.class, (javax.inject.Provider) DeviceDetailsListViewModelFactory.getInstance()).put(ManualDataEntryViewModel.class, (javax.inject.Provider) ManualDataEntryViewModelFactory.getInstance()).put(HistoryListViewModel.class, (javax.inject.Provider) historyListViewModelProvider).put(HistoryViewModel.class, (javax.inject.Provider) historyViewModelProvider).build();
    }
  }

  /**
   * Each measureActivityProvider.get() returns a new instance of this builder. build() returns its
   * implementation typed as MeasureActivityInjectors.MeasureActivityInjector.
   */
  private final class MeasureActivitySubcomponentBuilder
      extends MeasureActivityInjectors.MeasureActivityInjector.MeasureActivityInjectorBuilder
      {

    private MeasureActivity activity;

    public MeasureActivityInjectors.MeasureActivityInjector build() {
      if (activity == null) {
        throw new IllegalStateException(MeasureActivity.class.getCanonicalName() + " must be set");
      }
      return new MeasureActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MeasureActivity arg0) {
      this.activity = dagger.internal.Preconditions.checkNotNull(arg0);
    }

    public dagger.android.AndroidInjector b() {
      return build();
    }
  }

  private final class MeasureActivitySubcomponentImpl
      implements MeasureActivityInjectors.MeasureActivityInjector {
    private javax.inject.Provider<MainViewModel> mainViewModelProvider;

    private javax.inject.Provider<LoginViewModel> loginViewModelProvider;

    private javax.inject.Provider<MeasureViewModel> measureViewModelProvider;

    private javax.inject.Provider<LocalisationListViewModel> localisationListViewModelProvider;

    private javax.inject.Provider<HistoryListViewModel> historyListViewModelProvider;

    private javax.inject.Provider<HistoryViewModel> historyViewModelProvider;

    private MeasureActivitySubcomponentImpl(MeasureActivitySubcomponentBuilder builder) {

      initialize(builder);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final MeasureActivitySubcomponentBuilder builder) {
      this.mainViewModelProvider = MainViewModelFactory.create(userManagerProvider, deleteTableDaoProvider, appExecutorsProvider);
      this.loginViewModelProvider = LoginViewModelFactory.create(userManagerProvider, loginRepositoryProvider);
      // MeasureViewModelFactory takes the analyze API source and both itinerary DAO sources, all
      // of which the outer initialize assigned earlier.
      this.measureViewModelProvider = MeasureViewModelFactory.create(analyzeApiProvider, historyItineraryDaoProvider, localItineraryDaoProvider);
      this.localisationListViewModelProvider = LocalisationListViewModelFactory.create(userManagerProvider, localItineraryDaoProvider, historyItineraryDaoProvider);
      this.historyListViewModelProvider = HistoryListViewModelFactory.create(historyItineraryDaoProvider);
      this.historyViewModelProvider = HistoryViewModelFactory.create(analyzeApiProvider, historyItineraryDaoProvider);
    }

    @Override
    public void inject(MeasureActivity arg0) {
      injectMeasureActivity(arg0);
    }

    /**
     * MeasureActivity receives the same four things as MainActivity: two dispatchers, a
     * ViewModelFactory, and the preferences through MeasureActivityInjection.injectPreferences.
     */
    private MeasureActivity injectMeasureActivity(MeasureActivity instance) {
      dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, injectorFactory());
      dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, DaggerAppComponent.this.fragmentInjector());
      MeasureActivityInjection.injectViewModelFactory(instance, viewModelFactory());
      MeasureActivityInjection.injectPreferences(instance, DaggerAppComponent.this.sharedPreferencesProvider.get());
      return instance;
    }

    private dagger.android.DispatchingAndroidInjector<android.support.v4.app.Fragment> injectorFactory() {
      return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(injectorMap());
    }

    private Map<Class<? extends android.support.v4.app.Fragment>, javax.inject.Provider<dagger.android.AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>> injectorMap() {
      return dagger.internal.MapBuilder.<Class<? extends android.support.v4.app.Fragment>, javax.inject.Provider<dagger.android.AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>newMapBuilder(6).put(LocalisationListFragment.class, (javax.inject.Provider) DaggerAppComponent.this.localisationListFragmentProvider).put(MeasureFragment.class, (javax.inject.Provider) DaggerAppComponent.this.measureFragmentProvider).put(DeviceListFragment.class, (javax.inject.Provider) DaggerAppComponent.this.deviceListFragmentProvider).put(ManualDataEntryFragment.class, (javax.inject.Provider) DaggerAppComponent.this.manualDataEntryFragmentProvider).put(HistoryListFragment.class, (javax.inject.Provider) DaggerAppComponent.this.historyListFragmentProvider).put(BluetoothDevicesFragment.class, (javax.inject.Provider) DaggerAppComponent.this.mainFragmentProvider).build();
    }

    private ViewModelFactory viewModelFactory() {
      return new ViewModelFactory(viewModelMap());
    }

    private Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>> viewModelMap() {
      return dagger.internal.MapBuilder.<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>>newMapBuilder(10).put(MainViewModel.class, (javax.inject.Provider) mainViewModelProvider).put(LoginViewModel.class, (javax.inject.Provider) loginViewModelProvider).put(MeasureViewModel.class, (javax.inject.Provider) measureViewModelProvider).put(LocalisationListViewModel.class, (javax.inject.Provider) localisationListViewModelProvider).put(MeasureFragmentViewModel.class, (javax.inject.Provider) MeasureFragmentViewModelFactory.getInstance()).put(DeviceDetailsViewModel.class, (javax.inject.Provider) DeviceDetailsViewModelFactory.getInstance()).put(DeviceDetailsListViewModel.class, (javax.inject.Provider) DeviceDetailsListViewModelFactory.getInstance()).put(ManualDataEntryViewModel.class, (javax.inject.Provider) ManualDataEntryViewModelFactory.getInstance()).put(HistoryListViewModel.class, (javax.inject.Provider) historyListViewModelProvider).put(HistoryViewModel.class, (javax.inject.Provider) historyViewModelProvider).build();
    }
  }

  /**
   * Each deviceDetailsActivityProvider.get() returns a new instance of this builder, and it must
   * receive a DeviceDetailsActivity before build() succeeds.
   */
  private final class DeviceDetailsActivitySubcomponentBuilder
      extends DeviceDetailsSubcomponent.Injector.Builder
      {
    private DeviceDetailsActivity activity;

    public DeviceDetailsSubcomponent.Injector build() {
      if (activity == null) {
        throw new IllegalStateException(DeviceDetailsActivity.class.getCanonicalName() + " must be set");
      }
      return new DeviceDetailsActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(DeviceDetailsActivity arg0) {
      this.activity = dagger.internal.Preconditions.checkNotNull(arg0);
    }

    public dagger.android.AndroidInjector b() {
      return build();
    }
  }

  private final class DeviceDetailsActivitySubcomponentImpl implements DeviceDetailsSubcomponent.Injector {
    private javax.inject.Provider<MainViewModel> mainViewModelProvider;

    private javax.inject.Provider<LoginViewModel> loginViewModelProvider;

    private javax.inject.Provider<MeasureViewModel> measureViewModelProvider;

    private javax.inject.Provider<LocalisationListViewModel> localisationListViewModelProvider;

    private javax.inject.Provider<HistoryListViewModel> historyListViewModelProvider;

    private javax.inject.Provider<HistoryViewModel> historyViewModelProvider;

    private DeviceDetailsActivitySubcomponentImpl(DeviceDetailsActivitySubcomponentBuilder builder) {

      initialize(builder);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final DeviceDetailsActivitySubcomponentBuilder builder) {
      this.mainViewModelProvider = MainViewModelFactory.create(userManagerProvider, deleteTableDaoProvider, appExecutorsProvider);
      this.loginViewModelProvider = LoginViewModelFactory.create(userManagerProvider, loginRepositoryProvider);
      this.measureViewModelProvider = MeasureViewModelFactory.create(analyzeApiProvider, historyItineraryDaoProvider, localItineraryDaoProvider);
      this.localisationListViewModelProvider = LocalisationListViewModelFactory.create(userManagerProvider, localItineraryDaoProvider, historyItineraryDaoProvider);
      this.historyListViewModelProvider = HistoryListViewModelFactory.create(historyItineraryDaoProvider);
      this.historyViewModelProvider = HistoryViewModelFactory.create(analyzeApiProvider, historyItineraryDaoProvider);
    }

    @Override
    public void inject(DeviceDetailsActivity arg0) {
      injectDeviceDetailsActivity(arg0);
    }

    /**
     * DeviceDetailsActivity gets the two dispatchers and a ViewModelFactory through
     * DeviceDetailsInjector, without preferences. In its factory's map, DeviceDetailsViewModel
     * maps to the getInstance() source.
     */
    private DeviceDetailsActivity injectDeviceDetailsActivity(DeviceDetailsActivity instance) {
      dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, injectorFactory());
      dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, DaggerAppComponent.this.fragmentInjector());
      DeviceDetailsInjector.injectViewModelFactory(instance, viewModelFactory());
      return instance;
    }

    private dagger.android.DispatchingAndroidInjector<android.support.v4.app.Fragment> injectorFactory() {
      return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(injectorMap());
    }

    private Map<Class<? extends android.support.v4.app.Fragment>, javax.inject.Provider<dagger.android.AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>> injectorMap() {
      return dagger.internal.MapBuilder.<Class<? extends android.support.v4.app.Fragment>, javax.inject.Provider<dagger.android.AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>newMapBuilder(6).put(LocalisationListFragment.class, (javax.inject.Provider) DaggerAppComponent.this.localisationListFragmentProvider).put(MeasureFragment.class, (javax.inject.Provider) DaggerAppComponent.this.measureFragmentProvider).put(DeviceListFragment.class, (javax.inject.Provider) DaggerAppComponent.this.deviceListFragmentProvider).put(ManualDataEntryFragment.class, (javax.inject.Provider) DaggerAppComponent.this.manualDataEntryFragmentProvider).put(HistoryListFragment.class, (javax.inject.Provider) DaggerAppComponent.this.historyListFragmentProvider).put(BluetoothDevicesFragment.class, (javax.inject.Provider) DaggerAppComponent.this.mainFragmentProvider).build();
    }

    private ViewModelFactory viewModelFactory() {
      return new ViewModelFactory(viewModelMap());
    }

    private Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>> viewModelMap() {
      return dagger.internal.MapBuilder.<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>>newMapBuilder(10).put(MainViewModel.class, (javax.inject.Provider) mainViewModelProvider).put(LoginViewModel.class, (javax.inject.Provider) loginViewModelProvider).put(MeasureViewModel.class, (javax.inject.Provider) measureViewModelProvider).put(LocalisationListViewModel.class, (javax.inject.Provider) localisationListViewModelProvider).put(MeasureFragmentViewModel.class, (javax.inject.Provider) MeasureFragmentViewModelFactory.getInstance()).put(DeviceDetailsViewModel.class, (javax.inject.Provider) DeviceDetailsViewModelFactory.getInstance()).put(DeviceDetailsListViewModel.class, (javax.inject.Provider) DeviceDetailsListViewModelFactory.getInstance()).put(ManualDataEntryViewModel.class, (javax.inject.Provider) ManualDataEntryViewModelFactory.getInstance()).put(HistoryListViewModel.class, (javax.inject.Provider) historyListViewModelProvider).put(HistoryViewModel.class, (javax.inject.Provider) historyViewModelProvider).build();
    }
  }

  /**
   * Each historyActivityProvider.get() returns a new instance of this builder. build() checks the
   * stored HistoryActivity and returns the implementation typed as
   * HistoryActivitySubcomponent.Builder.
   */
  private final class HistoryActivitySubcomponentBuilder
      extends HistoryActivitySubcomponent.Builder.BuilderImpl
      {
    private HistoryActivity activity;

    public HistoryActivitySubcomponent.Builder build() {
      if (activity == null) {
        throw new IllegalStateException(HistoryActivity.class.getCanonicalName() + " must be set");
      }
      return new HistoryActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(HistoryActivity arg0) {
      this.activity = dagger.internal.Preconditions.checkNotNull(arg0);
    }

    public dagger.android.AndroidInjector b() {
      return build();
    }
  }

  private final class HistoryActivitySubcomponentImpl implements HistoryActivitySubcomponent.Builder {
    private javax.inject.Provider<MainViewModel> mainViewModelProvider;

    private javax.inject.Provider<LoginViewModel> loginViewModelProvider;

    private javax.inject.Provider<MeasureViewModel> measureViewModelProvider;

    private javax.inject.Provider<LocalisationListViewModel> localisationListViewModelProvider;

    private javax.inject.Provider<HistoryListViewModel> historyListViewModelProvider;

    private javax.inject.Provider<HistoryViewModel> historyViewModelProvider;

    private HistoryActivitySubcomponentImpl(HistoryActivitySubcomponentBuilder builder) {

      initialize(builder);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final HistoryActivitySubcomponentBuilder builder) {
      this.mainViewModelProvider = MainViewModelFactory.create(userManagerProvider, deleteTableDaoProvider, appExecutorsProvider);
      this.loginViewModelProvider = LoginViewModelFactory.create(userManagerProvider, loginRepositoryProvider);
      this.measureViewModelProvider = MeasureViewModelFactory.create(analyzeApiProvider, historyItineraryDaoProvider, localItineraryDaoProvider);
      this.localisationListViewModelProvider = LocalisationListViewModelFactory.create(userManagerProvider, localItineraryDaoProvider, historyItineraryDaoProvider);
      this.historyListViewModelProvider = HistoryListViewModelFactory.create(historyItineraryDaoProvider);
      this.historyViewModelProvider = HistoryViewModelFactory.create(analyzeApiProvider, historyItineraryDaoProvider);
    }

    @Override
    public void inject(HistoryActivity arg0) {
      injectHistoryActivity(arg0);
    }

    /**
     * HistoryActivity gets the two dispatchers and a ViewModelFactory through
     * HistoryActivityMembersInjector, without preferences.
     */
    private HistoryActivity injectHistoryActivity(HistoryActivity instance) {
      dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, injectorFactory());
      dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, DaggerAppComponent.this.fragmentInjector());
      HistoryActivityMembersInjector.injectViewModelFactory(instance, viewModelFactory());
      return instance;
    }

    private dagger.android.DispatchingAndroidInjector<android.support.v4.app.Fragment> injectorFactory() {
      return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(injectorMap());
    }

    private Map<Class<? extends android.support.v4.app.Fragment>, javax.inject.Provider<dagger.android.AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>> injectorMap() {
      return dagger.internal.MapBuilder.<Class<? extends android.support.v4.app.Fragment>, javax.inject.Provider<dagger.android.AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>newMapBuilder(6).put(LocalisationListFragment.class, (javax.inject.Provider) DaggerAppComponent.this.localisationListFragmentProvider).put(MeasureFragment.class, (javax.inject.Provider) DaggerAppComponent.this.measureFragmentProvider).put(DeviceListFragment.class, (javax.inject.Provider) DaggerAppComponent.this.deviceListFragmentProvider).put(ManualDataEntryFragment.class, (javax.inject.Provider) DaggerAppComponent.this.manualDataEntryFragmentProvider).put(HistoryListFragment.class, (javax.inject.Provider) DaggerAppComponent.this.historyListFragmentProvider).put(BluetoothDevicesFragment.class, (javax.inject.Provider) DaggerAppComponent.this.mainFragmentProvider).build();
    }

    private ViewModelFactory viewModelFactory() {
      return new ViewModelFactory(viewModelMap());
    }

    private Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>> viewModelMap() {
      return dagger.internal.MapBuilder.<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>>newMapBuilder(10).put(MainViewModel.class, (javax.inject.Provider) mainViewModelProvider).put(LoginViewModel.class, (javax.inject.Provider) loginViewModelProvider).put(MeasureViewModel.class, (javax.inject.Provider) measureViewModelProvider).put(LocalisationListViewModel.class, (javax.inject.Provider) localisationListViewModelProvider).put(MeasureFragmentViewModel.class, (javax.inject.Provider) MeasureFragmentViewModelFactory.getInstance()).put(DeviceDetailsViewModel.class, (javax.inject.Provider) DeviceDetailsViewModelFactory.getInstance()).put(DeviceDetailsListViewModel.class, (javax.inject.Provider) DeviceDetailsListViewModelFactory.getInstance()).put(ManualDataEntryViewModel.class, (javax.inject.Provider) ManualDataEntryViewModelFactory.getInstance()).put(HistoryListViewModel.class, (javax.inject.Provider) historyListViewModelProvider).put(HistoryViewModel.class, (javax.inject.Provider) historyViewModelProvider).build();
    }
  }

  /**
   * This is the first fragment builder. It stores the LocalisationListFragment passed to a(...)
   * and rejects build() while that field is null.
   */
  private final class LocalisationListFragmentSubcomponentBuilder
      extends LocalisationListFragmentModule.LocalisationListFragmentSubcomponent
          .LocalisationListFragmentSubcomponentBuilder
       {
    private LocalisationListFragment fragment;

    public LocalisationListFragmentModule.LocalisationListFragmentSubcomponent build() {
      if (fragment == null) {
        throw new IllegalStateException(LocalisationListFragment.class.getCanonicalName() + " must be set");
      }
      return new LocalisationListFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(LocalisationListFragment arg0) {
      this.fragment = dagger.internal.Preconditions.checkNotNull(arg0);
    }

    public dagger.android.AndroidInjector b() {
      return build();
    }
  }

  private final class LocalisationListFragmentSubcomponentImpl
      implements LocalisationListFragmentModule.LocalisationListFragmentSubcomponent {
    private javax.inject.Provider<MainViewModel> mainViewModelProvider;

    private javax.inject.Provider<LoginViewModel> loginViewModelProvider;

    private javax.inject.Provider<MeasureViewModel> measureViewModelProvider;

    private javax.inject.Provider<LocalisationListViewModel> localisationListViewModelProvider;

    private javax.inject.Provider<HistoryListViewModel> historyListViewModelProvider;

    private javax.inject.Provider<HistoryViewModel> historyViewModelProvider;

    private LocalisationListFragmentSubcomponentImpl(LocalisationListFragmentSubcomponentBuilder builder) {

      initialize(builder);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final LocalisationListFragmentSubcomponentBuilder builder) {
      this.mainViewModelProvider = MainViewModelFactory.create(userManagerProvider, deleteTableDaoProvider, appExecutorsProvider);
      this.loginViewModelProvider = LoginViewModelFactory.create(userManagerProvider, loginRepositoryProvider);
      this.measureViewModelProvider = MeasureViewModelFactory.create(analyzeApiProvider, historyItineraryDaoProvider, localItineraryDaoProvider);
      // LocalisationListViewModelFactory receives userManager, the local DAO and the history DAO
      // sources, in that order.
      this.localisationListViewModelProvider = LocalisationListViewModelFactory.create(userManagerProvider, localItineraryDaoProvider, historyItineraryDaoProvider);
      this.historyListViewModelProvider = HistoryListViewModelFactory.create(historyItineraryDaoProvider);
      this.historyViewModelProvider = HistoryViewModelFactory.create(analyzeApiProvider, historyItineraryDaoProvider);
    }

    @Override
    public void inject(LocalisationListFragment arg0) {
      injectLocalisationListFragment(arg0);
    }

    /**
     * Fragments receive one dispatcher, through DaggerFragment_MembersInjector, instead of the activities' pair,
     * and no framework-fragment dispatcher. LocalisationListFragment then gets a ViewModelFactory
     * through LocalisationListFragmentInjection.
     */
    private LocalisationListFragment injectLocalisationListFragment(LocalisationListFragment instance) {
      dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, injectorFactory());
      LocalisationListFragmentInjection.injectViewModelFactory(instance, viewModelFactory());
      return instance;
    }

    private dagger.android.DispatchingAndroidInjector<android.support.v4.app.Fragment> injectorFactory() {
      return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(injectorMap());
    }

    private Map<Class<? extends android.support.v4.app.Fragment>, javax.inject.Provider<dagger.android.AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>> injectorMap() {
      return dagger.internal.MapBuilder.<Class<? extends android.support.v4.app.Fragment>, javax.inject.Provider<dagger.android.AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>newMapBuilder(6).put(LocalisationListFragment.class, (javax.inject.Provider) DaggerAppComponent.this.localisationListFragmentProvider).put(MeasureFragment.class, (javax.inject.Provider) DaggerAppComponent.this.measureFragmentProvider).put(DeviceListFragment.class, (javax.inject.Provider) DaggerAppComponent.this.deviceListFragmentProvider).put(ManualDataEntryFragment.class, (javax.inject.Provider) DaggerAppComponent.this.manualDataEntryFragmentProvider).put(HistoryListFragment.class, (javax.inject.Provider) DaggerAppComponent.this.historyListFragmentProvider).put(BluetoothDevicesFragment.class, (javax.inject.Provider) DaggerAppComponent.this.mainFragmentProvider).build();
    }

    private ViewModelFactory viewModelFactory() {
      return new ViewModelFactory(viewModelMap());
    }

    private Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>> viewModelMap() {
      return dagger.internal.MapBuilder.<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>>newMapBuilder(10).put(MainViewModel.class, (javax.inject.Provider) mainViewModelProvider).put(LoginViewModel.class, (javax.inject.Provider) loginViewModelProvider).put(MeasureViewModel.class, (javax.inject.Provider) measureViewModelProvider).put(LocalisationListViewModel.class, (javax.inject.Provider) localisationListViewModelProvider).put(MeasureFragmentViewModel.class, (javax.inject.Provider) MeasureFragmentViewModelFactory.getInstance()).put(DeviceDetailsViewModel.class, (javax.inject.Provider) DeviceDetailsViewModelFactory.getInstance()).put(DeviceDetailsListViewModel.class, (javax.inject.Provider) DeviceDetailsListViewModelFactory.getInstance()).put(ManualDataEntryViewModel.class, (javax.inject.Provider) ManualDataEntryViewModelFactory.getInstance()).put(HistoryListViewModel.class, (javax.inject.Provider) historyListViewModelProvider).put(HistoryViewModel.class, (javax.inject.Provider) historyViewModelProvider).build();
    }
  }

  /**
   * The builder stores a MeasureFragment even though it extends ViewModelBindingImpl. build()
   * returns the implementation typed as ViewModelBindings.MeasureFragmentSubcomponent.
   */
  private final class MeasureFragmentSubcomponentBuilder
      extends ViewModelBindings.MeasureFragmentSubcomponent.Builder {
    private MeasureFragment fragment;

    public ViewModelBindings.MeasureFragmentSubcomponent build() {
      if (fragment == null) {
        throw new IllegalStateException(MeasureFragment.class.getCanonicalName() + " must be set");
      }
      return new MeasureFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MeasureFragment arg0) {
      this.fragment = dagger.internal.Preconditions.checkNotNull(arg0);
    }

    public dagger.android.AndroidInjector b() {
      return build();
    }
  }

  private final class MeasureFragmentSubcomponentImpl
      implements ViewModelBindings.MeasureFragmentSubcomponent {
    private javax.inject.Provider<MainViewModel> mainViewModelProvider;

    private javax.inject.Provider<LoginViewModel> loginViewModelProvider;

    private javax.inject.Provider<MeasureViewModel> measureViewModelProvider;

    private javax.inject.Provider<LocalisationListViewModel> localisationListViewModelProvider;

    private javax.inject.Provider<HistoryListViewModel> historyListViewModelProvider;

    private javax.inject.Provider<HistoryViewModel> historyViewModelProvider;

    private MeasureFragmentSubcomponentImpl(MeasureFragmentSubcomponentBuilder builder) {

      initialize(builder);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final MeasureFragmentSubcomponentBuilder builder) {
      this.mainViewModelProvider = MainViewModelFactory.create(userManagerProvider, deleteTableDaoProvider, appExecutorsProvider);
      this.loginViewModelProvider = LoginViewModelFactory.create(userManagerProvider, loginRepositoryProvider);
      this.measureViewModelProvider = MeasureViewModelFactory.create(analyzeApiProvider, historyItineraryDaoProvider, localItineraryDaoProvider);
      this.localisationListViewModelProvider = LocalisationListViewModelFactory.create(userManagerProvider, localItineraryDaoProvider, historyItineraryDaoProvider);
      this.historyListViewModelProvider = HistoryListViewModelFactory.create(historyItineraryDaoProvider);
      this.historyViewModelProvider = HistoryViewModelFactory.create(analyzeApiProvider, historyItineraryDaoProvider);
    }

    @Override
    public void inject(MeasureFragment arg0) {
      injectMeasureFragment(arg0);
    }

    /**
     * MeasureFragment gets its dispatcher and then a ViewModelFactory through
     * ViewModelFactoryInjector.injectFactory. Its map resolves MeasureFragmentViewModel through
     * the getInstance() source.
     */
    private MeasureFragment injectMeasureFragment(MeasureFragment instance) {
      dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, injectorFactory());
      ViewModelFactoryInjector.injectFactory(instance, viewModelFactory());
      return instance;
    }

    private dagger.android.DispatchingAndroidInjector<android.support.v4.app.Fragment> injectorFactory() {
      return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(injectorMap());
    }

    private Map<Class<? extends android.support.v4.app.Fragment>, javax.inject.Provider<dagger.android.AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>> injectorMap() {
      return dagger.internal.MapBuilder.<Class<? extends android.support.v4.app.Fragment>, javax.inject.Provider<dagger.android.AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>newMapBuilder(6).put(LocalisationListFragment.class, (javax.inject.Provider) DaggerAppComponent.this.localisationListFragmentProvider).put(MeasureFragment.class, (javax.inject.Provider) DaggerAppComponent.this.measureFragmentProvider).put(DeviceListFragment.class, (javax.inject.Provider) DaggerAppComponent.this.deviceListFragmentProvider).put(ManualDataEntryFragment.class, (javax.inject.Provider) DaggerAppComponent.this.manualDataEntryFragmentProvider).put(HistoryListFragment.class, (javax.inject.Provider) DaggerAppComponent.this.historyListFragmentProvider).put(BluetoothDevicesFragment.class, (javax.inject.Provider) DaggerAppComponent.this.mainFragmentProvider).build();
    }

    private ViewModelFactory viewModelFactory() {
      return new ViewModelFactory(viewModelMap());
    }

    private Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>> viewModelMap() {
      return dagger.internal.MapBuilder.<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>>newMapBuilder(10).put(MainViewModel.class, (javax.inject.Provider) mainViewModelProvider).put(LoginViewModel.class, (javax.inject.Provider) loginViewModelProvider).put(MeasureViewModel.class, (javax.inject.Provider) measureViewModelProvider).put(LocalisationListViewModel.class, (javax.inject.Provider) localisationListViewModelProvider).put(MeasureFragmentViewModel.class, (javax.inject.Provider) MeasureFragmentViewModelFactory.getInstance()).put(DeviceDetailsViewModel.class, (javax.inject.Provider) DeviceDetailsViewModelFactory.getInstance()).put(DeviceDetailsListViewModel.class, (javax.inject.Provider) DeviceDetailsListViewModelFactory.getInstance()).put(ManualDataEntryViewModel.class, (javax.inject.Provider) ManualDataEntryViewModelFactory.getInstance()).put(HistoryListViewModel.class, (javax.inject.Provider) historyListViewModelProvider).put(HistoryViewModel.class, (javax.inject.Provider) historyViewModelProvider).build();
    }
  }

  /**
   * Each deviceListFragmentProvider.get() returns a new instance of this builder, and build()
   * requires a DeviceListFragment to have been set.
   */
  private final class DeviceListFragmentSubcomponentBuilder
      extends DeviceDetailsListComponent.DeviceListFragmentSubcomponent.Builder
      {
    private DeviceListFragment fragment;

    public DeviceDetailsListComponent.DeviceListFragmentSubcomponent build() {
      if (fragment == null) {
        throw new IllegalStateException(DeviceListFragment.class.getCanonicalName() + " must be set");
      }
      return new DeviceListFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(DeviceListFragment arg0) {
      this.fragment = dagger.internal.Preconditions.checkNotNull(arg0);
    }

    public dagger.android.AndroidInjector b() {
      return build();
    }
  }

  /**
   * This implementation has no view-model fields and no initialize, because its injection never
   * builds a ViewModelFactory.
   */
  private final class DeviceListFragmentSubcomponentImpl implements DeviceDetailsListComponent.DeviceListFragmentSubcomponent
      {
    /**
     * The constructor takes the builder but reads nothing from it, so constructing the
     * implementation has no side effects.
     */
    private DeviceListFragmentSubcomponentImpl(DeviceListFragmentSubcomponentBuilder builder) {

    }

    @Override
    public void inject(DeviceListFragment arg0) {
      injectDeviceListFragment(arg0);
    }

    /**
     * DeviceListFragment receives only the support-fragment dispatcher. Any view model it uses is
     * not supplied by this component.
     */
    private DeviceListFragment injectDeviceListFragment(DeviceListFragment instance) {
      dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, injectorFactory());
      return instance;
    }

    private dagger.android.DispatchingAndroidInjector<android.support.v4.app.Fragment> injectorFactory() {
      return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(injectorMap());
    }

    private Map<Class<? extends android.support.v4.app.Fragment>, javax.inject.Provider<dagger.android.AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>> injectorMap() {
      return dagger.internal.MapBuilder.<Class<? extends android.support.v4.app.Fragment>, javax.inject.Provider<dagger.android.AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>newMapBuilder(6).put(LocalisationListFragment.class, (javax.inject.Provider) DaggerAppComponent.this.localisationListFragmentProvider).put(MeasureFragment.class, (javax.inject.Provider) DaggerAppComponent.this.measureFragmentProvider).put(DeviceListFragment.class, (javax.inject.Provider) DaggerAppComponent.this.deviceListFragmentProvider).put(ManualDataEntryFragment.class, (javax.inject.Provider) DaggerAppComponent.this.manualDataEntryFragmentProvider).put(HistoryListFragment.class, (javax.inject.Provider) DaggerAppComponent.this.historyListFragmentProvider).put(BluetoothDevicesFragment.class, (javax.inject.Provider) DaggerAppComponent.this.mainFragmentProvider).build();
    }
  }

  /**
   * Each manualDataEntryFragmentProvider.get() returns a new instance of this builder, and build()
   * throws unless a ManualDataEntryFragment was passed to a(...).
   */
  private final class ManualDataEntryFragmentSubcomponentBuilder
      extends ManualDataEntryComponent.ManualDataEntryFragmentSubcomponent.Builder
      {
    private ManualDataEntryFragment fragment;

    public ManualDataEntryComponent.ManualDataEntryFragmentSubcomponent build() {
      if (fragment == null) {
        throw new IllegalStateException(ManualDataEntryFragment.class.getCanonicalName() + " must be set");
      }
      return new ManualDataEntryFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ManualDataEntryFragment arg0) {
      this.fragment = dagger.internal.Preconditions.checkNotNull(arg0);
    }

    public dagger.android.AndroidInjector b() {
      return build();
    }
  }

  /**
   * Like the device list implementation, this one holds no view-model fields, and its constructor
   * does nothing.
   */
  private final class ManualDataEntryFragmentSubcomponentImpl
      implements ManualDataEntryComponent.ManualDataEntryFragmentSubcomponent {
    private ManualDataEntryFragmentSubcomponentImpl(ManualDataEntryFragmentSubcomponentBuilder builder) {

    }

    @Override
    public void inject(ManualDataEntryFragment arg0) {
      injectManualDataEntryFragment(arg0);
    }

    /**
     * ManualDataEntryFragment receives only the support-fragment dispatcher.
     * ManualDataEntryViewModel appears in other factories' maps, but no factory is injected here.
     */
    private ManualDataEntryFragment injectManualDataEntryFragment(ManualDataEntryFragment instance) {
      dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, injectorFactory());
      return instance;
    }

    private dagger.android.DispatchingAndroidInjector<android.support.v4.app.Fragment> injectorFactory() {
      return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(injectorMap());
    }

    private Map<Class<? extends android.support.v4.app.Fragment>, javax.inject.Provider<dagger.android.AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>> injectorMap() {
      return dagger.internal.MapBuilder.<Class<? extends android.support.v4.app.Fragment>, javax.inject.Provider<dagger.android.AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>newMapBuilder(6).put(LocalisationListFragment.class, (javax.inject.Provider) DaggerAppComponent.this.localisationListFragmentProvider).put(MeasureFragment.class, (javax.inject.Provider) DaggerAppComponent.this.measureFragmentProvider).put(DeviceListFragment.class, (javax.inject.Provider) DaggerAppComponent.this.deviceListFragmentProvider).put(ManualDataEntryFragment.class, (javax.inject.Provider) DaggerAppComponent.this.manualDataEntryFragmentProvider).put(HistoryListFragment.class, (javax.inject.Provider) DaggerAppComponent.this.historyListFragmentProvider).put(BluetoothDevicesFragment.class, (javax.inject.Provider) DaggerAppComponent.this.mainFragmentProvider).build();
    }
  }

  /**
   * Each historyListFragmentProvider.get() returns a new instance of this builder, which must
   * receive a HistoryListFragment before build().
   */
  private final class HistoryListFragmentSubcomponentBuilder
      extends HistoryListFragmentModule.HistoryListFragmentSubcomponent.HistoryListFragmentSubcomponentBuilder
      {
    private HistoryListFragment fragment;

    public HistoryListFragmentModule.HistoryListFragmentSubcomponent build() {
      if (fragment == null) {
        throw new IllegalStateException(HistoryListFragment.class.getCanonicalName() + " must be set");
      }
      return new HistoryListFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(HistoryListFragment arg0) {
      this.fragment = dagger.internal.Preconditions.checkNotNull(arg0);
    }

    public dagger.android.AndroidInjector b() {
      return build();
    }
  }

  private final class HistoryListFragmentSubcomponentImpl
      implements HistoryListFragmentModule.HistoryListFragmentSubcomponent {
    private javax.inject.Provider<MainViewModel> mainViewModelProvider;

    private javax.inject.Provider<LoginViewModel> loginViewModelProvider;

    private javax.inject.Provider<MeasureViewModel> measureViewModelProvider;

    private javax.inject.Provider<LocalisationListViewModel> localisationListViewModelProvider;

    private javax.inject.Provider<HistoryListViewModel> historyListViewModelProvider;

    private javax.inject.Provider<HistoryViewModel> historyViewModelProvider;

    private HistoryListFragmentSubcomponentImpl(HistoryListFragmentSubcomponentBuilder builder) {

      initialize(builder);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final HistoryListFragmentSubcomponentBuilder builder) {
      this.mainViewModelProvider = MainViewModelFactory.create(userManagerProvider, deleteTableDaoProvider, appExecutorsProvider);
      this.loginViewModelProvider = LoginViewModelFactory.create(userManagerProvider, loginRepositoryProvider);
      this.measureViewModelProvider = MeasureViewModelFactory.create(analyzeApiProvider, historyItineraryDaoProvider, localItineraryDaoProvider);
      this.localisationListViewModelProvider = LocalisationListViewModelFactory.create(userManagerProvider, localItineraryDaoProvider, historyItineraryDaoProvider);
      // HistoryListViewModelFactory takes only the history itinerary DAO source.
      this.historyListViewModelProvider = HistoryListViewModelFactory.create(historyItineraryDaoProvider);
      this.historyViewModelProvider = HistoryViewModelFactory.create(analyzeApiProvider, historyItineraryDaoProvider);
    }

    @Override
    public void inject(HistoryListFragment arg0) {
      injectHistoryListFragment(arg0);
    }

    /**
     * HistoryListFragment gets its dispatcher and then a ViewModelFactory through
     * HistoryListFragmentInjection.
     */
    private HistoryListFragment injectHistoryListFragment(HistoryListFragment instance) {
      dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, injectorFactory());
      HistoryListFragmentInjection.injectViewModelFactory(instance, viewModelFactory());
      return instance;
    }

    private dagger.android.DispatchingAndroidInjector<android.support.v4.app.Fragment> injectorFactory() {
      return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(injectorMap());
    }

    private Map<Class<? extends android.support.v4.app.Fragment>, javax.inject.Provider<dagger.android.AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>> injectorMap() {
      return dagger.internal.MapBuilder.<Class<? extends android.support.v4.app.Fragment>, javax.inject.Provider<dagger.android.AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>newMapBuilder(6).put(LocalisationListFragment.class, (javax.inject.Provider) DaggerAppComponent.this.localisationListFragmentProvider).put(MeasureFragment.class, (javax.inject.Provider) DaggerAppComponent.this.measureFragmentProvider).put(DeviceListFragment.class, (javax.inject.Provider) DaggerAppComponent.this.deviceListFragmentProvider).put(ManualDataEntryFragment.class, (javax.inject.Provider) DaggerAppComponent.this.manualDataEntryFragmentProvider).put(HistoryListFragment.class, (javax.inject.Provider) DaggerAppComponent.this.historyListFragmentProvider).put(BluetoothDevicesFragment.class, (javax.inject.Provider) DaggerAppComponent.this.mainFragmentProvider).build();
    }

    private ViewModelFactory viewModelFactory() {
      return new ViewModelFactory(viewModelMap());
    }

    private Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>> viewModelMap() {
      return dagger.internal.MapBuilder.<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>>newMapBuilder(10).put(MainViewModel.class, (javax.inject.Provider) mainViewModelProvider).put(LoginViewModel.class, (javax.inject.Provider) loginViewModelProvider).put(MeasureViewModel.class, (javax.inject.Provider) measureViewModelProvider).put(LocalisationListViewModel.class, (javax.inject.Provider) localisationListViewModelProvider).put(MeasureFragmentViewModel.class, (javax.inject.Provider) MeasureFragmentViewModelFactory.getInstance()).put(DeviceDetailsViewModel.class, (javax.inject.Provider) DeviceDetailsViewModelFactory.getInstance()).put(DeviceDetailsListViewModel.class, (javax.inject.Provider) DeviceDetailsListViewModelFactory.getInstance()).put(ManualDataEntryViewModel.class, (javax.inject.Provider) ManualDataEntryViewModelFactory.getInstance()).put(HistoryListViewModel.class, (javax.inject.Provider) historyListViewModelProvider).put(HistoryViewModel.class, (javax.inject.Provider) historyViewModelProvider).build();
    }
  }

  /**
   * Builders from mainFragmentProvider store a BluetoothDevicesFragment, and build() names that
   * class in its IllegalStateException when the fragment was not set.
   */
  private final class MainFragmentSubcomponentBuilder
      extends MainFragmentInjectors.MainFragmentInjector.MainFragmentInjectorBuilder
      {

    private BluetoothDevicesFragment fragment;

    public MainFragmentInjectors.MainFragmentInjector build() {
      if (fragment == null) {
        throw new IllegalStateException(BluetoothDevicesFragment.class.getCanonicalName() + " must be set");
      }
      return new MainFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(BluetoothDevicesFragment arg0) {
      this.fragment = dagger.internal.Preconditions.checkNotNull(arg0);
    }

    public dagger.android.AndroidInjector b() {
      return build();
    }
  }

  /**
   * This implementation holds no view-model fields, and its constructor ignores the builder, as do
   * the device list and manual data entry implementations.
   */
  private final class MainFragmentSubcomponentImpl
      implements MainFragmentInjectors.MainFragmentInjector {
    private MainFragmentSubcomponentImpl(MainFragmentSubcomponentBuilder builder) {

    }

    @Override
    public void inject(BluetoothDevicesFragment arg0) {
      injectBluetoothDevicesFragment(arg0);
    }

    /**
     * BluetoothDevicesFragment receives only the support-fragment dispatcher, built from the same
     * six shared builder sources as every other injectorMap.
     */
    private BluetoothDevicesFragment injectBluetoothDevicesFragment(BluetoothDevicesFragment instance) {
      dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, injectorFactory());
      return instance;
    }

    private dagger.android.DispatchingAndroidInjector<android.support.v4.app.Fragment> injectorFactory() {
      return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(injectorMap());
    }

    private Map<Class<? extends android.support.v4.app.Fragment>, javax.inject.Provider<dagger.android.AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>> injectorMap() {
      return dagger.internal.MapBuilder.<Class<? extends android.support.v4.app.Fragment>, javax.inject.Provider<dagger.android.AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>newMapBuilder(6).put(LocalisationListFragment.class, (javax.inject.Provider) DaggerAppComponent.this.localisationListFragmentProvider).put(MeasureFragment.class, (javax.inject.Provider) DaggerAppComponent.this.measureFragmentProvider).put(DeviceListFragment.class, (javax.inject.Provider) DaggerAppComponent.this.deviceListFragmentProvider).put(ManualDataEntryFragment.class, (javax.inject.Provider) DaggerAppComponent.this.manualDataEntryFragmentProvider).put(HistoryListFragment.class, (javax.inject.Provider) DaggerAppComponent.this.historyListFragmentProvider).put(BluetoothDevicesFragment.class, (javax.inject.Provider) DaggerAppComponent.this.mainFragmentProvider).build();
    }
  }
}
