/*
 * The All list: AbstractFragment keeping its default tag 0, so split passes every car through.
 */
package ddu.app.forzahorizon3trackerfree.ui.fragments

import ddu.app.forzahorizon3trackerfree.app.di.FragmentComponentScope

import javax.inject.Inject

@FragmentComponentScope
class AllFragment @Inject constructor() : AbstractFragment()
