package com.belranix.android.base;

import com.belranix.android.di.ApplicationComponent;
import com.belranix.android.di.BelranixDi;
import com.selvetor.sns.features.SnsFeature;
import com.selvetor.sns.features.SnsFeaturesExtension;
import com.selvetor.verification.appinfo.VerificationAppInfo;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.SnsLive;
import io.wondrous.sns.data.di.SnsDataComponent;
import io.wondrous.sns.di.VerificationComponent;
import io.wondrous.sns.verification.VerificationUiComponent;

import unnamed.VerificationComponents;
import unnamed.VerificationUiComponentFactory;

/**
 * The live (Sns) part of the app: its SnsLive, built from the app's graph (data, app specifics,
 * image loader, tracker, premium navigation), and its verification UI. It is built on the first
 * init() and initialised once; dispose() (a logout) logs the live part out and drops it, so the
 * next init() builds it for the next user.
 */
public class SnsComponent {

	/**
	 * The live features the app switches on (the plugins add theirs): those whose screens the live
	 * part holds. Off: the profile roadblock, stream tagging, the tabbed recharge and the tools' own
	 * details, whose screens are not joined yet, and the safety pledge, which no screen shows.
	 */
	private static final SnsFeaturesExtension FEATURES = new SnsFeaturesExtension(
			SnsFeature.CHALLENGES, SnsFeature.CONTESTS, SnsFeature.LAST_WEEKS_TOP_FANS, SnsFeature.LBAH_STATE,
			SnsFeature.LEVELS, SnsFeature.MULTI_GUEST, SnsFeature.NEXT_DATE, SnsFeature.NEXT_GUEST, SnsFeature.VIDEO_CALL);

	private final BelranixApp app;
	private SnsLive snsLive;
	private VerificationUiComponent verificationUi;
	private boolean initialized;

	public SnsComponent(BelranixApp app) {
		this.app = app;
	}

	private ApplicationComponent graph() {
		return BelranixDi.from(app).appComponent();
	}

	/** Builds the live part if needed and initialises it once. */
	public synchronized SnsComponent init() {
		SnsLive live = provideSnsLive();
		if (!initialized) {
			initialized = true;
			live.init();
		}
		return this;
	}

	public synchronized SnsLive provideSnsLive() {
		if (snsLive == null) {
			ApplicationComponent graph = graph();
			SnsAppSpecifics appSpecifics = graph.snsAppSpecifics();
			SnsDataComponent dataComponent = graph.snsDataComponent();
			snsLive = SnsLive.builder(app)
					.appSpecifics(appSpecifics)
					.imageLoader(graph.imageLoader())
					.tracker(graph.snsTracker())
					.dataComponent(dataComponent)
					.economyManager(appSpecifics.getEconomyManager())
					.verificationUiComponent(provideVerificationUi())
					.premiumSubscriptionNavigator(graph.premiumSubscriptionNavigator())
					.features(FEATURES)
					.build();
		}
		return snsLive;
	}

	public synchronized VerificationUiComponent provideVerificationUi() {
		if (verificationUi == null) {
			ApplicationComponent graph = graph();
			SnsAppSpecifics appSpecifics = graph.snsAppSpecifics();
			VerificationComponent verificationComponent = VerificationComponents.createBuilder()
					.appInfo(new VerificationAppInfo(
							appSpecifics.getAppDefinition().getAppName(),
							app.getString(appSpecifics.getEconomyManager().getCurrencyName()),
							appSpecifics.isDebugging()))
					.dataComponent(graph.snsDataComponent())
					.build();
			verificationUi = VerificationUiComponentFactory.builder()
					.context(app)
					.verificationComponent(verificationComponent)
					.imageLoader(graph.imageLoader())
					.build();
		}
		return verificationUi;
	}

	public SnsDataComponent dataComponent() {
		return graph().snsDataComponent();
	}

	/** The user logged out: the live part forgets them; the next init builds it anew. */
	public synchronized void dispose() {
		if (snsLive != null) {
			snsLive.logout();
		}
		snsLive = null;
		initialized = false;
	}
}
