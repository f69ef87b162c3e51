/*
 * Dagger singleton component that builds a TmgConfigLibrary from three instances passed in by the
 * caller plus the bindings in TmgConfigModule. Callers get the generated builder from builder(),
 * set each instance and call build(); service() then returns the ConfigService the module binds.
 */
package com.selvetor.config.di

import com.selvetor.config.ConfigService
import com.selvetor.config.TmgConfigLibrary

import dagger.BindsInstance
import dagger.Component

import io.wondrous.sns.api.tmg.config.TmgConfigApi
import io.wondrous.sns.logger.SnsLogger

import javax.inject.Named
import javax.inject.Singleton

import kotlin.jvm.JvmStatic

@Singleton
@Component(modules = [TmgConfigModule::class])
internal abstract class TmgConfigComponent : TmgConfigLibrary {

  companion object {
    @JvmStatic
    fun builder(): Builder = DaggerTmgConfigComponent.builder()
  }

  @Component.Builder
  interface Builder {

    @BindsInstance
    fun configApi(configApi: TmgConfigApi): Builder

    @BindsInstance
    fun logger(logger: SnsLogger): Builder

    /**
     * The Named qualifier lets this String be injected by that name, apart from any other String
     * binding.
     */
    @BindsInstance
    fun filter(@Named("filter") filter: String): Builder

    fun build(): TmgConfigComponent
  }

  abstract override fun service(): ConfigService
}
