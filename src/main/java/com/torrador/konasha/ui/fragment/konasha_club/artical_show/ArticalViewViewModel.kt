/*
 * Declares an empty ViewModel with no state or behaviour of its own.
 */
package com.torrador.konasha.ui.fragment.konasha_club.artical_show

import androidx.lifecycle.ViewModel

class ArticalViewViewModel : ViewModel()
