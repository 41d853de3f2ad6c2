/*
 * Row model carrying the version string for the preferences version row.
 */
package com.calnolix.nextok.kmutalk.ui.preferences

data class PreferencesVersion(
    val version: String
)
