/*
 * A view model with nothing beyond BaseViewModel's events and hooks.
 */
package com.calvafen.home.ui.viewmodel

import com.calvafen.mvvmlazy.base.BaseViewModel

class InviteFriendsViewModel : BaseViewModel()
