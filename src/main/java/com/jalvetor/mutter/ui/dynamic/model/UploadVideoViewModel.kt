/*
 * Declares an empty view model with no state or methods.
 */
package com.jalvetor.mutter.ui.dynamic.model

import androidx.lifecycle.ViewModel

class UploadVideoViewModel:ViewModel()
