/*
 * Wires the scheduled-shows list, details and create screens into Dagger. Every provider reads
 * from the Fragment in the graph. Named values come from the fragment's arguments, the hosting
 * activity's intent or the resource configuration, and view models come from ViewModelProvider.
 * The list and start-broadcast view models are scoped to the activity, so all fragments in it
 * share them, while the details and create view models belong to one fragment. Values are read at
 * injection, so the fragment must already have its arguments and be attached to an activity.
 */
package io.wondrous.sns.scheduledshows.di

import androidx.core.os.ConfigurationCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.selvetor.di.viewmodel.ViewModel
import com.selvetor.di.viewmodel.ViewModelFactory
import dagger.Provides
import io.wondrous.sns.broadcast.StartBroadcastViewModel
import io.wondrous.sns.data.model.scheduledshows.ScheduledShow
import io.wondrous.sns.scheduledshows.create.CreateScheduledShowFragment
import io.wondrous.sns.scheduledshows.create.CreateScheduledShowViewModel
import io.wondrous.sns.scheduledshows.details.ScheduledShowDetailsFragment
import io.wondrous.sns.scheduledshows.details.ScheduledShowDetailsViewModel
import io.wondrous.sns.scheduledshows.list.ScheduledShowState
import io.wondrous.sns.scheduledshows.list.ScheduledShowsFragment
import io.wondrous.sns.scheduledshows.list.ScheduledShowsViewModel
import io.wondrous.sns.util.navigation.NavigationController
import javax.inject.Named
import kotlin.jvm.JvmStatic

interface ScheduledShows {

    interface Component {
        fun inject(scheduledShowFragment: ScheduledShowsFragment)
        fun inject(showDetailsFragment: ScheduledShowDetailsFragment)
        fun inject(createScheduledShowFragment: CreateScheduledShowFragment)
    }

    @dagger.Module
    object Module {

        @Provides
        @Named("scheduled-show-device-locales")
        @JvmStatic
        fun providesDeviceLocales(fragment: Fragment): List<String> {
            // Gives the locales in the user's preference order as Locale.toString values. For
            // example, English (US) then French gives ["en_US", "fr"], and an empty locale list
            // gives an empty list.
            val localeList =
                ConfigurationCompat.getLocales(fragment.resources.configuration)
            val list = mutableListOf<String>()
            for (i in 0 until localeList.size()) {
                val loc = localeList[i].toString()
                list.add(loc)
            }

            return list
        }

        @Provides
        @Named("scheduled-show-type")
        @JvmStatic
        fun providesScheduledShowType(fragment: Fragment): String? {
            // Null when the fragment has no arguments or no string under this key, so consumers
            // must handle a missing type.
            return fragment.arguments?.getString("ScheduledShowsFragment.ARG_TYPE")
        }

        @Provides
        @JvmStatic
        fun providesNavigationController(fragment: Fragment, factory: NavigationController.Factory): NavigationController {
            return factory.create(fragment)
        }

        @Provides
        @Named("scheduled-show-tab")
        @JvmStatic
        fun providesScheduledShowsTab(fragment: Fragment): String {
            // Fails fast: requireArguments throws when no arguments were set, and !! throws when
            // the tab key is absent.
            return fragment.requireArguments().getString("arg_tab")!!
        }

        @Provides
        @Named("scheduled-show")
        @JvmStatic
        fun providesScheduledShow(fragment: Fragment): ScheduledShow? {
            // Read from the activity's intent, not the fragment's arguments, and null when the
            // extra is absent. The same key holds a ScheduledShowState in the fragment arguments
            // below.
            return fragment.requireActivity().intent.getParcelableExtra("arg_show")
        }

        @Provides
        @Named("scheduled-show-state")
        @JvmStatic
        fun providesScheduledShowsDetails(fragment: Fragment): ScheduledShowState {
            // The cast is unchecked at compile time, so a missing or differently typed value under
            // this key throws at injection.
            return fragment.requireArguments()["arg_show"] as ScheduledShowState
        }

        @ViewModel
        @Provides
        @JvmStatic
        fun providesScheduledShowsViewModel(
            fragment: Fragment,
            factory: ViewModelFactory<ScheduledShowsViewModel>
        ): ScheduledShowsViewModel {
            // With activity scope, every fragment of the same activity gets this one instance,
            // which outlives any single fragment.
            return ViewModelProvider(fragment.requireActivity(), factory)
                .get(ScheduledShowsViewModel::class.java)
        }

        @ViewModel
        @Provides
        @JvmStatic
        fun providesShowDetailsViewModel(
            fragment: Fragment,
            factory: ViewModelFactory<ScheduledShowDetailsViewModel>
        ): ScheduledShowDetailsViewModel {
            // With fragment scope, each details fragment keeps its own view model across
            // configuration changes.
            return ViewModelProvider(fragment, factory)
                .get(ScheduledShowDetailsViewModel::class.java)
        }

        @ViewModel
        @Provides
        @JvmStatic
        fun providesStartBroadcastViewModel(
            fragment: Fragment,
            factory: ViewModelFactory<StartBroadcastViewModel>
        ): StartBroadcastViewModel {
            // Shared per activity, so a broadcast started from one fragment is seen by the others
            // in that activity.
            return ViewModelProvider(fragment.requireActivity(), factory)
                .get(StartBroadcastViewModel::class.java)
        }

        @ViewModel
        @Provides
        @JvmStatic
        fun providesCreateScheduledShowViewModel(
            fragment: Fragment,
            factory: ViewModelFactory<CreateScheduledShowViewModel>
        ): CreateScheduledShowViewModel {
            return ViewModelProvider(fragment, factory)
                .get(CreateScheduledShowViewModel::class.java)
        }
    }
}
