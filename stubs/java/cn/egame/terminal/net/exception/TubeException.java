// Stand-in for the FastTube HTTP library: a failed request.
package cn.egame.terminal.net.exception;

public class TubeException extends Exception {
    public TubeException(String message, Throwable cause) {
        super(message, cause);
    }
}
