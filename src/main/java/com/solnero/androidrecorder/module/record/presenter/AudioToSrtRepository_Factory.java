/*
 * Creates AudioToSrtRepository from a TransientDataProvider and four voice-to-SRT requests: adding
 * a task, uploading audio, querying task state and fetching the download URL. Each dependency is
 * held as a provider and resolved on every get(). Every call therefore yields a new repository,
 * wired with whatever those providers return at that moment.
 */
package com.solnero.androidrecorder.module.record.presenter;

import com.solnero.androidrecorder.network.request.voicetosrt.AddVoiceToSrtTaskReq;
import com.solnero.androidrecorder.network.request.voicetosrt.UploadAudioToServerReq;
import com.solnero.androidrecorder.network.request.voicetosrt.VoiceToSrtDownloadUrlReq;
import com.solnero.androidrecorder.network.request.voicetosrt.VoiceToSrtTaskStateReq;
import com.solnero.androidrecorder.provider.TransientDataProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudioToSrtRepository_Factory implements Factory<AudioToSrtRepository> {
  private Provider<TransientDataProvider> transientDataProvider;

  private Provider<AddVoiceToSrtTaskReq> addVoiceToSrtTaskReqProvider;

  private Provider<UploadAudioToServerReq> uploadAudioToServerReqProvider;

  private Provider<VoiceToSrtTaskStateReq> voiceToSrtTaskStateReqProvider;

  private Provider<VoiceToSrtDownloadUrlReq> voiceToSrtDownloadUrlReqProvider;

  /**
   * Parameter order must match the repository constructor, because get() and newInstance forward
   * the values by position. All five types are distinct, so a swapped argument fails to compile
   * instead of silently mixing the requests.
   */
  public AudioToSrtRepository_Factory(Provider<TransientDataProvider> transientDataProvider,
      Provider<AddVoiceToSrtTaskReq> addVoiceToSrtTaskReqProvider,
      Provider<UploadAudioToServerReq> uploadAudioToServerReqProvider,
      Provider<VoiceToSrtTaskStateReq> voiceToSrtTaskStateReqProvider,
      Provider<VoiceToSrtDownloadUrlReq> voiceToSrtDownloadUrlReqProvider) {
    this.transientDataProvider = transientDataProvider;
    this.addVoiceToSrtTaskReqProvider = addVoiceToSrtTaskReqProvider;
    this.uploadAudioToServerReqProvider = uploadAudioToServerReqProvider;
    this.voiceToSrtTaskStateReqProvider = voiceToSrtTaskStateReqProvider;
    this.voiceToSrtDownloadUrlReqProvider = voiceToSrtDownloadUrlReqProvider;
  }

  @Override
  public AudioToSrtRepository get() {
    // The providers are read in argument order, once for each call.
    return newInstance(transientDataProvider.get(), addVoiceToSrtTaskReqProvider.get(), uploadAudioToServerReqProvider.get(), voiceToSrtTaskStateReqProvider.get(), voiceToSrtDownloadUrlReqProvider.get());
  }

  /**
   * Entry point for building the repository directly when the resolved dependencies are already at
   * hand; it skips the providers entirely.
   */
  public static AudioToSrtRepository newInstance(TransientDataProvider transientDataProvider,
      AddVoiceToSrtTaskReq addVoiceToSrtTaskReq,
      UploadAudioToServerReq uploadAudioToServerReq,
      VoiceToSrtTaskStateReq voiceToSrtTaskStateReq,
      VoiceToSrtDownloadUrlReq voiceToSrtDownloadUrlReq) {
    return new AudioToSrtRepository(transientDataProvider, addVoiceToSrtTaskReq, uploadAudioToServerReq, voiceToSrtTaskStateReq, voiceToSrtDownloadUrlReq);
  }
}
