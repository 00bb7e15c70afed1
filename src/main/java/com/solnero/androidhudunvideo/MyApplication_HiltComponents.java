/*
 * Declares the Dagger component tree that Hilt uses to inject this app's Android classes. A
 * singleton root (ApplicationC) has child subcomponents for retained activity state, services,
 * activities, fragments and views, and each is tied to its own scope annotation. A parent reaches
 * a child only through a builder module, whose @Binds method exposes the child's Builder under
 * Hilt's generic builder type. Hilt's component managers then fetch that builder through the
 * entry-point interfaces the parent implements. Each *_GeneratedInjector interface a component
 * implements adds one class to what that component can inject, so a class has to be listed at the
 * matching level.
 */
package com.solnero.androidhudunvideo;

import com.solnero.androidhudunvideo.ui.MainActivity_GeneratedInjector;
import com.solnero.androidrecorder.AudioCovertApplication_GeneratedInjector;
import com.solnero.androidrecorder.module.buy.activity.GooglePayActivity_GeneratedInjector;
import com.solnero.androidrecorder.module.buy.activity.OverTimePayDialog_GeneratedInjector;
import com.solnero.androidrecorder.module.buy.activity.PayLocalActivity_GeneratedInjector;
import com.solnero.androidrecorder.module.buy.activity.PayLocalBActivity_GeneratedInjector;
import com.solnero.androidrecorder.module.buy.activity.PayLocalCActivity_GeneratedInjector;
import com.solnero.androidrecorder.module.buy.activity.VipReminderPayActivity_GeneratedInjector;
import com.solnero.androidrecorder.module.buy.dialog.VipReminderADialog_GeneratedInjector;
import com.solnero.androidrecorder.module.buy.dialog.VipReminderBDialog_GeneratedInjector;
import com.solnero.androidrecorder.module.file.activity.AudioFileSelectActivity_GeneratedInjector;
import com.solnero.androidrecorder.module.file.activity.DocumentImportActivity_GeneratedInjector;
import com.solnero.androidrecorder.module.file.activity.FileCloudSaveActivity_GeneratedInjector;
import com.solnero.androidrecorder.module.file.activity.GoogleImportAudioActivity_GeneratedInjector;
import com.solnero.androidrecorder.module.file.activity.ImportAudioActivity_GeneratedInjector;
import com.solnero.androidrecorder.module.file.activity.SelectAudioBgActivity_GeneratedInjector;
import com.solnero.androidrecorder.module.file.activity.SelectFolderActivity_GeneratedInjector;
import com.solnero.androidrecorder.module.file.activity.SelectLocalBgAudioActivity_GeneratedInjector;
import com.solnero.androidrecorder.module.file.activity.SoundEffectActivity_GeneratedInjector;
import com.solnero.androidrecorder.module.file.activity.SpeakerSetNewActivity_GeneratedInjector;
import com.solnero.androidrecorder.module.file.activity.fileSearch.fileSearch.FileSearchActivity_GeneratedInjector;
import com.solnero.androidrecorder.module.file.activity.fileSearch.folderSearch.FileSearchFolderActivity_GeneratedInjector;
import com.solnero.androidrecorder.module.file.activity.importMultiple.ImportMultipleActivity_GeneratedInjector;
import com.solnero.androidrecorder.module.file.fragment.ExternalAudioMergeFragment_GeneratedInjector;
import com.solnero.androidrecorder.module.file.fragment.FileLibraryMergeFragment_GeneratedInjector;
import com.solnero.androidrecorder.module.file.fragment.ImportAudioVpFragment_GeneratedInjector;
import com.solnero.androidrecorder.module.log.activity.LogActivity_GeneratedInjector;
import com.solnero.androidrecorder.module.login.activity.EditUserInfoActivity_GeneratedInjector;
import com.solnero.androidrecorder.module.login.activity.FastBindActivity_GeneratedInjector;
import com.solnero.androidrecorder.module.login.activity.FastLoginActivity_GeneratedInjector;
import com.solnero.androidrecorder.module.main.activity.ImageAlbumActivity_GeneratedInjector;
import com.solnero.androidrecorder.module.main.activity.ImageCropActivity_GeneratedInjector;
import com.solnero.androidrecorder.module.main.dialog.SelectRecordEffectDialog_GeneratedInjector;
import com.solnero.androidrecorder.module.main.fragment.FileFragment_GeneratedInjector;
import com.solnero.androidrecorder.module.main.fragment.MainFragment_GeneratedInjector;
import com.solnero.androidrecorder.module.main.fragment.ToolsFragment_GeneratedInjector;
import com.solnero.androidrecorder.module.main.fragment.UserFragment_GeneratedInjector;
import com.solnero.androidrecorder.module.other.activity.AccountSecurityActivity_GeneratedInjector;
import com.solnero.androidrecorder.module.other.activity.TextSizeSetActivity_GeneratedInjector;
import com.solnero.androidrecorder.module.record.activity.AudioChangeVoiceActivity_GeneratedInjector;
import com.solnero.androidrecorder.module.record.activity.AudioEditorActivity_GeneratedInjector;
import com.solnero.androidrecorder.module.record.activity.AudioMixingActivity_GeneratedInjector;
import com.solnero.androidrecorder.module.record.activity.AudioReviewActivity_GeneratedInjector;
import com.solnero.androidrecorder.module.record.activity.AudioSplitActivity_GeneratedInjector;
import com.solnero.androidrecorder.module.record.activity.AudioStereoSurroundActivity_GeneratedInjector;
import com.solnero.androidrecorder.module.record.activity.FileManagerActivity_GeneratedInjector;
import com.solnero.androidrecorder.module.record.activity.ProofEditActivity_GeneratedInjector;
import com.solnero.androidrecorder.module.record.activity.RecordAndTranslatingActivity_GeneratedInjector;
import com.solnero.androidrecorder.module.record.activity.RecorderActivity_GeneratedInjector;
import com.solnero.androidrecorder.module.record.activity.TextToVoiceActivity_GeneratedInjector;
import com.solnero.androidrecorder.module.record.activity.VideoShareActivity_GeneratedInjector;
import com.solnero.androidrecorder.module.record.activity.audioFileMerge.AudioFileMergeSearchActivity_GeneratedInjector;
import com.solnero.androidrecorder.module.record.activity.audioFileMerge.AudioFilesMergeActivity_GeneratedInjector;
import com.solnero.androidrecorder.module.record.activity.recorder.VoiceChangerRecorderActivity_GeneratedInjector;
import com.solnero.androidrecorder.module.record.activity.recorderPrompt.PrompterSetActivity_GeneratedInjector;
import com.solnero.androidrecorder.module.record.activity.recorderPrompt.RecorderPromptActivity_GeneratedInjector;
import com.solnero.androidrecorder.module.record.activity.simInterpretation.SimultaneousInterpretationActivity_GeneratedInjector;
import com.solnero.androidrecorder.module.record.activity.translate.AudioStereoSynthesisActivity_GeneratedInjector;
import com.solnero.androidrecorder.module.record.activity.translate.TranslateActivity_GeneratedInjector;
import com.solnero.androidrecorder.module.start.activity.GuideActivity_GeneratedInjector;
import com.solnero.androidrecorder.module.start.activity.WelcomeNewActivity_GeneratedInjector;
import com.solnero.androidrecorder.view.progressbar.frameFlagDialog.FrameFlagDialog_GeneratedInjector;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ApplicationComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.migration.DisableInstallInCheck;

