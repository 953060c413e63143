// Stand-in for the FastTube HTTP library: a listener that gets the reply as text.
package cn.egame.terminal.net.listener;

public interface StringTubeListener<T> extends TubeListener<String, T> {
}
