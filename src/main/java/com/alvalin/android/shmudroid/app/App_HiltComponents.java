/*
 * Declares the whole dependency-injection tree for Dagger and Hilt. SingletonC is the root, with
 * ServiceC and ActivityRetainedC below it, ActivityC and ViewModelC below ActivityRetainedC,
 * FragmentC and ViewC below ActivityC, and ViewWithFragmentC below FragmentC. A parent learns of a
 * child only by listing a small module that names the child in subcomponents and binds the child's
 * builder to Hilt's generic builder type. At run time a Hilt component manager asks the parent for
 * that generic builder through an entry point the parent implements, then seeds it and builds the
 * child. The injector interfaces each component implements decide which Android classes it can
 * inject.
 */
package com.alvalin.android.shmudroid.app;

import androidx.hilt.work.HiltWrapper_WorkerFactoryModule;

import com.alvalin.android.shmudroid.MainActivity_GeneratedInjector;
import com.alvalin.android.shmudroid.app.di.AppModule;
import com.alvalin.android.shmudroid.app.di.EnvModule;
import com.alvalin.android.shmudroid.app.di.RepoModule;
import com.alvalin.android.shmudroid.receiver.AppUpgradedReceiver_GeneratedInjector;
import com.alvalin.android.shmudroid.service.FCMService_GeneratedInjector;
import com.alvalin.android.shmudroid.service.HCMService_GeneratedInjector;
import com.alvalin.android.shmudroid.service.MeteoWarningSyncWorker_HiltModule;
import com.alvalin.android.shmudroid.ui.alaef.ALaefDetailFragment_GeneratedInjector;
import com.alvalin.android.shmudroid.ui.alaef.ALaefDetailViewModel_HiltModules;
import com.alvalin.android.shmudroid.ui.settings.SettingsFragment_GeneratedInjector;
import com.alvalin.android.shmudroid.ui.settings.SettingsViewModel_HiltModules;
import com.alvalin.android.shmudroid.ui.view.AboutFragment_GeneratedInjector;
import com.alvalin.android.shmudroid.ui.view.AladinForecastDetailActivity_GeneratedInjector;
import com.alvalin.android.shmudroid.ui.view.AladinForecastDetailFragment_GeneratedInjector;
import com.alvalin.android.shmudroid.ui.view.EpsgramForecastDetailFragment_GeneratedInjector;
import com.alvalin.android.shmudroid.ui.view.ForecastFragment_GeneratedInjector;
import com.alvalin.android.shmudroid.ui.view.GraphicCurrentWeatherDetailFragment_GeneratedInjector;
import com.alvalin.android.shmudroid.ui.view.LocationPickerActivity_GeneratedInjector;
import com.alvalin.android.shmudroid.ui.view.RadarDetailActivity_GeneratedInjector;
import com.alvalin.android.shmudroid.ui.view.WeatherFragment_GeneratedInjector;
import com.alvalin.android.shmudroid.ui.view.WidgetOrderFragment_GeneratedInjector;
import com.alvalin.android.shmudroid.ui.viewmodel.AboutViewModel_HiltModules;
import com.alvalin.android.shmudroid.ui.viewmodel.AladinForecastDetailViewModel_HiltModules;
import com.alvalin.android.shmudroid.ui.viewmodel.EpsgramForecastDetailViewModel_HiltModules;
import com.alvalin.android.shmudroid.ui.viewmodel.ForecastViewModel_HiltModules;
import com.alvalin.android.shmudroid.ui.viewmodel.GraphicCurrentWeatherDetailViewModel_HiltModules;
import com.alvalin.android.shmudroid.ui.viewmodel.LocationPickerViewModel_HiltModules;
import com.alvalin.android.shmudroid.ui.viewmodel.MainViewModel_HiltModules;
import com.alvalin.android.shmudroid.ui.viewmodel.RadarDetailViewModel_HiltModules;
import com.alvalin.android.shmudroid.ui.viewmodel.WeatherViewModel_HiltModules;
import com.alvalin.android.shmudroid.ui.viewmodel.WidgetOrderViewModel_HiltModules;
import com.alvalin.android.shmudroid.widgets.aladin.AladinWidgetConfigureActivity_GeneratedInjector;
import com.alvalin.android.shmudroid.widgets.aladin.AladinWidget_GeneratedInjector;
import com.alvalin.android.shmudroid.widgets.radar.RadarConfigureActivity_GeneratedInjector;
import com.alvalin.android.shmudroid.widgets.radar.RadarWidget_GeneratedInjector;
import com.alvalin.android.shmudroid.widgets.weather.WeatherWidget_GeneratedInjector;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

