/*
 * Replace wait dialog typed to the normal choose view model.
 */
package com.dradatix.template.edit.normal.choose;

import com.dradatix.template.edit.base.choose.BaseReplaceWaitFragment;

public class NormalReplaceWaitFragment extends BaseReplaceWaitFragment<NormalEditChooseViewModel> {
}
