/*
 * Supplies the fixed values its base class needs to reach the client-telemetry service: the
 * interface descriptor, the start action, the feature list and a way to wrap the service binder.
 * The options object passed in is stored, and it is only touched when the connection bundle is
 * built.
 */
package telemetry;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import feature.ApiFeature;

import featureset.TelemetryFeatures;

import lifecycle.ConnectionListener;

import options.TelemetryOptions;

import tracing.TraceTuple;

public final class TelemetryClient extends com.google.android.gms.common.internal.a_2 {
    public final TelemetryOptions clientSettings;

    public TelemetryClient(Context context, Looper looper, TraceTuple traceTuple, TelemetryOptions options, ConnectionListener connectionListener, ConnectionListener failureListener) {
        super(context, looper, 270, traceTuple, connectionListener, failureListener);
        this.clientSettings = options;
    }

    @Override // com.google.android.gms.common.internal.a_2
    public final int e() {
        return 203400000;
    }

    @Override // com.google.android.gms.common.internal.a_2
    public final IInterface o(IBinder iBinder) {
        // A null binder yields null rather than a proxy.
        if (iBinder == null) {
            return null;
        }
        // In the same process the binder can return its local interface, which is reused when it
        // is already a TelemetryServiceProxy. Otherwise the binder is wrapped in a new proxy under
        // the same descriptor.
        IInterface iInterfaceQueryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
        return iInterfaceQueryLocalInterface instanceof TelemetryServiceProxy ? (TelemetryServiceProxy) iInterfaceQueryLocalInterface : new TelemetryServiceProxy(iBinder, "com.google.android.gms.common.internal.service.IClientTelemetryService");
    }

    @Override // com.google.android.gms.common.internal.a_2
    public final ApiFeature[] p() {
        return TelemetryFeatures.features;
    }

    @Override // com.google.android.gms.common.internal.a_2
    public final Bundle q() {
        // getClass() throws NullPointerException when no options were given; the bundle returned
        // is always empty.
        this.clientSettings.getClass();
        return new Bundle();
    }

    @Override // com.google.android.gms.common.internal.a_2
    public final String r() {
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    @Override // com.google.android.gms.common.internal.a_2
    public final String s() {
        return "com.google.android.gms.common.telemetry.service.START";
    }

    @Override // com.google.android.gms.common.internal.a_2
    public final boolean t() {
        return true;
    }
}
