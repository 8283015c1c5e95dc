// Stand-in for the SDK's trigger controller, a part of its task layer (TaskScheduler,
// TriggerFactory, TaskTriggerResolver), which is not in the build. No task waits on a trigger here,
// so a trigger is only logged.
package com.raltatia

import android.util.Log

class TriggerController {
    fun onTrigger(triggerType: TriggerType) {
        Log.i("RaltatiaSdk", "trigger $triggerType: no task waits on it")
    }
}
