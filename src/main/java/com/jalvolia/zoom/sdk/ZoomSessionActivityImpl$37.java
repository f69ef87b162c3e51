/*
 * Runnable that passes session settings to x: a value chosen by audit trail type, the capture
 * profile, mode and scale, a lighting-mode key and the no-interaction timeout.
 */
package com.jalvolia.zoom.sdk;

final class ZoomSessionActivityImpl$37 implements Runnable {
	ZoomSessionActivityImpl$37() {
	}

	@Override
	public final void run() {
		x.k(true);
		// The first audit-trail case passes -1, the second and third pass 640, and any other type
		// passes no value.
		switch (ZoomSessionActivityImpl$34.$SwitchMap$com$jalvolia$zoom$sdk$ZoomAuditTrailType[SessionConfig.auditTrailType.ordinal()]) {
			case 1:
				x.m(-1);
				break;
			case 2:
			case 3:
				x.m(640);
				break;
		}
		x.l(CaptureSettings.getCaptureProfile());
		x.z(CaptureSettings.getCaptureMode());
		x.B(CaptureSettings.getCaptureScale().doubleValue());
		x.r("fnkey_ZOOMSDK_LIGHTINGMODE", 1);
		// A customized timeout of -1 means the default is used. For example, 75 ends up as 60 and
		// 30 as 40.
		int i = SessionConfig.defaultNoInteractionTimeout;
		if (ZoomSDK.currentCustomization.timerCustomization.livenessCheckNoInteractionTimeout != -1) {
			i = ZoomSDK.currentCustomization.timerCustomization.livenessCheckNoInteractionTimeout;
		}
		// Timeout is clamped to the range 40..60
		x.A(Math.min(Math.max(i, 40), 60));
	}
}
