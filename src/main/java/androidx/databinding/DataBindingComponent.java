package androidx.databinding;

/**
 * The component interface that the data-binding compiler generates for each app (it is in no runtime artifact).
 * The project's binding adapters are all static, so the component holds no adapter instances; the given Binding
 * classes take it as a parameter and hand it on.
 */
public interface DataBindingComponent {
}
