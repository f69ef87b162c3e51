package io.wondrous.sns.broadcast.guest

import com.meetme.utils.rxjava.trueOrEmpty
import unnamed.yv8

internal object TrueOrEmptyMapper : Function1<Boolean, yv8<*>> {

    override fun invoke(it: Boolean): yv8<*> {
        // This adapts trueOrEmpty to Function1 so it can be passed as a mapper.
        return trueOrEmpty(it)
    }
}
