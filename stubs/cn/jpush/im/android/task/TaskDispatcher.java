// Stand-in for the IM SDK's executors (the SDK is not served): the main looper, a worker pool, and the calling thread.
package cn.jpush.im.android.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TaskDispatcher {
    public static final Executor uiExecutor = new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    };
    public static final ExecutorService workerExecutor = Executors.newCachedThreadPool();
    public static final Executor immediateExecutor = new Executor() {
        @Override
        public void execute(Runnable command) {
            command.run();
        }
    };

    public static void execute(final Callable work, Executor executor) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    work.call();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
