package com.raltatia;

import android.telephony.CellInfo;
import android.telephony.CellLocation;
import android.telephony.TelephonyCallback;

import j$.util.Objects;

import java.util.List;

/**
 * Passes cell location and cell info callbacks through to the registrar unchanged.
 */
public final class CellStateListener extends PhoneStateCallback implements TelephonyCallback.CellLocationListener, TelephonyCallback.CellInfoListener {

    public CellStateListener(TelephonyCallbackRegistrar telephonyCallbackRegistrar) {
        super(telephonyCallbackRegistrar);
    }

    @Override public void onCellLocationChanged(CellLocation location) {
        // The string result is discarded and does not affect what is forwarded.
        Objects.toString(location);
        registrar.onCellLocationChanged(location);
    }

    @Override public void onCellInfoChanged(List<CellInfo> cellInfo) {
        Objects.toString(cellInfo);
        registrar.onCellInfoChanged(cellInfo);
    }
}
