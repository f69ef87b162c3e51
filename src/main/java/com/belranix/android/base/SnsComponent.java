package com.belranix.android.base;

import com.belranix.android.di.ApplicationComponent;
import com.belranix.android.di.BelranixDi;
import com.selvetor.sns.features.SnsFeature;
import com.selvetor.sns.features.SnsFeaturesExtension;
import com.selvetor.verification.appinfo.VerificationAppInfo;
import com.selvetor.verification.permission.VerificationDefaultPermission;
import com.selvetor.verification.web.di.VerificationWebComponent;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.SnsLive;
import io.wondrous.sns.data.di.SnsDataComponent;
import io.wondrous.sns.di.VerificationComponent;
import io.wondrous.sns.verification.VerificationUiComponent;

import unnamed.VerificationComponents;
import unnamed.VerificationUiComponentFactory;

/**
 * The live (Sns) part of the app: its SnsLive, built from the app's graph (data, app specifics,
 * image loader, tracker, premium navigation), and its verification UI (verified through the web
 * verification's graph, badge verification allowed). It is built on the first
 * init() and initialised once; dispose() (a logout) logs the live part out and drops it, so the
 * next init() builds it for the next user.
 */
public class SnsComponent {

	/**
	 * The live features the app switches on (the plugins add theirs): those whose screens the live
	 * part holds (the tabbed recharge opens where the live config asks for it). Off: the tools' own
	 * details, whose screens are not joined yet, and the safety pledge, which no screen shows.
	 */
	private static final SnsFeaturesExtension FEATURES = new SnsFeaturesExtension(
			SnsFeature.CHALLENGES, SnsFeature.CONTESTS, SnsFeature.LAST_WEEKS_TOP_FANS, SnsFeature.LBAH_STATE,
			SnsFeature.LEVELS, SnsFeature.MULTI_GUEST, SnsFeature.NEXT_DATE, SnsFeature.NEXT_GUEST, SnsFeature.PROFILE_ROADBLOCK,
			SnsFeature.STREAM_TAGGING, SnsFeature.TABBED_ACCOUNT_RECHARGE, SnsFeature.VIDEO_CALL);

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
			VerificationWebComponent web = graph.serviceLocator().requireService(VerificationWebComponent.class);
			VerificationComponent verificationComponent = VerificationComponents.createBuilder()
					.appInfo(verificationAppInfo(app, graph.snsAppSpecifics()))
					.navigator(web.navigator())
					.repository(web.repository())
					.permission(VerificationDefaultPermission.INSTANCE)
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

	/** The app as the verification flows name it: its name, its currency's name, and whether it debugs. */
	public static VerificationAppInfo verificationAppInfo(BelranixApp app, SnsAppSpecifics appSpecifics) {
		return new VerificationAppInfo(
				appSpecifics.getAppDefinition().getAppName(),
				app.getString(appSpecifics.getEconomyManager().getCurrencyName()),
				appSpecifics.isDebugging());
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
