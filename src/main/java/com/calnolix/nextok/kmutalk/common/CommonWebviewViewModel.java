/*
 * An empty ViewModel that holds no state and defines no members.
 */
package com.calnolix.nextok.kmutalk.common;

import androidx.lifecycle.ViewModel;

public final class CommonWebviewViewModel extends ViewModel {

}
