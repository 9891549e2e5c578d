/*
 * A ViewModel with no state or methods of its own.
 */
package com.cyvavo.modules.user

import androidx.lifecycle.ViewModel

class AuthListViewModel : ViewModel()