import javax.inject.Singleton;

public final class MyApplication_HiltComponents {
  /**
   * The nested types are all the class holds; the private constructor keeps it from being
   * instantiated.
   */
  private MyApplication_HiltComponents() {}

  /**
   * Hilt requires every module to declare where it is installed. DisableInstallInCheck lifts that
   * rule for these builder modules, which carry only the binding for their subcomponent's builder.
   */
  @dagger.Module(subcomponents = ViewWithFragmentC.class)
  @DisableInstallInCheck
  abstract interface ViewWithFragmentCBuilderModule {
    /**
     * ViewWithFragmentC.Builder extends ViewWithFragmentComponentBuilder, so this is a plain
     * upcast. Any request for the generic builder inside the component that installs this module
     * (FragmentC) gets this subcomponent's builder.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  @dagger.Module(subcomponents = ViewC.class)
  @DisableInstallInCheck
  abstract interface ViewCBuilderModule {
    /**
     * Installed by ActivityC, so a request there for the generic view builder creates ViewC, a
     * child of the activity component rather than of a fragment.
     */
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  @dagger.Module(subcomponents = ServiceC.class)
  @DisableInstallInCheck
  abstract interface ServiceCBuilderModule {
    /**
     * Installed by ApplicationC, so a service component hangs directly off the singleton root.
     * Services can see application bindings but nothing activity- or fragment-scoped.
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  @dagger.Module(subcomponents = FragmentC.class)
  @DisableInstallInCheck
  abstract interface FragmentCBuilderModule {
    /**
     * Installed by ActivityC, so each fragment component is built from an activity component and
     * inherits that activity's scoped bindings.
     */
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  @dagger.Module(subcomponents = ActivityRetainedC.class)
  @DisableInstallInCheck
  abstract interface ActivityRetainedCBuilderModule {
    /**
     * Installed by ApplicationC; this is the only route from the root down toward activities,
     * since ActivityC is reachable only through ActivityRetainedC.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  @dagger.Module(subcomponents = ActivityC.class)
  @DisableInstallInCheck
  abstract interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * View component for views tied to a fragment: as a child of FragmentC it can see fragment,
   * activity and application bindings. It installs no modules, so nothing is created below it.
   */
  @Subcomponent
  @ViewScoped
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * Adds no methods of its own; the view setter and build() come from the inherited Hilt builder
     * interface, and Dagger implements it.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  @Subcomponent
  @ViewScoped
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  @Subcomponent
  @ServiceScoped
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * Fragment-level component. The injector interfaces cover the fragments and dialogs this
   * component can inject; a fragment missing from this list cannot be injected here.
   * FragmentEntryPoint gives Hilt access to the default ViewModel factory for fragments.
   * ViewWithFragmentComponentBuilderEntryPoint lets ViewComponentManager fetch the builder that
   * the installed ViewWithFragmentCBuilderModule binds.
   */
  @Subcomponent(modules = ViewWithFragmentCBuilderModule.class)
  @FragmentScoped
  public abstract static class FragmentC implements OverTimePayDialog_GeneratedInjector,
      VipReminderADialog_GeneratedInjector,
      VipReminderBDialog_GeneratedInjector,
      ExternalAudioMergeFragment_GeneratedInjector,
      FileLibraryMergeFragment_GeneratedInjector,
      ImportAudioVpFragment_GeneratedInjector,
      SelectRecordEffectDialog_GeneratedInjector,
      FileFragment_GeneratedInjector,
      MainFragment_GeneratedInjector,
      ToolsFragment_GeneratedInjector,
      UserFragment_GeneratedInjector,
      FrameFlagDialog_GeneratedInjector,
      FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  @Component(modules = {ActivityRetainedCBuilderModule.class, ServiceCBuilderModule.class})
  @Singleton
  public abstract static class ApplicationC implements MyApplication_GeneratedInjector,
      AudioCovertApplication_GeneratedInjector,
      ApplicationComponent,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      GeneratedComponent {
  }

