/*
 * Replace wait dialog typed to the AE choose view model.
 */
package com.dradatix.template.edit.ae.choose;

import com.dradatix.template.edit.base.choose.BaseReplaceWaitFragment;

public class AEReplaceWaitFragment extends BaseReplaceWaitFragment<AEEditChooseViewModel> {
}
