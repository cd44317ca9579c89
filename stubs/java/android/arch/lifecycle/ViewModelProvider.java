// Stand-in for android.arch.lifecycle:viewmodel's ViewModelProvider, which the registry does not serve.
package android.arch.lifecycle;

/**
 * Gives the store's model of a class, made by the factory the first time.
 */
public class ViewModelProvider {

    private final ViewModelStore store;
    private final Factory factory;

    public ViewModelProvider(ViewModelStore store, Factory factory) {
        this.store = store;
        this.factory = factory;
    }

    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T get(Class<T> modelClass) {
        // Anonymous classes pass here; the library rejects them.
        String key = modelClass.getName();
        ViewModel viewModel = store.get(key);
        if (!modelClass.isInstance(viewModel)) {
            viewModel = factory.create(modelClass);
            store.put(key, viewModel);
        }
        return (T) viewModel;
    }

    public interface Factory {
        <T extends ViewModel> T create(Class<T> modelClass);
    }
}
