/*
 * Defines the Dagger/Hilt component tree for the app: a singleton root with an activity-retained
 * child, under which sit activity, view-model, fragment and view components, plus a service
 * component under the root. Parent-child links come from the small builder modules, each naming
 * one subcomponent and binding its Builder to the matching Hilt builder interface. Hilt's
 * component managers find those builders through the entry-point interfaces each component
 * implements. Field injection into an activity, service or App works only through an injector
 * interface that a component implements. Every class here is abstract, and Dagger supplies the
 * implementations.
 */
package com.bridaro.cloudconnect;

import com.bridaro.cc.CCVpnService_GeneratedInjector;
import com.bridaro.cloudconnect.di.RepositoriesModule;
import com.bridaro.cloudconnect.ui.AuthActivity_GeneratedInjector;
import com.bridaro.cloudconnect.ui.BindAuthenticatorActivity2_GeneratedInjector;
import com.bridaro.cloudconnect.ui.BindAuthenticatorActivity_GeneratedInjector;
import com.bridaro.cloudconnect.ui.BindSecurityActivity2_GeneratedInjector;
import com.bridaro.cloudconnect.ui.BindSecurityActivity_GeneratedInjector;
import com.bridaro.cloudconnect.ui.ConnectActivity2_GeneratedInjector;
import com.bridaro.cloudconnect.ui.ConnectActivity_GeneratedInjector;
import com.bridaro.cloudconnect.ui.LoginActivity_GeneratedInjector;
import com.bridaro.cloudconnect.ui.LoginEntryActivity_GeneratedInjector;
import com.bridaro.cloudconnect.ui.LoginIdpActivity_GeneratedInjector;
import com.bridaro.cloudconnect.ui.LoginPasswordActivity_GeneratedInjector;
import com.bridaro.cloudconnect.ui.PasswordResetActivity2_GeneratedInjector;
import com.bridaro.cloudconnect.ui.PasswordResetActivity_GeneratedInjector;
import com.bridaro.cloudconnect.ui.RegisterActivity_GeneratedInjector;
import com.bridaro.cloudconnect.ui.SignUpActivity_GeneratedInjector;
import com.bridaro.cloudconnect.ui.SplashActivity_GeneratedInjector;
import com.bridaro.cloudconnect.ui.WebActivity_GeneratedInjector;
import com.bridaro.cloudconnect.viewmodel.AuthViewModel_HiltModules;
import com.bridaro.cloudconnect.viewmodel.BindAuthenticatorViewModel_HiltModules;
import com.bridaro.cloudconnect.viewmodel.BindSecurityViewModel_HiltModules;
import com.bridaro.cloudconnect.viewmodel.ConnectViewModel_HiltModules;
import com.bridaro.cloudconnect.viewmodel.LoginViewModel_HiltModules;
import com.bridaro.cloudconnect.viewmodel.PasswordResetViewModel_HiltModules;
import com.bridaro.cloudconnect.viewmodel.RegisterViewModel_HiltModules;
import com.bridaro.cloudconnect.viewmodel.SplashViewModel_HiltModules;
import com.bridaro.vpn.NxVpnService_GeneratedInjector;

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
import dagger.hilt.android.internal.managers.HiltWrapper_ActivitySavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

/**
 * Serves only as a container for the nested modules and component classes and holds no state.
 */
public final class App_HiltComponents {
  private App_HiltComponents() {
  }

