/*
 * Cartoon progress cover bound to the AE choose view model type.
 */
package com.dradatix.template.edit.ae.choose;

import com.dradatix.template.edit.base.choose.face.CartoonProgressFragment;

public class AECartoonProgressFragment extends CartoonProgressFragment<AEEditChooseViewModel> {
}
