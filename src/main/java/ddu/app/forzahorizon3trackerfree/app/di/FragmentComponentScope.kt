/*
 * Dagger scope for bindings kept once per FragmentComponent instance.
 */
package ddu.app.forzahorizon3trackerfree.app.di

import javax.inject.Scope

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class FragmentComponentScope
