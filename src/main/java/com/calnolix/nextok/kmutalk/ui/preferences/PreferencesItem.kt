/*
 * Row model for a preferences item, whose only field, and so its only basis for equality, is its
 * category.
 */
package com.calnolix.nextok.kmutalk.ui.preferences

data class PreferencesItem(
  val category: PreferencesCategory
)
