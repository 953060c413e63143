// Stand-in for the FastTube HTTP library: the callbacks of one request.
package cn.egame.terminal.net.listener;

import cn.egame.terminal.net.exception.TubeException;

/** doInBackground runs on the worker with the parsed reply; onSuccess/onFailed on the main thread. */
public interface TubeListener<P, T> {
    T doInBackground(P reply) throws Exception;

    void onSuccess(T result);

    void onFailed(TubeException e);
}