  /**
   * Naming ActivityC as a subcomponent makes it a child of whichever component installs this
   * module; ActivityRetainedC installs it, so activity components sit below the retained scope.
   */
  @dagger.Module(subcomponents = ActivityC.class)
  interface ActivityCBuilderModule {
    /**
     * Aliases the Dagger builder to Hilt's ActivityComponentBuilder so that
     * ActivityComponentManager can build an ActivityC without knowing this concrete type. It
     * reaches the builder through the ActivityComponentBuilderEntryPoint that ActivityRetainedC
     * implements.
     */
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Installed in SingletonC, which makes ActivityRetainedC a direct child of the root.
   */
  @dagger.Module(subcomponents = ActivityRetainedC.class)
  interface ActivityRetainedCBuilderModule {
    /**
     * The root hands out this builder through the
     * HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint that
     * SingletonC implements.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Installed in ActivityC, so each fragment component is a child of an activity component and
   * sees its bindings.
   */
  @dagger.Module(subcomponents = FragmentC.class)
  interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Installed in SingletonC, so service components skip the activity levels and see only root
   * bindings. ServiceComponentManager gets the builder through the entry point SingletonC
   * implements.
   */
  @dagger.Module(subcomponents = ServiceC.class)
  interface ServiceCBuilderModule {
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * Installed in ActivityC, so plain view components are children of an activity component.
   * ViewComponentManager gets the builder through ActivityC's ViewComponentBuilderEntryPoint.
   */
  @dagger.Module(subcomponents = ViewC.class)
  interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC rather than ActivityC, so view models are built from the
   * retained scope and cannot depend on activity-level bindings.
   */
  @dagger.Module(subcomponents = ViewModelC.class)
  interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Installed in FragmentC, which makes fragment-bound views grandchildren of the activity
   * component. FragmentC exposes this builder through ViewWithFragmentComponentBuilderEntryPoint.
   */
  @dagger.Module(subcomponents = ViewWithFragmentC.class)
  interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  @Component(
      modules = {
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          ApplicationContextModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          RepositoriesModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements App_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent,
      GeneratedComponent {
  }

  /**
   * Installs both the ActivityC and ViewModelC builder modules, so activities and view models
   * share this retained parent, which in Hilt outlives configuration changes. Each KeyModule
   * registers a view-model class that Hilt's factory may create; a view model missing here is not
   * created through the Hilt factory.
   */
  @Subcomponent(
      modules = {
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          AuthViewModel_HiltModules.KeyModule.class,
          BindAuthenticatorViewModel_HiltModules.KeyModule.class,
          BindSecurityViewModel_HiltModules.KeyModule.class,
          ConnectViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_ActivitySavedStateHandleModule.class,
          LoginViewModel_HiltModules.KeyModule.class,
          PasswordResetViewModel_HiltModules.KeyModule.class,
          RegisterViewModel_HiltModules.KeyModule.class,
          SplashViewModel_HiltModules.KeyModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // Extends Hilt's builder type so the @Binds in ActivityRetainedCBuilderModule can alias it;
    // every Builder below follows the same pattern.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Each BindsModule adds a view model's provider to the map that HiltViewModelFactory reads
   * through ViewModelFactoriesEntryPoint. For each view model, its KeyModule in ActivityRetainedC
   * and its BindsModule here have to be added or removed together.
   */
  @Subcomponent(
      modules = {
          AuthViewModel_HiltModules.BindsModule.class,
          BindAuthenticatorViewModel_HiltModules.BindsModule.class,
          BindSecurityViewModel_HiltModules.BindsModule.class,
          ConnectViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          LoginViewModel_HiltModules.BindsModule.class,
          PasswordResetViewModel_HiltModules.BindsModule.class,
          RegisterViewModel_HiltModules.BindsModule.class,
          SplashViewModel_HiltModules.BindsModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    // Hilt builds a separate ViewModelC for each view model, so view-model-scoped bindings are not
    // shared between view models.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Implements one injector interface per injectable activity, so an activity missing from this
   * list cannot be field-injected. DefaultViewModelFactories.ActivityEntryPoint lets activities
   * obtain the Hilt view-model factory.
   */
  @Subcomponent(
      modules = {
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class
      }
  )
  public abstract static class ActivityC implements AuthActivity_GeneratedInjector,
      BindAuthenticatorActivity2_GeneratedInjector,
      BindAuthenticatorActivity_GeneratedInjector,
      BindSecurityActivity2_GeneratedInjector,
      BindSecurityActivity_GeneratedInjector,
      ConnectActivity2_GeneratedInjector,
      ConnectActivity_GeneratedInjector,
      LoginActivity_GeneratedInjector,
      LoginEntryActivity_GeneratedInjector,
      LoginIdpActivity_GeneratedInjector,
      LoginPasswordActivity_GeneratedInjector,
      PasswordResetActivity2_GeneratedInjector,
      PasswordResetActivity_GeneratedInjector,
      RegisterActivity_GeneratedInjector,
      SignUpActivity_GeneratedInjector,
      SplashActivity_GeneratedInjector,
      WebActivity_GeneratedInjector,
      ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent {
    // ActivityComponentManager builds one ActivityC for each activity instance.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * FragmentC implements no fragment injector interface, only the view-model factory and
   * view-with-fragment builder entry points.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  public abstract static class FragmentC implements FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    /**
     * Activities reach this builder through the FragmentComponentBuilderEntryPoint that ActivityC
     * implements.
     */
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Installs no modules of its own and only inherits bindings from ActivityC.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Also installs no modules; it inherits from FragmentC, so a fragment-bound view sees that
   * fragment's bindings too.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Child of SingletonC that injects both CCVpnService and NxVpnService, so they can use root
   * bindings but nothing from activity-level components.
   */
  @Subcomponent
  public abstract static class ServiceC implements CCVpnService_GeneratedInjector,
      NxVpnService_GeneratedInjector,
      ServiceComponent, GeneratedComponent {
    /**
     * ServiceComponentManager builds one ServiceC for each service instance.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }
}
