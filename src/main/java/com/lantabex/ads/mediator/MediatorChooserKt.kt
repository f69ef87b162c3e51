/*
 * Builds a MediatorChooser that picks, for each request, the mediator to serve it, from a selector
 * lambda or an ordered predicate list.
 */
@file:JvmName("MediatorChooserKt")

package com.lantabex.ads.mediator

import com.lantabex.ads.utils.Describable
import com.lantabex.ads.utils.describeAll

/**
 * The first matching predicate wins, so list order sets priority; if none matches, first throws
 * NoSuchElementException.
 */
fun chooserOf(predicates: List<ChooserPredicate>): AdMediator = choose(predicates) { input ->
    predicates.first { it.applicable(input) }.mediator
}

fun choose(selector: (TmgAdRequest) -> AdMediator): AdMediator = MediatorChooser(null, selector)

fun choose(descriptions: List<Describable>, selector: (TmgAdRequest) -> AdMediator): AdMediator =
    MediatorChooser(descriptions.describeAll(), selector)

fun choose(onDestroy: () -> Unit, selector: (TmgAdRequest) -> AdMediator): AdMediator =
    MediatorChooser(null, selector, onDestroy)
