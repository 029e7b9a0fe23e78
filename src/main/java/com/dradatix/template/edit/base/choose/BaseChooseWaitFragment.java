package com.dradatix.template.edit.base.choose;

import com.dradatix.template.edit.base.BaseEditViewModel;

/**
 * Wait dialog of an edit screen's chooser.
 */
public class BaseChooseWaitFragment<VM extends BaseEditChooseViewModel, EVM extends BaseEditViewModel>
    extends BaseReplaceWaitFragment<VM> {
}
