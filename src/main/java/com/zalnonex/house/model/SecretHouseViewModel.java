/*
 * An empty, final ViewModel with no state or methods of its own.
 */
package com.zalnonex.house.model;

import androidx.lifecycle.ViewModel;

public final class SecretHouseViewModel extends ViewModel {

}
