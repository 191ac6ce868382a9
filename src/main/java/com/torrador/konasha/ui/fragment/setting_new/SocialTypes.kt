/*
 * Declares six enum constants naming social network, website and company link kinds.
 */
package com.torrador.konasha.ui.fragment.setting_new

enum class SocialTypes {
    FaceBook,
    Twitter,
    Instgram,
    LinkedIn,
    WebSite,
    Company
}
