/*
 * Calls access$8100 with the install context, then registers the install token through
 * RegistrationClient; any exception is logged, not rethrown.
 */
package com.pritavex.sdk.framework;

import android.util.Log;

final class TutelaSDKStandard$7
  implements Runnable
{
  private InstallInfo installInfo;
  
  TutelaSDKStandard$7(InstallInfo installInfo)
  {
    this.installInfo = installInfo;
  }
  
  public final void run()
  {
    try
    {
      TutelaSDKStandard.access$8100(this.installInfo.getContext());
      // A null referrer selects the plain register call, otherwise the referrer is passed along.
      if (this.installInfo.getReferrer() == null)
      {
        RegistrationClient.register(this.installInfo.getContext(), this.installInfo.getToken());
        return;
      }
      RegistrationClient.registerWithReferrer(this.installInfo.getContext(), this.installInfo.getToken(), this.installInfo.getReferrer());
    }
    catch (Exception localException)
    {
      Log.w(TutelaSDKStandard.TAG, "SDK registration exception #E6:" + localException.getMessage());
    }
  }
}
