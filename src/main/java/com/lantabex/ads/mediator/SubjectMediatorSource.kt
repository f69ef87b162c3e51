package com.lantabex.ads.mediator

import unnamed.BehaviorSubject
import unnamed.Subject

class SubjectMediatorSource @JvmOverloads constructor(
    override val mediator: Subject<List<AdMediator>> = BehaviorSubject.create()
) : MediatorSource
