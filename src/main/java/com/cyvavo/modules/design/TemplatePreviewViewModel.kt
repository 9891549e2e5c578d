/*
 * Declares a ViewModel subclass that adds no state or behavior of its own.
 */
package com.cyvavo.modules.design

import androidx.lifecycle.ViewModel

class TemplatePreviewViewModel : ViewModel()