/**
 * The Dagger components of the application, from the singleton component down to the
 * view components, together with the modules that bind their builders.
 */
public final class App_HiltComponents {

  /**
   * Only a holder for the nested component types; the private constructor and the final class keep
   * it from being instantiated or extended.
   */
  private App_HiltComponents() {
  }

  /**
   * The root component, living as long as the application.
   */
  @Component(
      modules = {
          AppModule.class,
          App_HiltComponents.ActivityRetainedCBuilderModule.class,
          App_HiltComponents.ServiceCBuilderModule.class,
          ApplicationContextModule.class,
          EnvModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          HiltWrapper_WorkerFactoryModule.class,
          MeteoWarningSyncWorker_HiltModule.class,
          RepoModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements App_GeneratedInjector,
      HiltWrapper_MyAppGlideModule_MyAppGlideModuleEntryPoint,
      AppUpgradedReceiver_GeneratedInjector,
      AladinWidget_GeneratedInjector,
      RadarWidget_GeneratedInjector,
      WeatherWidget_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  /**
   * SingletonC lists this module, which makes ServiceC a child of the root, so service-scoped
   * objects can depend on singletons but singletons cannot depend on them.
   */
  @dagger.Module(subcomponents = App_HiltComponents.ServiceC.class)
  interface ServiceCBuilderModule {
    /**
     * Hilt's service component manager reads a ServiceComponentBuilder from the root through
     * ServiceComponentBuilderEntryPoint; without this binding that request resolves to nothing and
     * Dagger rejects the graph.
     */
    @Binds
    ServiceComponentBuilder bind(App_HiltComponents.ServiceC.Builder builder);
  }

  /**
   * The component for services.
   */
  @Subcomponent
  @ServiceScoped
  public abstract static class ServiceC implements
      FCMService_GeneratedInjector,
      HCMService_GeneratedInjector,
      ServiceComponent,
      GeneratedComponent {

    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * SingletonC also lists this module, which places ActivityRetainedC under the root; the retained
   * component in turn lists the activity and view model builder modules.
   */
  @dagger.Module(subcomponents = App_HiltComponents.ActivityRetainedC.class)
  interface ActivityRetainedCBuilderModule {
    /**
     * Supplies the builder that the root exposes through the ActivityRetainedComponentBuilder
     * entry point, which Hilt's retained component manager uses to create a component that
     * survives activity configuration changes.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(
        App_HiltComponents.ActivityRetainedC.Builder builder);
  }

  /**
   * The component that outlives activity configuration changes.
   */
  @Subcomponent(
      modules = {
          ALaefDetailViewModel_HiltModules.KeyModule.class,
          AboutViewModel_HiltModules.KeyModule.class,
          AladinForecastDetailViewModel_HiltModules.KeyModule.class,
          App_HiltComponents.ActivityCBuilderModule.class,
          App_HiltComponents.ViewModelCBuilderModule.class,
          EpsgramForecastDetailViewModel_HiltModules.KeyModule.class,
          ForecastViewModel_HiltModules.KeyModule.class,
          GraphicCurrentWeatherDetailViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_SavedStateHandleModule.class,
          LocationPickerViewModel_HiltModules.KeyModule.class,
          MainViewModel_HiltModules.KeyModule.class,
          RadarDetailViewModel_HiltModules.KeyModule.class,
          SettingsViewModel_HiltModules.KeyModule.class,
          WeatherViewModel_HiltModules.KeyModule.class,
          WidgetOrderViewModel_HiltModules.KeyModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {

    // The retained component this builder produces holds the @ActivityRetainedScoped cache. Each
    // view model's KeyModule is installed here, one level above the ViewModelC that holds the
    // matching BindsModule.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * ActivityRetainedC lists this module, so each ActivityC is built from a retained component and
   * can reach its retained-scoped and singleton bindings.
   */
  @dagger.Module(subcomponents = App_HiltComponents.ActivityC.class)
  interface ActivityCBuilderModule {
    /**
     * ActivityComponentManager obtains the builder through ActivityComponentBuilderEntryPoint,
     * which ActivityRetainedC implements, and receives it as the generic ActivityComponentBuilder
     * bound here.
     */
    @Binds
    ActivityComponentBuilder bind(App_HiltComponents.ActivityC.Builder builder);
  }

  /**
   * The component for activities.
   */
  @Subcomponent(
      modules = {
          App_HiltComponents.FragmentCBuilderModule.class,
          App_HiltComponents.ViewCBuilderModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class
      }
  )
  @ActivityScoped
  public abstract static class ActivityC implements MainActivity_GeneratedInjector,
      AladinForecastDetailActivity_GeneratedInjector,
      LocationPickerActivity_GeneratedInjector,
      RadarDetailActivity_GeneratedInjector,
      AladinWidgetConfigureActivity_GeneratedInjector,
      RadarConfigureActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {

    // Inherits the Activity setter and build() from ActivityComponentBuilder. Each new activity
    // instance gets a new ActivityC, so @ActivityScoped objects are recreated after a
    // configuration change while the parent's retained objects carry over.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * ActivityC lists this module, so fragments see the bindings of their host activity's component.
   */
  @dagger.Module(subcomponents = App_HiltComponents.FragmentC.class)
  interface FragmentCBuilderModule {
    /**
     * FragmentComponentManager reaches this builder through FragmentComponentBuilderEntryPoint on
     * ActivityC, seeds it with the fragment, and builds one FragmentC per fragment instance.
     */
    @Binds
    FragmentComponentBuilder bind(App_HiltComponents.FragmentC.Builder builder);
  }

  /**
   * The component for fragments.
   */
  @Subcomponent(modules = App_HiltComponents.ViewWithFragmentCBuilderModule.class)
  @FragmentScoped
  public abstract static class FragmentC implements ALaefDetailFragment_GeneratedInjector,
      SettingsFragment_GeneratedInjector,
      AboutFragment_GeneratedInjector,
      AladinForecastDetailFragment_GeneratedInjector,
      EpsgramForecastDetailFragment_GeneratedInjector,
      ForecastFragment_GeneratedInjector,
      GraphicCurrentWeatherDetailFragment_GeneratedInjector,
      WeatherFragment_GeneratedInjector,
      WidgetOrderFragment_GeneratedInjector,
      FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {

    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * ActivityC lists this module as well: views inside an activity get a ViewC whose parent is the
   * activity component, not a fragment component.
   */
  @dagger.Module(subcomponents = App_HiltComponents.ViewC.class)
  interface ViewCBuilderModule {
    /**
     * ViewComponentManager requests this builder through ViewComponentBuilderEntryPoint, which
     * ActivityC implements.
     */
    @Binds
    ViewComponentBuilder bind(App_HiltComponents.ViewC.Builder builder);
  }

  /**
   * The component for views.
   */
  @Subcomponent
  @ViewScoped
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {

    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * ActivityRetainedC lists this module rather than ActivityC, so view models can depend on
   * retained-scoped and singleton bindings but never on activity- or fragment-scoped ones.
   */
  @dagger.Module(subcomponents = App_HiltComponents.ViewModelC.class)
  interface ViewModelCBuilderModule {
    /**
     * HiltViewModelFactory reaches this builder through the creator entry point that ActivityC
     * implements and builds a new ViewModelC for each view model it creates. It then reads the
     * view model providers through ViewModelFactoriesEntryPoint, which ViewModelC implements.
     */
    @Binds
    ViewModelComponentBuilder bind(App_HiltComponents.ViewModelC.Builder builder);
  }

  /**
   * The component for view models.
   */
  @Subcomponent(
      modules = {
          ALaefDetailViewModel_HiltModules.BindsModule.class,
          AboutViewModel_HiltModules.BindsModule.class,
          AladinForecastDetailViewModel_HiltModules.BindsModule.class,
          EpsgramForecastDetailViewModel_HiltModules.BindsModule.class,
          ForecastViewModel_HiltModules.BindsModule.class,
          GraphicCurrentWeatherDetailViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          LocationPickerViewModel_HiltModules.BindsModule.class,
          MainViewModel_HiltModules.BindsModule.class,
          RadarDetailViewModel_HiltModules.BindsModule.class,
          SettingsViewModel_HiltModules.BindsModule.class,
          WeatherViewModel_HiltModules.BindsModule.class,
          WidgetOrderViewModel_HiltModules.BindsModule.class
      }
  )
  @ViewModelScoped
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {

    // Each ViewModelC serves one view model, so @ViewModelScoped objects are shared only among
    // that view model's dependencies; the builder's seed setters come from
    // ViewModelComponentBuilder.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * FragmentC lists this module, so views created inside a fragment can inject fragment-scoped
   * objects, unlike views under ViewC.
   */
  @dagger.Module(subcomponents = App_HiltComponents.ViewWithFragmentC.class)
  interface ViewWithFragmentCBuilderModule {
    /**
     * ViewComponentManager reaches this builder through ViewWithFragmentComponentBuilderEntryPoint
     * on FragmentC.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(
        App_HiltComponents.ViewWithFragmentC.Builder builder);
  }

  /**
   * The component for views that are attached to a fragment.
   */
  @Subcomponent
  @ViewScoped
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {

    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }
}
