/*
 * The AE kind of edit project, with the base class's behaviour unchanged.
 */
package com.dradatix.template.edit.ae;

import com.dradatix.template.edit.base.BaseEditViewModel;

public class AEEditViewModel extends BaseEditViewModel {
}
