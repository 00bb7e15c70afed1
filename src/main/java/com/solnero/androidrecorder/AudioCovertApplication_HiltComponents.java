/*
 * Declares the Dagger component tree that Hilt uses for this app: application, then
 * activity-retained, then activity, then fragment, then view-with-fragment. A service component
 * also hangs off the application, and a plain view component hangs off the activity. Each parent
 * reaches its child through a builder module whose @Binds method exposes the child's generated
 * Builder under Hilt's generic builder type, which is the type Hilt's component managers request.
 * Each component implements the generated injector interfaces of the classes it injects, plus the
 * entry-point interfaces the managers cast it to. An activity or fragment can only be injected
 * through the component whose implements list names its injector.
 */
package com.solnero.androidrecorder;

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
import com.solnero.androidrecorder.module.main.activity.MainActivity_GeneratedInjector;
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

public final class AudioCovertApplication_HiltComponents {
  /**
   * Only holds the nested component types and is never instantiated.
   */
  private AudioCovertApplication_HiltComponents() {}

  /**
   * Builder module for its subcomponent's builder; DisableInstallInCheck lets it exist without an
   * InstallIn annotation.
   */
  @dagger.Module(subcomponents = ActivityRetainedC.class)
  @DisableInstallInCheck
  interface ActivityRetainedCBuilderModule {
    /**
     * Maps Hilt's generic retained builder to ActivityRetainedC's builder. This module is
     * installed in ApplicationC, so each retained component is a child of the singleton
     * application component and sees its bindings.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Builder module for its subcomponent's builder, exempt from the InstallIn check like the others.
   */
  @dagger.Module(subcomponents = ActivityC.class)
  @DisableInstallInCheck
  interface ActivityCBuilderModule {
    /**
     * Installed in ActivityRetainedC, so every activity component is created beneath a retained
     * component and shares that component's ActivityRetainedScoped bindings with the other
     * activity components under it.
     */
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Builder module for its subcomponent's builder, exempt from the InstallIn check.
   */
  @dagger.Module(subcomponents = ViewC.class)
  @DisableInstallInCheck
  interface ViewCBuilderModule {
    /**
     * Installed in ActivityC, so a view hosted directly by an activity gets a ViewC built under
     * that activity's component and can reach its ActivityScoped bindings.
     */
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Builder module for its subcomponent's builder, exempt from the InstallIn check.
   */
  @dagger.Module(subcomponents = FragmentC.class)
  @DisableInstallInCheck
  interface FragmentCBuilderModule {
    /**
     * Installed in ActivityC, so each fragment component sits beneath its host activity's
     * component and sees that activity's scoped bindings.
     */
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Builder module for its subcomponent's builder, exempt from the InstallIn check.
   */
  @dagger.Module(subcomponents = ServiceC.class)
  @DisableInstallInCheck
  interface ServiceCBuilderModule {
    /**
     * Installed in ApplicationC, so service components hang directly off the application with no
     * activity or retained component in between.
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * Builder module for its subcomponent's builder, exempt from the InstallIn check.
   */
  @dagger.Module(subcomponents = ViewWithFragmentC.class)
  @DisableInstallInCheck
  interface ViewWithFragmentCBuilderModule {
    /**
     * Installed in FragmentC, so a view inside a fragment gets a ViewWithFragmentC that can reach
     * fragment bindings, which a ViewC built under the activity cannot.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * The retained component; its entry points let Hilt's managers obtain the activity component
   * builder and the retained lifecycle from it.
   */
  @Subcomponent(modules = ActivityCBuilderModule.class)
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    /**
     * Declares no methods of its own. Its methods come from ActivityRetainedComponentBuilder, and
     * Dagger generates the implementation that ActivityRetainedCBuilderModule binds.
     */
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * The activity component implements one injector per injected activity. Hilt casts the component
   * to that injector type, as Hilt_AudioCovertApplication does for the application, so an activity
   * missing from this list fails the cast. Its entry points also supply the activity's default
   * view model factory and the builders for fragment and view components.
   */
  @Subcomponent(modules = {FragmentCBuilderModule.class, ViewCBuilderModule.class})
  @ActivityScoped
  public abstract static class ActivityC implements GooglePayActivity_GeneratedInjector,
      PayLocalActivity_GeneratedInjector, PayLocalBActivity_GeneratedInjector,
      PayLocalCActivity_GeneratedInjector, VipReminderPayActivity_GeneratedInjector,
      AudioFileSelectActivity_GeneratedInjector, DocumentImportActivity_GeneratedInjector,
      FileCloudSaveActivity_GeneratedInjector, GoogleImportAudioActivity_GeneratedInjector,
      ImportAudioActivity_GeneratedInjector, SelectAudioBgActivity_GeneratedInjector,
      SelectFolderActivity_GeneratedInjector, SelectLocalBgAudioActivity_GeneratedInjector,
      SoundEffectActivity_GeneratedInjector, SpeakerSetNewActivity_GeneratedInjector,
      FileSearchActivity_GeneratedInjector, FileSearchFolderActivity_GeneratedInjector,
      ImportMultipleActivity_GeneratedInjector, LogActivity_GeneratedInjector,
      EditUserInfoActivity_GeneratedInjector, FastBindActivity_GeneratedInjector,
      FastLoginActivity_GeneratedInjector, ImageAlbumActivity_GeneratedInjector,
      ImageCropActivity_GeneratedInjector, MainActivity_GeneratedInjector,
      AccountSecurityActivity_GeneratedInjector, TextSizeSetActivity_GeneratedInjector,
      AudioChangeVoiceActivity_GeneratedInjector, AudioEditorActivity_GeneratedInjector,
      AudioMixingActivity_GeneratedInjector, AudioReviewActivity_GeneratedInjector,
      AudioSplitActivity_GeneratedInjector, AudioStereoSurroundActivity_GeneratedInjector,
      FileManagerActivity_GeneratedInjector, ProofEditActivity_GeneratedInjector,
      RecordAndTranslatingActivity_GeneratedInjector, RecorderActivity_GeneratedInjector,
      TextToVoiceActivity_GeneratedInjector, VideoShareActivity_GeneratedInjector,
      AudioFileMergeSearchActivity_GeneratedInjector, AudioFilesMergeActivity_GeneratedInjector,
      VoiceChangerRecorderActivity_GeneratedInjector, PrompterSetActivity_GeneratedInjector,
      RecorderPromptActivity_GeneratedInjector,
      SimultaneousInterpretationActivity_GeneratedInjector,
      AudioStereoSynthesisActivity_GeneratedInjector, TranslateActivity_GeneratedInjector,
      GuideActivity_GeneratedInjector, WelcomeNewActivity_GeneratedInjector, ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    // Declares no methods of its own; they come from ActivityComponentBuilder, and Dagger
    // generates the implementation that ActivityCBuilderModule binds.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * The fragment component implements the injectors for every injected fragment, including the
   * dialogs listed here, which are injected as fragments rather than through the activity
   * component. Its entry points supply the fragment's view model factory and the builder for views
   * inside the fragment.
   */
  @Subcomponent(modules = ViewWithFragmentCBuilderModule.class)
  @FragmentScoped
  public abstract static class FragmentC implements OverTimePayDialog_GeneratedInjector,
      VipReminderADialog_GeneratedInjector, VipReminderBDialog_GeneratedInjector,
      ExternalAudioMergeFragment_GeneratedInjector, FileLibraryMergeFragment_GeneratedInjector,
      ImportAudioVpFragment_GeneratedInjector, SelectRecordEffectDialog_GeneratedInjector,
      FileFragment_GeneratedInjector, MainFragment_GeneratedInjector, ToolsFragment_GeneratedInjector,
      UserFragment_GeneratedInjector, FrameFlagDialog_GeneratedInjector, FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    /**
     * Declares no methods of its own; they come from FragmentComponentBuilder, and Dagger
     * generates the implementation that FragmentCBuilderModule binds.
     */
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * A leaf component with no modules and no children; each of its ViewScoped bindings has one
   * instance per view component.
   */
  @Subcomponent
  @ViewScoped
  public abstract static class ViewC implements ViewComponent,
      GeneratedComponent {
    /**
     * Declares no methods of its own; they come from ViewComponentBuilder, and Dagger generates
     * the implementation that ViewCBuilderModule binds.
     */
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Has the same scope annotation as ViewC but is a separate component type. It descends from
   * FragmentC, so its bindings can depend on fragment-level ones.
   */
  @Subcomponent
  @ViewScoped
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
    /**
     * Declares no methods of its own; they come from ViewWithFragmentComponentBuilder, and Dagger
     * generates the implementation that ViewWithFragmentCBuilderModule binds.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * A leaf service component; each of its ServiceScoped bindings has one instance per service
   * component.
   */
  @Subcomponent
  @ServiceScoped
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    /**
     * Declares no methods of its own; they come from ServiceComponentBuilder, and Dagger generates
     * the implementation that ServiceCBuilderModule binds.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * The root component, marked Singleton. Dagger generates
   * DaggerAudioCovertApplication_HiltComponents_ApplicationC from it, which
   * Hilt_AudioCovertApplication builds. It implements the application's injector, so the
   * application can inject itself by casting, and it exposes entry points to the retained and
   * service component builders.
   */
  @Component(modules = {ActivityRetainedCBuilderModule.class, ServiceCBuilderModule.class})
  @Singleton
  public abstract static class ApplicationC implements AudioCovertApplication_GeneratedInjector,
      ApplicationComponent,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      GeneratedComponent {
  }
}
