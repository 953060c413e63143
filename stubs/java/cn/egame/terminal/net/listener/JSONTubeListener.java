// Stand-in for the FastTube HTTP library: a listener that gets the reply as a JSONObject.
package cn.egame.terminal.net.listener;

import org.json.JSONObject;

public interface JSONTubeListener<T> extends TubeListener<JSONObject, T> {
}