  /**
   * Middle layer between the application and individual activity components.
   * ActivityComponentBuilderEntryPoint lets ActivityComponentManager get the activity builder from
   * here. The lifecycle entry point exposes this component's retained lifecycle to Hilt's manager.
   */
  @Subcomponent(modules = ActivityCBuilderModule.class)
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Activity-level component, listing an injector for each activity that can be injected. Two
   * MainActivity injectors from different packages appear; the second is written fully qualified
   * because the simple name is already taken by the import. Installing both FragmentCBuilderModule
   * and ViewCBuilderModule makes FragmentC and ViewC its children. The remaining entry points
   * expose the activity ViewModel factory and the fragment and view builders to Hilt's managers.
   */
  @Subcomponent(modules = {FragmentCBuilderModule.class, ViewCBuilderModule.class})
  @ActivityScoped
  public abstract static class ActivityC implements MainActivity_GeneratedInjector,
      GooglePayActivity_GeneratedInjector,
      PayLocalActivity_GeneratedInjector,
      PayLocalBActivity_GeneratedInjector,
      PayLocalCActivity_GeneratedInjector,
      VipReminderPayActivity_GeneratedInjector,
      AudioFileSelectActivity_GeneratedInjector,
      DocumentImportActivity_GeneratedInjector,
      FileCloudSaveActivity_GeneratedInjector,
      GoogleImportAudioActivity_GeneratedInjector,
      ImportAudioActivity_GeneratedInjector,
      SelectAudioBgActivity_GeneratedInjector,
      SelectFolderActivity_GeneratedInjector,
      SelectLocalBgAudioActivity_GeneratedInjector,
      SoundEffectActivity_GeneratedInjector,
      SpeakerSetNewActivity_GeneratedInjector,
      FileSearchActivity_GeneratedInjector,
      FileSearchFolderActivity_GeneratedInjector,
      ImportMultipleActivity_GeneratedInjector,
      LogActivity_GeneratedInjector,
      EditUserInfoActivity_GeneratedInjector,
      FastBindActivity_GeneratedInjector,
      FastLoginActivity_GeneratedInjector,
      ImageAlbumActivity_GeneratedInjector,
      ImageCropActivity_GeneratedInjector,
      com.solnero.androidrecorder.module.main.activity.MainActivity_GeneratedInjector,
      AccountSecurityActivity_GeneratedInjector,
      TextSizeSetActivity_GeneratedInjector,
      AudioChangeVoiceActivity_GeneratedInjector,
      AudioEditorActivity_GeneratedInjector,
      AudioMixingActivity_GeneratedInjector,
      AudioReviewActivity_GeneratedInjector,
      AudioSplitActivity_GeneratedInjector,
      AudioStereoSurroundActivity_GeneratedInjector,
      FileManagerActivity_GeneratedInjector,
      ProofEditActivity_GeneratedInjector,
      RecordAndTranslatingActivity_GeneratedInjector,
      RecorderActivity_GeneratedInjector,
      TextToVoiceActivity_GeneratedInjector,
      VideoShareActivity_GeneratedInjector,
      AudioFileMergeSearchActivity_GeneratedInjector,
      AudioFilesMergeActivity_GeneratedInjector,
      VoiceChangerRecorderActivity_GeneratedInjector,
      PrompterSetActivity_GeneratedInjector,
      RecorderPromptActivity_GeneratedInjector,
      SimultaneousInterpretationActivity_GeneratedInjector,
      AudioStereoSynthesisActivity_GeneratedInjector,
      TranslateActivity_GeneratedInjector,
      GuideActivity_GeneratedInjector,
      WelcomeNewActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    // Empty for the same reason as the other builders: ActivityComponentBuilder already declares
    // the activity setter and build().
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }
}
