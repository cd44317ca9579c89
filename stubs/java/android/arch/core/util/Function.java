// Stand-in for android.arch.core.util.Function, which the served core:common 1.0.0 lacks: the served livedata 1.1.0 (Transformations) calls it.
package android.arch.core.util;

public interface Function<I, O> {
    O apply(I input);
}
