package io.wondrous.sns.broadcast

import unnamed.kza
import unnamed.ml
import unnamed.ou8
import unnamed.yv8

/**
 * The Boolean argument is ignored; every call returns the giftsEnabled stream.
 */
private class BroadcastViewModel25 (
    private val giftsEnabled: ou8<Boolean>
) : (Boolean) -> yv8<*> by ({ giftsEnabled.subscribeOn(kza.c()).observeOn(ml.c()) })
