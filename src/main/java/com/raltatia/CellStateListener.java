/*
 * Receives cell location and cell info updates through the TelephonyCallback listener interfaces
 * and passes each one unchanged to the inherited registrar.
 */
package com.raltatia;

import android.telephony.CellInfo;
import android.telephony.CellLocation;
import android.telephony.TelephonyCallback;

import java.util.List;

public final class CellStateListener extends PhoneStateCallback implements TelephonyCallback.CellLocationListener, TelephonyCallback.CellInfoListener {

    public CellStateListener(TelephonyCallbackRegistrar telephonyCallbackRegistrar) {
        super(telephonyCallbackRegistrar);
    }

    @Override public void onCellLocationChanged(CellLocation location) {
        registrar.onCellLocationChanged(location);
    }

    @Override public void onCellInfoChanged(List<CellInfo> cellInfo) {
        registrar.onCellInfoChanged(cellInfo);
    }
}
