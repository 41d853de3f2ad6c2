package androidx.databinding;

/**
 * The per-app binding component (the data-binding compiler wrote it): the app declares no instance
 * binding adapters, so it has no members.
 */
public interface DataBindingComponent {
}
