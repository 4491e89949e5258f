package androidx.databinding;

/**
 * The app's binding component. The app declares no instance binding adapters, so it has no
 * members; the binding classes only pass it along.
 */
public interface DataBindingComponent {
}
