/*
 * Choose wait dialog typed to the AE choose and edit view models; it adds no behaviour.
 */
package com.dradatix.template.edit.ae.choose;

import com.dradatix.template.edit.ae.AEEditViewModel;
import com.dradatix.template.edit.base.choose.BaseChooseWaitFragment;

public class AEChooseWaitFragment extends BaseChooseWaitFragment<AEEditChooseViewModel, AEEditViewModel> {
}
