/*
 * Stand-in for the data binding runtime's DataBindingComponent (databinding-runtime, not served). The tree
 * declares no component-scoped binding adapters, so the component holds nothing.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
