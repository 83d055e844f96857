package com.valvovex.mojisms.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Steps tried in order until one gives a result: a step that throws or returns null hands over
 * to the next one.
 */
public class TaskChain<P, R> {
    /**
     * One way of producing the result.
     */
    public interface Step<P, R> {
        R run(P param) throws Exception;
    }

    private final List<Step<P, R>> steps = new ArrayList<>();

    private TaskChain(final Step<P, R> first) {
        steps.add(first);
    }

    public static <P, R> TaskChain<P, R> start(final Step<P, R> first) {
        return new TaskChain<>(first);
    }

    public TaskChain<P, R> then(final Step<P, R> next) {
        steps.add(next);
        return this;
    }

    /**
     * The first non-null result; null when every step returned null. When the last step throws
     * and no earlier one gave a result, its exception is rethrown unchecked.
     */
    public R run(final P param) {
        Exception failure = null;
        for (final Step<P, R> step : steps) {
            try {
                final R result = step.run(param);
                if (result != null) {
                    return result;
                }
                failure = null;
            } catch (final Exception e) {
                failure = e;
            }
        }
        if (failure != null) {
            throw new RuntimeException(failure);
        }
        return null;
    }
}
