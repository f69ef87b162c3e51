/*
 * Turns the client role source of the video events into an observable stream in which each emitted
 * role is wrapped as an option.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.broadcast.video.RxVideoEvents
import sns.option.Option
import sns.option.toOption
import tmg.broadcast.model.ClientRole
import io.reactivex.Observable

internal object ClientRoleEventsToOptions : Function1<RxVideoEvents, Observable<Option<ClientRole>>> {

    override fun invoke(it: RxVideoEvents) = it.clientRole.toObservable().map { clientRole -> clientRole.toOption() }
}
