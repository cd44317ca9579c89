// Stand-in for android.arch.lifecycle:viewmodel's ViewModel, which the registry does not serve (the support loaders keep theirs in one).
package android.arch.lifecycle;

public abstract class ViewModel {

    protected void onCleared() {
    }
}
