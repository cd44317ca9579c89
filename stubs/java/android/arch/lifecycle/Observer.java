// Stand-in for android.arch.lifecycle:livedata-core's Observer, which the registry does not serve.
package android.arch.lifecycle;

public interface Observer<T> {
    void onChanged(T t);
}
