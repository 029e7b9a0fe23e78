package normalchoose;

import com.dradatix.template.choose.ChooseConfig;

/**
 * Chooser settings of the normal editor.
 */
public final class NormalChooseConfig extends ChooseConfig {
    public static final NormalChooseConfig INSTANCE = new NormalChooseConfig();

    private NormalChooseConfig() {
    }
}
