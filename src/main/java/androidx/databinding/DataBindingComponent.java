package androidx.databinding;

/**
 * Written by the data binding compiler in a Gradle build: the binding adapters' instance holder.
 * This app's adapters are all static, so it is empty.
 */
public interface DataBindingComponent {
}
