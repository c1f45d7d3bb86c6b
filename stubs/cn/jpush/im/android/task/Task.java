// Stand-in for the IM SDK's background task (the SDK is not served): work on an executor, continuations run after it.
package cn.jpush.im.android.task;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;

public class Task<T> {
    private final FutureTask<T> future;

    private Task(Callable<T> work, Executor executor) {
        future = new FutureTask<T>(work);
        executor.execute(future);
    }

    public static <T> Task<T> call(Callable<T> work) {
        return new Task<T>(work, TaskDispatcher.workerExecutor);
    }

    public static <T> Task<T> forResult(final T value) {
        return new Task<T>(new Callable<T>() {
            @Override
            public T call() {
                return value;
            }
        }, TaskDispatcher.immediateExecutor);
    }

    public T getResult() {
        try {
            return future.get();
        } catch (Exception e) {
            return null;
        }
    }

    public <R> Task<R> continueWith(Continuation<T, R> continuation) {
        return continueWith(continuation, TaskDispatcher.workerExecutor);
    }

    public <R> Task<R> continueWith(final Continuation<T, R> continuation, Executor executor) {
        final Task<T> previous = this;
        return new Task<R>(new Callable<R>() {
            @Override
            public R call() throws Exception {
                previous.getResult();
                return continuation.then(previous);
            }
        }, executor);
    }

    public <R> Task<R> continueWithTask(final Continuation<T, Task<R>> continuation) {
        return continueWith(new Continuation<T, R>() {
            @Override
            public R then(Task<T> task) throws Exception {
                return continuation.then(task).getResult();
            }
        });
    }
}
