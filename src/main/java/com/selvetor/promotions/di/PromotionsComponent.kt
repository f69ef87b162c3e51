/*
 * Injection entry point that supplies PodcoinPromoFragment with its dependencies.
 */
package com.selvetor.promotions.di

import com.selvetor.promotions.PodcoinPromoFragment

interface PromotionsComponent {
    fun inject(fragment: PodcoinPromoFragment)
}
