// Stand-in for android.arch.lifecycle:viewmodel's ViewModelStore, which the registry does not serve.
package android.arch.lifecycle;

import java.util.HashMap;
import java.util.Map;

public class ViewModelStore {

    private final Map<String, ViewModel> viewModels = new HashMap<>();

    ViewModel get(String key) {
        return viewModels.get(key);
    }

    /**
     * Unlike the library, a replaced model gets no onCleared.
     */
    void put(String key, ViewModel viewModel) {
        viewModels.put(key, viewModel);
    }

    public void clear() {
        for (ViewModel viewModel : viewModels.values()) {
            viewModel.onCleared();
        }
        viewModels.clear();
    }
}
