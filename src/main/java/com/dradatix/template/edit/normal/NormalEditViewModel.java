/*
 * The normal, non-AE kind of edit project, with base behaviour unchanged.
 */
package com.dradatix.template.edit.normal;

import com.dradatix.template.edit.base.BaseEditViewModel;

public class NormalEditViewModel extends BaseEditViewModel {
}
