/*
 * Bundles an injected push destination adapter and push handler into one object that serves as
 * both a handler extension and a destination extension, passing each constructor argument through
 * its matching property unchanged.
 */
package sns.payments.offers.push

import io.wondrous.sns.push.SnsPushHandler
import io.wondrous.sns.push.extension.SnsPushDestinationExtension
import io.wondrous.sns.push.extension.SnsPushHandlerExtension
import io.wondrous.sns.push.router.SnsPushDestinationAdapter
import javax.inject.Inject

class PaymentOfferPushExtension @Inject constructor(
    destinationAdapter: SnsPushDestinationAdapter,
    handler: SnsPushHandler
) : SnsPushHandlerExtension, SnsPushDestinationExtension {

    override val pushDestinationAdapter: SnsPushDestinationAdapter = destinationAdapter

    override val pushHandler: SnsPushHandler = handler
}
