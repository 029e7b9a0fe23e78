package aechoose;

import com.dradatix.template.choose.ChooseConfig;

/**
 * Chooser settings of the template (AE) editor.
 */
public class AEChooseConfig extends ChooseConfig {
}
