/*
 * Performs one SDK start attempt when run. RunningBroadcastHandler.shouldStart gates it; if
 * allowed, access$8400 gets the token and the referrer from standard.installInfo, or access$8300
 * gets context and token when skipReferrer is set. A refusal records status -1 and NOT_STARTED and
 * reports the failure.
 */
package com.pritavex.sdk.framework;

import android.content.Context;
import android.util.Log;

final class TutelaSDKStandard$5
  implements Runnable
{
  private TutelaSDKStandard standard;
  private boolean skipReferrer;
  private String token;
  private Context context;
  
  TutelaSDKStandard$5(TutelaSDKStandard standard, boolean skipReferrer, String token, Context context)
  {
    this.standard = standard;
    this.skipReferrer = skipReferrer;
    this.token = token;
    this.context = context;
  }
  
  public final void run()
  {
    try
    {
      if (RunningBroadcastHandler.shouldStart())
      {
        if (!this.skipReferrer) {
          try
          {
            TutelaSDKStandard.access$8400(this.token, this.standard.installInfo.getReferrer(), this.context);
          }
          catch (Exception initException)
          {
            Log.e(TutelaSDKStandard.TAG, "SDK Intialization failed: #E1: " + initException.getMessage());
            // Failure here is reported, but the status stays unchanged and the start is still
            // marked processed below.
            RunningBroadcastHandler.onStartFailed(this.context.getApplicationContext());
          }
        } else {
          TutelaSDKStandard.access$8300(this.context, this.token);
        }
      }
      else
      {
        Log.w(TutelaSDKStandard.TAG, "SDK start aborted #E2");
        SdkPreferences.setStatusCode(this.context, -1);
        SdkStatusStore.setStatus(this.context, "NOT_STARTED");
        RunningBroadcastHandler.onStartFailed(this.context.getApplicationContext());
      }
      // Runs after either branch, so an aborted start also counts as processed.
      RunningBroadcastHandler.setStartProcessed(true);
      return;
    }
    catch (Exception startException)
    {
      // Exceptions escaping the branches land here, which skips setStartProcessed.
      SdkStatusStore.setStatus(this.context, "NOT_STARTED");
      SdkPreferences.setStatusCode(this.context, -1);
      Log.w(TutelaSDKStandard.TAG, "SDK start aborted #E3");
    }
  }
}
