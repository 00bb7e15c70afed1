/*
 * Sets GuideActivity's userSourceOcpcReq field from outside the class. The static
 * injectUserSourceOcpcReq writes the field directly, so the field must stay reachable from this
 * package.
 */
package com.solnero.androidrecorder.module.start.activity;

import com.solnero.androidrecorder.network.request.user.UserSourceOcpcReq;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

public final class GuideActivity_MembersInjector implements MembersInjector<GuideActivity> {
  @Override
  public void injectMembers(GuideActivity instance) {
    // Fields are set through the static inject methods.
  }

  /**
   * The annotation names the field this method writes by its fully qualified name.
   */
  @InjectedFieldSignature("com.solnero.androidrecorder.module.start.activity.GuideActivity.userSourceOcpcReq")
  public static void injectUserSourceOcpcReq(GuideActivity instance,
      UserSourceOcpcReq userSourceOcpcReq) {
    instance.userSourceOcpcReq = userSourceOcpcReq;
  }
}
