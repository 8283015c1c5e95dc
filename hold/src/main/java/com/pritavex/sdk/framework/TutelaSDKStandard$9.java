/*
 * When run, and only if SdkPreferences reports the SDK enabled for the context at that moment,
 * calls access$8600 and then hands context, token, source and the enabled flag to access$7000.
 */
package com.pritavex.sdk.framework;

import android.content.Context;

final class TutelaSDKStandard$9
  implements Runnable
{
  private Context context;
  private boolean enabled;
  private String source;
  private String token;
  
  TutelaSDKStandard$9(Context context, String token, String source, boolean enabled)
  {
    this.context = context;
    this.token = token;
    this.source = source;
    this.enabled = enabled;
  }
  
  public final void run()
  {
    if (SdkPreferences.isSdkEnabled(this.context))
    {
      TutelaSDKStandard.access$8600(this.context);
      TutelaSDKStandard.access$7000(this.context, this.token, this.source, this.enabled);
    }
  }
}
