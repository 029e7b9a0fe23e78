/*
 * Choose wait dialog typed to the normal choose and edit view models; it adds no behaviour.
 */
package com.dradatix.template.edit.normal.choose;

import com.dradatix.template.edit.normal.NormalEditViewModel;
import com.dradatix.template.edit.base.choose.BaseChooseWaitFragment;

public class NormalChooseWaitFragment extends BaseChooseWaitFragment<NormalEditChooseViewModel, NormalEditViewModel> {
}
