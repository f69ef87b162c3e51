// Stand-in for the Tapjoy SDK's reward/purchase request handle (com.tapjoy.TJActionRequest).
package com.tapjoy;

public interface TJActionRequest {
}
