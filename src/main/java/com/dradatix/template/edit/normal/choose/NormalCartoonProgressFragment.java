/*
 * Cartoon progress cover bound to the normal choose view model type.
 */
package com.dradatix.template.edit.normal.choose;

import com.dradatix.template.edit.base.choose.face.CartoonProgressFragment;

public class NormalCartoonProgressFragment extends CartoonProgressFragment<NormalEditChooseViewModel> {
}
