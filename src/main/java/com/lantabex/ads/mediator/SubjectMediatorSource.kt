/*
 * Callers push mediator lists; the default subject gives new subscribers only the latest.
 */
package com.lantabex.ads.mediator

import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject

class SubjectMediatorSource @JvmOverloads constructor(
    override val mediator: Subject<List<AdMediator>> = BehaviorSubject.create()
) : MediatorSource
