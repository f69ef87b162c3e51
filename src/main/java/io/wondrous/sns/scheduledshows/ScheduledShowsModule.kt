/*
 * Supplies scheduled-show values for injection. They are read from a fragment's arguments, its
 * activity's intent and its resources, along with a navigation controller and view models. Detail
 * and creation view models are scoped to the fragment, while list and broadcast ones are scoped to
 * its activity.
 */
package io.wondrous.sns.scheduledshows

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.selvetor.di.viewmodel.ViewModel

import io.wondrous.sns.broadcast.StartBroadcastViewModel
import io.wondrous.sns.data.model.scheduledshows.ScheduledShow
import io.wondrous.sns.scheduledshows.create.CreateScheduledShowViewModel
import io.wondrous.sns.scheduledshows.details.ScheduledShowDetailsViewModel
import io.wondrous.sns.scheduledshows.list.ScheduledShowState
import io.wondrous.sns.scheduledshows.list.ScheduledShowsViewModel
import io.wondrous.sns.util.navigation.NavigationController

import javax.inject.Named

import kotlin.jvm.JvmStatic

import androidx.core.os.ConfigurationCompat
import unnamed.ViewModelFactory

object ScheduledShowsModule {

    /**
     * Throws if the fragment has no arguments or no "arg_tab" string.
     */
    @Named("scheduled-show-tab")
    @JvmStatic
    fun providesScheduledShowsTab(fragment: Fragment): String = fragment.requireArguments().getString("arg_tab")!!

    /**
     * The cast fails if "arg_show" is missing or holds another type.
     */
    @Named("scheduled-show-state")
    @JvmStatic
    fun providesScheduledShowsDetails(fragment: Fragment): ScheduledShowState = fragment.requireArguments().get("arg_show") as ScheduledShowState

    /**
     * Read from the hosting activity's intent, not the fragment arguments, and null when absent.
     */
    @Named("scheduled-show")
    @JvmStatic
    fun providesScheduledShow(fragment: Fragment): ScheduledShow? = fragment.requireActivity().intent.getParcelableExtra("arg_show")

    @Named("scheduled-show-device-locales")
    @JvmStatic
    fun providesDeviceLocales(fragment: Fragment): List<String> {
        // Keeps the configuration's locale order, each written as Locale.toString, such as
        // "en_US".
        val locales = mutableListOf<String>()
        val list = ConfigurationCompat.getLocales(fragment.resources.configuration)
        for (i in 0 until list.size()) {
            locales += list.get(i).toString()
        }
        return locales
    }

    /**
     * Null when the fragment has no arguments or no type was given.
     */
    @Named("scheduled-show-type")
    @JvmStatic
    fun providesScheduledShowType(fragment: Fragment) =
        fragment.arguments?.getString("ScheduledShowsFragment.ARG_TYPE")

    @JvmStatic
    fun providesNavigationController(fragment: Fragment, factory: NavigationController.Factory): NavigationController = factory.create(fragment)

    @ViewModel
    @JvmStatic
    fun providesShowDetailsViewModel(fragment: Fragment, factory: ViewModelFactory) =
        ViewModelProvider(fragment, factory).get(ScheduledShowDetailsViewModel::class.java)

    @ViewModel
    @JvmStatic
    fun providesCreateScheduledShowViewModel(fragment: Fragment, factory: ViewModelFactory) =
        ViewModelProvider(fragment, factory).get(CreateScheduledShowViewModel::class.java)

    /**
     * The activity scope lets fragments in the same activity share one list view model.
     */
    @ViewModel
    @JvmStatic
    fun providesScheduledShowsViewModel(fragment: Fragment, factory: ViewModelFactory) =
        ViewModelProvider(fragment.requireActivity(), factory).get(ScheduledShowsViewModel::class.java)

    @ViewModel
    @JvmStatic
    fun providesStartBroadcastViewModel(fragment: Fragment, factory: ViewModelFactory) =
        ViewModelProvider(fragment.requireActivity(), factory).get(StartBroadcastViewModel::class.java)
}
